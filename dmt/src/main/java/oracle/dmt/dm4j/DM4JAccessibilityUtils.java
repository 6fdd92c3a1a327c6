package oracle.dmt.dm4j;

import javax.swing.JComponent;

/**
 * Accessibility helpers.
 */
public class DM4JAccessibilityUtils {
  /**
   * Gives the component the name screen readers announce.
   */
  public static void setAccessibleName(JComponent component, String name) {
    component.getAccessibleContext().setAccessibleName(name);
  }
}
