/*
 * Builds an Oracle text transformation task from the text wizard's step states, saves it under a
 * unique name, records it in the transform metadata and runs it as a background process.
 * construct() pulls the five step states out of the TextState. run() opens a JDM connection, looks
 * up the two factories and calls getMiningTask, which calls construct() itself if that has not
 * happened yet. run() then executes the returned quoted task name. m_isCancelable stays true until
 * just before execution, so cleanUp() drops the saved task and its metadata record only for
 * failures that happen before the task is executed.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.ExecutionHandle;
import javax.datamining.ExecutionState;
import javax.datamining.ExecutionStatus;
import javax.datamining.NamedObject;
import javax.datamining.base.Task;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AbstractApplyActivity;
import oracle.dmt.dm4j.activity.AbstractTestActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transforms.TextState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextCaseIdState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextFinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.OraTransformationTask;
import oracle.dmt.jdm.task.OraTransformationTaskFactory;
import oracle.dmt.jdm.transform.text.OraTextTransformFactory;
import oracle.dmt.jdm.transform.text.OraTextTransformImpl;

/**
 * <code>TextDirector</code> runs the text transformation wizard as a
 * long running process.
 */
public class TextDirector extends LongRunningProcess{

    /**
     * The step states are filled by construct() and read by getMiningTask; getMiningTask checks
     * only m_nameState to decide whether construct() still has to run.
     */
    private TextDataState m_dataState;

    private ViewNameState m_nameState;

    private TextCaseIdState m_caseIdState;

    private TextSettingsState m_settingsState;

    private TextFinishState m_finishState;

    protected Task m_task = null;

    /**
     * run() sets this to false right before executing the task; from then on cleanUp() returns at
     * once, so an executed task and its record are kept.
     */
    protected boolean m_isCancelable = true;

    protected TextState m_state;

    /**
     * Both factories are looked up in run() from the open connection, and getMiningTask
     * dereferences them, so getMiningTask must not be called before run() sets them.
     */
    private OraTextTransformFactory m_textXformFactory = null;

    private OraTransformationTaskFactory m_xformTaskFactory = null;

    /*
     * The unique task name, used to remove the task on cleanup. 
     */
    private String m_uniqueTaskName = null;

    /**
     * Suffix used in all Transformation tasks
     */
    public static final String TASK_SUFFIX = "_J";

    /**
     * Only stores the wizard state; the step states are not read until construct().
     */
    public TextDirector(TextState state) {
        m_state = state;
    }


    /**
     * Constructs the object that will be handed to the factory to construct the
     * build text(<code> {@link javax.datamining.base.Task}</code> based on the
     * state
     * 
     * @exception Exception
     */
    public void construct() throws Exception {

        // Each cast relies on the step type holding that state class: SETTING_STEP holds the case
        // id state and SETTING_STEP_1 the text settings; a different class there gives a
        // ClassCastException.
        m_dataState =
                (TextDataState)m_state.getStep(StepType.DATA_STEP);
        m_nameState = (ViewNameState)m_state.getStep(StepType.NAME_STEP);
        m_caseIdState =
                (TextCaseIdState)m_state.getStep(StepType.SETTING_STEP);
        m_settingsState =
                (TextSettingsState)m_state.getStep(StepType.SETTING_STEP_1);
        m_finishState = (TextFinishState)m_state.getStep(StepType.FINISH_STEP);

    }


    // -- LongRunningProcessInterface Methods --
    public void run() {
        
        OraConnection conn = null;
        try {

            // Progress is reported before the connection is opened, so the user sees the first
            // step label while connecting.
            getProgressBar().updateProgress(ResourceUtilities.getUILabel("MODEL_BUILD_UPPER_STEP_1"),null);
            
            //establish the connection
            conn =
                    (OraConnection)DM4JConnectionManager.getConnection();
            // The factories are looked up by the fully qualified class name of the object they
            // create.
            m_textXformFactory = (OraTextTransformFactory)conn.getFactory("oracle.dmt.jdm.transform.text.OraTextTransform");
            m_xformTaskFactory = (OraTransformationTaskFactory)conn.getFactory("oracle.dmt.jdm.task.OraTransformationTask");

            //get the build task and execute it
            String taskName = getMiningTask(conn);
            // Cleared before execution so that an exception thrown from here on does not make the
            // catch block call cleanUp() and drop the task being run.
            m_isCancelable = false;
            // The execution handle returned here is not kept; run() does not wait for the task to
            // finish.
            conn.execute(taskName);

            // The quoted name from getMiningTask is stored in the wizard state for later use.
            m_state.setNewTaskName(taskName);
            getProgressBar().setDoneStatus();
        } catch (Exception jdme) {
            // Only failures raised before execution starts remove the saved task and its metadata
            // record.
            if (m_isCancelable)
                cleanUp();
            setException(jdme);
            getProgressBar().setDoneStatus();

        }finally{
            // Errors on close are ignored so they cannot replace the exception already recorded by
            // setException.
            try{
                if( conn != null ){
                    conn.close();
                }

            }catch(Exception e){
                //do nothing
            }
        }
    }

    /**
     * Gets the task, based on the state, to pass to the JDM connection to be
     * executed.
     * 
     * @return the quoted name of the saved transformation task
     */
    private String getMiningTask(OraConnection conn) 
         throws Exception {

            Connection dbconn = conn.getDatabaseConnection();
            // construct() runs here when run() reaches this method without it having been called
            // first.
            if (m_nameState == null) {
              construct();   
            }

            String tableName = m_dataState.getSelectedTableName();
            String transformTableName = m_nameState.getViewName();
            String caseIdName = m_caseIdState.getSequenceAttribute();
            Object[] selectedTextCols = m_settingsState.getSelectedAttributes();
            // textCols stays null when no attributes were selected, and null is passed to the
            // transform factory; arraycopy needs every selected element to be a String, otherwise
            // it throws ArrayStoreException.
            String[] textCols = null;
            if (selectedTextCols != null) {
                textCols = new String[selectedTextCols.length];
                System.arraycopy(selectedTextCols, 0, textCols,
                                 0, selectedTextCols.length);
            }
            
            AbstractActivity activity = 
                       m_state.getBrowserContext().getActivity();        
        
            // Generate a unique task name from DM4J$ + the transform table name
            String temp = ValidationUtil.addPrefixToName("DM4J$", 
                                      DM4JStringUtils.trimDoubleQuotes(transformTableName));
            // The name built from the prefixed view name is made unique with the "_J" suffix. It
            // is stored in the field so that cleanUp() can remove the task by the same name.
            m_uniqueTaskName = 
                       ValidationUtil.createUniqueJDMObjectName(temp, 
                                                                conn.getDatabaseConnection(), 
                                                                TASK_SUFFIX);

            String schemaName = m_dataState.getSelectedSchemaName();
            // Output objects are created in the connected user's schema, whatever schema the
            // source table is in.
            String dbUserSchema = DM4JConnectionManager.getUser();
            
            
            //If a nested column is selected from a view create a temp. table with the
            //nested columns and use it for transformation.
            if (!DatabaseMetadata.isTable(dbconn, schemaName, tableName)) {
                try {
                    // The source is not a plain table (for example a view with nested columns), so
                    // its rows are copied into a uniquely named table in the user's schema.
                    String dstTableName = ValidationUtil.createUniqueTableName(DM4JStringUtils.trimDoubleQuotes(tableName),
                                                                               dbconn, "");
                    DatabaseMetadata.createTableAs(dbconn,
                                                   schemaName, tableName,
                                                   dbUserSchema, dstTableName);
                    // The local names are rebound so that every later step reads the copy instead
                    // of the original source.
                    tableName = dstTableName;
                    schemaName = dbUserSchema;
                    
                    // When an activity is present, the copy is recorded on its text step so the
                    // activity knows about the created table.
                    if (activity != null) {
                        TextStep  textStep = 
                       (TextStep)activity.findStep(TextStep.class.getName());
                        textStep.setCreateAsTable(new Table(dbUserSchema,dstTableName));
                    }
                    
                } catch (java.lang.Exception ex) {
                    // The trace is printed and the exception rethrown unchanged, so run() still
                    // records it and may clean up.
                    ex.printStackTrace();
                    throw ex;
                }
            }
            
            
            if (activity == null) { 
                // Input and output are passed as schema-qualified names; the input is the copy
                // when one was made above.
                OraTextTransformImpl textXformConfig = 
                     (OraTextTransformImpl)m_textXformFactory.create(schemaName + "." + tableName, 
                              dbUserSchema + "." + transformTableName, caseIdName,
                              textCols);
                              
                OraTransformationTask textXformTask = 
                   m_xformTaskFactory.create(textXformConfig);
                // The name is wrapped in double quotes so its exact case is kept; the final true
                // argument is passed as the replace flag.
                conn.saveObject("\"" + m_uniqueTaskName + "\"", textXformTask, true);
                
                // In this branch the activity is null, so the record is always tagged with the
                // activity name DM4J$UNKNOWN and uses schema-qualified table names.
                DMEMetadata.getInstance().insertXformRec (
                          dbconn, 
                          dbUserSchema + "." + transformTableName, 
                          m_uniqueTaskName, 
                          schemaName + "." + tableName, 
                          (activity == null ? "DM4J$UNKNOWN" : activity.getName()));
                              
            } else {
                // Check the activity to see if transparency layer is setup 
                // Get the model name and do a lookup on the Model Table
                boolean isTransparency = false;
                String xtextTable = null;
                
                // For test and apply activities, transparency tables are looked up by the
                // activity's model name; non-null results mark the transparency layer as set up
                // even if they hold no XTEXT entry.
                if (activity instanceof AbstractTestActivity) {
                    String modelName = 
                             ((AbstractTestActivity)activity).getModelName();
                    Hashtable results = 
                          DMEMetadata.getInstance().getTransparencyTables(dbconn, 
                                                                         null, 
                                                                         modelName);
                    if (results != null) {
                      xtextTable = (String)results.get("XTEXT");
                      isTransparency = true;
                    }
                } else if (activity instanceof AbstractApplyActivity) {
                    String modelName = 
                               ((AbstractApplyActivity)activity).getModelName();
                    Hashtable results = 
                          DMEMetadata.getInstance().getTransparencyTables(dbconn, 
                                                                         null, 
                                                                         modelName);
                    if (results != null) {
                      xtextTable = (String)results.get("XTEXT");
                      isTransparency = true;
                    }
                }
                // A model step output is checked after the test/apply lookup, so when it yields
                // results its XTEXT table replaces any found earlier.
                Hashtable ht =activity.findModelStepOutput();
                if ( null != ht ){
                  String modelName = (String)ht.get("MODEL");
                
                  Hashtable results = 
                        DMEMetadata.getInstance().getTransparencyTables(dbconn, 
                                                                       null, 
                                                                       modelName);
                  if (results != null) {
                    xtextTable = (String)results.get("XTEXT");
                    isTransparency = true;
                  }
                }
                
                /*  Create a copy text table if it is indexed
                 */
                if (xtextTable == null) {
                    // No XTEXT table came from the transparency lookups, so the activity's own
                    // text table and column are examined instead.
                    String textTableName = activity.getTextTable().getName();
                    String textTableSchema = activity.getTextTable().getSchema();
                    String textColName = activity.getTextColumn().getName();
                    
                    // Text sources that are not plain tables get no feature table here, and
                    // xtextTable stays null.
                    if (!DatabaseMetadata.isTable(dbconn, textTableSchema, textTableName)) {
                        // do nothing
                    } else {
                        // Check if the table a text column is indexed 
                        String indexName = 
                              DatabaseMetadata.getIndexName(dbconn, 
                                                            textTableSchema, 
                                                            textTableName, 
                                                            textColName);
                        // A feature table is built up front only when the text column has an
                        // index.
                        if (indexName != null) {
                            // Create a copy of index table
                            String origTableName = textTableName;
                            String dstTableName = ValidationUtil.createUniqueTableName(DM4JStringUtils.trimDoubleQuotes(origTableName),
                                                                                       dbconn, "");
                            String sqlUser = DM4JConnectionManager.getUser();
                            // The first sequence column of the text table serves as the case id;
                            // caseId stays null when no sequence columns are returned.
                            Vector identifierVec = DatabaseMetadata.getSequenceColumn(dbconn, textTableSchema, textTableName);
                            String caseId = null;
                            if (identifierVec != null) {
                                Object obj = identifierVec.get(0);
                                caseId = obj.toString();
                            }
                            
                            // Double quotes are stripped before the names are joined into
                            // schema.table strings for the factory.
                            dstTableName = DM4JStringUtils.trimDoubleQuotes(dstTableName);
                            textTableName = DM4JStringUtils.trimDoubleQuotes(textTableName);
                            textTableSchema = DM4JStringUtils.trimDoubleQuotes(textTableSchema);
                            sqlUser = DM4JStringUtils.trimDoubleQuotes(sqlUser);
                            caseId = DM4JStringUtils.trimDoubleQuotes(caseId);
                            
                            
                            
                            // This transform reads the indexed text table and writes a uniquely
                            // named copy in the user's schema, keyed by the sequence column found
                            // above.
                            OraTextTransformImpl textXformConfig = 
                                 (OraTextTransformImpl)m_textXformFactory.create(textTableSchema + "." + textTableName, 
                                          sqlUser + "." + dstTableName, 
                                          caseId,
                                          textCols);                            
                            /*
                             * Execute XFORM Transformation for a table
                             */                 
                            String origTaskName = "DM4J$" + DM4JStringUtils.trimDoubleQuotes(textTableName);
                            // This helper task gets its own unique name, separate from
                            // m_uniqueTaskName, which is the only name cleanUp() removes.
                            String xTextTaskName = ValidationUtil.createUniqueJDMObjectName(origTaskName, 
                                                                                            conn.getDatabaseConnection(), 
                                                                                            TASK_SUFFIX);
                            OraTransformationTask textXformTask = 
                               m_xformTaskFactory.create(textXformConfig);
                            conn.saveObject("\"" + xTextTaskName + "\"", textXformTask, true); 
                            ExecutionHandle handle = conn.execute("\"" + xTextTaskName + "\"");
                            // Unlike the main task, this one is executed synchronously, blocking
                            // until it ends; any state other than success aborts with an
                            // exception.
                            ExecutionStatus status = handle.waitForCompletion(Integer.MAX_VALUE);
                            if (!status.getState().equals(ExecutionState.success)) {
                                throw new Exception("Unable to create feature table for the original text table.");
                            }
                
                            String[] dataObjects = textXformConfig.getFeatureTables();                                                     
                            // The first feature table the helper transform produced is reused
                            // below as the existing feature table of the main transform.
                            xtextTable = dataObjects[0];                            
                            
                            TextStep  textStep = 
                            (TextStep)activity.findStep(TextStep.class.getName());
                            // The copy created by the helper transform is recorded on the
                            // activity's text step as its case output table.
                            textStep.setCaseOutputTable(new Table(sqlUser,dstTableName)); 
                        }
                    }
                }
                
                
                // When an XTEXT table is known it is passed as a one-element array of existing
                // feature tables; otherwise the factory is called without one.
                OraTextTransformImpl textXformConfig = 
                     (xtextTable == null ? 
                      (OraTextTransformImpl)m_textXformFactory.create(schemaName + "." + tableName, 
                               dbUserSchema + "." + transformTableName, caseIdName,
                               textCols) : 
                      (OraTextTransformImpl)m_textXformFactory.create(schemaName + "." + tableName, 
                               dbUserSchema + "." + transformTableName, caseIdName,
                               textCols, new String[]{xtextTable}));
                // Without the transparency layer, the feature table of the main transform is
                // recorded on the text step, qualified with the connected user's schema.
                if (!isTransparency) {
                    
                    String featureTbl = textXformConfig.getFeatureTables()[0];
                    TextStep  textStep = 
                       (TextStep)activity.findStep(TextStep.class.getName());
                    textStep.setFeatureTable(new Table(DM4JConnectionManager.getUser(), featureTbl));
                    
                }
                OraTransformationTask textXformTask = 
                   m_xformTaskFactory.create(textXformConfig);
                // The main task is saved under the unique name generated earlier, which run()
                // executes and cleanUp() removes.
                conn.saveObject("\"" + m_uniqueTaskName + "\"", textXformTask, true);
                
                // Unlike the no-activity branch, the table names are recorded without schema
                // qualifiers and the record is tagged with the activity's name.
                DMEMetadata.getInstance().insertXformRec (
                          dbconn, 
                          transformTableName, 
                          m_uniqueTaskName, 
                          tableName, 
                          (activity == null ? "DM4J$UNKNOWN" : activity.getName()));
            }
            
            
            // The name is returned quoted so that execute and setNewTaskName in run() refer to its
            // exact case.
            return "\"" + m_uniqueTaskName + "\"";
    }



    /**
     * Only the m_task reference is reset; the factories, step states and unique task name keep
     * their values.
     */
    public void clear() throws Exception {
        m_task = null;
    }

    
    /**
     * Clean up DataMining Objects like transform and task created.
     */
    public void cleanUp() {

        // After run() clears the flag nothing is removed, so a task that has started executing is
        // kept.
        if (!m_isCancelable)
            return;
            
        try {
            OraConnection conn = null;
            // The task is dropped only if getMiningTask got far enough to generate its unique
            // name.
            if (m_uniqueTaskName != null) {
                // A fresh connection is opened because the one from run() may already be closed;
                // drop failures are ignored.
                try {
                    // Get a database connection
                    conn = 
                          (OraConnection)DM4JConnectionManager.getConnection();
                    // Drop Task
                    conn.removeObject("\"" + m_uniqueTaskName + "\"", 
                              NamedObject.task);
                } catch (Exception e) {
                    // do nothing
                }finally {
                    // The connection is closed even when the drop failed, and close errors are
                    // swallowed.
                    try {
                        if (conn != null) {
                            conn.close();
                        }
                    } catch (Exception e) {
                      //do nothing
                    }   
                }   
            }
            
            // The metadata record is deleted through the wizard state's connection even when no
            // task name was generated. Every exception is ignored, so cleanUp() never throws.
            try {
                // Drop all Transform entry
              DMEMetadata.getInstance().deleteXformRec(m_state.getConnection(),
                                                   m_uniqueTaskName, null);
          
            } catch (Exception e) {
                //do nothing
            }
        } catch (Exception e) {
         // do nothing
          }
    }          

}
