/*
 * Holds the six adaptive Bayes network settings of the classification algorithm step and checks
 * them. The values are fixed by the constructor and have no setters here, so a different value
 * needs a new instance, and ClassificationAlgorithmState.getAdaptiveNetworkBayes builds the
 * default one. validate reports problems by appending StateValidation entries to the caller's
 * vector rather than by throwing. The static check helper turns a missing count into a
 * required-field entry and a count below its minimum into an invalid entry.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.AdaptiveBayesNetworkAlgorithmStateError;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;

/**
 * Adaptive Bayes network settings: the model type, the build time limit in
 * minutes (none when null), the depth of the network features, the number of
 * predictors, of naive Bayes predictors and of features left after pruning.
 */
public class AdaptiveBayesNetworkAlgorithmState extends AlgorithmSettingState
{
  private OraABNModelType m_modelType;
  /**
   * Null stands for no time limit; a value that is given must be positive.
   */
  private Integer m_maxBuildTime;
  private Integer m_networkFeatureDepth;
  private Integer m_numberOfPredictors;
  private Integer m_numberOfNBPredictors;
  private Integer m_prunedNetworkFeatures;

  public AdaptiveBayesNetworkAlgorithmState(WizardStepState parent, OraABNModelType modelType,
                                            Integer maxBuildTime, Integer networkFeatureDepth,
                                            Integer numberOfPredictors, Integer numberOfNBPredictors,
                                            Integer prunedNetworkFeatures)
  {
    super(parent);
    m_modelType = modelType;
    m_maxBuildTime = maxBuildTime;
    m_networkFeatureDepth = networkFeatureDepth;
    m_numberOfPredictors = numberOfPredictors;
    m_numberOfNBPredictors = numberOfNBPredictors;
    m_prunedNetworkFeatures = prunedNetworkFeatures;
  }

  public OraABNModelType getModelType()
  {
    return m_modelType;
  }

  public Integer getMaxBuildTime()
  {
    return m_maxBuildTime;
  }

  public Integer getNetworkFeatureDepth()
  {
    return m_networkFeatureDepth;
  }

  public Integer getPrunedNetworkFeatures()
  {
    return m_prunedNetworkFeatures;
  }

  public Integer getNumberOfPredictors()
  {
    return m_numberOfPredictors;
  }

  public Integer getNumberOfNBPredictors()
  {
    return m_numberOfNBPredictors;
  }

  /**
   * Leaves the step's state alone: ClassificationAlgorithmState.validate marks the step VALIDATED
   * once it has examined the whole vector.
   */
  public void validate(Vector validations) throws Exception
  {
    // The build time is optional, so null passes, while 0 or a negative value such as -5 adds
    // ALGO_ABN_RUN_TIME_INVALID. The four counts below are all required, and each must be at least
    // 1.
    if (m_maxBuildTime != null && m_maxBuildTime.intValue() <= 0)
      validations.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_RUN_TIME_INVALID));
    check(validations, m_networkFeatureDepth, 1, "ALGO_ABN_NETWORK_FEATURE_DEPTH",
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NETWORK_FEATURE_DEPTH_EMPTY,
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NETWORK_FEATURE_DEPTH_INVALID);
    check(validations, m_numberOfPredictors, 1, "ALGO_ABN_NUMBER_OF_NETWORK_FEATURES",
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_EMPTY,
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_INVALID);
    check(validations, m_numberOfNBPredictors, 1, "ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES",
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_EMPTY,
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_INVALID);
    check(validations, m_prunedNetworkFeatures, 1, "ALGO_ABN_PRUNED_NETWORK_FEATURES",
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_PRUNED_NETWORK_FEATURES_EMPTY,
          AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_PRUNED_NETWORK_FEATURES_INVALID);
  }

  /**
   * Adds at most one entry per field. A null value adds the empty error, with the generic
   * required-field message and the field's UI label as its argument. Otherwise a value below min
   * adds the invalid error: with min 1, a value of 0 fails and a value of 1 passes.
   */
  private static void check(Vector validations, Integer value, int min, String label,
                            AdaptiveBayesNetworkAlgorithmStateError empty,
                            AdaptiveBayesNetworkAlgorithmStateError invalid)
  {
    if (value == null)
    {
      String[] args = {ResourceUtilities.getUILabel(label)};
      validations.add(new StateValidation(empty, ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
    }
    else if (value.intValue() < min)
      validations.add(new StateValidation(invalid));
  }
}
