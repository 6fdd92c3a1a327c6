package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.AssocAlgorithmStateError;

/**
 *  Algorithm option values for the Association Rule mining Algorithm.
 *
 *  @see oracle.dmt.dm4j.activity.steps.BuildStepOptions
 *
 */
public class ARBuildStepOptions extends BuildStepOptions
{

    /**
     *  minimam support value.
     */
    private Double minimumSupport;

    /**
     *  Minimum confidence level.
     */
    private Double minimumConfidence;

    /**
     *  Maximum rule length.
     */
    private Integer numberOfAttributes;

    /**
     * When false, validate neither requires nor range-checks numberOfAttributes, so it may hold
     * null or any value.
     */
    private boolean numberOfAttributesSelected;

    /**
     *  The default consturctor.
     */
    public ARBuildStepOptions()
    {
    }

    /**
     * Copies the three boxed values and the flag from other. Double and Integer are immutable, so
     * sharing the references does not tie the two objects together. other must not be null.
     */
    public ARBuildStepOptions(ARBuildStepOptions other)
    {
        init(other.getMinimumSupport(),
             other.getMinimumConfidence(),
             other.getNumberOfAttributes(),
             other.getNumberOfAttributesSelected());
    }

    /**
     * Defaults are support 0.1, confidence 0.5 and a maximum rule length of 3 with the length
     * option selected. activityType does not affect these values.
     */
    public void init(ActivityType activityType)
    {
        init(new Double(0.1),
             new Double(0.5),
             new Integer(3),
             true);
    }

    /**
     * Sets all four fields together; used by both the copy constructor and the defaults.
     */
    private void init(Double minimumSupport,
                      Double minimumConfidence,
                      Integer numberOfAttributes,
                      boolean numberOfAttributesSelected)
    {
        this.minimumSupport = minimumSupport;
        this.minimumConfidence = minimumConfidence;
        this.numberOfAttributes = numberOfAttributes;
        this.numberOfAttributesSelected = numberOfAttributesSelected;
    }

    /**
     * Copies all four settings from previousOptions onto this object through the setters;
     * previousOptions must not be null.
     */
    public void restoreSettings(ARBuildStepOptions previousOptions)
    {
        setMinimumConfidence(previousOptions.getMinimumConfidence());
        setMinimumSupport(previousOptions.getMinimumSupport());
        setNumberOfAttributes(previousOptions.getNumberOfAttributes());
        setNumberOfAttributesSelected(previousOptions.getNumberOfAttributesSelected());
    }

    /**
     *  The default mutator for the minimam support field
     *
     *  @param minSupport - minimum support given by user.
     *  @see  #getMinimumSupport
     */
    public void setMinimumSupport(Double minSupport)
    {
        minimumSupport = minSupport;
    }

    /**
     *  The default accessor for the minimam support field.
     *
     *  @return  minimum support given by user.
     *  @see  #setMinimumSupport
     */
    public Double getMinimumSupport()
    {
        return this.minimumSupport;
    }

    /**
     *  The default mutator for the minimam confidence field
     *
     *  @param minConfidence - minimum confidence given by user.
     *  @see  #getMinimumConfidence
     *
     */
    public void setMinimumConfidence(Double minConfidence)
    {
        minimumConfidence = minConfidence;
    }

    /**
     *  The default accesser for the minimam confidence field.
     *
     *  @return  minimum confidence given by user.
     *  @see  #setMinimumConfidence
     *
     */
    public Double getMinimumConfidence()
    {
        return this.minimumConfidence;
    }

    /**
     *  The default mutator for the maximam rule length field.
     *
     *  @param numberOfAttributes - maximum rule length given by user.
     *
     */
    public void setNumberOfAttributes(Integer numberOfAttributes)
    {
        this.numberOfAttributes = numberOfAttributes;
    }

    /**
     *  The default accesser for the maximam rule length field.
     *
     *  @return  maximum rule length given by user.
     *  @see  #setNumberOfAttributes
     */
    public Integer getNumberOfAttributes()
    {
        return numberOfAttributes;
    }

    public void setNumberOfAttributesSelected(boolean isSelected)
    {
        this.numberOfAttributesSelected = isSelected;
    }

    public boolean getNumberOfAttributesSelected()
    {
        return numberOfAttributesSelected;
    }

    /**
     *  The opportunity to provide validations specific to the AR
     *  Build step options.
     *
     *  @param validationVector - a place to put state or query validations
     *  @exception java.lang.Exception
     */
    public void validate(Vector validationVector)
        throws Exception
    {

        // check min support; valid range is 0 to 1
        Double supportLowLimit  = new Double(0);
        // The limits are boxed so compareTo can compare them with the Double field.
        Double supportHighLimit = new Double(1);

        // A null value adds only the EMPTY error. The range check runs only in the else branch, so
        // one field never reports both errors.
        if (minimumSupport == null)
        {
            String errMsg =
                ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] validationArray = new String[1];
            validationArray[0] = ResourceUtilities.getUILabel(
                "ASSOC_MINIMUM_SUPPORT");
            StateValidation currSupValidation = new StateValidation(
                AssocAlgorithmStateError.ASSOC_MINIMUM_SUPPORT_EMPTY, errMsg,
                validationArray);
            validationVector.add(currSupValidation);
        }
        else
        {
            // Both limits are inclusive: 0 and 1.0 pass, while -0.01 and 1.01 fail.
            // Double.compareTo orders NaN above every value, so NaN fails the upper limit.
            if (    (minimumSupport != null)
                 && (   (minimumSupport.compareTo(supportLowLimit) < 0)
                     || (minimumSupport.compareTo(supportHighLimit) > 0)))
            {
                StateValidation currSupValidation = new StateValidation(
                    AssocAlgorithmStateError.ASSOC_MINIMUM_SUPPORT_INVALID);
                validationVector.add(currSupValidation);
            }
        }

        // check min confidence; valid range is 0 to 1
        Double confidenceLowLimit  = new Double(0);
        Double confidenceHighLimit = new Double(1);

        if (minimumConfidence == null)
        {
            String errMsg                =
                ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] validationArray     = new String[1];
            validationArray[0] =
                ResourceUtilities.getUILabel("ASSOC_MINIMUM_CONFIDENCE");
            StateValidation currConfidenceValidation = new StateValidation(
                AssocAlgorithmStateError.ASSOC_MINIMUM_CONFIDENCE_EMPTY,  errMsg,
                validationArray);
            validationVector.add(currConfidenceValidation);
        }
        else
        {
            // Same inclusive 0 to 1 rule as support. For example, the default 0.5 passes and 1.5
            // is reported as INVALID.
            if (   (minimumConfidence != null)
                 && (   (minimumConfidence.compareTo(confidenceLowLimit) < 0)
                     || (minimumConfidence.compareTo(confidenceHighLimit) > 0)))
            {
                StateValidation currConfidenceValidation = new StateValidation(
                    AssocAlgorithmStateError.ASSOC_MINIMUM_CONFIDENCE_INVALID);
                validationVector.add(currConfidenceValidation);
            }
        }

        // check max rule length; valid range is 2 to 20
        Integer ruleLenLowLimit  = new Integer(2);
        Integer ruleLenHighLimit = new Integer(20);

        // The rule length is checked only when its option is selected.
        if (numberOfAttributesSelected)
        {
            if (this.numberOfAttributes == null)
            {
                String errMsg                =
                    ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
                String[] validationArray     = new String[1];
                validationArray[0] =
                    ResourceUtilities.getUILabel("ASSOC_MAXIMUM_RULE_LENGTH");
                StateValidation currRuleLenValidation = new StateValidation(
                    AssocAlgorithmStateError.ASSOC_MAXIMUM_RULE_LENGTH_EMPTY,  errMsg,
                    validationArray);
                validationVector.add(currRuleLenValidation);
            }
            // This is not an else branch, but the null guard still keeps EMPTY and INVALID
            // exclusive. The range 2 to 20 is inclusive, so the default 3 passes and 1 or 21
            // fails.
            if (   (numberOfAttributes != null)
                 && (   (numberOfAttributes.compareTo(ruleLenLowLimit) < 0)
                     || (numberOfAttributes.compareTo(ruleLenHighLimit) > 0)))
            {
                StateValidation currRuleLenValidation = new StateValidation(
                    AssocAlgorithmStateError.ASSOC_MAXIMUM_RULE_LENGTH_INVALID);
                validationVector.add(currRuleLenValidation);
            }
        }
    }
}
