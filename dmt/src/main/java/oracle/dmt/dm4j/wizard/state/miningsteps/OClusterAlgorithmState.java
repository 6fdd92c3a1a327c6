package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.OClusterBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.OClusterAlgorithmStateError;

/**
 * AlgorithmState object for Orthogonal partitioning Clustering algorithm
 */
public class OClusterAlgorithmState extends AlgorithmSettingState
{
  protected Double   m_sensitivity;
  protected Double   m_defaultSensitivity;
  protected Long     m_maximumBufferSize;
  protected Long     m_defaultMaximumBufferSize;
  protected Integer  m_defaultNumberOfClusters = null;
  private   OClusterBuildStepOptions m_options = null;
  /**
   * This field is typed as ClusteringAlgorithmState so the O-Cluster number of clusters can be set
   * on it. The constructor cast throws ClassCastException for any other step state.
   */
  private   ClusteringAlgorithmState m_wizardStepState;
  
  /**
   * Constructor for state. The default sensitivity and the default
   * maximum buffer size are set from the given values.
   */
  public OClusterAlgorithmState(WizardStepState state, Double sensitivity, Long maximumBufferSize)
  {
    super(state);
    m_wizardStepState = (ClusteringAlgorithmState)state;
    initialize(sensitivity, maximumBufferSize);
  }

  /**
   * Constructor for state. The default sensitivity and the default
   * maximum buffer size are set from the given values.
   */
  public OClusterAlgorithmState(Double sensitivity, Long maximumBufferSize)
  {
    initialize(sensitivity, maximumBufferSize);
  }

  private void initialize(Double sensitivity, Long maximumBufferSize)
  {
    // Determine if we need to get model options from the browser context
    BrowserContext browserContext = getBrowserContext();
    // The instanceof check means options of another algorithm leave m_options null rather than
    // failing the cast.
    if (browserContext != null && browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) && browserContext.getOptions() instanceof OClusterBuildStepOptions)
    {
      m_options = (OClusterBuildStepOptions)browserContext.getOptions();
    }

    // If model options were set in the browser context, gets default
    // values from options
    if (m_options != null)
    {
      // Only the current values come from the options. The defaults below always come from the
      // arguments, so a restore returns to the arguments, not to the option values.
      m_sensitivity = m_options.getSensitivity();
      m_maximumBufferSize = m_options.getMaximumBufferSize();

      // If we are launched from activity guide set the number of clusters
      // for O-Cluster algorithm
      if (m_wizardStepState != null)
      {
        m_wizardStepState.setOClusterNumberOfClusters(
                        m_options.getOclusterNumberOfClusters());
        // The cluster-count default is recorded only when options supplied it, and
        // restoreSettingsToDefault resets the count only in that case.
        m_defaultNumberOfClusters = m_options.getOclusterNumberOfClusters();
      }
    }
    else
    {
      m_sensitivity = sensitivity;
      m_maximumBufferSize = maximumBufferSize;
    }

    // Set the defaults on the state
    m_defaultSensitivity = sensitivity;
    m_defaultMaximumBufferSize = maximumBufferSize;
  }

  /**
   *  Set the sensitivity value.
   *  Sensitivity is a double value within the range [0,1].
   *
   *  @param sensitivity The sensitivity value
   *
   *  @see #getSensitivity
   */
  public void setSensitivity(Double sensitivity)
  {
    if ((m_sensitivity == null) ||
        (sensitivity == null) ||
        (m_sensitivity.compareTo(sensitivity) != 0))
    {
      //if value changed and state was VALIDATED make state DIRTY
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      m_sensitivity = sensitivity;
      if (m_options != null)
      {
        m_options.setSensitivity(sensitivity);
      }
    }
  }

  /**
   *  Get the sensitivity value. Sensitivity is a double value within the range
   *  described above.
   *
   *  @return The sensitivity value
   *
   *  @see #setSensitivity
   */
  public Double getSensitivity()
  {
    return m_sensitivity;
  }

  /**
   *  Set the maximum buffer size value.
   *  MaximumBufferSize is a long value.
   *
   *  @param maximumBufferSize The maximum buffer size value
   *
   *  @see #getMaximumBufferSize
   */
  public void setMaximumBufferSize(Long maximumBufferSize)
  {
    if ((m_maximumBufferSize == null) ||
        (maximumBufferSize == null) ||
        (m_maximumBufferSize.compareTo(maximumBufferSize) != 0))
    {
      //if value changed and state was VALIDATED make state DIRTY
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      m_maximumBufferSize = maximumBufferSize;
      if (m_options != null)
      {
        m_options.setMaximumBufferSize(maximumBufferSize);
      }
    }
  }

  /**
   *  Get the maximum buffer size value. MaximumBufferSize is a long value.
   *
   *  @return The maximum buffer size value
   *
   *  @see #setMaximumBufferSize
   */
  public Long getMaximumBufferSize()
  {
    return m_maximumBufferSize;
  }

  protected void validateSensitivity(Vector exceptions) throws Exception
  {
    Double sensitivityLowerBound = new Double(0);
    Double sensitivityUpperBound = new Double(1);
    //Validate the sensitivity
    if (m_sensitivity == null)
    {
      String errMsg = ResourceUtilities.getstateExceptionMessage(
                              "REQUIRED_FIELD");
      String paramMsg = ResourceUtilities.getUILabel(
                              "ALGO_OCLUSTER_SENSITIVITY");
      String msgs[] = {paramMsg};
      exceptions.add(
                     new StateValidation(OClusterAlgorithmStateError.ALGO_OCLUSTER_SENSITIVITY_EMPTY,
                                         errMsg,
             msgs));
    }
    else if ((m_sensitivity.compareTo(sensitivityLowerBound) < 0) ||
            (m_sensitivity.compareTo(sensitivityUpperBound) > 0))
    {
      exceptions.add(
                     new StateValidation(OClusterAlgorithmStateError.ALGO_OCLUSTER_SENSITIVITY_INVALID));
    }
  }

  /**
   * This method is used by the state to validate all the input parameters of the
   * Orthogonal Partitioning algorithm.
   */
  public void validate(Vector exceptions)
          throws Exception
  {
    validateSensitivity(exceptions);
    validateMaximumBufferSize(exceptions);


  }

  protected void validateMaximumBufferSize(Vector exceptions) throws Exception
  {
    Long zero = new Long(0);
    Long maximumBufferSizeUpperBound = new Long(Long.MAX_VALUE);
    //Validate the maximum buffer size
    if (m_maximumBufferSize == null)
    {
      String errMsg = ResourceUtilities.getstateExceptionMessage(
                              "REQUIRED_FIELD");
      String paramMsg = ResourceUtilities.getUILabel(
                              "ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE");
      String msgs[] = {paramMsg};
      exceptions.add(
                     new StateValidation(OClusterAlgorithmStateError.ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_EMPTY,
                                         errMsg,
             msgs));
    }
    else if ((m_maximumBufferSize.compareTo(zero) <= 0) ||
            (m_maximumBufferSize.compareTo(maximumBufferSizeUpperBound) > 0))
    {
      String errMsg = ResourceUtilities.getstateExceptionMessage(
                              "ALGO_KMEANS_NUMBER_OF_BINS_INVALID");
      String[] msgs =
              {String.valueOf(Long.MAX_VALUE)};
      exceptions.add(
                     new StateValidation(OClusterAlgorithmStateError.ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_INVALID,
                                         errMsg, msgs));
    }
  }

  /**
  *  This method is used by the state to validate all input parameters the
  *  Orthogonal Partitioning algorithm.
  */
  public Vector validate() throws Exception
  {
    Vector exceptions = new Vector();
    validate(exceptions);
    return exceptions;
  }

  /**
   * Sets the clustering settings to the default values
   */
  public void restoreSettingsToDefault()
  {
     // Fields are assigned directly rather than through the setters, so the change check and the
     // write-back to the options are skipped. The step is marked DIRTY at the end instead.
     m_sensitivity = m_defaultSensitivity;
     m_maximumBufferSize = m_defaultMaximumBufferSize;

     // Restore default values for number of clusters if needed
     if (m_defaultNumberOfClusters != null && m_wizardStepState != null)
     {
       m_wizardStepState.setOClusterNumberOfClusters(m_defaultNumberOfClusters);
     }

     // We need to also set dirty and validated flags
     if (m_wizardStepState.getState() == StepStateType.VALIDATED)
           m_wizardStepState.setState(StepStateType.DIRTY);
  }
}
