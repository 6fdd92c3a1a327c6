/*
 * Stand-in for the UI toolkit's wizard listener (oracle.bali.ewt.wizard), written on Swing: told
 * when the shown page changes and when the user finishes or cancels the wizard.
 */
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardListener extends EventListener
{
  void wizardSelectionChanged(WizardEvent event);

  void wizardFinished(WizardEvent event);

  void wizardCanceled(WizardEvent event);
}
