/*
 * Holds the missing-value settings of a transform step. For numerical and for categorical columns
 * it keeps an option code, a treatment label and a custom value, plus the activity type, a case
 * count and an apply-to-all flag. init(ActivityType) fills every field from one of two default
 * sets, chosen by whether the activity is one of the eight SVM, NMF or k-means types that
 * isSVMorNMForKMActivity also tests. The copy constructor and restoreSettings carry all nine
 * fields over from another instance, and validate reports a custom-value option whose custom value
 * is null.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.MissingValuesSettingsStateError;

public class MissingValuesStepOptions extends AbstractStepOptions {
	
	/**
	 * Type of the activity
	 */
	private ActivityType at;
	
	/**
	 * record num
	 */
	private int caseCount;
	/**
	 * User selection for a missing value numerical column
	 */
	private int  numericalMissingValueOption;
	
	/**
	 * Algorithm to handle missing value numerical columns
	 */
	private String numericalMissingValueTreatment;
	
	/**
	 * Custom value for missing value numerical column
	 */
	private Double numericalMissingValueCustomValue;
	
	/**
	 * User selection to handle a missing value alphabetical attribute
	 */
	private int categoricalMissingValueOption;
	
	/**
	 * Algorithm to handle missing value categorical columns
	 */
	private String categoricalMissingValueTreatment;
	
	/**
	 * Custom value for missing value alpha-numerical column
	 */
	private String categoricalMissingValueCustomValue;
	
	
	// Missing value treatments
	static String MEAN = ResourceUtilities.getUILabel("MEAN");
	/**
	 * MEAN and these three treatment names are looked up as UI labels once, when the class loads,
	 * and init stores these same strings in the treatment fields.
	 */
	static String MODE = ResourceUtilities.getUILabel("MODE");
	static String NONE = ResourceUtilities.getUILabel("NONE");
	static String SPARSE = ResourceUtilities.getUILabel("SPARSE");

	/**
	 * Starts true, and both default sets in init(ActivityType) keep it true.
	 */
	private boolean m_bApplytoAll = true;
	
	public MissingValuesStepOptions()
	{
		super();
	}
	
	/**
	 * Reads through the getters into the private init, so the new instance starts with the same
	 * nine values as other.
	 */
	public MissingValuesStepOptions(MissingValuesStepOptions other)
	{
		super();
		init(other.getActivityType(), other.getCaseCount(), 
				other.getNumericalMissingValueOption(),
				other.getNumericalMissingValueTreatment(),
				other.getNumericalMissingValueCustomValue(),
				other.getCategoricalMissingValueOption(),
				other.getCategoricalMissingValueTreatment(),
				other.getCategoricalMissingValueCustomValue(),
				other.isApply());
	}
	
	
	/**
	 * caseCount is passed through from the current field rather than reset, so a case count set
	 * before this call survives it. SVM, NMF and k-means activities get option 1 for both column
	 * kinds, with MEAN for numbers and MODE for categories. Every other activity gets option 2
	 * with SPARSE for both.
	 */
	public void init(ActivityType at)
	{
		if( at == ActivityType.SVM_CLASSIFICATION ||
		    at == ActivityType.SVM_CLASSIFICATION_APPLY||
		    at == ActivityType.SVM_REGRESSION ||
			at == ActivityType.SVM_REGRESSION_APPLY||
			at == ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION||
			at == ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION_APPLY||
			at == ActivityType.K_MEANS_CLUSTER||
			at == ActivityType.K_MEANS_CLUSTER_APPLY)
		{
			// Numeric custom value 0 and no categorical custom value; with option 1, validate
			// requires neither.
			init(at, 
					caseCount, 
					1,//numeric option
					MissingValuesStepOptions.MEAN,  //missing numeric treatment
					new Double(0),
					1,//categoric option
					MissingValuesStepOptions.MODE,
					null,
					true);
		}
		else
		{
			// Option 2 is the custom-value option that validate checks, so both custom values are
			// filled here: 0 for numbers, and the upper-cased SPARSE label prefixed with "$" for
			// categories. This keeps validate from reporting the default.
			init(at, 
					caseCount, 
					2,//numeric option
					MissingValuesStepOptions.SPARSE,  //missing numeric treatment
					new Double(0),
					2,//categoric option
					MissingValuesStepOptions.SPARSE,
					"$" + MissingValuesStepOptions.SPARSE.toUpperCase(),
					true);
		}
	}
	
	/**
	 * Assigns all nine fields at once; b becomes the apply-to-all flag.
	 */
	private void init(ActivityType at, 
			         int caseCount,
			         int numericalMissingValueOption,
			         String numericalMissingValueTreatment,
			         Double numericalMissingValueCustomValue,
			         int categoricalMissingValueOption,
			         String categoricalMissingValueTreatment,
			         String categoricalMissingValueCustomValue,
			         boolean b)
	{
		this.at = at;
		this.caseCount = caseCount;
		this.numericalMissingValueOption = numericalMissingValueOption;
		this.numericalMissingValueTreatment = numericalMissingValueTreatment;
		this.numericalMissingValueCustomValue = numericalMissingValueCustomValue;
		this.categoricalMissingValueOption = categoricalMissingValueOption;
		this.categoricalMissingValueTreatment = categoricalMissingValueTreatment; 
		this.categoricalMissingValueCustomValue = categoricalMissingValueCustomValue;
		this.m_bApplytoAll = b;
	}
	
	/**
	 * Same nine fields as the copy constructor, but written through the public setters onto an
	 * existing instance.
	 */
	public void restoreSettings(MissingValuesStepOptions other)
	{
		setActivityType(other.getActivityType());
		setCaseCount(other.getCaseCount());
		setNumericalMissingValueOption(other.getNumericalMissingValueOption());
		setNumericalMissingValueTreatment(other.getNumericalMissingValueTreatment());
		setNumericalMissingValueCustomValue(other.getNumericalMissingValueCustomValue());
		setCategoricalMissingValueOption(other.getCategoricalMissingValueOption());
		setCategoricalMissingValueTreatment(other.getCategoricalMissingValueTreatment()); 
		setCategoricalMissingValueCustomValue(other.getCategoricalMissingValueCustomValue());
		setApply(other.isApply());
	}
	
	public void setActivityType(ActivityType at)
	{
		this.at = at;
	}
	
	public ActivityType getActivityType()
	{
		return at;
	}
	
	public void setCaseCount(int caseCount)
	{
		this.caseCount = caseCount;
	}
	
	public int getCaseCount()
	{
		return caseCount;
	}
	
	public void setNumericalMissingValueOption(int option)
	{
		numericalMissingValueOption = option;
	}
	
	public int getNumericalMissingValueOption()
	{
		return numericalMissingValueOption;
	}
	
	public void setNumericalMissingValueTreatment(String treatment)
	{
		numericalMissingValueTreatment = treatment;
	}
	
	public String getNumericalMissingValueTreatment()
	{
		return numericalMissingValueTreatment;
	}

	public void setNumericalMissingValueCustomValue(Double customValue)
	{
		numericalMissingValueCustomValue = customValue;		
	}
	
	public Double getNumericalMissingValueCustomValue()
	{
		return numericalMissingValueCustomValue;
	}

	public void setCategoricalMissingValueOption(int option)
	{
		categoricalMissingValueOption = option;
	}
	
	public int getCategoricalMissingValueOption()
	{
		return categoricalMissingValueOption;
	}
	
	public void setCategoricalMissingValueTreatment(String treatment)
	{
		categoricalMissingValueTreatment = treatment;
	}
	
	public String getCategoricalMissingValueTreatment()
	{
		return categoricalMissingValueTreatment;
	}

	public void setCategoricalMissingValueCustomValue(String customValue)
	{
		categoricalMissingValueCustomValue = customValue;		
	}

	public String getCategoricalMissingValueCustomValue()
	{
		return categoricalMissingValueCustomValue;		
	}
	
	public boolean isApply()
	{
		return m_bApplytoAll;
	}
	
	public void setApply(boolean b)
	{
		m_bApplytoAll = b;
	}
	
	/**
	 * Adds at most one problem per call, because the categorical check runs only when the numeric
	 * one passes. With both custom values null under option 2, a single
	 * MISSING_VALUES_INVALID_CUSTOM_VALUE entry is added; option codes other than 2 add nothing.
	 */
	@Override
	public void validate(Vector problems) throws Exception
	{	
		// Option 2 means a custom value was selected
		if(this.numericalMissingValueOption == 2 &&
		   this.numericalMissingValueCustomValue == null)
		{			
			String label = ResourceUtilities.getstateExceptionMessage(
					"REQUIRED_FIELD");
			problems.add(new StateValidation(
					MissingValuesSettingsStateError.
					MISSING_VALUES_INVALID_CUSTOM_VALUE));
		}
		else if(this.categoricalMissingValueOption == 2 &&
		   		this.categoricalMissingValueCustomValue == null)
		{
			String label1 = ResourceUtilities.getstateExceptionMessage(
					"REQUIRED_FIELD"); 
			problems.add(new StateValidation(
					MissingValuesSettingsStateError.
					MISSING_VALUES_INVALID_CUSTOM_VALUE));
		}
	}

	/**
	 * Tests the argument, not the at field. Returns true exactly for the eight types that
	 * init(ActivityType) gives the MEAN/MODE defaults, and false for anything else, including
	 * null.
	 */
	public boolean isSVMorNMForKMActivity(ActivityType at)
	{
		boolean bSVMorNM = false;
		
		if(at == ActivityType.SVM_CLASSIFICATION ||
		   at == ActivityType.SVM_CLASSIFICATION_APPLY||
		   at == ActivityType.SVM_REGRESSION ||
		   at == ActivityType.SVM_REGRESSION_APPLY||
		   at == ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION||
		   at == ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION_APPLY||
		   at == ActivityType.K_MEANS_CLUSTER||
		   at == ActivityType.K_MEANS_CLUSTER_APPLY)
			bSVMorNM = true;
		
		return bSVMorNM;
	}

	
}
