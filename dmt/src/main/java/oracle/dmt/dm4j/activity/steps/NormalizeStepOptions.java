/*
 * Holds the normalize step's settings: activity type, input case count, whether the min-max scheme
 * is chosen, and its minimum and maximum. init(ActivityType) fills in defaults, while the copy
 * constructor and restoreSettings copy all five values from another instance. validate appends one
 * StateValidation to the caller's list for each range rule the bounds break, and leaves the list
 * unchanged when they pass.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.SampleSettingsStateError;

/** 
 *    Handles the logic of validations from normalization options.
 */
public class NormalizeStepOptions extends AbstractStepOptions
{
    private ActivityType   at;
 
    // Number of cases in the input data.
    private int caseCount;

    // Type of scheme
    private boolean isMinMaxScheme;
    
    // For min-max scheme only
    private float  minValue;
	private float  maxValue;

    public NormalizeStepOptions()
    {   
    }

	/**
	 * Copies all five settings; oso must not be null.
	 */
	public NormalizeStepOptions (NormalizeStepOptions oso)
	{
		init(oso.getActivityType(),
             oso.getCaseCount(),
             oso.isMinMaxScheme(),
             oso.getMinValue(),
             oso.getMaxValue());
	}

	/**
	 * Keeps the case count already held and resets the rest to the min-max scheme over 0 to 1.
	 */
	public void init(ActivityType at) {
        init(at, caseCount, 
        	 true, // Default is min-max scheme 
        	 (float)0.0,  // Min value is zero.
        	 (float)1.0); // Max value is one. 	
	}

	private void init( ActivityType at,
                       int caseCount,
                       boolean isMinMaxScheme,
                       float minv,
                       float maxv)
	{
        this.at = at;
        this.caseCount = caseCount;
        this.isMinMaxScheme = isMinMaxScheme;
        this.minValue = minv;
	    this.maxValue = maxv;	    
	}

	/**
	 * Same copy as the copy constructor, but into an existing instance through the setters.
	 */
	public void restoreSettings(NormalizeStepOptions oso)
	{
		setActivityType( oso.getActivityType());
        setCaseCount(oso.getCaseCount());	    
        setMinMaxScheme(oso.isMinMaxScheme());
		setMinValue(oso.getMinValue());
		setMaxValue(oso.getMaxValue());
	}

	public void setActivityType(ActivityType at) {
		this.at = at;
	}

	public ActivityType getActivityType() {
		return at;
	}

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }
    
    public int getCaseCount() {
        return caseCount;
    }
    
    public void setMinMaxScheme(boolean isMinMaxScheme) {
        this.isMinMaxScheme = isMinMaxScheme;
    }
    
    public boolean isMinMaxScheme() {
        return this.isMinMaxScheme;
    }

	public void setMinValue( float val ) {
		minValue = val;
	}
	public float getMinValue() {
		return minValue;
	}
	public void setMaxValue( float val ) {
		maxValue = val;
	}
	public float getMaxValue() {
		return maxValue;
	}


	/**
	 * Each rule is checked on its own, so one call can add several errors, and nothing is thrown
	 * for bad values. For example, min 2 and max 1 adds only the min-below-max error, while min -1
	 * and max -2 adds all three.
	 */
	public void validate(Vector validations) throws Exception {

		// Minimum value must not be negative.
        if (minValue < 0) {
            String error = ResourceUtilities
				.getstateExceptionMessage("RANGE_VALIDATION");
            // Message arguments are the field label, the lower bound 0 and the current maximum.
            String[] args = {
                ResourceUtilities.getUILabel("NORMALIZE_SCHEME_MIN_VALUE"),
                "0", maxValue + "" };
            validations.add(new StateValidation(
                SampleSettingsStateError.RANGE_VALIDATION, error, args));
        }
        
        // Maximum value must not be negative.
        if (maxValue < 0) {
            String error = ResourceUtilities
				.getstateExceptionMessage("RANGE_VALIDATION");
            String[] args = {
                ResourceUtilities.getUILabel("NORMALIZE_SCHEME_MAX_VALUE"),
                "0", maxValue + "" };
            validations.add(new StateValidation(
                SampleSettingsStateError.RANGE_VALIDATION, error, args));
        }
        
        // Minimum value must be less than max value.
        if (minValue >= maxValue) {
            // Equal bounds also fail, so the range needs a positive width; min 0 with max 0 is
            // rejected.
            String error = ResourceUtilities
                .getstateExceptionMessage("RANGE_VALIDATION");
            String[] args = {
                ResourceUtilities.getUILabel("NORMALIZE_SCHEME_MIN_VALUE"),
                "0", maxValue + "" };
            validations.add(new StateValidation(
                SampleSettingsStateError.RANGE_VALIDATION, error, args));
        }
		return;
    }

}
