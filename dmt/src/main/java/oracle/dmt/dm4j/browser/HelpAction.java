/*
 * Swing action that shows help by calling showHelp on the browser frame it was built with.
 */
package oracle.dmt.dm4j.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
  private final BrowserFrame frame;

  HelpAction(BrowserFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.showHelp();
  }
}
