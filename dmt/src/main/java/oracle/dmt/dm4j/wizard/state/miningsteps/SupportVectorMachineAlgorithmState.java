/*
 * Holds the SVM settings of one algorithm step and belongs to that step. Every setter first calls
 * changed(), which moves the owning step from VALIDATED to DIRTY, and then stores the value. The
 * settings come either from explicit values or from an activity's build step options. Validation
 * checks only the values that are set, each against its own range. Epsilon is checked only when
 * the owning step is a regression algorithm step.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.algorithm.svm.KernelFunction;

import oracle.dmt.dm4j.activity.steps.SVMBuildStepOptions;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.SupportVectorMachineAlgorithmStateError;

/**
 * Support vector machine settings: kernel function, convergence tolerance,
 * standard deviation and cache size of the gaussian kernel, complexity
 * factor, epsilon (regression), outlier rate (one-class) and active learning.
 */
public class SupportVectorMachineAlgorithmState extends AlgorithmSettingState
{
  private KernelFunction m_kernelFunction;
  private Double m_tolerance;
  private Double m_std;
  private Double m_complexityFactor;
  private Integer m_kernelCacheSize;
  /**
   * Epsilon and the outlier rate are not constructor arguments. They start null and change only
   * through their setters.
   */
  private Double m_epsilon;
  private Double m_outlierRate;
  private boolean m_activeLearning;

  public SupportVectorMachineAlgorithmState(WizardStepState parent, KernelFunction kernelFunction,
                                            Double tolerance, Double std, Double complexityFactor,
                                            Integer kernelCacheSize, boolean activeLearning)
  {
    super(parent);
    m_kernelFunction = kernelFunction;
    m_tolerance = tolerance;
    m_std = std;
    m_complexityFactor = complexityFactor;
    m_kernelCacheSize = kernelCacheSize;
    m_activeLearning = activeLearning;
  }

  /**
   * The settings of an activity's build step options.
   */
  public SupportVectorMachineAlgorithmState(WizardStepState parent, SVMBuildStepOptions options,
                                            Double complexityFactor)
  {
    // The complexity factor comes from the caller, not from the options, and epsilon and the
    // outlier rate stay null.
    this(parent, options.getKernelFunction(), options.getTolerance(), options.getStd(), complexityFactor,
         options.getKernelCacheSize(), options.isLearningEnabled());
  }

  public WizardState getparentWizardState()
  {
    return m_wizardStepState.getparentWizardState();
  }

  /**
   * @return true for the settings of a regression model
   */
  public boolean isRegression()
  {
    // The answer depends on the type of the owning step. Settings created by
    // RegressionAlgorithmState pass this check, and settings owned by any other step do not.
    return m_wizardStepState instanceof RegressionAlgorithmState;
  }

  private void changed()
  {
    // Only a VALIDATED step moves to DIRTY, and other states are left alone. The setters call this
    // before comparing anything, so setting the same value again still makes a validated step
    // DIRTY.
    if (m_wizardStepState.getState() == StepStateType.VALIDATED)
      m_wizardStepState.setState(StepStateType.DIRTY);
  }

  public KernelFunction getKernelFunction()
  {
    return m_kernelFunction;
  }

  public void setKernelFunction(KernelFunction kernelFunction)
  {
    changed();
    m_kernelFunction = kernelFunction;
  }

  public Double getTolerance()
  {
    return m_tolerance;
  }

  public void setTolerance(Double tolerance)
  {
    changed();
    m_tolerance = tolerance;
  }

  public Double getStd()
  {
    return m_std;
  }

  public void setStd(Double std)
  {
    changed();
    m_std = std;
  }

  public Double getComplexityFactor()
  {
    return m_complexityFactor;
  }

  public void setComplexityFactor(Double complexityFactor)
  {
    changed();
    m_complexityFactor = complexityFactor;
  }

  public Integer getKernelCacheSize()
  {
    return m_kernelCacheSize;
  }

  public void setKernelCacheSize(Integer kernelCacheSize)
  {
    changed();
    m_kernelCacheSize = kernelCacheSize;
  }

  public Double getEpsilon()
  {
    return m_epsilon;
  }

  public void setEpsilon(Double epsilon)
  {
    changed();
    m_epsilon = epsilon;
  }

  /**
   * @return the share of the build cases a one-class model calls outliers
   */
  public Double getOutlierRate()
  {
    return m_outlierRate;
  }

  public void setOutlierRate(Double outlierRate)
  {
    changed();
    m_outlierRate = outlierRate;
  }

  public boolean isActiveLearning()
  {
    return m_activeLearning;
  }

  public void setActiveLearning(boolean activeLearning)
  {
    changed();
    m_activeLearning = activeLearning;
  }

  /**
   * Values left empty are chosen by the server; given ones must be in range.
   * @return the validations found
   */
  public Vector validate() throws Exception
  {
    // A new vector, so the result holds only this object's validations.
    Vector validations = new Vector();
    validate(validations);
    return validations;
  }

  public void validate(Vector validations) throws Exception
  {
    // The tolerance must lie in (0, 0.1]: 0.1 passes, while 0 and 0.2 fail.
    if (m_tolerance != null && (m_tolerance.doubleValue() <= 0 || m_tolerance.doubleValue() > 0.1))
      validations.add(new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_TOLERANCE_INVALID));
    if (m_std != null && m_std.doubleValue() <= 0)
      validations.add(new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_STD_INVALID));
    if (m_complexityFactor != null && m_complexityFactor.doubleValue() <= 0)
      validations.add(new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_COMPLEXITY_FACTOR_INVALID));
    if (m_kernelCacheSize != null && m_kernelCacheSize.intValue() <= 0)
      validations.add(new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_KERNEL_CACHE_SIZE_INVALID));
    // A non-regression step never reports an epsilon error, even for a negative value.
    if (isRegression() && m_epsilon != null && m_epsilon.doubleValue() <= 0)
      validations.add(new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_EPSILON_INVALID));
    // The outlier rate must lie in (0, 1]: 1 passes and 0 fails.
    if (m_outlierRate != null && (m_outlierRate.doubleValue() <= 0 || m_outlierRate.doubleValue() > 1))
      validations.add(new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_OUTLINER_INVALID));
  }
}
