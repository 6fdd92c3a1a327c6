/*
 * Turns the choices made in the activity wizard's steps into a new stored activity. finish runs a
 * LongRunningProcess under a progress bar. The process reads the data source, data usage, name,
 * finish and target value steps, builds the two-dimensional and transaction data sources, and
 * copies the settings onto an activity made by ActivityFactory. It then stores that activity. Once
 * the progress bar's start returns, finish does one of three things: it reports a recorded
 * exception, cleans up after a user cancel, or optionally starts the activity and selects it in
 * the object browser. The worker and the caller share m_activity, a cancel flag and a lock, so
 * storing and cancelling cannot interleave.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityFactory;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.AssociationRulesActivity;
import oracle.dmt.dm4j.activity.InputDataFormat;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Wizard state for building an activity; only finish does real work, while construct,
 * invalidateFurtherSteps and synchronize do nothing here.
 */
public class BuildActivityWizardState extends WizardState
{
    /**
     * Assigned only inside the store lock after store succeeds, so a non-null value always refers
     * to an activity that has been stored; the caller uses it to start the activity or to drop its
     * objects on cancel.
     */
    private AbstractActivity m_activity = null;
    /**
     * Filled from the name step during finish and later used to find the new activity in the
     * browser.
     */
    private String m_activityName = null;
    private String m_activityComment = null;
    private ActivityType m_activityType = null;
    private InputDataFormat m_dataFormat = null;
    /**
     * Raw Vector of Table objects, cleared and refilled on each finish; for association rules the
     * transaction case table is element 0, which the association rules branch reads directly.
     */
    private Vector m_tables = new Vector();
    private boolean m_sparseInputsExist = false;    

    public String getDefaultModelName()
    {
        // No default model name is offered for activities.
        return null;
    }
    
    /**
     * @see WizardState#synchronize(java.util.Vector, WizardStepState)
     */
    public boolean synchronize(Vector DMObjectsName, WizardStepState activeStep)
    {
     	// Always reports that nothing was synchronized.
     	return false;
    }
    
    /**
     * Constructor.
     * @param connection an active connection
     */
    public BuildActivityWizardState(BrowserContext context,
                              Connection   connection)
    {
        // Passes the browser context and connection through to WizardState.
        super(context,connection, false);
    }

    public void setActivityType(ActivityType type)
    {
    	m_activityType = type;
    }
    
    public ActivityType getActivityType()
    {
    	return m_activityType;
    }
    
    /**
     * Construct steps and states
     * @exception Exception if an error occurs constructing steps
     */
    public void construct() throws Exception
    {
        // do nothing
    }
    
    /**
     *  Method is called when invalidating further steps when user
     *  go back to the current step and changes the selection which 
     *  affects further steps.
     *
     *  @param  exitingStep - The step the Wizard is at and about to go back from.
     *  @exception Exception thrown when unable to create steps.
     */
    protected void invalidateFurtherSteps(StepType  exitingStep) throws Exception
    {
        // do nothing
    }
    
    /**
     * Appends without checking for duplicates, so the same table added twice appears twice.
     */
    private void addTable(Table table){
		m_tables.add(table);
	}
	
	private void addTables(Vector vTables){
		// A null vector from the data usage step simply adds nothing.
		if(vTables == null)
			return;
		Enumeration eTables = vTables.elements();
		while(eTables.hasMoreElements()){
			// Each element must be a Table, otherwise the cast throws ClassCastException.
			Table table = (Table)eTables.nextElement();
			addTable(table);
		}
	}
	
	private void clearAllTables() {
		m_tables.clear();
	}
    
    /**
     *  Creates and stores the activity from the wizard steps.
     *
     *  @param  dropList
     *  @exception Exception thrown when unable to create the activity.
     */
    public void finish(Vector dropList) throws Exception
    {
        // Guards both the cancelled check with the store that follows it and the caller's setting
        // of the flag, so a cancel lands either before the store (the worker then aborts) or after
        // it (the caller then sees m_activity).
        final Object storeLock = new Object();
        // A one-element array gives the anonymous process and the enclosing method a shared
        // mutable flag, since captured locals must be final.
        final boolean[] cancelled = { false };
        LongRunningProcess lpr = new LongRunningProcess()
        {
            public void run()
            {
                // Declared outside the try so the catch can drop what was created and the finally
                // can close both connections.
                ComplexDataStructure    dataDescriptor = null;
                String                  buildCostTableName = null;
                String                  testCostTableName = null;
                Connection              connection = null;
                java.sql.Connection     dbConnection = null;
                try
                {
                    DataSourceState         dataSourceState;
                    RelatedDataSourceState  relatedDataSourceState;
                    DataUsageState          dataUsageState;
                    Table                   caseTable;
                    Column                  targetColumn;
                    Table                   targetTable;
                    Column                  textColumn;
                    Table                   textTable;
                    boolean                 sparseInputsExist;
                    NameState               nameState;
                    FinishState 			finishState;
                    
                    AbstractActivity		sourceActivity;
                    AbstractStepOptions     stepOptions;
                    boolean                 isEnabled;
                    
                    // Get a handle to each of the steps.
                    dataSourceState = 
                        (DataSourceState) getStep(ActivityStepType.DATA_STEP);
                    // Each getStep result is cast to its concrete state type; a step registered
                    // under a different type fails here and is reported through the catch.
                    relatedDataSourceState = 
                        (RelatedDataSourceState) 
                        getStep(ActivityStepType.RELATED_TABLES_STEP);
                    dataUsageState = 
                        (DataUsageState) getStep(ActivityStepType.DATA_USAGE_STEP);
                    
                    // Get data needed by activity from each of the steps.
                    clearAllTables();
                    // Association rules take the case table from the transaction data step and put
                    // it first in m_tables; other types take it from the data step without adding
                    // it to the list.
                    if(getActivityType() == ActivityType.ASSOCIATION_RULES){
                    	ARDataSourceState arDataSourceState = 
                            (ARDataSourceState) getStep(
                                                    ActivityStepType.TXN_DATA_STEP);
                    	caseTable = arDataSourceState.getCaseTable();
                    	addTable(caseTable);
                    }else {
                    	caseTable = dataSourceState.getCaseTable();
                    }
                    // Tables chosen in the data usage step follow any case table already added.
                    addTables(dataUsageState.getTables());
                    targetColumn = dataUsageState.getTargetColumn();
                    targetTable = dataUsageState.getTargetTable();
                    textColumn = dataUsageState.getTextColumn();
                    textTable = dataUsageState.getTextTable();
                    sparseInputsExist = dataUsageState.getSparseInputsExist();
                    
                    nameState = (NameState) getStep(ActivityStepType.NAME_STEP);
                    // A null name or comment from the name step throws a NullPointerException on
                    // toString, which the catch records.
                    setActivityName(nameState.getActivityName().toString());
                    setActivityComment(nameState.getActivityComment().toString());
                    
                    AbstractActivity activity	= 
                        ActivityFactory.getInstance().
                            createActivity(getActivityType());
                    String caseIDName           = ActivityUtils.getCaseIdName();
                    
                    // Both connections are closed in the finally whatever the outcome.
                    connection = DM4JConnectionManager.getConnection();
                    dbConnection = DM4JConnectionManager.getDbConnection();
                    
                    Table twoDimData = null;
                    ArrayList txnList = null;
                    
                    // Association rules build their sources from the first table only; other types
                    // pass the whole table list and the case table.
                    if(activity instanceof AssociationRulesActivity){
                    	twoDimData = ActivityUtils.create2dARDataSource(dbConnection, 
                    													(Table)m_tables.elementAt(0), 
                    													caseIDName, 
                    													caseTable);
                    	txnList = ActivityUtils.createARTxnDataSources(dbConnection,
                    													(AssociationRulesActivity) activity,
                    													(Table)m_tables.elementAt(0));
                    } else{
                    	twoDimData = ActivityUtils.create2dDataSource(dbConnection, 
                               									m_tables, 
                               									caseIDName, 
                               									caseTable,
                               									true);
                    	txnList = ActivityUtils.createTxnDataSources(dbConnection, 
                                									m_tables, 
                                									caseIDName, 
                                									caseTable, 
                                									false);
                    }
                    // Assigned before any later step can fail, so the catch can drop the
                    // descriptor it built.
                    dataDescriptor = ActivityUtils.createComplexDataStructure(twoDimData,
                                        								txnList,
                                        								caseIDName);
                    activity.setInputDataDescriptor(dataDescriptor);
                                        
                    // The case column is looked up by the case ID name in the generated
                    // two-dimensional source, not in the original case table.
                    Column caseColumn = 
                        (Column) twoDimData.getColumns().get(caseIDName);
                    activity.setTwodDataSource(twoDimData);
                    
                    activity.setName(getActivityName());
                    activity.setComment(getActivityComment());
                    activity.setCaseTable(caseTable);
                    // Case column is the one of the generated 
                    // two-dimensional data source.
                    activity.setCaseColumn(caseColumn);  
                    activity.setRelatedTables(m_tables);
                    activity.setTargetTable(targetTable);
                    activity.setTargetColumn(targetColumn);
                    activity.setTextColumn(textColumn);
                    activity.setTextTable(textTable);
                    
                    // Optional steps are added before the settings copy below, because that copy
                    // pairs steps by index.
                    if (sparseInputsExist) {
                        activity.addMissingValuesStep();
                    }
                    
                    if (textColumn != null) {
                        activity.addTextStep();           
                    }

                    finishState = 
                        (FinishState) getStep(ActivityStepType.FINISH_STEP);
                    // When settings were edited in the finish step, options and enabled flags are
                    // copied step by step from that step's build activity; for example, an
                    // activity with 3 steps copies indices 0, 1 and 2, so the source activity
                    // needs at least as many steps in the same order.
                    if(finishState.isSettingsChanged()){
                    	sourceActivity = finishState.getBuildActivity();
                    	int size = activity.getSteps().size();
                    	for(int i = 0; i < size; i++){
                    		stepOptions = 
                        		sourceActivity.getStep(i).getStepOptions();
                    		activity.getStep(i).setStepOptions(stepOptions);
                    		isEnabled = 
                        		sourceActivity.getStep(i).getIsEnabled();
                    		activity.getStep(i).setIsEnabled(isEnabled);
                    	}
                    	// Target, prior and cost matrix settings are also taken from the finish
                    	// step's activity on this path.
                    	activity.setTargetValue(sourceActivity.getTargetValue());
                    	activity.setTargetPriors(sourceActivity.getTargetPriors());
                    	activity.setBuildPriors(sourceActivity.getBuildPriors());
                    	activity.setCurBuildCostMatrix(
                    								sourceActivity.
                    									getCurBuildCostMatrix());
                    	activity.setCurTestCostMatrix(
                    								sourceActivity.
                    									getCurTestCostMatrix());
                    	activity.setUseBuildCostMatrix(
                    								sourceActivity.
                    									useBuildCostMatrix());
                    	activity.setUseTestCostMatrix(
                    								sourceActivity.
                    									useTestCostMatrix());
                    } else{
                    	// apply the target value settings
                    	if(activity.getType() == ActivityType.NAIVE_BAYES ||
    						activity.getType() == ActivityType.ADAPTIVE_NAIVE_BAYES||
    						activity.getType() == ActivityType.SVM_CLASSIFICATION ||
    						activity.getType() == ActivityType.DECISION_TREE) {
    						// The target value step is consulted only for the four classification
    						// types listed above.
    						TargetValueState ts = 
                        		(TargetValueState) getStep(ActivityStepType.
    																TARGET_VALUE_STEP);
    						// A target value is set only when the binary class indicator is on;
    						// priors and build weights are always applied.
    						if(ts.getBinaryClassIndicator()){
    							activity.setTargetValue(ts.getSelectedTargetValue());
    						}
    						activity.setTargetPriors(ts.getTargetPrior());
    						activity.setBuildPriors(ts.getBuildWeight());
    						// A missing build cost matrix gets a Table carrying only a unique
    						// generated name; the name is kept in buildCostTableName so the catch
    						// can drop that table.
    						if(activity.getCurBuildCostMatrix() == null){
                        		buildCostTableName =
                            			ValidationUtil.
                            				createUniqueTableNameUsingRandom(
                            									"DM4J$", 
                            									dbConnection, 
                            									Integer.MAX_VALUE, 
                            									"_C");
                        		Table tb = new Table();
                        		tb.setName(buildCostTableName);
                        		activity.setCurBuildCostMatrix(tb);
                    		}
                    		// The test cost matrix gets its own separately generated name, tracked
                    		// in testCostTableName for the same cleanup.
                    		if(activity.getCurTestCostMatrix() == null){
                        		testCostTableName =
                            			ValidationUtil.
                            				createUniqueTableNameUsingRandom(
                            									"DM4J$", 
                            									dbConnection, 
                            									Integer.MAX_VALUE,
                            									"_C");
                        		Table tb = new Table();
                        		tb.setName(testCostTableName);
                        		activity.setCurTestCostMatrix(tb);
                    		}
                    		// Decision trees never use a test cost matrix; for example, with the
                    		// weighted score indicator on, a decision tree gets build true and
                    		// test false, while SVM classification gets true for both.
                    		boolean useCostMatrix = ts.getWeightedScoreIndicator();
                    		activity.setUseBuildCostMatrix(useCostMatrix);
                    		if(getActivityType() == ActivityType.DECISION_TREE){
                    			activity.setUseTestCostMatrix(false);
                    		}else{
                    			activity.setUseTestCostMatrix(useCostMatrix);
                    		}
    					}
    					// Defaults are initialised only on this path, after the target settings
    					// have been applied.
    					activity.initDefaults();                   	
                    }
                    
                    synchronized (storeLock) {
                        if (cancelled[0]) {
                            // Throwing here sends control to the catch, which drops the data
                            // descriptor and any generated cost tables.
                            throw new Exception("Activity creation cancelled");
                        }
                        activity.store();
                        // Assigned only after store returns, so the caller never sees an unstored
                        // activity.
                        m_activity = activity;
                    }
                    // Both the success path and the catch set done status, so the progress bar
                    // finishes either way.
                    getProgressBar().setDoneStatus();
                }
                catch(Exception e)
                {
                    // The caller reads this back through getException after the progress bar
                    // returns.
                    setException(e);
                    getProgressBar().setDoneStatus();
                    if (dataDescriptor != null) {
                        try{
                            // Each cleanup failure is only printed, so the remaining drops still
                            // run.
                            dataDescriptor.drop(dbConnection);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    // These names are non-null only when cost tables were generated in this run.
                    if (buildCostTableName != null) {
                        try{
                            DatabaseMetadata.dropTable(
                                dbConnection, 
                                DM4JConnectionManager.getUser(),
                                buildCostTableName);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    
                    if (testCostTableName != null) {
                        try{
                            DatabaseMetadata.dropTable(
                                dbConnection, 
                                DM4JConnectionManager.getUser(),
                                testCostTableName);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                } finally {
                    // The connections are closed even when the cleanup above failed.
                    if (connection != null) {
                        try {
                            connection.close();
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dbConnection != null) {
                        try {
                            dbConnection.close();
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }            
            }
        };                
        
        ResourceBundle browserBundle = BrowserUtils.getBundleInstance();

        ProgressBar lprProgressLog = new ProgressBar(
            BrowserFrame.getMainFrame(),
            browserBundle.getString("ACTIVITY_CREATION"), 
            lpr,                              
            true,false);
        // The process must have its progress bar before start, because run calls getProgressBar.
        lpr.setProgressBar(lprProgressLog);
        lprProgressLog.start(browserBundle.getString("ACTIVITY_CREATE_ACTIVITY"),null); 
        
        // Tell the user about any exceptions encountered
        if(lpr.getException() != null) 
        {
            // A recorded exception takes precedence over a user cancel.
            doAbortCancel(lpr.getException());
        }
        else if(lprProgressLog.hasUserCancelled())
        {
            // If the worker has not reached its store yet, this flag makes it abort at its check.
            synchronized (storeLock) {
                cancelled[0] = true;
            }
            java.sql.Connection connection = null;
            try {
                // A fresh connection is needed because the worker closes its own connections in
                // its finally.
                connection = DM4JConnectionManager.getDbConnection();
                // m_activity is non-null here only if the store finished before the flag was set;
                // its data descriptor and cost matrix tables are then dropped one by one, each in
                // its own try.
                if (m_activity != null) {
                    try {
                        if (m_activity.getInputDataDescriptor() != null)
                            m_activity.getInputDataDescriptor().drop(connection);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (m_activity.getCurBuildCostMatrix() != null)
                            DatabaseMetadata.dropTable(
                                connection, 
                                DM4JConnectionManager.getUser(),
                                m_activity.getCurBuildCostMatrix().getName());
                    } catch(Exception e) {
                        e.printStackTrace(); 
                    }
                    try{
                        if (m_activity.getCurTestCostMatrix() != null)
                            DatabaseMetadata.dropTable(
                                connection, 
                                DM4JConnectionManager.getUser(),
                                m_activity.getCurTestCostMatrix().getName());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            // Guards against the process having returned without storing an activity.
            if (m_activity != null) {
                FinishState finishState = 
                    (FinishState) getStep(ActivityStepType.FINISH_STEP);
                // The activity starts only when the finish step asked for it to run now.
                if (finishState.isRunNow()) {
                    ActivityTaskManager.getInstance().start(m_activity);
                }
            }
            // reveal the object browser and select the newly created activity
            BrowserFrame frame = BrowserFrame.getMainFrame();
            // Locates the new activity by its item type and name and selects it in the main frame.
            frame.findComponent(ActivityUtils.mapActivityTypeToItemType(
                                    getActivityType()),
                                getActivityName(),
                                true, 
                                true);
        }        
    }
    
    /**
     * Set from the name step during finish.
     */
    public void setActivityName(String name)
    {
        m_activityName = name;
    }
    
    public String getActivityName()
    {
        return m_activityName;
    }
    
    /**
     * Set from the name step during finish alongside the name.
     */
    public void setActivityComment(String commment){
        m_activityComment = commment;
    }
    
    public String getActivityComment(){
        return m_activityComment;
    }
    
    /**
     * Kept for callers; finish neither reads nor writes it.
     */
    public void setDataFormat(InputDataFormat dataFormat) {
        m_dataFormat = dataFormat;
    }
    
    public InputDataFormat getDataFormat() {
        return m_dataFormat;
    }
}
