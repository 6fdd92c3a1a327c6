package oracle.dmt.dm4j.browser.tree;

import javax.swing.Icon;

import oracle.dmt.dm4j.browser.IconManager;

/**
 * Icons of the navigator's nodes by node type. The image of type NB_MODEL is
 * oracle/dmt/dm4j/browser/tree/resource/images/nb_model.gif; a type without an image has no icon.
 */
public class TreeIconManager
{
  private static final String IMAGE_PATH = "oracle/dmt/dm4j/browser/tree/resource/images/";

  private static TreeIconManager s_instance = null;

  private TreeIconManager()
  {
  }

  public static synchronized TreeIconManager getInstance()
  {
    if (s_instance == null)
      s_instance = new TreeIconManager();
    return s_instance;
  }

  public Icon getIcon(String resourceName)
  {
    return IconManager.createIcon(IMAGE_PATH + resourceName.toLowerCase() + ".gif");
  }
}
