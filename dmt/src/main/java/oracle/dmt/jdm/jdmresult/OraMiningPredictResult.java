/*
 * Holds the descriptive state of a stored prediction result and rebuilds it from the database. The
 * static restore method creates an empty instance and reads the result's rows from the
 * DM4J$RESULTS_STATE_V view by name. It then loads the predict task named there through the mining
 * connection. The task's input table, schema, target attribute, output table and execution times
 * are copied in through the protected setters, after which callers read the object through its
 * getters.
 */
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
import oracle.dmt.jdm.task.OraPredictTask;

public class OraMiningPredictResult implements MiningObject
  {
    /**
     * Type tag fixed in the constructor; its name() also starts the identifier built by setName.
     */
    private NamedObject m_objectType;
    private String m_description;
    private String m_name;
    private String m_creatorInfo;
    private String m_identifier;
    private Timestamp m_startingTimestamp;
    private Timestamp m_completionTimestamp;
     private String m_targetAttributeName ;
    private String m_inputTableName ;
    private String m_inputSchemaNamea;
     private String m_predictOutputTableName ;
    private String m_taskName;
    /**
     * Matches rows of type PRDCT whose RESULT_NAME equals the single bound parameter; restore
     * reads only the TASK_NAME column from each row.
     */
    private static final String SQL_MINING_PREDICT = 
        "SELECT * FROM  DM4J$RESULTS_STATE_V WHERE TYPE='PRDCT' AND RESULT_NAME = ?";
    
    private static final String CREATION_DATE = "CREATION_DATE";
    private static final String TASK = "TASK_NAME";

    /**
     * Package-private, so instances come from restore or other classes in this package. Text
     * fields start as empty strings, while the timestamps, target attribute, input table, schema
     * and output table stay null until restore fills them.
     */
    OraMiningPredictResult()
      {
        m_objectType = OraNamedObject.predictResults;
        m_description="";
        m_name="";
        m_creatorInfo="";
        m_identifier="";
        m_taskName="";
      }

    public NamedObject getObjectType()
      {
        return m_objectType;
      }

    public String getDescription()
      {
        return m_description;  
      }
    
    public void setDescription(String description) throws JDMException
      {
        this.m_description = description;
      }

    public String getName()
      {
        return m_name;   
      }
    
    protected void setName(String name) throws JDMException
      {
        this.m_name = name;
        // Rebuilds the identifier from the type name, an underscore and the new name, so a value
        // set through setObjectIdentifier lasts only until setName runs again.
        m_identifier = new StringBuffer().append(getObjectType().name()).append("_").append(name).toString();
      }
    
    public String getTaskName()
      {
        return m_taskName;   
      }
    
    public void setTaskName(String taskName) throws JDMException
      {
        this.m_taskName = taskName;
      }

    protected void setCreatorInfo(String creatorInfo) throws JDMException
      {
        this.m_creatorInfo = creatorInfo;
      }

    public String getCreatorInfo()
      {
        return m_creatorInfo;   
      }

    protected void setCreationDate(Date startingTimestamp) throws JDMException
      {
        // Keeps a new Timestamp made from the millisecond value, so later changes to the caller's
        // Date are not seen here; a null argument throws NullPointerException.
        m_startingTimestamp = new Timestamp(startingTimestamp.getTime());
      };

    public Date getCreationDate()
      {
        // Returns a fresh Date on each call, or null while no start time has been set.
        return m_startingTimestamp == null ? null : new Date(m_startingTimestamp.getTime());
      }

    protected void setCompletionTimestamp(Date completionTimestamp)
      {
        m_completionTimestamp = new Timestamp(completionTimestamp.getTime());
      };

    public Timestamp getCompletionTimestamp()
      {
        return this.m_completionTimestamp;        
      }

    public String getObjectIdentifier()
      {
        return m_identifier;   
      }

    protected void setObjectIdentifier(String name)
        throws JDMException
      {
        this.m_identifier = name;
      }

    /**
     * Class factory. This method restores the specified persistent 
     * predict result, filling it from the predict task that produced it.
     * Errors are thrown to the caller.
     * @param oconnection An active connection.
     * @param resultName Specifies the name of the mining result that is to be
     *    restored to an object form.
     *    
     * @return A mining result object.
     * 
     */
    public static MiningObject restore(Connection oconnection,
                                       String resultName) throws Exception
      {
        // Returned even when no row matches or the task is not found, in which case it keeps the
        // constructor defaults.
        OraMiningPredictResult predictResult = new OraMiningPredictResult();

        PreparedStatement pstatement = null;
        ResultSet resultSet = null;
        java.sql.Connection connection = null;

       try
         {
           // The cast requires an OraConnection; any other Connection implementation fails with
           // ClassCastException.
           connection  = (((OraConnection)oconnection).getDatabaseConnection());
            pstatement  = connection.prepareStatement(SQL_MINING_PREDICT);
            pstatement.setString(1, resultName);
            resultSet = pstatement.executeQuery();
            // Rows are handled one after another, so when several match, the last one carrying a
            // task name decides the final values.
            while (resultSet.next())
              {
                String tmp = resultSet.getString(TASK);
                if(tmp ==null)
                    continue;
                
                predictResult.setTaskName(tmp);
                
                OraPredictTask predictTask=
                    (OraPredictTask) oconnection.retrieveObject(tmp, NamedObject.task);
                
                if(predictTask!=null)
                {
                    tmp = predictTask.getInputData();
                   // Splits on dots: "S1.SALES" gives two tokens, so schema S1 and table SALES;
                   // "SALES" gives one token and "A.B.C" three, so the whole string becomes the
                   // table name and the schema falls back to the connection's database user name.
                   StringTokenizer st = new StringTokenizer(tmp,".",false);
                   int tokenCount = st.countTokens();
                   String schema = null;
                   if(tokenCount==2)
                   {
                      schema = st.nextToken();
                      predictResult.setInputTableName(st.nextToken());
                   }
                   else
                      predictResult.setInputTableName(tmp);
                   
                   if(schema==null)
                       schema = connection.getMetaData().getUserName();
                   predictResult.setInputSchemaName(schema);
                   predictResult.setTargetAttributeName(predictTask.getTargetAttributeName());
                   predictResult.setPredictOutputTableName(predictTask.getOutputData());
                  
                   ExecutionHandle handle = predictTask.getExecutionHandle();
                   java.util.Date pstartTime = handle.getStartTime();
                   if(pstartTime!=null)
                   {
                     predictResult.setCreationDate(pstartTime);
                     Integer durationSeconds = handle.getDurationInSeconds();
                     if(durationSeconds!=null)
                      {
                         // Completion is the start time plus the duration in milliseconds: a start
                         // of 1,000,000 ms and 90 seconds give 1,090,000 ms. Without a start time
                         // neither timestamp is set; without a duration only the creation date is.
                         long dtime = pstartTime.getTime()+durationSeconds*1000;
                         predictResult.setCompletionTimestamp(new java.util.Date(dtime));
                      }
                   }
                  
                }
              }
         }
       catch(Exception e)
         {throw e;}
       finally
         {
           // Only the result set and statement are closed; the JDBC connection stays open for the
           // caller, and errors raised while closing are discarded.
           try
             {
               if(resultSet!=null)
                    resultSet.close();
               if(pstatement!=null)
                    pstatement.close();
             }
           catch(Exception e){}
         }
       return predictResult;
     }


    public Timestamp getStartingTimestamp()
      {
        return m_startingTimestamp;
      }

    public String getTargetAttributeName()
      {
        return m_targetAttributeName;
      }

    protected void setTargetAttributeName(String m_targetAttributeName)
      {
        this.m_targetAttributeName = m_targetAttributeName;
      }

    protected void setInputTableName(String m_inputTableName)
      {
        this.m_inputTableName = m_inputTableName;
      }

    public String getInputTableName()
      {
        return m_inputTableName;
      }
    protected void setInputSchemaName(String m_inputSchemaNamea)
      {
        this.m_inputSchemaNamea = m_inputSchemaNamea;
      }

    /**
     * Returns the schema that restore set, either the prefix of the task's input data or the
     * connection's user name.
     */
    public String getSchemaName()
      {
        return m_inputSchemaNamea;
      }

    protected void setPredictOutputTableName(String m_predictOutputTableName)
      {
        this.m_predictOutputTableName = m_predictOutputTableName;
      }

    public String getPredictOutputTableName()
      {
        return m_predictOutputTableName;
      }


}
