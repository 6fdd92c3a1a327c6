package oracle.dmt.dm4j.wizard;

import java.awt.Component;

import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * Help of the wizard pages: F1 in a registered page shows its help topic.
 */
public class DM4JWizardHelp
{
  /**
   * @param content the content component of a page
   * @param topic the help topic of the page
   */
  public static void registerTopic(Object content, String topic)
  {
    BrowserFrame.getCSHManager().addComponent((Component) content, topic, true, true);
  }
}
