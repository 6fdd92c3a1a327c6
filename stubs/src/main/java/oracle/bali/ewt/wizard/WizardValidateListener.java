/*
 * Stand-in for the UI toolkit's page validation listener (oracle.bali.ewt.wizard), written on
 * Swing: asked before the wizard leaves a page forward (Next or Finish); event.veto() keeps the
 * page.
 */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardValidateListener extends EventListener
{
  void wizardValidatePage(WizardEvent event);
}
