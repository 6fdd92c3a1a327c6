package oracle.dmt.dm4j.browser;

import java.net.URL;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the program's images from the class path and keeps each one once loaded.
 */
public class IconManager {
  private static final Map s_icons = new HashMap();

  /**
   * The image at the class path location, such as
   * "oracle/dmt/dm4j/browser/resource/images/save.gif", or null when there is none.
   */
  public static synchronized Icon createIcon(String path) {
    ImageIcon icon = (ImageIcon)s_icons.get(path);
    if (icon == null) {
      URL url = IconManager.class.getClassLoader().getResource(path);
      if (url == null) {
        return null;
      }
      icon = new ImageIcon(url);
      s_icons.put(path, icon);
    }
    return icon;
  }
}
