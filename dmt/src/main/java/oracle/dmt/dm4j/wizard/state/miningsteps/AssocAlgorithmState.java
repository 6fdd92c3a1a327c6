/*
 * Holds the association-rule build settings: minimum support, minimum confidence, and a maximum
 * rule length with a flag saying whether it applies. It also keeps the constructor's values as
 * defaults for restoreSettingsToDefault. On an activity-guide launch with ARBuildStepOptions,
 * current values come from those options and each setter writes changes back into them. Every
 * setter that changes a value demotes the owning step from VALIDATED to DIRTY. validate appends
 * errors for empty or out-of-range values to the caller's vector and leaves the step state alone.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.ARBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.AssocAlgorithmStateError;

public class AssocAlgorithmState extends AlgorithmSettingState
{

    private Double  m_minSupport;
    private Double  m_defaultMinSupport;
    private Double  m_minConfidence;
    private Double  m_defaultMinConfidence;
    private Integer m_numOfAttr; // This is for MaximumRuleLength
    private Integer m_defaultNumOfAttr; // This is for MaximumRuleLength

    // This is a flag indicating the selection of applying MaximumRuleLength
    private boolean m_numOfAttrSelected = false;
    /**
     * Default selection flag that restoreSettingsToDefault copies back.
     */
    private boolean m_defaultNumOfAttrSelected = false;

    /**
     * Non-null only for an activity-guide launch whose options are ARBuildStepOptions; each setter
     * mirrors its change into it.
     */
    private ARBuildStepOptions m_options = null;

    public AssocAlgorithmState(WizardStepState parentStepState,
                                Double minSupport,
                                Double minConfidence,
                                boolean isNumOfAttrSelected,
                                Integer numOfAttr)
    {
        super(parentStepState);
        initialize(minSupport, minConfidence, isNumOfAttrSelected, numOfAttr);
    }

    /**
     * Same initialization as the first constructor, without passing a parent step state to the
     * superclass.
     */
    public AssocAlgorithmState(Double minSupport,
                                Double minConfidence,
                                boolean isNumOfAttrSelected,
                                Integer numOfAttr)
    {

         initialize(minSupport, minConfidence, isNumOfAttrSelected, numOfAttr);
    }

    private void initialize(Double minSupport,
                                Double minConfidence,
                                boolean isNumOfAttrSelected,
                                Integer numOfAttr)
    {

        // A null browser context is treated like any launch point other than the activity guide.
        BrowserContext defaultBrowserContext = getBrowserContext();
        if(defaultBrowserContext != null && defaultBrowserContext.getLaunchPoint().equals(
                                                    LaunchPoint.ACTIVITY_GUIDE))
        {
          AbstractStepOptions options = defaultBrowserContext.getOptions( );
          // Options of another type are ignored, leaving m_options null so the arguments supply
          // the current values.
          if(options instanceof ARBuildStepOptions)
          m_options = (ARBuildStepOptions)options;
        }

        if(m_options == null)
        {
          m_minSupport = minSupport;
          m_minConfidence = minConfidence;
          // A null rule length becomes 0, which fails the 2 to 20 check if the length is selected.
          if(numOfAttr == null)
           m_numOfAttr = new Integer(0);
          else
            m_numOfAttr = numOfAttr;

          m_numOfAttrSelected = isNumOfAttrSelected;
        }
        else
        {
          // With options present, the arguments do not set current values; the options win.
          m_minSupport = m_options.getMinimumSupport();
          m_minConfidence = m_options.getMinimumConfidence();
          if(m_options.getNumberOfAttributes() == null)
           m_numOfAttr = new Integer(0);
          else
            m_numOfAttr = m_options.getNumberOfAttributes();
        
          m_numOfAttrSelected = m_options.getNumberOfAttributesSelected();
        }

        // Defaults always come from the arguments, even when options supplied the current values,
        // so restoring returns to the constructor arguments.
        m_defaultMinSupport = minSupport;
        m_defaultMinConfidence = minConfidence;

        if(numOfAttr == null)
         m_defaultNumOfAttr = new Integer(0);
        else
         m_defaultNumOfAttr = numOfAttr;

        m_defaultNumOfAttrSelected = isNumOfAttrSelected;

    }

    public void setMinSupport(Double minSupport)
    {
        // A null on either side counts as a change, so even null over null demotes and writes
        // back; otherwise compareTo of 0 means equal and nothing happens, as when 0.1 is set over
        // 0.1.
        if((m_minSupport == null ) || (minSupport == null)||
            (m_minSupport.compareTo(minSupport) != 0))
        {
            if(m_wizardStepState.getState() ==
                                                StepStateType.VALIDATED)
            {
                m_wizardStepState.setState(StepStateType.DIRTY);
            }

          m_minSupport = minSupport;
          if(m_options != null)
              m_options.setMinimumSupport(minSupport);
        }

    }

    public Double getMinSupport()
    {
        return m_minSupport;
    }

    public void setMinConfidence(Double minConfidence)
    {
        if((m_minConfidence == null) || (minConfidence == null) ||
                (m_minConfidence.compareTo(minConfidence) != 0))
        {
            if(m_wizardStepState.getState() ==
                                                StepStateType.VALIDATED)
            {
                m_wizardStepState.setState(StepStateType.DIRTY);
            }

           m_minConfidence = minConfidence;
           if(m_options != null)
                m_options.setMinimumConfidence(minConfidence);
        }
    }

    public Double getMinConfidence()
    {
        return m_minConfidence;
    }

    public void setNumOfAttr(Integer numOfAttr)
    {
       // Same change test as setMinSupport, applied to the Integer rule length.
       if((m_numOfAttr == null) || (numOfAttr == null) ||
            (m_numOfAttr.compareTo(numOfAttr) != 0))
       {
           if(m_wizardStepState.getState() ==
                                                StepStateType.VALIDATED)
           {
                m_wizardStepState.setState(StepStateType.DIRTY);
           }

           m_numOfAttr = numOfAttr;
           if(m_options != null)
            m_options.setNumberOfAttributes(numOfAttr);
       }
    }

    public Integer getNumOfAttr()
    {
        return m_numOfAttr;
    }

    public void  setNumOfAttrSelected(boolean isNumOfAttrSelected)
    {
        // A repeated flag value is a no-op and leaves a validated step validated.
        if(m_numOfAttrSelected != isNumOfAttrSelected)
        {
            if(m_wizardStepState.getState() ==
                                                StepStateType.VALIDATED)
            {
                m_wizardStepState.setState(StepStateType.DIRTY);
            }

            m_numOfAttrSelected = isNumOfAttrSelected;
            if(m_options != null)
                m_options.setNumberOfAttributesSelected(isNumOfAttrSelected);
        }

    }

    public boolean getNumOfAttrSelected()
    {
        return m_numOfAttrSelected;
    }

    /**
     * Accepts 0.0 to 1.0 inclusive; Double.compareTo orders NaN above every value, so NaN is
     * reported as invalid just as 1.5 is.
     */
    protected void validateMinSupport(Vector validations ) throws Exception
    {
        Double min = new Double(0.0);
        Double max = new Double(1.0);

        // A missing value gets the required-field message with the localized field label as its
        // parameter.
        if(m_minSupport == null)
        {
            String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");

            String param = ResourceUtilities.getUILabel("ASSOC_MINIMUM_SUPPORT");
            String[] params = new String[]{param};

            validations.add(new StateValidation(AssocAlgorithmStateError.ASSOC_MINIMUM_SUPPORT_EMPTY, msg, params));
       }
       else if  ( (m_minSupport.compareTo(min) < 0) ||
                  (m_minSupport.compareTo(max) > 0) )

            validations.add( new StateValidation(
                                AssocAlgorithmStateError.ASSOC_MINIMUM_SUPPORT_INVALID));
    }

    protected void validateMinConfidence(Vector validations) throws Exception
    {
        Double min = new Double(0.0);
        Double max = new Double(1.0);

        if(m_minConfidence == null)
        {
            String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");

            String param = ResourceUtilities.getUILabel("ASSOC_MINIMUM_CONFIDENCE");
            String[] params = new String[]{param};

            validations.add(new StateValidation(AssocAlgorithmStateError.ASSOC_MINIMUM_CONFIDENCE_EMPTY, msg, params));

        }
        else if( (m_minConfidence.compareTo(min) < 0) ||
                 (m_minConfidence.compareTo(max) > 0) )
            validations.add(new StateValidation(
                                AssocAlgorithmStateError.ASSOC_MINIMUM_CONFIDENCE_INVALID));
    }

    /**
     * Checked only when the rule length is selected; 2 to 20 inclusive, so 1 or 21 is invalid and
     * null gets the required-field error.
     */
    protected void validateNumOfAttr(Vector validations ) throws Exception
    {
        Integer min = new Integer(2);
        Integer max = new Integer(20);

            if(m_numOfAttrSelected)
            {
                if(m_numOfAttr == null)
                {
                    String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");

                    String param = ResourceUtilities.getUILabel("ASSOC_MAXIMUM_RULE_LENGTH");
                    String[] params = new String[]{param};

                    validations.add(new StateValidation(AssocAlgorithmStateError.ASSOC_MAXIMUM_RULE_LENGTH_EMPTY,msg, params));
                }
                else if( (m_numOfAttr.compareTo(min) < 0) ||
                         (m_numOfAttr.compareTo(max) > 0) )
                    validations.add(new StateValidation(
                                    AssocAlgorithmStateError.ASSOC_MAXIMUM_RULE_LENGTH_INVALID));
            }
    }

    /**
     * Runs all three checks so every problem is reported in one pass.
     */
    public void validate(Vector validations ) throws Exception
    {
        validateMinSupport(validations);
        validateMinConfidence(validations);
        validateNumOfAttr(validations);
    }

    /**
     * Convenience form that collects the errors into a fresh vector.
     */
    public Vector validate() throws Exception
    {
        Vector error = new Vector();

        validate(error);

        return error;
    }

    /**
     * Restores all four values from the constructor's arguments; unlike the setters it writes
     * nothing to m_options, and it demotes VALIDATED even when nothing changed.
     */
    public void restoreSettingsToDefault()
    {
        m_minSupport = m_defaultMinSupport;
        m_minConfidence = m_defaultMinConfidence;
        m_numOfAttr = m_defaultNumOfAttr;
        m_numOfAttrSelected = m_defaultNumOfAttrSelected;
         
        if(m_wizardStepState.getState() == StepStateType.VALIDATED)
            m_wizardStepState.setState(StepStateType.DIRTY);
    }
}
