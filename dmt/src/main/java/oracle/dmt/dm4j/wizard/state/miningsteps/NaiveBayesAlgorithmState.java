/*
 * Holds the two Naive Bayes thresholds given at construction and checks them on validate. Both
 * checks go through one helper: a missing value gets a required-field message and an out-of-range
 * value gets an invalid error. Unlike the wizard steps, validate here only adds validations and
 * sets no state.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NaiveBayesAlgorithmStateError;

/**
 * Naive Bayes settings: values rarer than the singleton threshold (alone) or
 * the pairwise threshold (with a target value) are ignored. Both are between
 * 0 and 1.
 */
public class NaiveBayesAlgorithmState extends AlgorithmSettingState
{
  private Double m_singletonThreshold;
  private Double m_pairwiseThreshold;

  public NaiveBayesAlgorithmState(WizardStepState parent, Double singletonThreshold,
                                  Double pairwiseThreshold)
  {
    super(parent);
    m_singletonThreshold = singletonThreshold;
    m_pairwiseThreshold = pairwiseThreshold;
  }

  public Double getSingletonThreshold()
  {
    return m_singletonThreshold;
  }

  public Double getPairwiseThreshold()
  {
    return m_pairwiseThreshold;
  }

  /**
   * Each threshold is checked on its own, so one call can report both. For example, a null
   * singleton threshold and a pairwise threshold of 1.5 give one EMPTY and one INVALID validation.
   */
  public void validate(Vector validations) throws Exception
  {
    validateThreshold(validations, m_singletonThreshold, "ALGO_NB_SINGLETON_THRESHOLD",
                      NaiveBayesAlgorithmStateError.ALGO_NB_SINGLETON_THRESHOLD_EMPTY,
                      NaiveBayesAlgorithmStateError.ALGO_NB_SINGLETON_THRESHOLD_INVALID);
    validateThreshold(validations, m_pairwiseThreshold, "ALGO_NB_PAIRWISE_THRESHOLD",
                      NaiveBayesAlgorithmStateError.ALGO_NB_PAIRWISE_THRESHOLD_EMPTY,
                      NaiveBayesAlgorithmStateError.ALGO_NB_PAIRWISE_THRESHOLD_INVALID);
  }

  private static void validateThreshold(Vector validations, Double value, String label,
                                        NaiveBayesAlgorithmStateError empty,
                                        NaiveBayesAlgorithmStateError invalid)
  {
    // A null value gets only the EMPTY validation and never reaches the range check. The bounds
    // are inclusive, so 0 and 1 pass and 1.0001 fails.
    if (value == null)
    {
      String[] args = {ResourceUtilities.getUILabel(label)};
      validations.add(new StateValidation(empty, ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
    }
    else if (value.doubleValue() < 0 || value.doubleValue() > 1)
      validations.add(new StateValidation(invalid));
  }
}
