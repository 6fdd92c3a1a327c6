/*
 * Stand-in for the UI toolkit's wizard page (oracle.bali.ewt.wizard), written on Swing from its
 * callers: a content component shown by the wizard, a label, enabled/visible flags (a page that is
 * hidden or disabled is skipped) and the listeners that validate the page before it is left.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

public class WizardPage
{
  private final JPanel m_content = new JPanel(new BorderLayout());
  private final Vector m_validateListeners = new Vector();
  private String m_label;
  private boolean m_enabled = true;
  private boolean m_visible = true;

  public Component getContent()
  {
    return m_content;
  }

  /** The panel subclasses lay their components into. */
  protected JPanel getContentPanel()
  {
    return m_content;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setVisible(boolean visible)
  {
    m_visible = visible;
  }

  public boolean isVisible()
  {
    return m_visible;
  }

  public void addWizardValidateListener(WizardValidateListener listener)
  {
    m_validateListeners.add(listener);
  }

  /**
   * Asks every validate listener about leaving this page; stops at the first veto.
   * @return true when no listener vetoed
   */
  boolean validatePage(BaseWizard wizard)
  {
    for (int i = 0; i < m_validateListeners.size(); i++)
    {
      WizardEvent event = new WizardEvent(wizard, this);
      ((WizardValidateListener) m_validateListeners.get(i)).wizardValidatePage(event);
      if (event.isVetoed())
        return false;
    }
    return true;
  }
}
