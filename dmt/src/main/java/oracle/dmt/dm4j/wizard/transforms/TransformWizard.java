package oracle.dmt.dm4j.wizard.transforms;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 * A transformation wizard. Shown, it builds its pages behind a progress
 * dialog and runs the wizard dialog; without window (an activity run) the
 * subclass fills the steps from the browser context and the step options,
 * and the transformation runs at once.
 */
public abstract class TransformWizard extends DM4JWizard implements Runnable
{
  protected final TransformWizardState m_state;
  protected DM4JWizardDialog m_wDialog;
  private final String m_nameKey;
  private final String m_welcomeKey;
  private final String m_closerKey;
  private boolean m_displayUI;
  private ProgressBar m_progressDlg;

  /**
   * @param nameKey UIBundle key of the name of the wizard
   * @param welcomeKey prefix of the UIBundle keys of the welcome page (_INTRO, _LINE1, _LINE2)
   * @param closerKey UIBundle key of the last paragraph of the welcome page
   */
  protected TransformWizard(TransformWizardState state, String image, String nameKey,
                            String welcomeKey, String closerKey)
  {
    super(state, image);
    m_state = state;
    m_nameKey = nameKey;
    m_welcomeKey = welcomeKey;
    m_closerKey = closerKey;
  }

  /**
   * Runs the wizard: shown, or without window.
   */
  protected void start(boolean displayUI) throws Exception
  {
    m_displayUI = displayUI;
    if (displayUI)
      init();
    else
      autoRun();
  }

  protected boolean isActivity()
  {
    return m_state.getBrowserContext().getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE);
  }

  /**
   * Adds the pages after the welcome page.
   * @param activity true when launched from an activity: the data and name
   * steps are filled from the browser context and have no page
   */
  protected abstract void addPages(boolean activity) throws Exception;

  /**
   * Adds the steps for a run without window, filled from the browser
   * context and the step options of an activity; a wizard that has no
   * activity step has none.
   * @return false when there are no steps or they are not valid (the
   * validations tell why)
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    return false;
  }

  /**
   * Drops what the steps made for the wizard only; called when the wizard ends.
   */
  protected void cleanUp()
  {
  }

  private void init() throws Exception
  {
    m_progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
                                    ResourceUtilities.getUILabel(m_nameKey), this, true);
    m_progressDlg.setCancelable(false);
    m_progressDlg.start(ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_DESC"), "");
    m_progressDlg.waitUntilDone();
    if (m_displayUI)
    {
      m_wDialog.runDialog();
      cleanUp();
    }
  }

  /**
   * Builds the wizard dialog and its pages (the task of the progress dialog).
   */
  public void run()
  {
    try
    {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      m_wDialog = new DM4JWizardDialog(this, BrowserFrame.getMainFrame(), new Dimension(650, 500));
      m_state.setDM4JWizardDialog(m_wDialog);
      setMustFinish(true);
      m_wDialog.setWizardTitle(ResourceUtilities.getUILabel(m_nameKey));
      m_wDialog.setFinishPageIncluded(true);
      addWizardListener(this);
      DM4JWelcomePage welcome = createWelcomePage();
      addPage(welcome);
      m_wDialog.setWelcomeWizardPage(welcome);
      addPages(isActivity());
    }
    catch (Exception e)
    {
      m_displayUI = false;
      m_state.doAbortCancel(e);
    }
    finally
    {
      m_progressDlg.setDoneStatus();
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  private DM4JWelcomePage createWelcomePage() throws Exception
  {
    StringBuffer text = new StringBuffer("\n\n");
    text.append(ResourceUtilities.getUILabel(m_welcomeKey + "_LINE1")).append(" ")
        .append(ResourceUtilities.getUILabel(m_welcomeKey + "_LINE2")).append("\n\n")
        .append(ResourceUtilities.getUILabel(m_closerKey)).append("\n\n")
        .append(ResourceUtilities.getUILabel("CLICK_NEXT")).append("\n");
    DM4JWelcomePage page = new DM4JWelcomePage(m_state.getImage(),
                                               ResourceUtilities.getUILabel(m_welcomeKey + "_INTRO"),
                                               text.toString(), m_welcomeKey);
    DM4JWizardHelp.registerTopic(page.getContent(), "dm4j_xform_welcome_html");
    return page;
  }

  /**
   * Fills the steps and runs the transformation; errors and the validations
   * of the steps go to the validations of the state.
   */
  private void autoRun()
  {
    Vector validations = m_state.getValidations();
    if (validations == null)
      validations = new Vector();
    try
    {
      if (addSteps(validations) && !ValidationUtil.validationsContainsErrors(validations))
      {
        m_state.finish(validations);
        m_state.setWizardFinished();
      }
    }
    catch (Exception e)
    {
      validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE, e));
    }
    finally
    {
      m_state.setValidations(validations);
      cleanUp();
    }
  }

  /**
   * Fills the data step with the input of the activity step.
   */
  protected void fillActivityDataState(MultiRecordCaseData data) throws Exception
  {
    BrowserContext context = m_state.getBrowserContext();
    ComplexDataStructure input = context.getInputDataDescriptor();
    data.setSelectedSchemaName(input.getCaseSchema());
    data.setSelectedTableName(input.getCaseTable());
    data.setMultipleRecordCaseFormat(context.isDataSourceTransaction());
    data.setSequenceIDMapping(context.getSequenceID());
    data.setAttributeNameMapping(context.getSequenceAttribute());
    data.setValueMapping(context.getSequenceValue());
    m_state.addStep(StepType.DATA_STEP, data);
  }

  /**
   * Fills the name step with a new name made from the input of the activity
   * step, and the comment that names the input.
   */
  protected void fillActivityNameState(ViewNameState name) throws Exception
  {
    ComplexDataStructure input = m_state.getBrowserContext().getInputDataDescriptor();
    name.setViewName(ValidationUtil.createUniqueTableName(input.getCaseTable(),
                                                          m_state.getConnection(), ""));
    name.setViewComment(ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT_TEMPLATE",
      new String[] { ResourceUtilities.getUILabel(m_nameKey), input.getCaseSchema(),
                     input.getCaseTable() }));
    m_state.addStep(StepType.NAME_STEP, name);
  }
}
