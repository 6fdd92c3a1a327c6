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

import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.OraBuildTask;

// it implements MiningObject interface
public class OraMiningBuildResult implements MiningObject 
{
  private NamedObject      m_objectType =  OraNamedObject.buildResults;
  private String           m_description = "";
  private String           m_name = "";
  private String           m_creatorInfo = "";
  private String           m_identifier = "";
  private Timestamp        m_startingTimestamp;
  private Timestamp        m_completionTimestamp;
  private String 		   m_miningModel;
  private String   		   m_inputTableName;
  private String   		   m_inputSchemaName;
  private String           m_taskName = "";
  // limits the query to 'BUILD' results only
  private static final String SQL_MINING_BUILD = "SELECT * FROM  DM4J$RESULTS_STATE_V WHERE TYPE='BUILD' AND RESULT_NAME = ?"; 
  private static final String CREATION_DATE = "CREATION_DATE";
  private static final String MODEL    = "MODEL_NAME";
  private static final String TASK     = "TASK_NAME";
  // constructor for creating a new instance 
  
  OraMiningBuildResult() 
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
    // Derived identifier: the type name, "_" and the name, so "B7" gives "<type name>_B7".
    m_identifier = getObjectType().name() +"_" + name ;
  }
  
  // get task name
  public String getTaskName()
  {
    return m_taskName;
  }
  //Sets the Task Name of the Result
  protected void setTaskName(String name) throws JDMException 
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
   * Rebuilds a build result from the BUILD rows of DM4J$RESULTS_STATE_V named resultName. It never
   * throws. A wrong connection type, a task that is not an OraBuildTask, or any SQL error is
   * printed, and the partly filled object is returned. With no matching row all fields keep their
   * defaults, and name and identifier are never set here.
   */
  public static MiningObject restore(Connection connection, String resultName)  
  {
  	OraMiningBuildResult buildResult = new OraMiningBuildResult();
  	java.sql.Connection dbCon = null;
	PreparedStatement stat = null;          
    ResultSet metaData = null;
    
	try
	{
      dbCon = ((OraConnection)connection).getDatabaseConnection();
      stat =  dbCon.prepareStatement(SQL_MINING_BUILD);          
      stat.setString(1, resultName);
      metaData = stat.executeQuery();       
	  // Later rows overwrite earlier ones, so with several rows the last non-null values remain.
	  while ( metaData.next() )
	  {
	    String model = metaData.getString(MODEL);
	    if (model != null) {
	      buildResult.setMiningModel(model);}
	    
	    String taskName = metaData.getString(TASK);
	    if (taskName != null)
	    {
	      buildResult.setTaskName(taskName);
	      OraBuildTask oraBuildTask =(OraBuildTask) 
	                              connection.retrieveObject(taskName,
	                                                        NamedObject.task);
	      if (oraBuildTask != null)
	      {
	        OraPhysicalDataSet dataset =(OraPhysicalDataSet)oraBuildTask.getBuildData();
	        buildResult.setInputTableName(dataset.getTableName());
	        String schemaName = dataset.getSchemaName();
	        // When the build data names no schema, the connecting user's name from the JDBC
	        // metadata is used instead.
	        if (schemaName == null)
	          schemaName = dbCon.getMetaData().getUserName();
	        
	        buildResult.setInputSchemaName(schemaName);
	        ExecutionHandle handle = oraBuildTask.getExecutionHandle();
	        java.util.Date startTime = handle.getStartTime();
	        // Without a start time both timestamps stay null, and getCreationDate returns null.
	        if (startTime != null)
	        {
	          buildResult.setCreationDate(startTime);
	          Integer duration = handle.getDurationInSeconds();
	          if (duration != null)
	          {
	            // Example: a start of 08:00:00 with a duration of 3600 seconds gives a completion
	            // of 09:00:00.
	            Date completionDate = new java.util.Date(startTime.getTime() +
	            										 duration.intValue()*1000);
	            buildResult.setCompletionTimestamp(completionDate);
	          }
	        }
	      }
	    }
	  }
	}
	catch(Exception ex)
	{
	  ex.printStackTrace();
	} 
	finally
	{
		// The result set and statement are closed, but dbCon is not. Errors while closing are
		// swallowed.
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
        
    return buildResult;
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
  
}
