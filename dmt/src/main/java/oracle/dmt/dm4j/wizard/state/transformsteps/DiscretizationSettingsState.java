package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.DiscretizeSettingsStateError;

/**
 * Binning of the numerical attributes: the bins are kept by the numerical
 * model of the data usage step; this step holds the number of bins and the
 * tail percentage the binning dialogs edit.
 */
public class DiscretizationSettingsState extends WizardStepState
{
  /** most bins of a numerical attribute */
  public static final int MAX_BINS = 127;

  private int m_currentNumberOfBins = DiscretizeDataSource.DEFAULT_BIN_NUMBER;
  private double m_currentTailPercent = DiscretizeDataSource.DEFAULT_TAIL_PERCENT;

  public DiscretizationSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public void load() throws Exception
  {
    m_currentNumberOfBins = DiscretizeDataSource.DEFAULT_BIN_NUMBER;
    m_currentTailPercent = DiscretizeDataSource.DEFAULT_TAIL_PERCENT;
  }

  public void refresh() throws Exception
  {
    load();
  }

  public void validate(Vector validations) throws Exception
  {
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }

  /**
   * The binning changed: the step has to be validated again.
   */
  public void invalidate()
  {
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  public int getCurrentNumberOfBins()
  {
    return m_currentNumberOfBins;
  }

  public void setCurrentNumberOfBins(int bins)
  {
    if (bins != m_currentNumberOfBins)
    {
      invalidate();
      m_currentNumberOfBins = bins;
    }
  }

  public double getCurrentTailPercent()
  {
    return m_currentTailPercent;
  }

  public void setCurrentTailPercent(double percent)
  {
    if (percent != m_currentTailPercent)
    {
      invalidate();
      m_currentTailPercent = percent;
    }
  }

  /**
   * The number of bins must be 1 to 127.
   */
  public void validateBinNumberValue(Vector validations)
  {
    if (m_currentNumberOfBins < 1 || m_currentNumberOfBins > MAX_BINS)
      validations.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_BIN_NUMBER));
  }

  /**
   * The tail percentage must be above 0 and below 100.
   */
  public void validateTailPercentValue(Vector validations)
  {
    if (!(m_currentTailPercent > 0.0 && m_currentTailPercent < 100.0))
      validations.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_TAIL_PERCENTAGE));
  }
}
