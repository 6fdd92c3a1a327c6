package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 *  Class representing wizard step type used in the activity wizards.
 */
public class ActivityStepType extends StepType {
    //~ Static fields/initializers ---------------------------------------------

    /**
     * the first page of a wizard
     */
    public static final ActivityStepType WELCOME_STEP =
        new ActivityStepType("WELCOME_STEP");

    /**
     * used to take the name in the activity wizard
     */
    public static final ActivityStepType NAME_STEP =
        new ActivityStepType("NAME_STEP");

    /**
     * used as new data source in the apply activity wizard
     */
    public static final ActivityStepType DATA_STEP =
        new ActivityStepType("DATA_STEP");
        
    /**
     * used as new transactional data source in the apply activity wizard
     */
    public static final ActivityStepType TXN_DATA_STEP =
        new ActivityStepType("TXN_DATA_STEP");        

    /**
     * used as new related tables step in the apply activity wizard
     */
    public static final ActivityStepType RELATED_TABLES_STEP = 
    	new ActivityStepType ("RELATED_TABLES_STEP");
    
    /**
     * used as to select tables in restored activity in the apply activity wizard
     */
    public static final ActivityStepType APPLY_TABLES_STEP = 
    	new ActivityStepType ("APPLY_TABLES_STEP");    
    
    /**
     * this step defines the data usage - transactional or SH in the Apply Activity wizard
     */
    public static final ActivityStepType DATA_USAGE_STEP = 
    	new ActivityStepType ("DATA_USAGE_STEP");
    
    /**
     * this step defines the supplemental attributes in the Apply Activity wizard
     */
    public static final ActivityStepType SUPPLEMENTALS_STEP = 
    	new ActivityStepType ("SUPPLEMENTALS_STEP");
    
    /**
     * target value step
     */
    public static final ActivityStepType TARGET_VALUE_STEP =
        new ActivityStepType("TARGET_VALUE_STEP");

    /**
     * used to select the activity in the apply activity wizard
     */
    public static final ActivityStepType ACTIVITY_STEP =
        new ActivityStepType("ACTIVITY_STEP");

    /**
     * used as model types step in the apply activity wizard
     */
    public static final ActivityStepType MODEL_STEP =
        new ActivityStepType("MODEL_TYPE_STEP");

    /**
     * cost matrix step; shares its name with the target value step
     */
    public static final ActivityStepType COST_MATRIX_STEP =
        new ActivityStepType("TARGET_VALUE_STEP");

    /**
     * The three apply option types share the name "APPLY_OPTION_STEP", and COST_MATRIX_STEP reuses
     * "TARGET_VALUE_STEP". These are separate instances, and whether they count as the same step
     * depends on how StepType treats equal names.
     */
    public static final ActivityStepType APPLY_CLASS_OPTION_STEP =
        new ActivityStepType("APPLY_OPTION_STEP");

    public static final ActivityStepType APPLY_CLUST_OPTION_STEP =
        new ActivityStepType("APPLY_OPTION_STEP");

    public static final ActivityStepType APPLY_FEAT_OPTION_STEP =
        new ActivityStepType("APPLY_OPTION_STEP");


    /**
     * the last page of a wizard
     */
    public static final ActivityStepType FINISH_STEP =
        new ActivityStepType("FINISH_STEP");

    //~ Constructors -----------------------------------------------------------

    /**
     *  Constructs StepType for provided name.
     *
     * @param stepType wizard step type name
     */
    protected ActivityStepType(String stepType) {
        // The constructor is protected, so new step types come only from this package or
        // subclasses.
        super(stepType);
    }
}
