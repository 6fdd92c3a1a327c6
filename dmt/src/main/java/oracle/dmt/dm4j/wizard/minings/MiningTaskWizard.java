package oracle.dmt.dm4j.wizard.minings;

import java.awt.Dimension;
import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.MiningTaskState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 * Base of the mining wizards that end in a task of the mining server. With a
 * window it shows a welcome page and the pages of the steps; from an activity
 * the data, case id and target are the activity's, and their pages are
 * hidden. Without a window (an activity that runs) the steps are loaded with
 * the activity's values and validated one after another, and the task is
 * made and started.
 */
public abstract class MiningTaskWizard extends DM4JWizard implements Runnable
{
  /** the state of the wizard */
  protected final MiningTaskState m_state;
  /** true when the wizard starts from a copy of an existing object */
  protected final boolean m_copy;
  private boolean m_displayUI;
  private final String m_titleKey;
  private final String[] m_welcomeKeys;
  private DM4JWizardDialog m_dialog;
  private ProgressBar m_progress;

  /**
   * @param welcomeKeys UIBundle keys of the welcome title and its two lines
   */
  protected MiningTaskWizard(MiningTaskState state, String image, boolean copy, boolean displayUI,
                             String titleKey, String[] welcomeKeys)
  {
    super(state, image);
    m_state = state;
    m_copy = copy;
    m_displayUI = displayUI;
    m_titleKey = titleKey;
    m_welcomeKeys = welcomeKeys;
  }

  /**
   * Adds the pages after the welcome page.
   * @param fromActivity true: the pages of the values the activity gives are hidden
   */
  protected abstract void addPages(boolean fromActivity) throws Exception;

  /**
   * Makes the states of the steps for a run without window and adds them to
   * the wizard state.
   * @return the states, in the order they are loaded
   */
  protected abstract Vector createSteps() throws Exception;

  /**
   * Adds the states to the wizard state, each under its step type.
   * @return the states
   */
  protected Vector addSteps(Vector steps)
  {
    for (int i = 0; i < steps.size(); i++)
    {
      WizardStepState step = (WizardStepState) steps.get(i);
      m_state.addStep(step.getStepType(), step);
    }
    return steps;
  }

  /**
   * @return schema and name of the data the activity's step works on
   */
  protected abstract String[] getActivityData(AbstractActivity activity);

  /**
   * Shows the wizard, or runs it without window. Called by the constructor of
   * the subclass, once it is built.
   */
  protected void startWizard() throws Exception
  {
    if (m_displayUI)
    {
      m_progress = new ProgressBar(BrowserFrame.getMainFrame(),
                                   ResourceUtilities.getUILabel("MODEL_BUILD_DIALOG_TITLE"), this, true);
      m_progress.setCancelable(false);
      m_progress.start(ResourceUtilities.getUILabel("MODEL_BUILD_UPPER_DESC"), "");
      m_progress.waitUntilDone();
      if (m_displayUI)
        m_dialog.runDialog();
    }
    else
      autoRun();
  }

  /**
   * Builds the dialog and its pages (behind the progress bar of start).
   */
  public void run()
  {
    try
    {
      BrowserContext context = m_state.getBrowserContext();
      boolean fromActivity = context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE);
      m_dialog = new DM4JWizardDialog(this, BrowserFrame.getMainFrame(), new Dimension(650, 550));
      m_state.setDM4JWizardDialog(m_dialog);
      setMustFinish(true);
      m_dialog.setWizardTitle(ResourceUtilities.getUILabel(m_titleKey));
      m_dialog.setFinishPageIncluded(true);
      addWizardListener(this);
      DM4JWelcomePage welcome = new DM4JWelcomePage(m_state.getImage(),
        ResourceUtilities.getUILabel(m_welcomeKeys[0]),
        "\n\n" + ResourceUtilities.getUILabel(m_welcomeKeys[1]) + " " +
        ResourceUtilities.getUILabel(m_welcomeKeys[2]) + "\n\n" + ResourceUtilities.getUILabel("CLICK_NEXT") + "\n",
        "Welcome" + getClass().getName());
      addPage(welcome);
      m_dialog.setWelcomeWizardPage(welcome);
      addPages(fromActivity);
      m_state.construct();
      if (fromActivity)
      {
        setActivityValues(context.getActivity());
        ((DataState) m_state.getStep(StepType.DATA_STEP)).postValidate(new Vector());
      }
      for (int i = 1; i < getPageCount(); i++)
      {
        if (m_copy || !getPageAt(i).isVisible())
          ((DM4JPage) getPageAt(i)).load();
      }
    }
    catch (Exception e)
    {
      m_displayUI = false;
      m_state.doAbortCancel(e);
    }
    finally
    {
      m_progress.setDoneStatus();
    }
  }

  /**
   * The data of the activity's step, the activity's case id and target.
   */
  protected void setActivityValues(AbstractActivity activity)
  {
    String[] data = getActivityData(activity);
    DataState dataState = (DataState) m_state.getStep(StepType.DATA_STEP);
    dataState.setSelectedSchemaName(data[0]);
    dataState.setSelectedTableName(data[1]);
    SequenceAttributeState sequence = (SequenceAttributeState) m_state.getStep(StepType.SEQ_ID_STEP);
    if (sequence != null && activity.getCaseColumn() != null)
    {
      sequence.setCaseIdOptional(false);
      sequence.setUseCaseId(true);
      sequence.setSequenceAttribute(activity.getCaseColumn().getName());
    }
    Object target = m_state.getStep(StepType.TARGET_STEP);
    if (target instanceof TargetState && activity.getTargetColumn() != null)
      ((TargetState) target).setTargetAttribute(activity.getTargetColumn().getName());
  }

  /**
   * Loads a step that was not loaded yet, as its page would.
   */
  protected void loadStep(WizardStepState step) throws Exception
  {
    step.load();
  }

  /**
   * Runs the wizard on the values of the activity, if any, and the defaults
   * of the steps: the steps are loaded and validated in turn (the attributes
   * of the data are extracted once the data step is valid); the validations
   * go to the state, and the wizard finishes when every step is valid and
   * the task started.
   */
  private void autoRun()
  {
    Vector validations = m_state.getBrowserContext().getValidations();
    try
    {
      m_state.construct();
      Vector steps = createSteps();
      AbstractActivity activity = m_state.getBrowserContext().getActivity();
      if (activity != null)
        setActivityValues(activity);
      for (int i = 0; i < steps.size(); i++)
      {
        WizardStepState step = (WizardStepState) steps.get(i);
        if (step.getState() == null)
          loadStep(step);
        step.validate(validations);
        if (ValidationUtil.validationsContainsErrors(validations))
        {
          m_state.setValidations(validations);
          return;
        }
        if (step.getStepType() == StepType.DATA_STEP)
          extractAttributes((DataState) step);
      }
      m_state.finish(new Vector());
      m_state.setValidations(validations);
      m_state.setWizardFinished();
    }
    catch (Exception e)
    {
      validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE, e));
      m_state.setValidations(validations);
    }
  }

  private static void extractAttributes(DataState data) throws Exception
  {
    AttributeExtractProcess extract = new AttributeExtractProcess(data);
    ProgressBar progress = new ProgressBar(BrowserFrame.getMainFrame(), "", extract, true, true);
    extract.setProgressBar(progress);
    progress.start("", "");
    progress.waitUntilDone();
    if (extract.getException() != null)
      throw extract.getException();
  }
}
