package oracle.dmt.dm4j.browser;

import java.awt.Component;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import javax.datamining.data.AttributeDataType;
import javax.datamining.data.AttributeType;
import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.SimplePredicate;

import oracle.dmt.dm4j.DM4JCommonUIUtils;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Common helpers of the browser: its resource bundles, display strings of mining values and
 * lookups of mining objects in the database.
 */
public class BrowserUtils {
  private static final String BROWSER_BUNDLE = "oracle.dmt.dm4j.browser.resource.BrowserBundle";
  private static final String ACTIVITY_BUNDLE = "oracle.dmt.dm4j.activity.resource.ActivityBundle";

  public static DM4JListResourceBundle getBundleInstance() {
    return (DM4JListResourceBundle)ResourceBundle.getBundle(BROWSER_BUNDLE);
  }

  public static DM4JListResourceBundle getActivityBundleInstance() {
    return (DM4JListResourceBundle)ResourceBundle.getBundle(ACTIVITY_BUNDLE);
  }

  /**
   * The frame that holds the component, or null.
   */
  public static JFrame getParentFrame(Component component) {
    return DM4JCommonUIUtils.getParentFrame(component);
  }

  /**
   * The text with every occurrence of target replaced.
   */
  public static String getReplacedString(String text, String target, String replacement) {
    return text.replace(target, replacement);
  }

  /**
   * A duration in seconds as hours:minutes:seconds.
   */
  public static String getDuration(long seconds) {
    return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
  }

  public static String getAttributeTypeString(AttributeType type) {
    if (AttributeType.categorical.equals(type)) {
      return getBundleInstance().getString("MINING_CATEGORICAL");
    } else if (AttributeType.numerical.equals(type)) {
      return getBundleInstance().getString("MINING_NUMERICAL");
    }
    return String.valueOf(type);
  }

  /**
   * The database type that holds values of the mining data type.
   */
  public static String getOracleDataTypeString(AttributeDataType dataType) {
    if (AttributeDataType.stringType.equals(dataType)) {
      return "VARCHAR2";
    } else if (AttributeDataType.integerType.equals(dataType) ||
               AttributeDataType.doubleType.equals(dataType)) {
      return "NUMBER";
    }
    return String.valueOf(dataType);
  }

  /**
   * A predicate as text: "name OPERATOR value" for a simple one, its parts joined by AND for a
   * compound one; depth above 0 puts a compound predicate in parentheses.
   */
  public static String getPredicateString(Predicate predicate, int depth) throws Exception {
    if (predicate instanceof SimplePredicate) {
      SimplePredicate sp = (SimplePredicate)predicate;
      if (sp.getAttributeName() == null) {
        throw new Exception("Null attribute name encountered");
      }
      StringBuffer buf = new StringBuffer(sp.getAttributeName()).append(" ");
      buf.append(sp.getComparisonOperator().name()).append(" ");
      Object[] categories = sp.getCategoryValues();
      if (categories == null || categories.length == 0) {
        buf.append(sp.getNumericalValue());
      } else {
        buf.append("(");
        for (int i = 0; i < categories.length; i++) {
          buf.append(i > 0 ? ", " : "").append(categories[i]);
        }
        buf.append(")");
      }
      return buf.toString();
    }
    if (predicate instanceof CompoundPredicate) {
      Predicate[] parts = ((CompoundPredicate)predicate).getPredicates();
      StringBuffer buf = new StringBuffer(depth > 0 ? "(" : "");
      for (int i = 0; i < parts.length; i++) {
        buf.append(i > 0 ? " AND " : "").append(getPredicateString(parts[i], depth + 1));
      }
      return buf.append(depth > 0 ? ")" : "").toString();
    }
    throw new Exception("Unknown predicate " + predicate);
  }

  /**
   * The rows of the query as Object arrays, or null when it returns none.
   */
  public static Vector getVectorData(Connection conn, String query) throws Exception {
    Statement stmt = conn.createStatement();
    try {
      ResultSet rs = stmt.executeQuery(query);
      int columns = rs.getMetaData().getColumnCount();
      Vector rows = new Vector();
      while (rs.next()) {
        Object[] row = new Object[columns];
        for (int i = 0; i < columns; i++) {
          row[i] = rs.getObject(i + 1);
        }
        rows.add(row);
      }
      return rows.isEmpty() ? null : rows;
    } finally {
      stmt.close();
    }
  }

  /**
   * The navigator node type of the model ("NB_MODEL", "CLUSTERING_KMEANS_MODEL" ...), from its
   * algorithm; a classification model without a target is a one-class SVM model.
   */
  public static String getModelType(Connection conn, String modelName) throws Exception {
    PreparedStatement ps = conn.prepareStatement(
      "SELECT ALGORITHM_NAME, FUNCTION_NAME, TARGET_ATTRIBUTE FROM DM_USER_MODELS WHERE NAME = ?");
    try {
      ps.setString(1, storedName(modelName));
      ResultSet rs = ps.executeQuery();
      if (!rs.next()) {
        throw new Exception("Model does not exist: " + modelName);
      }
      String algorithm = rs.getString(1);
      String function = rs.getString(2);
      if ("CLASSIFICATION".equals(function) && rs.getString(3) == null) {
        return "SVM_ONE_CLASS_MODEL";
      } else if ("SUPPORT_VECTOR_MACHINES".equals(algorithm)) {
        return "REGRESSION".equals(function) ? "SVM_REGRESSION_MODEL" : "SVM_CLASSIFICATION_MODEL";
      }
      for (int i = 0; i < MODEL_TYPES.length; i++) {
        if (MODEL_TYPES[i][0].equals(algorithm)) {
          return MODEL_TYPES[i][1];
        }
      }
      throw new Exception("Unknown model algorithm " + algorithm);
    } finally {
      ps.close();
    }
  }

  /**
   * Navigator node types by the algorithm names of DM_USER_MODELS.
   */
  private static final String[][] MODEL_TYPES = {
    { "ADAPTIVE_BAYES_NETWORK", "ABN_MODEL" }, { "NAIVE_BAYES", "NB_MODEL" },
    { "DECISION_TREE", "DT_MODEL" }, { "KMEANS", "CLUSTERING_KMEANS_MODEL" },
    { "O_CLUSTER", "CLUSTERING_OCLUSTER_MODEL" }, { "APRIORI_ASSOCIATION_RULES", "ASSOCIATION_RULES_MODEL" },
    { "MINIMUM_DESCRIPTION_LENGTH", "ATTRIBUTE_IMPORTANCE_MODEL" }, { "NONNEGATIVE_MATRIX_FACTOR", "NMF_MODEL" } };

  public static boolean modelExists(Connection conn, String modelName) throws Exception {
    return exists(conn, "SELECT COUNT(*) FROM DM_USER_MODELS WHERE NAME = ?", storedName(modelName));
  }

  /**
   * Whether the program's repository records a result of that name (as DMEMetadata stores it: a
   * quoted name with its quotes).
   */
  public static boolean resultExists(OraConnection conn, String resultName) throws Exception {
    return exists(conn.getDatabaseConnection(), "SELECT COUNT(*) FROM DM4J$RESULTS WHERE RESULT_NAME = ?",
                  DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
  }

  /**
   * The name as the dictionary keeps it: unquoted names in upper case.
   */
  private static String storedName(String name) {
    return DM4JStringUtils.isDoubleQuotedString(name)
      ? DM4JStringUtils.trimDoubleQuotes(name) : name.toUpperCase();
  }

  private static boolean exists(Connection conn, String query, String name) throws Exception {
    PreparedStatement ps = conn.prepareStatement(query);
    try {
      ps.setString(1, name);
      ResultSet rs = ps.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    } finally {
      ps.close();
    }
  }
}
