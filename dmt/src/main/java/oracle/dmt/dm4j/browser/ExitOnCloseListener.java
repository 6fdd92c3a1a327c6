/*
 * Window listener that ends the JVM as soon as the window starts closing, with no prompt or
 * cleanup.
 */
package oracle.dmt.dm4j.browser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
  private final BrowserFrame frame;

  ExitOnCloseListener(BrowserFrame frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent evt) {
    System.exit(0);
  }
}
