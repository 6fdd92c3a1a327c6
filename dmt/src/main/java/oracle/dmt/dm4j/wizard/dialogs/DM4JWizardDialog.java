package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;

/**
 * The dialog a wizard runs in. Its title is the wizard title followed by the
 * number of the step shown ("Step 2 of 5"); the welcome page is not counted,
 * nor the last page unless the wizard includes a finish page. A welcome page
 * the user chose to skip is hidden.
 */
public class DM4JWizardDialog extends WizardDialog
{
  private String m_wizardTitle = "";
  private boolean m_finishPageIncluded = false;
  private DM4JWelcomePage m_welcomePage;

  public DM4JWizardDialog(BaseWizard wizard, Frame parent, Dimension size)
  {
    super(wizard, parent);
    setSize(size);
  }

  public void setWizardTitle(String title)
  {
    m_wizardTitle = title;
    updateTitle();
  }

  public String getWizardTitle()
  {
    return m_wizardTitle;
  }

  /**
   * @param included true when the last page is a finish page counted as a step
   */
  public void setFinishPageIncluded(boolean included)
  {
    m_finishPageIncluded = included;
  }

  /**
   * The welcome page is hidden if the user chose to skip it.
   */
  public void setWelcomeWizardPage(DM4JWelcomePage page)
  {
    m_welcomePage = page;
    page.setVisible(!page.isSkipped());
  }

  /**
   * While busy the wizard shows the wait cursor and its buttons are disabled.
   */
  public void setDialogBusy(boolean busy)
  {
    setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    getWizard().setEnabled(!busy);
  }

  /**
   * Sets the title from the wizard title and the position of the page shown
   * among the pages that are shown.
   */
  public void updateTitle()
  {
    BaseWizard wizard = getWizard();
    int current = wizard.getCurrentPageIndex();
    int last = -1;
    for (int i = 0; i < wizard.getPageCount(); i++)
      if (isShown(wizard.getPageAt(i)))
        last = i;
    int step = 0;
    int count = 0;
    for (int i = 0; i < wizard.getPageCount(); i++)
    {
      WizardPage page = wizard.getPageAt(i);
      if (isShown(page) && page != m_welcomePage && (m_finishPageIncluded || i != last))
      {
        count++;
        if (i <= current)
          step = count;
      }
    }
    if (current < 0 || wizard.getPageAt(current) == m_welcomePage || step == 0)
      setTitle(m_wizardTitle);
    else
      setTitle(m_wizardTitle + " - " + ResourceUtilities.getUILabel("WIZARD_STEP") + " " + step + " " +
               ResourceUtilities.getUILabel("WIZARD_STEP_OF") + " " + count);
  }

  private static boolean isShown(WizardPage page)
  {
    return page.isVisible() && page.isEnabled();
  }
}
