package oracle.dmt.dm4j.wizard;

import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Base of the program's wizards. It shows its pages in the order they were
 * added; a page's state is loaded when the page is first shown. Going back
 * lets the wizard state invalidate the later steps. Finish runs the wizard
 * state's finish and marks the wizard finished; Cancel leaves the state
 * unfinished.
 */
public class DM4JWizard extends BaseWizard implements WizardListener
{
  private final WizardState m_state;
  private final Hashtable m_steps = new Hashtable();
  private DM4JWelcomePage m_welcomePage;
  private int m_shownPageIndex = -1;

  /**
   * @param state the state the wizard works on
   * @param image file name of the image shown on the wizard's pages
   */
  public DM4JWizard(WizardState state, String image)
  {
    m_state = state;
    state.setWizard(this);
    state.setImage(image);
  }

  /**
   * Adds the welcome page; its skip setting is kept when the wizard closes.
   */
  public void addPage(DM4JWelcomePage page)
  {
    super.addPage(page);
    m_welcomePage = page;
  }

  /**
   * Adds a page that getStep finds under its step type.
   */
  public void addPage(DM4JPage page, StepType stepType)
  {
    addPage(page);
    m_steps.put(stepType, page);
  }

  /**
   * @return the page added under the step type, null if there is none
   */
  public DM4JPage getStep(StepType stepType)
  {
    return (DM4JPage) m_steps.get(stepType);
  }

  /**
   * Loads or refreshes the page shown; after a move back the state may
   * invalidate the steps after the page left.
   */
  public void wizardSelectionChanged(WizardEvent event)
  {
    int index = getCurrentPageIndex();
    try
    {
      if (m_shownPageIndex > index && getPageAt(m_shownPageIndex) instanceof DM4JPage)
        m_state.stepBack(((DM4JPage) getPageAt(m_shownPageIndex)).getStepType());
      m_shownPageIndex = index;
      WizardPage page = event.getPage();
      if (page instanceof DM4JPage)
        ((DM4JPage) page).display();
      if (m_state.getDM4JWizardDialog() != null)
        m_state.getDM4JWizardDialog().updateTitle();
    }
    catch (Exception ex)
    {
      m_state.doAbortCancel(ex);
    }
  }

  /**
   * Runs the work of the wizard state; the wizard counts as finished unless
   * the state aborted.
   */
  public void wizardFinished(WizardEvent event)
  {
    saveWelcomePage();
    try
    {
      m_state.finish(new Vector());
      m_state.setWizardFinished();
    }
    catch (Exception ex)
    {
      m_state.doAbortCancel(ex);
    }
  }

  /**
   * Nothing of the wizard is kept but the welcome page's skip setting.
   */
  public void wizardCanceled(WizardEvent event)
  {
    saveWelcomePage();
  }

  private void saveWelcomePage()
  {
    if (m_welcomePage != null)
      m_welcomePage.saveSkipSetting();
  }
}
