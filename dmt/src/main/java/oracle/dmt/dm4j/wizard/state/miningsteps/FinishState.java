package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The last step of a mining wizard: the names of the objects the task creates
 * besides its result: the mining settings, the cost matrix (only when one is
 * used) and the data usage view (only when the wizard chooses the attributes
 * used). They are made from the name of the result and are unique.
 */
public class FinishState extends WizardStepState
{
  private String m_miningSettingsName;
  private String m_costMatrixName;
  private String m_dataUsageViewName;

  public FinishState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public String getMiningSettingsName()
  {
    return m_miningSettingsName;
  }

  public String getCostMatrixName()
  {
    return m_costMatrixName;
  }

  public String getDataUsageViewName()
  {
    return m_dataUsageViewName;
  }

  /**
   * The name of the result the task creates: a model, test result or output table.
   */
  private String getResultName()
  {
    WizardState parent = getparentWizardState();
    Object step = parent.getStep(StepType.NAME_STEP);
    if (step instanceof ModelNameState)
      return ((ModelNameState) step).getModelName();
    if (step instanceof ModelTestNameState)
      return ((ModelTestNameState) step).getModelTestName();
    if (step == null)
      step = parent.getStep(StepType.OUTPUT_DATA_STEP);
    return ((AppliedOutputTableState) step).getSelectedTableName();
  }

  /**
   * @return true when the task uses a cost matrix
   */
  private boolean usesCostMatrix()
  {
    Object step = getparentWizardState().getStep(StepType.TARGET_VALUE_STEP);
    if (step instanceof ApplyCostMatrixState)
      return ((ApplyCostMatrixState) step).getCostMatrixName() != null;
    if (step instanceof TargetValueState)
      return ((TargetValueState) step).getWeightedScoreIndicator();
    if (step instanceof TestTargetValueState)
      return ((TestTargetValueState) step).getWeightedScoreIndicator();
    return false;
  }

  /**
   * Makes the names of the objects from the name of the result.
   */
  public void loadDefault() throws Exception
  {
    java.sql.Connection conn = getparentWizardState().getConnection();
    String base = "DM4J$" + getResultName();
    m_miningSettingsName = ValidationUtil.createUniqueJDMObjectName(base, conn, "_S");
    m_costMatrixName = usesCostMatrix() ?
      ValidationUtil.createUniqueJDMObjectName(base, conn, "_C") : null;
    // the data usage view is a new data source, listed in the navigator: without the DM4J$ prefix
    m_dataUsageViewName = getparentWizardState().getStep(StepType.DATA_USAGE_STEP) != null ?
      ValidationUtil.createUniqueTableName(getResultName(), conn, "_V") : null;
    setState(StepStateType.LOADED);
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadOld() throws Exception
  {
    loadDefault();
  }

  protected void loadNew() throws Exception
  {
    loadDefault();
  }

  protected void refreshOld() throws Exception
  {
    loadDefault();
  }

  protected void refreshNew() throws Exception
  {
    loadDefault();
  }

  /**
   * The names are made unique; there is nothing the user can get wrong.
   */
  public void validate(Vector validations) throws Exception
  {
    setState(StepStateType.VALIDATED);
  }
}
