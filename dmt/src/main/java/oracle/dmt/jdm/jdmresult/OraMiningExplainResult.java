package oracle.dmt.jdm.jdmresult;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.StringTokenizer;

import javax.datamining.ExecutionHandle;
import javax.datamining.JDMException;
import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.OraExplainTask;

// This class represents the Oracle Data Mining Explain Result object which implements MiningObject.
// It holds the results of an explain task.
public class OraMiningExplainResult implements MiningObject 
{
  private NamedObject  m_objectType =  OraNamedObject.explainResults;
  private String           m_description = "";
  private String           m_name = "";
  private String           m_creatorInfo = "";
  private String           m_identifier = "";
  private Timestamp        m_startingTimestamp;
  private Timestamp        m_completionTimestamp;
  private String 		   m_explainAttributeName;
  private String   		   m_inputTableName;
  private String   		   m_inputSchemaName;
  private String           m_explainOutputTableName;
  private String           m_taskName = "";
  // limits the query to 'EXPLN' results only
  private static final String SQL_MINING_EXPLAIN = "SELECT * FROM  DM4J$RESULTS_STATE_V WHERE TYPE='EXPLN' AND RESULT_NAME = ?"; 
  														
  private static final String CREATION_DATE = "CREATION_DATE";
  private static final String TASK     = "TASK_NAME";
  // constructor for creating a new instance 
  
  OraMiningExplainResult() 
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
    // The identifier combines the type name and the result name with "_", so "E1" gives "<type
    // name>_E1".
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

    
  /**
   * Rebuilds an explain result from the EXPLN rows of DM4J$RESULTS_STATE_V named resultName. A
   * wrong connection type, a task that is not an OraExplainTask, a null input data string or an
   * SQL error is thrown to the caller. With no matching row the defaults stay, and name and
   * identifier are not set here.
   */
  public static MiningObject restore(Connection connection, String resultName) throws Exception
  {
  	OraMiningExplainResult explainResult = new OraMiningExplainResult();
  	java.sql.Connection dbCon = null;
	PreparedStatement stat = null;          
    ResultSet metaData = null;
      
	try
	{
      dbCon = ((OraConnection)connection).getDatabaseConnection();
      stat =  dbCon.prepareStatement(SQL_MINING_EXPLAIN);          
      stat.setString(1, resultName);
      metaData = stat.executeQuery();      
	  // Every row overwrites the values of the previous one, so the last row wins.
	  while ( metaData.next() )
	  {        
	    String taskName = metaData.getString(TASK);
	    if (taskName != null)
	    {
	      explainResult.setTaskName(taskName);
	      OraExplainTask oraExplainTask =(OraExplainTask) 
	                              connection.retrieveObject(taskName,
	                                                        NamedObject.task); 
	      if (oraExplainTask != null)
	      {
            String inputSchemaName = null;
            String oraInputData = oraExplainTask.getInputData();
	        // Empty tokens are skipped, so "A..B" still yields two tokens, "A" and "B". An empty
	        // string yields none.
	        StringTokenizer tokenizer =  new StringTokenizer(oraInputData,".", false);
	        // With exactly two tokens, the first becomes the schema name and the second the table
	        // name, so "A.B" gives schema "A" and table "B". Any other count, such as "A" or
	        // "A.B.C", keeps the whole string as the table name and leaves the schema unset.
	        if (tokenizer.countTokens() == 2) {                   
              inputSchemaName = tokenizer.nextToken();
	          explainResult.setInputTableName(tokenizer.nextToken());
            }
            else
            {
              explainResult.setInputTableName(oraInputData);
            }
            
	        String schemaName = inputSchemaName;
	        // With no schema found in the input string, the connecting user's name from the JDBC
	        // metadata is used.
	        if (schemaName == null)
	          schemaName = dbCon.getMetaData().getUserName();
	        
	        explainResult.setInputSchemaName(schemaName);
	        
	        explainResult.setExplainAttributeName(oraExplainTask.getExplainAttributeName());
	                 
	        explainResult.setExplainOutputTableName(oraExplainTask.getOutputData());
	        ExecutionHandle handle = oraExplainTask.getExecutionHandle();
	        java.util.Date startTime = handle.getStartTime();
	        // A missing start time leaves both timestamps null. A missing duration leaves only the
	        // completion time null.
	        if (startTime != null)
	        {
	          explainResult.setCreationDate(startTime);
	          Integer duration = handle.getDurationInSeconds();
	          if (duration != null)
	          {
	            // Start plus seconds times 1000. For example, a start of 10:00:00 with a duration
	            // of 45 gives 10:00:45.
	            Date completionDate = new java.util.Date(startTime.getTime() +
	            										 duration.intValue()*1000);
	            explainResult.setCompletionTimestamp(completionDate);
	          }
	        }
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
	  // Only the result set and statement are closed; dbCon stays open. Failures on close are
	  // ignored.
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
    return explainResult;
  }
  // Returns the StartingTimestamp of the MiningObject.
  public Timestamp getStartingTimestamp()
  {
    return m_startingTimestamp; 
  }
    
  public String getExplainAttributeName()
  {
    return m_explainAttributeName;
  }
  
  protected void setExplainAttributeName(String explainAttributeName)
  {
    m_explainAttributeName = explainAttributeName;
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
  
  protected void setExplainOutputTableName(String tableName)
  {
    m_explainOutputTableName = tableName;
  }
    
  public String  getExplainOutputTableName()
  {
    return m_explainOutputTableName;
  }
  
}
