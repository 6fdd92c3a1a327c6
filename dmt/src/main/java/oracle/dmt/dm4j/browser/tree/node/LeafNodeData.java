package oracle.dmt.dm4j.browser.tree.node;

import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.MiningObjects;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.jdmresult.OraMiningExplainResult;
import oracle.dmt.jdm.jdmresult.OraMiningPredictResult;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Node data of an object in the navigator: a table or view of a schema, an activity, a mining
 * model or result, a gateway object or the task list. The node type says which (TABLE, VIEW,
 * CLASSIFICATION_ACTIVITY, NB_MODEL, APPLY_RESULT ...).
 */
public class LeafNodeData extends NodeData
{
  private String m_schemaName = null;

  /**
   * The mining object that LoadObjectDetailWorker retrieved for the viewer.
   */
  private Object m_odmObject = null;

  public LeafNodeData(String name, String nodeType) throws Exception
  {
    super(name, nodeType);
    m_icon = getIconResource(nodeType);
    m_expandedIcon = m_icon;
  }

  public LeafNodeData(String name, String nodeType, String schemaName) throws Exception
  {
    this(name, nodeType);
    m_schemaName = schemaName;
  }

  /**
   * The owning schema; set for tables and views.
   */
  public String getSchemaName()
  {
    return m_schemaName;
  }

  public Object getOdmObject()
  {
    return m_odmObject;
  }

  public void setOdmObject(Object odmObject)
  {
    m_odmObject = odmObject;
  }

  public boolean isObjectType(String nodeType)
  {
    return getNodeType().equals(nodeType);
  }

  public boolean isSchemaObject()
  {
    return isObjectType("TABLE") || isObjectType("VIEW");
  }

  /**
   * True for build, apply and test activities (CLASSIFICATION_ACTIVITY,
   * CLASSIFICATION_ACTIVITY_APPLY, ...).
   */
  public boolean isActivityObject()
  {
    return getNodeType().indexOf("_ACTIVITY") >= 0;
  }

  /**
   * True for mining models and results.
   */
  public boolean isMiningObject()
  {
    return getNodeType().endsWith("_MODEL") || getNodeType().endsWith("_RESULT");
  }

  /**
   * Removes a model with its build tasks and repository rows. dropTables also drops the output
   * tables of the results that cascade removes with it: the results made with the model.
   */
  public static void removeModel(Connection conn, String modelName, boolean dropTables,
                                 boolean cascade) throws Exception
  {
    java.sql.Connection dbConn = ((OraConnection) conn).getDatabaseConnection();
    DMEMetadata metadata = DMEMetadata.getInstance();
    if (cascade)
    {
      String[] folders = {"TEST_METRICS_RESULTS", "RESIDUAL_PLOT_RESULTS", "APPLY_RESULTS",
                          "PREDICT_RESULTS", "EXPLAIN_RESULTS"};
      MiningObjects objects = new MiningObjects();
      for (int i = 0; i < folders.length; i++)
      {
        LeafNodeData[] results = objects.getMiningNodes(dbConn, folders[i], modelName);
        for (int j = 0; j < results.length; j++)
        {
          removeMiningObject(conn, results[j].getNodeType(), results[j].getName(), dropTables,
                             false);
        }
      }
    }
    removeTasks(conn, metadata.getTaskNamesForMiningObject(dbConn, DMEMetadata.BUILD_TYPE, modelName));
    conn.removeObject(modelName, NamedObject.model);
    metadata.deleteBuildRec(dbConn, null, modelName);
    commit(dbConn);
  }

  public static void removeApplyResult(Connection conn, String resultName, boolean dropTables,
                                       boolean cascade) throws Exception
  {
    removeMiningObject(conn, "APPLY_RESULT", resultName, dropTables, cascade);
  }

  public static void removeResidualPlotResult(Connection conn, String resultName, boolean dropTables,
                                              boolean cascade) throws Exception
  {
    removeMiningObject(conn, "RESIDUAL_PLOT_RESULT", resultName, dropTables, cascade);
  }

  public static void removeTestResult(OraConnection conn, String resultName, boolean dropTables,
                                      boolean cascade) throws Exception
  {
    removeMiningObject(conn, "TEST_METRIC_RESULT", resultName, dropTables, cascade);
  }

  /**
   * Removes a model or result of the given node type with its tasks and repository rows.
   * dropTables also drops the output table of a result; a result has nothing to cascade to.
   */
  public static void removeMiningObject(Connection conn, String nodeType, String name,
                                        boolean dropTables, boolean cascade) throws Exception
  {
    String resultType = MiningObjects.getResultType(nodeType);
    if (resultType == null)
    {
      removeModel(conn, name, dropTables, cascade);
      return;
    }
    java.sql.Connection dbConn = ((OraConnection) conn).getDatabaseConnection();
    DMEMetadata metadata = DMEMetadata.getInstance();
    String schema = null;
    String table = null;
    if (DMEMetadata.TEST_TYPE.equals(resultType))
    {
      conn.removeObject(name, NamedObject.testMetrics);
    }
    else if (DMEMetadata.PREDICT_TYPE.equals(resultType))
    {
      OraMiningPredictResult result = (OraMiningPredictResult) OraMiningPredictResult.restore(conn, name);
      schema = result.getSchemaName();
      table = result.getPredictOutputTableName();
    }
    else if (DMEMetadata.EXPLAIN_TYPE.equals(resultType))
    {
      OraMiningExplainResult result = (OraMiningExplainResult) OraMiningExplainResult.restore(conn, name);
      schema = result.getSchemaName();
      table = result.getExplainOutputTableName();
    }
    else
    {
      // Apply and residual plot results
      OraMiningApplyResult result = (OraMiningApplyResult) OraMiningApplyResult.restore(conn, name);
      schema = result.getSchemaName();
      table = result.getApplyOutputTableName();
    }
    if (dropTables && table != null)
    {
      DatabaseMetadata.dropTable(dbConn, schema, table);
    }
    removeTasks(conn, metadata.getTaskNamesForMiningObject(dbConn, resultType, name));
    if (DMEMetadata.TEST_TYPE.equals(resultType))
      metadata.deleteTestRec(dbConn, null, name);
    else if (DMEMetadata.RESIDUAL_PLOT_TYPE.equals(resultType))
      metadata.deletePlotsRec(dbConn, null, name);
    else if (DMEMetadata.APPLY_TYPE.equals(resultType))
      metadata.deleteApplyRec(dbConn, null, name);
    else if (DMEMetadata.PREDICT_TYPE.equals(resultType))
      metadata.deletePredictRec(dbConn, null, name);
    else
      metadata.deleteExplainRec(dbConn, null, name);
    commit(dbConn);
  }

  private static void commit(java.sql.Connection dbConn) throws Exception
  {
    if (!dbConn.getAutoCommit())
      dbConn.commit();
  }

  /**
   * Removes the named tasks; a task that is already gone is skipped.
   */
  private static void removeTasks(Connection conn, Vector taskNames)
  {
    for (int i = 0; i < taskNames.size(); i++)
    {
      try
      {
        conn.removeObject((String) taskNames.get(i), NamedObject.task);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
