package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.FilterSettingsStateError;

/**
 * The criteria of the variation filter: a case is kept when the maximum of
 * the values of its selected attributes divided by their minimum reaches
 * the ratio, and (or only) their difference reaches the range; NOT keeps
 * the other cases.
 */
public class FilterTxnSettingsState extends WizardStepState
{
  private boolean m_useRatio = true;
  private double m_ratio = 2;
  private boolean m_useRange = false;
  private double m_range = 0;
  private boolean m_applyNot = false;

  public FilterTxnSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public void load() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * @param use whether the cases are filtered by max/min
   */
  public void setRatio(boolean use, double ratio)
  {
    m_useRatio = use;
    m_ratio = ratio;
  }

  /**
   * @param use whether the cases are filtered by max-min
   */
  public void setRange(boolean use, double range)
  {
    m_useRange = use;
    m_range = range;
  }

  public void setApplyNot(boolean applyNot)
  {
    m_applyNot = applyNot;
  }

  public boolean isUseRatio()
  {
    return m_useRatio;
  }

  public double getRatio()
  {
    return m_ratio;
  }

  public boolean isUseRange()
  {
    return m_useRange;
  }

  public double getRange()
  {
    return m_range;
  }

  public boolean isApplyNot()
  {
    return m_applyNot;
  }

  /**
   * At least one criterion must be used.
   */
  public void validate(Vector validations) throws Exception
  {
    if (!m_useRatio && !m_useRange)
      validations.add(new StateValidation(FilterSettingsStateError.FILTER_XNL_NO_CRITERIA));
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
