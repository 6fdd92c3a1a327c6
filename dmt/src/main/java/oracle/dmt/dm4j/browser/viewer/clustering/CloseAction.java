/*
 * Wraps the panel's close handler as a Swing action, so the Close button and the Escape binding
 * share one handler.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {

  private final CentroidAttributesPanel owner;

  CloseAction(CentroidAttributesPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.btnClose_actionPerformed(e);
  }
}
