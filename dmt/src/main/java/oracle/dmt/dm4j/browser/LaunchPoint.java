package oracle.dmt.dm4j.browser;

/**
 * Where a job was started from: the main menu, the navigator's context menu or an activity step.
 */
public enum LaunchPoint {
  MENU,
  CONTEXT_MENU,
  ACTIVITY_GUIDE
}
