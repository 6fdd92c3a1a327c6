/*
 * Stand-in for the UI toolkit's wizard event (oracle.bali.ewt.wizard), written on Swing from its
 * callers: the wizard that sent it and the page it concerns. A validate listener vetoes the move
 * with veto().
 */
package oracle.bali.ewt.wizard;

import java.util.EventObject;

public class WizardEvent extends EventObject
{
  private final WizardPage m_page;
  private boolean m_vetoed;

  public WizardEvent(BaseWizard source, WizardPage page)
  {
    super(source);
    m_page = page;
  }

  public BaseWizard getWizard()
  {
    return (BaseWizard) getSource();
  }

  /** The page being left (validation) or the page now shown (selection). */
  public WizardPage getPage()
  {
    return m_page;
  }

  /** Keeps the wizard on the page being validated. */
  public void veto()
  {
    m_vetoed = true;
  }

  public boolean isVetoed()
  {
    return m_vetoed;
  }
}
