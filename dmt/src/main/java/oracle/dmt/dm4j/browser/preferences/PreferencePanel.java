package oracle.dmt.dm4j.browser.preferences;

/**
 * A tab of the Preferences dialog.
 */
public interface PreferencePanel
{
  /**
   * Checks the tab's values and writes them into the preferences. A bad value is reported to the
   * user and the method throws, so the tab stays in front.
   */
  public void applySettings() throws Exception;
}
