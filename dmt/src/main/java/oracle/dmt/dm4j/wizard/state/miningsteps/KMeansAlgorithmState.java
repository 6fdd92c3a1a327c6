/*
 * Holds the k-means build settings edited in a clustering wizard step: error tolerance, iteration
 * cap, distance function, split criterion, minimum support and bin count. At construction, the
 * initial values come either from activity-guide build options found in the browser context or
 * from the constructor arguments. The arguments alone always become the defaults. Each setter
 * changes a value only when it differs, moves a validated parent step back to dirty, and copies
 * the value into the options object when one exists. validate runs four range checks that append
 * errors to a shared vector, and restoreSettingsToDefault reverts to the stored defaults.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;

import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.KMeansAlgorithmStateError;
import oracle.dmt.jdm.algorithm.kmeans.OraSplitCriterion;

public class KMeansAlgorithmState extends AlgorithmSettingState
{
  /**
   * Each setting has a current field and a default field; the default is set once in initialize
   * and afterwards only read by restoreSettingsToDefault.
   */
  protected Double m_minimumErrorTolerance;
  protected Double m_defaultMinimumErrorTolerance;
  protected Integer m_maximumIterations;
  protected Integer m_defaultMaximumIterations;
  protected ClusteringDistanceFunction m_distanceFunction;
  protected ClusteringDistanceFunction m_defaultDistanceFunction;
  protected OraSplitCriterion m_splitCriterion;
  protected OraSplitCriterion m_defaultSplitCriterion;
  protected Double m_minimumSupportPercentage;
  protected Double m_defaultMinimumSupportPercentage;
  protected Integer m_numberOfBins;
  protected Integer m_defaultNumberOfBins;
  /**
   * Non-null only when the browser context came from the activity guide with k-means options; the
   * setters then write every change back into it.
   */
  private KMeansBuildStepOptions m_options = null;
  /**
   * Parent step whose state is moved to DIRTY on edits; it stays null when the constructor without
   * a step state is used.
   */
  private ClusteringAlgorithmState m_wizardStepState;
  /**
   * Cluster count taken from the options and kept so restoreSettingsToDefault can push it back
   * into the parent step; it stays null without options or without a parent step.
   */
  protected Integer m_defaultNumberOfClusters = null;
  
  public KMeansAlgorithmState(WizardStepState wizardStepState, 
                              Double minimumErrorTolerance, Integer maximumIterations, ClusteringDistanceFunction distanceFunction, 
                              OraSplitCriterion splitCriterion, Double minimumSupportPercentage, 
                              Integer numberOfBins)
  {
    super(wizardStepState);
    // Assigned before initialize so that the browser context lookup and the cluster-count update
    // can reach the parent step.
    m_wizardStepState = (ClusteringAlgorithmState) wizardStepState;
    initialize(minimumErrorTolerance, maximumIterations, distanceFunction, 
               splitCriterion, minimumSupportPercentage, numberOfBins);
  }
 
  /**
   * Leaves m_wizardStepState null, so initialize copies no cluster count from any options and
   * m_defaultNumberOfClusters stays null.
   */
  public KMeansAlgorithmState(Double minimumErrorTolerance, Integer maximumIterations, ClusteringDistanceFunction distanceFunction, OraSplitCriterion splitCriterion, 
                              Double minimumSupportPercentage, Integer numberOfBins)
  {
    initialize(minimumErrorTolerance, maximumIterations, distanceFunction, 
               splitCriterion, minimumSupportPercentage, numberOfBins); 
  }

  private void initialize(Double minimumErrorTolerance, Integer maximumIterations, 
                                        ClusteringDistanceFunction distanceFunction, OraSplitCriterion splitCriterion, Double minimumSupportPercentage,
                                        Integer numberOfBins)
  {
    // This reads the parent wizard through m_wizardStepState when that field is assigned before
    // initialize runs. Without a step state, no browser context or options are used.
    BrowserContext browserContext = getBrowserContext();
    
    // All three tests must pass: a context, an activity-guide launch point, and options of the
    // k-means type; any other launch point leaves m_options null.
    if ((browserContext != null) && (browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) && 
        (browserContext.getOptions() instanceof KMeansBuildStepOptions))
    {
      m_options = (KMeansBuildStepOptions) browserContext.getOptions();
    }
    
    if( m_options != null )
    {
      // Option values, not the constructor arguments, become the current values here.
      this.m_minimumErrorTolerance = m_options.getMinimumErrorTolerance();
      this.m_maximumIterations = m_options.getMaximumIterations();
      this.m_distanceFunction = m_options.getDistanceFunction();
      this.m_splitCriterion = m_options.getSplitCriterion();
      this.m_minimumSupportPercentage = m_options.getMinimumSupportPercentage();
      this.m_numberOfBins = m_options.getNumberOfBins();
      if( m_wizardStepState != null )
      {
        // The cluster count is held by the parent step rather than by this class, so it is pushed
        // there and also remembered as the default.
        m_wizardStepState.setKMeansNumberOfClusters(m_options.getKmeansNumberOfClusters());
        m_defaultNumberOfClusters = m_options.getKmeansNumberOfClusters();
      }
    }
    else
    {
      this.m_minimumErrorTolerance = minimumErrorTolerance;
      this.m_maximumIterations = maximumIterations;
      this.m_distanceFunction = distanceFunction;
      this.m_splitCriterion = splitCriterion;
      this.m_minimumSupportPercentage = minimumSupportPercentage;
      this.m_numberOfBins = numberOfBins;
    }
    
    // Defaults always come from the arguments, even when options supplied the current values, so a
    // restore reverts to the arguments rather than to the options.
    m_defaultMinimumErrorTolerance = minimumErrorTolerance;
    m_defaultMaximumIterations = maximumIterations;
    m_defaultDistanceFunction = distanceFunction;
    m_defaultSplitCriterion = splitCriterion;
    m_defaultMinimumSupportPercentage = minimumSupportPercentage;
    m_defaultNumberOfBins = numberOfBins; 
  }
    
  public void setMinimumErrorTolerance(Double minimumErrorTolerance)
  {
    // Null on either side counts as a change; an equal value, e.g. 0.01 stored and 0.01 passed,
    // leaves everything untouched, including the step state.
    if ((this.m_minimumErrorTolerance == null) || (minimumErrorTolerance == null) ||
        (this.m_minimumErrorTolerance.compareTo(minimumErrorTolerance) != 0))
    {
      // Only a VALIDATED step is demoted; other states are left alone, so any real edit forces the
      // step to be validated again.
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
        m_wizardStepState.setState(StepStateType.DIRTY);
      this.m_minimumErrorTolerance = minimumErrorTolerance;
      // Keeps the activity-guide options in line with the edit.
      if( m_options != null )
        m_options.setMinimumErrorTolerance(minimumErrorTolerance);
    }
  }

  public Double getMinimumErrorTolerance()
  {
    return m_minimumErrorTolerance;
  }

  public void setMinimumSupportPercentage(Double minimumSupportPercentage)
  {
    // Uses the same change test as setMinimumErrorTolerance: null on either side or a different
    // value triggers the update.
    if ((this.m_minimumSupportPercentage == null) || (minimumSupportPercentage == null) ||
        (this.m_minimumSupportPercentage.compareTo(minimumSupportPercentage) != 0))
    {
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
        m_wizardStepState.setState(StepStateType.DIRTY);
      this.m_minimumSupportPercentage = minimumSupportPercentage;
      if( m_options != null )
        m_options.setMinimumSupportPercentage(minimumSupportPercentage);
    }
  }

  public Double getMinimumSupportPercentage()
  {
    return m_minimumSupportPercentage;
  }

  /**
   * Builds a new Vector on each call, so callers may change it freely; the names appear in a fixed
   * order.
   */
  public Vector getAvailableSplitCriterionNames()
  {
    Vector splitCriterionNames = new Vector();
    splitCriterionNames.add("Size");
    splitCriterionNames.add("Variance");
    return splitCriterionNames;
  }

  /**
   * Like the split criterion names, this is a fresh Vector in a fixed order on every call.
   */
  public Vector getAvailableDistanceFunctionNames()
  {
    Vector distanceFunctionNames = new Vector();
    distanceFunctionNames.add("Cosine");
    distanceFunctionNames.add("Euclidean");
    return distanceFunctionNames;
  }

  public void setMaximumIterations(Integer maximumIterations)
  {
    // Integer compareTo compares by value, so a different Integer instance holding the same number
    // counts as no change.
    if ((this.m_maximumIterations == null) || (maximumIterations == null) ||
        (this.m_maximumIterations.compareTo(maximumIterations) != 0))
    {
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
        m_wizardStepState.setState(StepStateType.DIRTY);
      this.m_maximumIterations = maximumIterations;
      if( m_options != null )
        m_options.setMaximumIterations(maximumIterations);
    }
  }

  public Integer getMaximumIterations()
  {
    return m_maximumIterations;
  }

  public void setNumberOfBins(Integer numberOfBins)
  {
    // Same change test as the other numeric setters; an equal bin count neither dirties the step
    // nor touches the options.
    if ((this.m_numberOfBins == null) || (numberOfBins == null) ||
        (this.m_numberOfBins.compareTo(numberOfBins) != 0))
    {
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
        m_wizardStepState.setState(StepStateType.DIRTY);
      this.m_numberOfBins = numberOfBins;
      if( m_options != null )
        m_options.setNumberOfBins(numberOfBins);
    }
  }

  public Integer getNumberOfBins()
  {
    return m_numberOfBins;
  }

  public void setDistanceFunction(ClusteringDistanceFunction distanceFunction)
  {
    // Unlike the numeric setters, there is no null test here; the current distance function is
    // compared directly with the argument.
    if (this.m_distanceFunction.compareTo(distanceFunction) != 0)
    {
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
        m_wizardStepState.setState(StepStateType.DIRTY);
      this.m_distanceFunction = distanceFunction;
      if( m_options != null )
        m_options.setDistanceFunction(distanceFunction);
    }
  }

  public ClusteringDistanceFunction getDistanceFunction()
  {
    return m_distanceFunction;
  }

  public void setSplitCriterion(OraSplitCriterion splitCriterion)
  {
    // As with the distance function, the stored split criterion is compared directly, with no null
    // test.
    if (this.m_splitCriterion.compareTo(splitCriterion) != 0)
    {
      if (m_wizardStepState.getState() == StepStateType.VALIDATED)
        m_wizardStepState.setState(StepStateType.DIRTY);
      this.m_splitCriterion = splitCriterion;
      if( m_options != null )
        m_options.setSplitCriterion(splitCriterion);
    }
  }

  public OraSplitCriterion getSplitCriterion()
  {
    return m_splitCriterion;
  }

  /**
   * Reaches the data step through the parent wizard and counts categorical attributes in its data
   * source, passing true; any count above zero adds one error.
   */
  protected void validateNoCategoricals(Vector errors)
                  throws Exception
  {
    ModelDataState dataState = (ModelDataState) m_wizardStepState.getparentWizardState().getStep(StepType.DATA_STEP);
    int numberOfCategoricals = dataState.getLDSDataSource().getCountOfCategoricals(true);
 
    if(numberOfCategoricals > 0)
    {
       StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_CATEGORICALS_NOT_ALLOWED);
       errors.add(val);
    }

  }

  protected void validateMaximumIterations(Vector errors)
                  throws Exception
  {
    // Accepts 2 through 30 inclusive: 1 and 31 each add the invalid error, while 2 and 30 pass.
    Integer minIterations = new Integer(2);
    Integer maxIterations = new Integer(30);

    // A missing value adds the required-field message with the field's label and returns early, so
    // the range check never sees null and each field gets at most one error.
    if (this.m_maximumIterations == null)
    {
      String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String[] args = { ResourceUtilities.getUILabel("ALGO_KMEANS_MAXIMUM_ITERATIONS") };
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MAXIMUM_ITERATIONS_EMPTY, msg, args);
      errors.add(val);
      return;
    }

    if ((this.m_maximumIterations.compareTo(minIterations) < 0) || (this.m_maximumIterations.compareTo(maxIterations) > 0))
    {
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MAXIMUM_ITERATIONS_INVALID);
      errors.add(val);
    }
  }

  protected void validateNumberOfBins(Vector errors)
                  throws Exception
  {
    // The lower bound is exclusive and no Integer exceeds Integer.MAX_VALUE, so in practice only
    // zero or negative counts fail: 0 fails and 1 passes.
    Integer minBins = new Integer(0);
    Integer maxBins = new Integer(Integer.MAX_VALUE);

    if (this.m_numberOfBins == null)
    {
      String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String[] args = { ResourceUtilities.getUILabel("ALGO_KMEANS_NUMBER_OF_BINS") };
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_BINS_EMPTY, msg, args);
      errors.add(val);
      return;
    }

    if ((this.m_numberOfBins.compareTo(minBins) <= 0) || (this.m_numberOfBins.compareTo(maxBins) > 0)) 
    {
      String msg = ResourceUtilities.getstateExceptionMessage("ALGO_KMEANS_NUMBER_OF_BINS_INVALID");
      // The message argument is the upper limit, 2147483647.
      String[] args = { String.valueOf(Integer.MAX_VALUE) };
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_BINS_INVALID,
                                                msg, args);
      errors.add(val);
    }
  }

  protected void validateMinimumErrorTolerance(Vector errors)
                  throws Exception
  {
    // Inclusive range from 0.001 to 0.1: 0.0005 fails, while 0.001 and 0.1 pass.
    Double minErrTol = new Double(0.001);
    Double maxErrTol = new Double(0.1);

    if (this.m_minimumErrorTolerance == null)
    {
      String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String[] args = { ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE") };
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_EMPTY, 
                                                msg, args);
      errors.add(val);
      return;
    }

    if ((this.m_minimumErrorTolerance.compareTo(minErrTol) < 0) || (this.m_minimumErrorTolerance.compareTo(maxErrTol) > 0))
    {
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_INVALID);
      errors.add(val);
    }
  }

  protected void validateMinimumSupport(Vector errors)
                  throws Exception
  {
    // The lower bound is exclusive and the upper bound inclusive, so the value is checked as a
    // fraction of one: 0.0 fails, 1.0 passes and 1.5 fails.
    Double minSupport = new Double(0.0D);
    Double maxSupport = new Double(1.0D);

    if (this.m_minimumSupportPercentage == null)
    {
      String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String[] args = { ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_SUPPORT") };
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_SUPPORT_EMPTY, 
                                                msg, args);
      errors.add(val);
      return;
    }

    if ((this.m_minimumSupportPercentage.compareTo(minSupport) <= 0) || (this.m_minimumSupportPercentage.compareTo(maxSupport) > 0))
    {
      StateValidation val = new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_SUPPORT_INVALID);
      errors.add(val);
    }
  }

  /**
   * Runs the four checks in order without stopping, so a single call can report errors for several
   * fields.
   */
  public void validate(Vector errors)
                throws Exception
  {
    validateMinimumErrorTolerance(errors);
    validateMaximumIterations(errors);
    validateMinimumSupport(errors);
    validateNumberOfBins(errors);
  }

  /**
   * Returns a new vector holding whatever errors the checks added; an empty vector means every
   * check passed.
   */
  public Vector validate()
    throws Exception
  {
    Vector errors = new Vector();
    validate(errors);
    return errors;
  }
  
  public void restoreSettingsToDefault()
  {
    m_minimumErrorTolerance = m_defaultMinimumErrorTolerance;
    m_maximumIterations = m_defaultMaximumIterations;
    m_splitCriterion = m_defaultSplitCriterion;
    m_distanceFunction = m_defaultDistanceFunction;
    m_minimumSupportPercentage = m_defaultMinimumSupportPercentage;
    m_numberOfBins = m_defaultNumberOfBins;
    // The cluster count is restored only when options supplied it and a parent step exists.
    if( m_defaultNumberOfClusters != null )
    {
      if( m_wizardStepState != null )
      {
        m_wizardStepState.setKMeansNumberOfClusters(m_defaultNumberOfClusters);
      }
    }
    // A restore always counts as an edit, even when the values were already at their defaults.
    if (m_wizardStepState.getState() == StepStateType.VALIDATED)
      m_wizardStepState.setState(StepStateType.DIRTY);
  }
 }
