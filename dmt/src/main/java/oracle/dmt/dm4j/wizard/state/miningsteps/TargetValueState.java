package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetValueStateError;

/**
 * The values of the target attribute in the data, with their counts and
 * distribution (priors), the target value of interest and the costs of
 * misclassifying one value as another (cost matrix, used when the score is
 * weighted).
 */
public class TargetValueState extends WizardStepState
{
  /** the target values, their counts, current and original distribution */
  protected TargetValueDataSource m_targetValues;
  /** the costs, one row and one column per target value */
  protected TargetValueCostMatrixDataSource m_targetValueCostMatrix;
  private String m_selectedTargetValue;
  private boolean m_weightedScore = false;
  private TwoDModelAdapter m_dataSourceListener;

  public TargetValueState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @return the target attribute of the data
   */
  public String getTargetAttribute()
  {
    return ((TargetState) getparentWizardState().getStep(StepType.TARGET_STEP)).getTargetAttribute();
  }

  public TargetValueDataSource getTargetValuesDataSource()
  {
    return m_targetValues;
  }

  public void setTargetValues(TargetValueDataSource targetValues)
  {
    m_targetValues = targetValues;
  }

  public TargetValueCostMatrixDataSource getTargetValueCostMatrixDataSource()
  {
    return m_targetValueCostMatrix;
  }

  public void setTargetValueCostMatrix(TargetValueCostMatrixDataSource costMatrix)
  {
    m_targetValueCostMatrix = costMatrix;
  }

  public String getSelectedTargetValue()
  {
    return m_selectedTargetValue;
  }

  public void setSelectedTargetValue(String targetValue)
  {
    if (targetValue == null ? m_selectedTargetValue != null : !targetValue.equals(m_selectedTargetValue))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_selectedTargetValue = targetValue;
    }
  }

  /**
   * @return true when the score is weighted by the cost matrix
   */
  public boolean getWeightedScoreIndicator()
  {
    return m_weightedScore;
  }

  public void setWeightedScoreIndicator(boolean weightedScore)
  {
    if (m_weightedScore != weightedScore && getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_weightedScore = weightedScore;
  }

  /**
   * A change of the target values makes the validated step DIRTY in a new
   * wizard, INCONSISTENT in a copy (it is then loaded again from the copied
   * object).
   */
  protected void setDataUsageListener(final boolean newWizard)
  {
    if (m_targetValues == null)
      return;
    if (m_dataSourceListener != null)
      m_targetValues.removeModelListener(m_dataSourceListener);
    m_dataSourceListener = new TwoDModelAdapter()
    {
      public void invalidateCells(TwoDModelEvent event)
      {
        if (getState() == StepStateType.VALIDATED)
          setState(newWizard ? StepStateType.DIRTY : StepStateType.INCONSISTENT);
      }
    };
    m_targetValues.addModelListener(m_dataSourceListener);
  }

  /**
   * Target values are counted once a target is chosen.
   */
  public boolean preload() throws Exception
  {
    return getTargetAttribute() != null;
  }

  /**
   * Counts the values of the target in the data and makes a cost matrix for
   * them (cost 0 on the diagonal).
   */
  protected void loadNew() throws Exception
  {
    DataState data = (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
    TargetValueDataSource values = new TargetValueDataSource(getparentWizardState().getJDMConnection(),
      data.getSelectedSchemaName(), data.getSelectedTableName(), getTargetAttribute());
    values.run();
    if (values.getException() != null)
      throw values.getException();
    m_targetValues = values;
    TargetValueCostMatrixDataSource costs = new TargetValueCostMatrixDataSource(values);
    costs.run();
    if (costs.getException() != null)
      throw costs.getException();
    m_targetValueCostMatrix = costs;
  }

  protected void loadOld() throws Exception
  {
    loadNew();
  }

  protected void refreshNew() throws Exception
  {
    m_targetValues = null;
    m_targetValueCostMatrix = null;
  }

  protected void refreshOld() throws Exception
  {
    loadOld();
  }

  /**
   * The first target value is the value of interest unless one is chosen; the
   * score is not weighted.
   */
  protected void loadDefaults()
  {
    m_weightedScore = false;
    Vector values = m_targetValues == null ? new Vector() :
      m_targetValues.getAttributes(TargetValueDataSource.TARGET_VALUE);
    if (m_selectedTargetValue == null && !values.isEmpty())
      m_selectedTargetValue = String.valueOf(values.get(0));
  }

  /**
   * The target value of interest must be a value of the data.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_targetValues != null && m_selectedTargetValue != null &&
        !m_targetValues.getAttributes(TargetValueDataSource.TARGET_VALUE).contains(m_selectedTargetValue))
    {
      String[] args = {m_selectedTargetValue};
      validations.add(new StateValidation(TargetValueStateError.TARGET_VALUE_NOT_IN_DATA, args));
    }
  }
}
