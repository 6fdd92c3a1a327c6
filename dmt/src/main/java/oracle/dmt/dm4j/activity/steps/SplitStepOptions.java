package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.SplitSettingsStateError;

/**
 * Implements the step options for building a transformation step wrapper
 * to govern the making of non-overlapping subsets from an AbstractDataSource.
 */
public class SplitStepOptions extends AbstractStepOptions
{
    private ActivityType at;
    
    /** the total number of cases to split */
    private int caseCount;
    
    /** create a new table as the output? */
    private boolean createTable                 = true;

    /** 
     *  percentage of the output taken as the 
     *  "build" set (our new table)
     */
    private Integer buildTablePercentage        = new Integer(60);

    /** 
     *  percentage of the output taken as the 
     *  "test" set (our new table)
     */
    private Integer testTablePercentage         = new Integer(40);

    /** 
     *  if true, randomly sort records then
     *  assign the first Y to be "build" records
     *  and the remaining records to be "test" records.
     *  If false, keep data in place and simply assign the
     *  first Y records as "build" and the rest as "test".
     */
    private boolean randomizeBeforeSplit        = true;

    /** Constructor.  */
    public SplitStepOptions()
    {
    }
    
    /** Copy constructor */
    public SplitStepOptions(SplitStepOptions options)
    {
        // The two Integer percentages are copied as references, not as new objects.
        init( options.getActivityType(),
              options.getCaseCount(),
              options.isCreateTable(),
              options.getBuildTablePercentage(), 
              options.getTestTablePercentage(),
              options.isRandomizeBeforeSplit() );
    }

    /**
     * Set default options for the given activity type; above 10000 cases
     * the split is 50/50, otherwise 60/40.
     */
    public void init(ActivityType at)
    {
        // caseCount must be set before calling this, because it picks the split. For example,
        // 10000 cases give 60/40 and 10001 give 50/50.
        if ( caseCount > 10000 )
        {
            // This also forces createTable and randomizeBeforeSplit back to true, overwriting
            // earlier choices. The current caseCount is kept.
            init( at,
                  caseCount, 
                  true, 
                  new Integer("50"),
                  new Integer("50"),
                  true );
        }
        else
        {
            init( at,
                  caseCount, 
                  true, 
                  new Integer("60"),
                  new Integer("40"),
                  true );
        }
    }

    /** Set all option values. */
    private void init(ActivityType at,
                      int caseCount, 
                      boolean createTable,      
                      Integer buildTablePercentage,       
                      Integer testTablePercentage,       
                      boolean randomizeBeforeSplit        
                      )
    {
        // No checks are made here. Null or out-of-range percentages are only caught by validate.
        this.at                      = at;
        this.caseCount               = caseCount;
        this.createTable             = createTable ;
        this.buildTablePercentage    = buildTablePercentage;    
        this.testTablePercentage     = testTablePercentage ;    
        this.randomizeBeforeSplit    = randomizeBeforeSplit;
    }

    /** Copy all option values from the given options. */
    public void restoreSettings(SplitStepOptions options)
    {
        // This mirrors the copy constructor but goes through the setters, so it updates an
        // existing instance in place.
        setActivityType(options.getActivityType());
        setCaseCount(options.getCaseCount());
        setCreateTable(options.isCreateTable());
        setBuildTablePercentage(options.getBuildTablePercentage());
        setTestTablePercentage(options.getTestTablePercentage());
        setRandomizeBeforeSplit(options.isRandomizeBeforeSplit());
    }

    /**
     * Set the activity type.
     * @param at - the activity type
    */
    public void setActivityType(ActivityType at)
    {
        this.at = at;
    }

    /**
     * Get  the activity type.
     * @return     ActivityType  the activity type
    */
    public ActivityType getActivityType()
    {
        return at;
    }

    /**
     * Set the total number of cases.
     * @param caseCount - the total number of cases
    */
    public void setCaseCount(int caseCount)
    {
        this.caseCount = caseCount;
    }

    /**
     * Gets the total number of cases.
     * @return int - the total number of cases
    */
    public int getCaseCount()
    {
        return caseCount;
    }

    /**
     * Set whether or not to create the Table
     * @param createTable - boolean true or false
    */
    public void setCreateTable(boolean createTable)
    {
        this.createTable = createTable;
    }

    /**
     * Get whether or not to create the Table
     * @return     boolean true to create the table
    */
    public boolean isCreateTable()
    {
        return createTable;
    }

    /**
     * Set the build table percentage
     * @param buildTablePercentage - percentage of cases to build in table
    */
    public void setBuildTablePercentage(Integer buildTablePercentage)
    {
        this.buildTablePercentage = buildTablePercentage;
    }

    /**
     * Gets the build table percentage
     * @return  buildTablePercentage   percentage of cases to build in table
    */
    public Integer getBuildTablePercentage()
    {
        return buildTablePercentage;
    }

    /**
     * Set the test table percentage
     * @param testTablePercentage - percentage of cases to test in the table
    */
    public void setTestTablePercentage(Integer testTablePercentage)
    {
        this.testTablePercentage = testTablePercentage;
    }

    /**
     * Gets the test table percentage.
     * @return     testTablePercentage percentage of cases to test in the table
    */
    public Integer getTestTablePercentage()
    {
        return testTablePercentage;
    }
    
    /**
     * Set whether or not to randomize the split.
     * @param randomizeBeforeSplit - true to randomize, false will not randomize
    */
    public void setRandomizeBeforeSplit(boolean randomizeBeforeSplit)
    {
        this.randomizeBeforeSplit = randomizeBeforeSplit;
    }

    /**
     * True - randomize the split (false will not randomize)
     * @return     boolean true to randomize the split; false will not randomize.
    */
    public boolean isRandomizeBeforeSplit()
    {
        return randomizeBeforeSplit;
    }

    /**
     * Validation to check that the build table percentage and the test table 
     * percentages are set and valid.
     * Add an error message for each error.
     * @param vector
     * @throws Exception
     */
    public void validate(Vector vector) 
		throws Exception {
		
    	// These stay 0 when a percentage is null. The unboxing below then fails and falls into the
    	// catch.
    	int buildPercent=0;
    	int testPercent=0;
    	
    	// A null percentage produces two entries, one here and one from the catch below.
    	if ( buildTablePercentage == null )
    	{
    		ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
    		vector.add( 
    				new StateValidation(SplitSettingsStateError.SPLIT_BUILD_INVALID_PERCENTAGE));
    	}
    	if ( testTablePercentage == null )
    	{
    		ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
    		vector.add( 
    				new StateValidation(SplitSettingsStateError.SPLIT_TEST_INVALID_PERCENTAGE));
    	}
    	
    	try
    	{
    		buildPercent = buildTablePercentage.intValue();
    		// Valid range is 1 to 99 inclusive, so 0 and 100 are rejected. Each value is checked
    		// on its own, so 70 and 70 both pass.
    		if (buildPercent<=0 || buildPercent>=100)
    		{
        		vector.add( 
        				new StateValidation(SplitSettingsStateError.SPLIT_BUILD_INVALID_PERCENTAGE));
    		}
    	}
    	catch ( Exception e )
    	{
    		vector.add( 
    				new StateValidation(SplitSettingsStateError.SPLIT_BUILD_INVALID_PERCENTAGE));
    	}
    	
    	try
    	{
    		testPercent = testTablePercentage.intValue();
    		if (testPercent<=0 || testPercent >=100)
    		{
        	    vector.add( 
        				new StateValidation(SplitSettingsStateError.SPLIT_TEST_INVALID_PERCENTAGE));    			
    		}
    	}
    	catch ( Exception e )
    	{
    		vector.add( 
    				new StateValidation(SplitSettingsStateError.SPLIT_TEST_INVALID_PERCENTAGE));
    	}

    	// Errors are reported only through entries added to vector. The caller must check its
    	// contents, not expect an exception.
    	return;
    }
}
