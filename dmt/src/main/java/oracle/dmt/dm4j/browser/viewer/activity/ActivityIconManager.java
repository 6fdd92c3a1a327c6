package oracle.dmt.dm4j.browser.viewer.activity;

import javax.swing.Icon;

import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.tree.TreeIconManager;

/**
 * Icons of the activity viewer: step states (COMPLETE, WARNING, FAILED, RUNNING, SKIPPED) and
 * OUTPUT_DATA from oracle/dmt/dm4j/browser/viewer/activity/resource/images/&lt;key&gt;.gif, the
 * models and results of the steps with the navigator's icon of that node type. An empty key
 * has no icon.
 */
public class ActivityIconManager
{
  private static final String IMAGE_PATH = "oracle/dmt/dm4j/browser/viewer/activity/resource/images/";

  private static ActivityIconManager s_instance = null;

  private ActivityIconManager()
  {
  }

  public static synchronized ActivityIconManager getInstance()
  {
    if (s_instance == null)
      s_instance = new ActivityIconManager();
    return s_instance;
  }

  public Icon getIcon(String key)
  {
    if (key == null || key.length() == 0)
      return null;
    Icon icon = IconManager.createIcon(IMAGE_PATH + key.toLowerCase() + ".gif");
    return (icon != null) ? icon : TreeIconManager.getInstance().getIcon(key);
  }
}
