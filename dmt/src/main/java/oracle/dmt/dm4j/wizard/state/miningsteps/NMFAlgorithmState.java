/*
 * Holds the NMF settings of a wizard step: feature count, maximum iterations, minimum convergence
 * tolerance and random seed, plus flags saying whether the feature count and seed are in use.
 * Initialization takes the values from NMF build-step options in the browser context on an
 * activity-guide launch, and otherwise from the constructor arguments. It records the result as
 * defaults for restoreSettingsToDefault. Each setter that changes a value turns a VALIDATED step
 * state DIRTY and writes the change through to the options when they exist. validate appends a
 * StateValidation to the caller's Vector for each setting it checks that is missing or out of
 * range.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.NMFBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NMFAlgorithmStateError;

/**
 * The state object for NMF algorithm
 */
public class NMFAlgorithmState extends AlgorithmSettingState
{
  protected Integer m_numberofFeatures;
  protected Integer m_defaultNumberofFeatures;
  /**
   * False when the feature count was 0 at initialization; while false, validate skips the
   * feature-count check.
   */
  protected boolean m_numberofFeaturesSelected;
  protected boolean m_defaultNumberofFeaturesSelected;
  private Double    m_minConvergenceTolerance = null; // A double object to store the minimum convergence tolerance
  /**
   * Fields named m_default* are filled once at the end of initialize and read only by
   * restoreSettingsToDefault.
   */
  private Double    m_defaultMinConvergenceTolerance;
  private Integer   m_maxNumberOfIterations = null;   // Store the maximum number of iterations
  private Integer   m_defaultMaxNumberOfIterations;
  private Long   m_randomSeed = null;   // Store the seed for generating the random values
  private Long   m_defaultRandomSeed;
  /**
   * False when the seed was null or 0 at initialization; while false, validate skips the seed
   * check.
   */
  protected boolean m_randomSeedSelected;
  protected boolean m_defaultRandomSeedSelected;
  
  /**
   * Non-null only after an activity-guide launch; then each setter mirrors its change into this
   * object so the options and this state hold the same values.
   */
  private NMFBuildStepOptions m_options = null;

  public NMFAlgorithmState(WizardStepState state, 
                               Integer         numberofFeatures,
                               Integer         maxNumberOfIterations,
                               Double          minConvergenceTolerance,
                               Long         randomSeed)
  {
    super(state);

    initialize(numberofFeatures, maxNumberOfIterations, minConvergenceTolerance,randomSeed);
  }

  /**
   * Takes no step state; values come from the arguments unless getBrowserContext yields an
   * activity-guide context.
   */
  public NMFAlgorithmState(Integer numberofFeatures,
                               Integer maxNumberOfIterations,
                               Double  minConvergenceTolerance,
                               Long randomSeed)
  {
    initialize(numberofFeatures, maxNumberOfIterations, minConvergenceTolerance, randomSeed);
  }

  private void initialize(Integer numberofFeatures,
                         Integer maxNumberOfIterations, 
                         Double  minConvergenceTolerance, Long randomSeed) 
  {
    // The browser context is reached through m_wizardStepState. Without a step state, no options
    // are used.
    BrowserContext browserContext = getBrowserContext();
    // Any other launch point, or a null context, leaves m_options null so the else branch uses the
    // arguments.
    if (browserContext != null && browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
    {
      m_options = (NMFBuildStepOptions)browserContext.getOptions();
    }

        // If model options were set in the browser context, gets default
    // values from options
    if (m_options != null)
    {
      // A feature count cleared in the options is taken as none given (0).
      m_numberofFeatures = (m_options.getNumOfFeatures() == null) ? new Integer(0) : m_options.getNumOfFeatures();
      m_minConvergenceTolerance = m_options.getMinConvergenceTolerance();
      m_maxNumberOfIterations = m_options.getMaxNumberOfIterations();
      m_randomSeed = m_options.getRandomSeed();

      // A count of 0 means the user gave none: options with a null count become 0 above and end up
      // unselected.
      if(m_numberofFeatures.compareTo(new Integer (0)) == 0)
      {
        m_numberofFeaturesSelected = false;
      }
      else
      {
        m_numberofFeaturesSelected = true;
      }

      // A seed that is null or 0 counts as not given; the null check comes first so compareTo is
      // never called on null.
      if(m_randomSeed == null || m_randomSeed.compareTo(new Long(0)) == 0)
      {
        m_randomSeedSelected = false;
      }
      else
      {
        m_randomSeedSelected = true;
      }
    }
    else
    {
      m_numberofFeatures = numberofFeatures;
      m_minConvergenceTolerance = minConvergenceTolerance;
      m_maxNumberOfIterations = maxNumberOfIterations;
      m_randomSeed = randomSeed;

      // On this path numberofFeatures and randomSeed must be non-null, since compareTo is called
      // on them directly.
      if(m_numberofFeatures.compareTo(new Integer (0)) == 0)
      {
        m_numberofFeaturesSelected = false;
      }
      else
      {
        m_numberofFeaturesSelected = true;
      }

      if(m_randomSeed.compareTo(new Long(0)) == 0)
      {
        m_randomSeedSelected = false;
      }
      else
      {
        m_randomSeedSelected = true;
      }

    }
    
    // Store defaults
    m_defaultNumberofFeatures = m_numberofFeatures;
    m_defaultNumberofFeaturesSelected = m_numberofFeaturesSelected;
    // Copied after the option-or-argument choice, so the defaults equal the initial values
    // whichever source supplied them.
    m_defaultMinConvergenceTolerance = m_minConvergenceTolerance;
    m_defaultMaxNumberOfIterations = m_maxNumberOfIterations;
    m_defaultRandomSeed = m_randomSeed;
    m_defaultRandomSeedSelected = m_randomSeedSelected;
  }
  
  public void setNumberofFeatures(Integer numberofFeatures)
  {
    // Null on either side counts as a change, so null over null still marks the step dirty and
    // writes through; 5 over 5 does nothing.
    if(m_numberofFeatures == null || numberofFeatures == null || 
        m_numberofFeatures.compareTo(numberofFeatures) != 0)
    {
      //if value changed and state was VALIDATED make state DIRTY
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      // The value is stored whatever the step state; only VALIDATED is moved to DIRTY, other
      // states are left alone.
      m_numberofFeatures = numberofFeatures;
      if (m_options != null)
      {
        m_options.setNumOfFeatures(numberofFeatures);
      }
    }
  }
  
  public Integer getNumberofFeatures()
  {
    return m_numberofFeatures;
  }
  
  /**
   * Returns the same flag as isNumberofFeaturesSelected.
   */
  public boolean getNumberofFeaturesSelected()
  {
    return m_numberofFeaturesSelected;
  }
  
  public boolean isNumberofFeaturesSelected()
  {
    return m_numberofFeaturesSelected;
  }
  
  /**
   * The test !old == new is true only when the flag really flips, so passing the current value
   * leaves state and options untouched.
   */
  public void setNumberofFeaturesSelected(boolean numberofFeaturesSelected)
  {
    //if value changed and state was VALIDATED make state DIRTY
    if(!m_numberofFeaturesSelected == numberofFeaturesSelected)
    {
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      m_numberofFeaturesSelected = numberofFeaturesSelected;
      if (m_options != null)
      {
        // Deselecting clears the feature count in the options. Selecting again writes the count
        // back.
        m_options.setNumOfFeatures(m_numberofFeaturesSelected ? m_numberofFeatures : null);
      }
    }
  }

  public boolean getRandomSeedSelected()
  {
    return m_randomSeedSelected;
  }
  
  public boolean isRandomSeedSelected()
  {
    return m_randomSeedSelected;
  }
  
  /**
   * Same flip test as the feature flag: nothing happens unless the selection actually changes.
   */
  public void setRandomSeedSelected(boolean randomSeedSelected)
  {
    //if value changed and state was VALIDATED make state DIRTY
    if(!m_randomSeedSelected == randomSeedSelected)
    {
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      m_randomSeedSelected = randomSeedSelected;
      if (m_options != null)
      {
        // Deselecting clears the seed in the options. Selecting again writes the seed back.
        m_options.setRandomSeed(m_randomSeedSelected ? m_randomSeed : null);
      }
    }
  }
  
   
  public void setRandomSeed(Long randomSeed)
  {
    // Same change rule as the feature count: null on either side counts as a change.
    if(m_randomSeed == null || randomSeed == null || 
        m_randomSeed.compareTo(randomSeed) != 0)
    {
      //if value changed and state was VALIDATED make state DIRTY
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      m_randomSeed = randomSeed;
      if (m_options != null)
      {
        m_options.setRandomSeed(randomSeed);
      }
    }
  }
  
  public Long getRandomSeed()
  {
    return m_randomSeed;
  }
   
  /**
   * Sets the minimum convergence tolerance.
   * @param minConvergenceTolerance the minimum convergence tolerance.
   */
  public void setMinConvergenceTolerance(Double minConvergenceTolerance)
  {
    // Double.compareTo is used rather than ==, so two equal boxed values count as unchanged even
    // when they are different objects.
    if (m_minConvergenceTolerance == null ||
        minConvergenceTolerance == null || 
        m_minConvergenceTolerance.compareTo(minConvergenceTolerance) != 0)
    {
      //if value changed and state was VALIDATED make state DIRTY
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }

      m_minConvergenceTolerance = minConvergenceTolerance;
      if (m_options != null)
        m_options.setMinConvergenceTolerance(minConvergenceTolerance);
    }
  }

  /**
   * Gets the minimum convergence tolerance.
   * @return Double the minimum convergence tolerance.
   */
  public Double getMinConvergenceTolerance()
  {
    return m_minConvergenceTolerance;
  }

  /**
   * Sets the maximum number of iterations.
   * @param maxNumberOfIterations the maximum number of iterations.
   */
  public void setMaxNumberOfIterations(Integer maxNumberOfIterations)
  {
    // Changing the iteration limit follows the same null-as-change rule, dirty marking and
    // write-through as the other setters.
    if (m_maxNumberOfIterations == null ||
        maxNumberOfIterations == null ||
        m_maxNumberOfIterations.compareTo(maxNumberOfIterations) != 0)
    {
      //if value changed and state was VALIDATED make state DIRTY
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
      {
        m_wizardStepState.setState(StepStateType.DIRTY);
      }
      m_maxNumberOfIterations = maxNumberOfIterations;
      if (m_options != null)
        m_options.setMaxNumberOfIterations(maxNumberOfIterations);
    }
  }

  /**
 * Returns the maximum number of iterations.
 * @return Integer the maximum number of iterations.
 */
  public Integer getMaxNumberOfIterations()
  {
    return m_maxNumberOfIterations;
  }

  protected void validateNumberofFeatures(Vector exceptions)
  throws Exception
  {

    Integer int0 = new Integer(0);
    // Requires the step state to be a FeatureExtractionAlgorithmState; the case and attribute
    // counts come from it.
    FeatureExtractionAlgorithmState fes=(FeatureExtractionAlgorithmState)m_wizardStepState;
    int inputCases=fes.getCaseCountInteger();
    // The attribute count arrives as text; a non-numeric string makes parseInt throw
    // NumberFormatException out of validate.
    int inputFeatures= Integer.parseInt(fes.getAttributeCountExcludingCaseId());
    
    // Upper bound for the feature count is the smaller of cases and attributes: 1000 cases and 12
    // attributes allow 1 to 12, so 0 and 13 fail.
    Integer maxNumberOfFeatures = new Integer(Math.min(inputCases, inputFeatures));
    //Validate the number of feature 
    if(m_numberofFeatures == null)
    {
      String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String paramMsg = ResourceUtilities.getUILabel("ALGO_NMF_NUM_FEATURES");
      String msgs[] = {paramMsg};
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_NUM_FEATURES_EMPTY,errMsg,msgs));
    }
    else if(m_numberofFeatures.compareTo(int0) <= 0
            || m_numberofFeatures.compareTo(maxNumberOfFeatures)>0)
    {			
      // The message arguments are the attribute count first, then the case count, both as text.
      String msgs[] = {inputFeatures + "", inputCases + ""};
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_NUM_FEATURES_INVALID,
              msgs));
    }
       
  }
  
  protected void validateMinConvergenceTolerance(Vector exceptions)
  throws Exception
  {
    //Validate the minimum convergence tolerance 
    if(m_minConvergenceTolerance == null)
    {
      String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String paramMsg = ResourceUtilities.getUILabel("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE");
      String msgs[] = {paramMsg};
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_EMPTY,
              errMsg,msgs));
    }
    else if(m_minConvergenceTolerance <= 0.0
            || m_minConvergenceTolerance > 0.5)
    {
      // Reached when the tolerance lies outside (0, 0.5]: 0.0 and 0.6 fail, 0.5 passes; the
      // comparisons unbox the Double.
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_INVALID));
    }      
  }
    
  protected void validateMaxNumberOfIterations(Vector exceptions)
  throws Exception
  {
    Integer int0 = new Integer(0);
    
    // Iterations must lie in 1..500 inclusive: 500 passes, 0 and 501 fail.
    Integer maxNumberOfIterations = new Integer(500);
    //Validate the maximum number of iterations.
    if(m_maxNumberOfIterations == null)
    {
      String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String paramMsg = ResourceUtilities.getUILabel("ALGO_NMF_MAXIMUM_NUM_ITERATIONS");
      String msgs[] = {paramMsg};
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_MAXIMUM_NUM_ITERATIONS_EMPTY,
              errMsg,msgs));
    }
    else if(m_maxNumberOfIterations.compareTo(int0) <= 0 ||
            m_maxNumberOfIterations.compareTo(maxNumberOfIterations) > 0){
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_MAXIMUM_NUM_ITERATIONS_INVALID));
    }      
  }
  
  protected void validateRandomSeed(Vector exceptions)
  throws Exception
  {
    Long long0 = new Long(0);
    // No Long exceeds Long.MAX_VALUE, so the upper comparison never fires and only seeds of 0 or
    // less are rejected.
    Long long_INT_MAX = new Long(Long.MAX_VALUE);
    if(m_randomSeed == null)
    {  
      String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String paramMsg = ResourceUtilities.getUILabel("ALGO_NMF_RANDOM_SEED");
      String msgs[] = {paramMsg};
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_RANDOM_SEED_EMPTY,
              errMsg, msgs));
    }
    else if(m_randomSeed.compareTo(long0) <= 0 ||
            m_randomSeed.compareTo(long_INT_MAX) > 0){
      String errMsg = ResourceUtilities.getstateExceptionMessage("ALGO_NMF_RANDOM_SEED_INVALID");
      // The message receives Long.MAX_VALUE as text to show the top of the allowed range.
      String[] msgs={String.valueOf(Long.MAX_VALUE)};
      exceptions.add(new StateValidation(NMFAlgorithmStateError.ALGO_NMF_RANDOM_SEED_INVALID,errMsg,msgs)
                     );
    }      
  }
    
  public void validate(Vector exceptions)
  throws Exception
  {
    // Feature count and seed are checked only when selected; iterations and tolerance always are.
    // Entries are appended in this order.
    if(isNumberofFeaturesSelected())
        validateNumberofFeatures(exceptions);
    validateMaxNumberOfIterations(exceptions);
    validateMinConvergenceTolerance(exceptions);
    if(isRandomSeedSelected())
      validateRandomSeed(exceptions);
  }

  public Vector validate() throws Exception
  {
    // Collects the errors in a fresh Vector; an empty result means every checked setting passed.
    Vector exceptions = new Vector();
    validate(exceptions);
    return exceptions;
  }
    
  public void restoreSettingsToDefault()
  {
          // Restores each setting through its setter, so change detection, dirty marking and
          // write-through to the options apply one by one. Flags come before their values, so
          // re-selecting first writes the current value to the options and the following setter
          // then writes the default.
          setNumberofFeaturesSelected(m_defaultNumberofFeaturesSelected);
          setNumberofFeatures(m_defaultNumberofFeatures);
          setMaxNumberOfIterations(m_defaultMaxNumberOfIterations);
          setMinConvergenceTolerance(m_defaultMinConvergenceTolerance);
          setRandomSeedSelected(m_defaultRandomSeedSelected);
          setRandomSeed(m_defaultRandomSeed);

      // We need to also set dirty and validated flags
      if(m_wizardStepState.getState() == StepStateType.VALIDATED)
            m_wizardStepState.setState(StepStateType.DIRTY);
  }

}
