package oracle.dmt.dm4j.wizard.state.minings;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * Base of the states of the mining wizards that end in a task of the mining
 * server (build, apply, test, predict ...): the builder of the task, and for
 * a wizard that copies an existing object, the loader of that object. Finish
 * runs the builder.
 */
public abstract class MiningTaskState extends WizardState
{
  private MiningBuilder m_miningBuilder;

  public MiningTaskState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  /**
   * @return the builder of the task of the wizard
   */
  protected abstract MiningBuilder createMiningBuilder() throws Exception;

  /**
   * @param name the name of the object a copy starts from
   * @return the loader of that object, null when the wizard copies nothing
   */
  protected abstract MiningLoader createMiningLoader(String name);

  /**
   * @return the suffix of the default name of the object the wizard makes
   */
  protected abstract String getDefaultNameSuffix();

  public MiningBuilder getMiningBuilder()
  {
    return m_miningBuilder;
  }

  /**
   * Makes the builder. A copy first loads the object it starts from (the one
   * the wizard was launched on) and asks for its data when it is not known.
   */
  public void construct() throws Exception
  {
    m_miningBuilder = createMiningBuilder();
    MiningLoader loader = isOld() ? createMiningLoader(getBrowserContext().getMiningObjectName()) : null;
    if (loader != null && m_miningLoader == null)
    {
      runProcess(loader, ResourceUtilities.getUILabel("MODEL_REBUILD_DIALOG_TITLE"));
      if (loader.getException() != null)
        throw loader.getException();
      if (!loader.promptForPDS())
        throw new Exception(ResourceUtilities.getUILabel("MODEL_REBUILD_DIALOG_TITLE"));
      m_miningLoader = loader;
    }
  }

  /**
   * Runs the builder: the task is made, saved and started.
   */
  public void finish(Vector dropList) throws Exception
  {
    runProcess(m_miningBuilder, ResourceUtilities.getUILabel("MODEL_BUILD_DIALOG_TITLE"));
    if (m_miningBuilder.getException() != null)
      throw m_miningBuilder.getException();
  }

  private void runProcess(LongRunningProcess process, String title)
  {
    ProgressBar progress = new ProgressBar(BrowserFrame.getMainFrame(), title, process, true, !getDisplayUI());
    process.setProgressBar(progress);
    progress.start(title, "");
    progress.waitUntilDone();
  }

  /**
   * Going back, the names of the finish step are made again when it is shown
   * next (the name they are made from may change).
   */
  protected void invalidateFurtherSteps(oracle.dmt.dm4j.wizard.steps.StepType fromStep)
  {
    WizardStepState finish = (WizardStepState) getStep(StepType.FINISH_STEP);
    if (finish != null && finish.getState() != null)
      finish.setState(StepStateType.INCONSISTENT);
  }

  /**
   * Reads the attributes of the data chosen for a copy, those of the copied
   * object marked; the target of the copy must be one of them.
   */
  public boolean synchronize(Vector validations, WizardStepState activeStep)
  {
    try
    {
      DataState data = (DataState) activeStep;
      ((MiningLoader) getMiningLoader()).buildLogicalDataSpecification(data);
      Object target = getStep(StepType.TARGET_STEP);
      if (target instanceof TargetState && ((TargetState) target).getTargetAttribute() != null &&
          data.getLDSDataSource().getAttributeIndex(((TargetState) target).getTargetAttribute()) < 0)
      {
        validations.add(new StateValidation(DataStateError.SYNCHRONIZE_MISSING_TARGET));
        return false;
      }
      return true;
    }
    catch (Exception e)
    {
      doAbortCancel(e);
      return false;
    }
  }

  /**
   * @return a name made of the name of the data and the suffix, which no object of the user has
   */
  public String getDefaultModelName()
  {
    try
    {
      return ValidationUtil.createUniqueTableName(getDataName(), getConnection(), getDefaultNameSuffix());
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * @return the name of the data chosen, without quotes
   */
  protected String getDataName()
  {
    DataState data = (DataState) getStep(StepType.DATA_STEP);
    String table = data == null ? null : data.getSelectedTableName();
    return table == null ? "DM4J$" : DM4JStringUtils.trimDoubleQuotes(table);
  }
}
