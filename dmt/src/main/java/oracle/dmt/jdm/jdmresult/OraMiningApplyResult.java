package oracle.dmt.jdm.jdmresult;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

import javax.datamining.ExecutionHandle;
import javax.datamining.JDMException;
import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.datamining.task.apply.ApplyTask;

import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;

// it implements MiningObject interface
public class OraMiningApplyResult implements MiningObject 
{
  private NamedObject  m_objectType =  OraNamedObject.applyResults;
  private String           m_description = "";
  private String           m_name = "";
  private String           m_creatorInfo = "";
  private String           m_identifier = "";
  private Timestamp        m_startingTimestamp;
  private Timestamp        m_completionTimestamp;
  private String 		   m_miningModel;
  private String   		   m_inputTableName;
  private String   		   m_inputSchemaName;
  private String           m_applyOutputTableName;
  private String           m_taskName = "";
  private ApplyTask        m_applyTask;
  // apply results and plot data apply results
  private static final String SQL_MINING_APPLY = "SELECT * FROM  DM4J$RESULTS_STATE_V WHERE " +
  												 "(TYPE='APPLY' OR TYPE='PLOT') AND RESULT_NAME = ?"; 
  														
  private static final String CREATION_DATE = "CREATION_DATE";
  private static final String MODEL    = "MODEL_NAME";
  private static final String TASK     = "TASK_NAME";
  // constructor for creating a new instance 
  
  OraMiningApplyResult() 
  {
  }
 
  // Get Object Type of this Mining Object.
  public NamedObject getObjectType()
  { 
    return m_objectType; 
  }
  // Get description attribute of Mining Object.
  public String getDescription() 
  { 
    return m_description; 
  }

  //Set description attribute of Mining Object.
  public void setDescription(String description) throws JDMException 
  { 
     m_description = description; 
  }
  // Returns a unique name for this object within its category.
  public String getName() 
  { 
    return m_name; 
  }
  
  // set result name
  protected void setName(String name) throws JDMException 
  { 
    m_name  = name;
    // The identifier is the object type's name, an underscore and the result name, so "R1" gives
    // "<type name>_R1". setObjectIdentifier can replace it afterwards.
    m_identifier = getObjectType().name() +"_" + name ;
  }
  
  // get task name
  public String getTaskName()
  {
    return m_taskName;
  }
  //Sets the Task Name of the Result
  public void setTaskName(String name) throws JDMException 
  { 
    m_taskName  = name;
  }
  
  // Sets the CreatorInfo attribute of the Mining Object
  protected void setCreatorInfo(String name) throws JDMException 
  { 
    m_creatorInfo  = name; 
  }
  // Returns the CreatorInfo of the MiningObject
  public String getCreatorInfo()
  {
    return m_creatorInfo; 
  }
  
  // Sets the StartingTimestamp attribute of the Mining Object.
  protected void setCreationDate(java.util.Date timestamp) throws JDMException 
  { 
    // The Date is copied into a new Timestamp, so later changes to the caller's Date do not reach
    // this object. A null argument fails here.
    m_startingTimestamp = new Timestamp(timestamp.getTime()); 
  }
  // Returns the StartingTimestamp of the MiningObject.
  public java.util.Date getCreationDate()
  { 
    // Null until setCreationDate has run.
    return m_startingTimestamp == null ? null : new java.util.Date(m_startingTimestamp.getTime()); 
  }
  
  protected void setCompletionTimestamp(java.util.Date timestamp)
  {
  	m_completionTimestamp = new Timestamp(timestamp.getTime());
  }
  
  public Timestamp getCompletionTimestamp()
  {
  	return m_completionTimestamp;
  }
  
  // Return the ObjectIdentifier attribute of the Mining Object.
  public String  getObjectIdentifier() 
  { 
    return m_identifier;
  }

  // Sets the ObjectIdentifier attribute of the Mining Object.
  protected void setObjectIdentifier(String identifier) throws JDMException 
  { 
    m_identifier = identifier; 
  }

  public ApplyTask getApplyTask()
  {
    return m_applyTask;
  }
  protected void setApplyTask(ApplyTask task)  throws JDMException 
  {
    m_applyTask = task;
  }
    
  /**
   * Rebuilds an apply result from the DM4J$RESULTS_STATE_V rows named resultName, including PLOT
   * rows. Any failure, such as a database error, a connection that is not an OraConnection or a
   * task that is not an OraDataSetApplyTask, is thrown to the caller. With no matching row every
   * field keeps its default, and name and identifier are not set here either way.
   */
  public static MiningObject restore(Connection connection, String resultName) throws Exception
  {
  	OraMiningApplyResult applyResult = new OraMiningApplyResult();
  	java.sql.Connection dbCon = null;
	PreparedStatement stat = null;          
    ResultSet metaData = null;
      
	try
	{
      dbCon = ((OraConnection)connection).getDatabaseConnection();
      stat =  dbCon.prepareStatement(SQL_MINING_APPLY);          
      stat.setString(1, resultName);
      metaData = stat.executeQuery();      
	  // Each row overwrites what the previous row set, so with several matching rows the last
	  // non-null values win.
	  while ( metaData.next() )
	  {        
	    String model = metaData.getString(MODEL);
	    if (model != null)
	      applyResult.setMiningModel(model);
	      
	    String taskName = metaData.getString(TASK);
	    if (taskName != null)
	    {
	      applyResult.setTaskName(taskName);
	      OraDataSetApplyTask oraApplyTask =(OraDataSetApplyTask) 
	                              connection.retrieveObject(taskName,
	                                                        NamedObject.task); 
	      if (oraApplyTask != null)
	      {
	        OraPhysicalDataSet dataset =(OraPhysicalDataSet)oraApplyTask.getApplyData();	        
	        applyResult.setInputTableName(dataset.getTableName());
	        String schemaName = dataset.getSchemaName();
	        // A data set without a schema is taken to be in the connecting user's schema, as
	        // reported by the JDBC metadata.
	        if (schemaName == null)
	          schemaName = dbCon.getMetaData().getUserName();
	        
	        applyResult.setInputSchemaName(schemaName);
	        applyResult.setApplyOutputTableName(oraApplyTask.getApplyOutputDestination());
	        ExecutionHandle handle = oraApplyTask.getExecutionHandle();
	        java.util.Date startTime = handle.getStartTime();
	        // Without a start time neither timestamp is set, so getCompletionTimestamp returns
	        // null and so does getCreationDate.
	        if (startTime != null)
	        {
	          applyResult.setCreationDate(startTime);
	          Integer duration = handle.getDurationInSeconds();
	          if (duration != null)
	          {
	            // Completion is the start plus the duration in milliseconds. For example, a start
	            // of 12:00:00 with a duration of 90 gives 12:01:30.
	            Date completionDate = new java.util.Date(startTime.getTime() +
	            										 duration.intValue()*1000);
	            applyResult.setCompletionTimestamp(completionDate);
	          }
	        }
	        
	        applyResult.setApplyTask(oraApplyTask); 
	      }
	    }
	  }
	}
	catch(Exception ex)
	{
	  throw ex;
	}
	finally
	{
	  // Only the result set and statement are closed here; dbCon stays open. Close failures are
	  // ignored so the result is still returned.
	  try
	  {
	    if (metaData != null)
	      metaData.close();
		    
	    if (stat != null)
	      stat.close();
		}
		catch(Exception ex1)
		{
	    }
	}
        
    return applyResult;
  }
  // Returns the StartingTimestamp of the MiningObject.
  public Timestamp getStartingTimestamp()
  {
    return m_startingTimestamp; 
  }
  
  public String getMiningModel()
  {
    return m_miningModel;
  }
  
  protected void setMiningModel(String model)
  {
    m_miningModel = model;
  }
  
  protected void setInputTableName(String tableName)
  {
    m_inputTableName = tableName;
  }
    
  public String  getInputTableName()
  {
    return m_inputTableName;
  }
    
  protected void setInputSchemaName(String schema)
  {
    m_inputSchemaName = schema;
  }
  
  public String  getSchemaName()
  {
    return m_inputSchemaName;
  }
  
  protected void setApplyOutputTableName(String tableName)
  {
    m_applyOutputTableName = tableName;
  }
    
  public String  getApplyOutputTableName()
  {
    return m_applyOutputTableName;
  }
  
}
