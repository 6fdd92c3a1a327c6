package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * Lists the mining models and results of the repository as navigator leaves, by the folder type
 * that holds them (for example CLASSIFICATION_MODELS or APPLY_RESULTS).
 */
public class MiningObjects
{
  /**
   * Rows of folder type, leaf node type, and the DMEMetadata function (models) or result type
   * (results) with the model algorithm; a null algorithm lists every algorithm of the function,
   * and results have none.
   */
  private static final String[][] s_objects = {
    {"ANOMALY_DETECTION_MODELS", "SVM_ONE_CLASS_MODEL", DMEMetadata.ANOMALY_DETECTION, DMEMetadata.ONE_CLASS_SVM_MODEL},
    {"ASSOCIATION_RULES_MODELS", "ASSOCIATION_RULES_MODEL", DMEMetadata.ASSOCIATION_RULES, null},
    {"ATTRIBUTE_IMPORTANCE_MODELS", "ATTRIBUTE_IMPORTANCE_MODEL", DMEMetadata.ATTRIBUTE_IMPORTANCE, null},
    {"CLASSIFICATION_MODELS", "ABN_MODEL", DMEMetadata.CLASSIFICATION, DMEMetadata.ADAPTIVE_BAYES_NETWORK_MODEL},
    {"CLASSIFICATION_MODELS", "NB_MODEL", DMEMetadata.CLASSIFICATION, DMEMetadata.NAIVE_BAYES_MODEL},
    {"CLASSIFICATION_MODELS", "SVM_CLASSIFICATION_MODEL", DMEMetadata.CLASSIFICATION, DMEMetadata.SUPPORT_VECTOR_MACHINES_MODEL},
    {"CLASSIFICATION_MODELS", "DT_MODEL", DMEMetadata.CLASSIFICATION, DMEMetadata.DECISION_TREE_MODEL},
    {"CLUSTERING_MODELS", "CLUSTERING_KMEANS_MODEL", DMEMetadata.CLUSTERING, DMEMetadata.KMEANS_MODEL},
    {"CLUSTERING_MODELS", "CLUSTERING_OCLUSTER_MODEL", DMEMetadata.CLUSTERING, DMEMetadata.O_CLUSTER_MODEL},
    {"FEATURE_EXTRACTION_MODELS", "NMF_MODEL", DMEMetadata.FEATURE_EXTRACTION, null},
    {"REGRESSION_MODELS", "SVM_REGRESSION_MODEL", DMEMetadata.REGRESSION, null},
    {"TEST_METRICS_RESULTS", "TEST_METRIC_RESULT", DMEMetadata.TEST_TYPE, null},
    {"TEST_RESULTS", "TEST_RESULT", DMEMetadata.TEST_TYPE, null},
    {"RESIDUAL_PLOT_RESULTS", "RESIDUAL_PLOT_RESULT", DMEMetadata.RESIDUAL_PLOT_TYPE, null},
    {"APPLY_RESULTS", "APPLY_RESULT", DMEMetadata.APPLY_TYPE, null},
    {"PREDICT_RESULTS", "PREDICT_RESULT", DMEMetadata.PREDICT_TYPE, null},
    {"EXPLAIN_RESULTS", "EXPLAIN_RESULT", DMEMetadata.EXPLAIN_TYPE, null}
  };

  private static final int FOLDER = 0;
  private static final int LEAF = 1;
  private static final int KIND = 2;
  private static final int ALGORITHM = 3;

  /**
   * The leaves of a model or result folder type, empty for any other type.
   */
  public LeafNodeData[] getMiningNodes(Connection conn, String folderType) throws Exception
  {
    return getMiningNodes(conn, folderType, null);
  }

  /**
   * As getMiningNodes, with results restricted to those of one model when modelName is not null.
   */
  public LeafNodeData[] getMiningNodes(Connection conn, String folderType, String modelName)
    throws Exception
  {
    DMEMetadata metadata = DMEMetadata.getInstance();
    Vector nodes = new Vector();
    for (int i = 0; i < s_objects.length; i++)
    {
      String[] row = s_objects[i];
      if (!row[FOLDER].equals(folderType))
        continue;
      String[] names;
      if (row[FOLDER].endsWith("_MODELS"))
      {
        names = (row[ALGORITHM] == null) ?
          metadata.getModelNames(conn, row[KIND]) :
          metadata.getModelNames(conn, row[KIND], row[ALGORITHM]);
      }
      else
      {
        names = metadata.getResultNames(conn, row[KIND], modelName);
      }
      // The metadata queries report a failure as null.
      if (names == null)
        throw new Exception("Cannot list " + folderType);
      for (int j = 0; j < names.length; j++)
      {
        nodes.add(new LeafNodeData(names[j], row[LEAF]));
      }
    }
    LeafNodeData[] result = new LeafNodeData[nodes.size()];
    nodes.copyInto(result);
    return result;
  }

  /**
   * The folder type that holds leaves of the given model or result type, or the models of the
   * given DMEMetadata function, or null.
   */
  public static String getFolderType(String leafType)
  {
    for (int i = 0; i < s_objects.length; i++)
    {
      if (s_objects[i][LEAF].equals(leafType) ||
          (s_objects[i][FOLDER].endsWith("_MODELS") && s_objects[i][KIND].equals(leafType)))
        return s_objects[i][FOLDER];
    }
    return null;
  }

  /**
   * The DMEMetadata result type (TEST, PLOT, APPLY, PRDCT or EXPLN) of a result leaf type, or
   * null for any other type.
   */
  public static String getResultType(String leafType)
  {
    for (int i = 0; i < s_objects.length; i++)
    {
      if (s_objects[i][LEAF].equals(leafType) && s_objects[i][FOLDER].endsWith("_RESULTS"))
        return s_objects[i][KIND];
    }
    return null;
  }
}
