/*
 * Sets up the panel for a result listed under TEST, whose metric rows name up to three output
 * tables, and runs a CTMReport for it. The constructor uses the given name or, when none is given,
 * the first listed result. loadCTMDetails then reads that result's rows whose METRIC_NAME ends in
 * TABLE and rebuilds the per-table arrays, index fields and table count from what it finds. Only
 * after that are these values put into m_propMap and init() called. execute reruns loadCTMDetails
 * for the name chosen in the panel.
 */
package oracle.dmt.dm4j.browser.disco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.integrator.disco.report.CTMReport;

public class CTM_DGWPanel extends DGWPanel {

  /**
   * Starts at 3 but is replaced by the number of matching rows once a result is read.
   */
  private int TOTAL_NUM_OF_TABLES = 3;

  public int CFM_IX = 0;
  public int LFT_IX = 1;
  public int ROC_IX = 2;

  private String m_dialogDescription = "DISCOGWOBJ_CTM_DIALOG_DESCRIPTION";
  private String m_dmObjectLabel = "DISCOGWOBJ_CTM";
  private String[] m_chkBoxLabels = {"DISCOGWOBJ_CTM_CFM", "DISCOGWOBJ_CTM_LFT", "DISCOGWOBJ_CTM_ROC"};
  private String[] m_gwObjDescsKeys = {"DISCOGWOBJ_CTM_CFM_DESC", "DISCOGWOBJ_CTM_LFT_DESC", "DISCOGWOBJ_CTM_ROC_DESC"};
  private String[] m_gwObjNamePrefixes = {"CFM", "LIFT", "ROC"};
  private String[] m_gwObjNameSuffixes = {"CFM", "LFT", "ROC"};
  private String[] m_dmObjectList = null;

  /**
   * Table names read from METRIC_VARCHAR_VALUE; each is null when its matching row is absent.
   */
  private String m_cfmTableName = null;
  private String m_lftTableName = null;
  private String m_rocTableName = null;

  private static String CTM_TABLE_SELECT = "SELECT METRIC_NAME, METRIC_VARCHAR_VALUE FROM ";
  /**
   * LIKE '%TABLE' keeps only metric names ending in TABLE, which the loop then matches
   * case-insensitively against the three names below.
   */
  private static String CTM_TABLE_WHERE = " WHERE METRIC_NAME LIKE '%TABLE'";
  private static String CFM_TABLE = "CONFUSION_MATRIX_TABLE";
  private static String LFT_TABLE = "LIFT_TABLE";
  private static String ROC_TABLE = "ROC_TABLE";

  public CTM_DGWPanel(String dmObjectName) throws Exception {
    m_dbConn = DM4JConnectionManager.getDbConnection();
    String applyCTMName = dmObjectName;
    if (dmObjectName==null) {
      loadDMObjectList(m_dbConn);
      // With nothing listed, applyCTMName stays null, loadCTMDetails returns at once and the
      // three-table defaults are used.
      if (m_dmObjectList != null && m_dmObjectList.length > 0) {
        applyCTMName = m_dmObjectList[0];
      }
    }
    loadCTMDetails(m_dbConn, applyCTMName);
    m_propMap = new HashMap();
    m_propMap.put(PROP_DLG_DESC, m_dialogDescription);
    m_propMap.put(PROP_NUM_OF_TABLES, new Integer(TOTAL_NUM_OF_TABLES));
    m_propMap.put(PROP_CHECK_BOX_LABELS, m_chkBoxLabels);
    m_propMap.put(PROP_DM_OBJECT_LABEL, m_dmObjectLabel);
    m_propMap.put(PROP_DM_OBJECT_VALUE, dmObjectName);
    m_propMap.put(PROP_DM_OBJECT_CMB_VALUES, m_dmObjectList);
    m_propMap.put(PROP_DLG_HELP, "Todo..");
    m_propMap.put(PROP_GW_OBJ_DESCS, m_gwObjDescsKeys);
    m_propMap.put(PROP_TAB_VIEW_FLAG, new Boolean(true));
    m_propMap.put(PROP_GW_OBJ_PREFIXES, m_gwObjNamePrefixes);
    m_propMap.put(PROP_GW_OBJ_SUFFIXES, m_gwObjNameSuffixes);
    init();
  }

  private void loadCTMDetails(Connection connection, String dmObjectName) throws SQLException {
    if (dmObjectName == null) {
      return;
    }
    // Cleared first so that a name from an earlier call cannot carry over to a result that lacks
    // that row.
    m_cfmTableName = m_lftTableName = m_rocTableName = null;
    int foundCtr = 0;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      // The result name is appended as the table name in the FROM clause, so it must name a
      // readable table.
      pStmt = connection.prepareStatement(
        CTM_TABLE_SELECT
        + dmObjectName
        + CTM_TABLE_WHERE);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        if (CFM_TABLE.equalsIgnoreCase(rs.getString(1))) {
          foundCtr++;
          m_cfmTableName = rs.getString(2);
        } else if (LFT_TABLE.equalsIgnoreCase(rs.getString(1))) {
          foundCtr++;
          m_lftTableName = rs.getString(2);
        } else if (ROC_TABLE.equalsIgnoreCase(rs.getString(1))) {
          foundCtr++;
          m_rocTableName = rs.getString(2);
        }
      }
    } finally {
      // Close failures are swallowed so that they cannot replace an exception thrown by the query.
      if (rs != null) {
        try {
          rs.close();
        } catch (Exception e) {}
      }
      if (pStmt != null) {
        try {
          pStmt.close();
        } catch (Exception e) {}
      }
    }

    // Update the panel fields to the tables found
    m_chkBoxLabels = new String[foundCtr];
    m_gwObjDescsKeys = new String[foundCtr];
    m_gwObjNameSuffixes = new String[foundCtr];
    m_gwObjNamePrefixes = new String[foundCtr];
    // Slots fill in CFM, LFT, ROC order and skip absent tables: with only the confusion matrix and
    // ROC rows, foundCtr is 2, CFM_IX becomes 0 and ROC_IX becomes 1.
    int i=0;
    if (m_cfmTableName!=null) {
      m_chkBoxLabels[i] = "DISCOGWOBJ_CTM_CFM";
      m_gwObjDescsKeys[i] = "DISCOGWOBJ_CTM_CFM_DESC";
      m_gwObjNamePrefixes[i] = "CFM";
      m_gwObjNameSuffixes[i] = "CFM";
      CFM_IX = i++;
    }
    if (m_lftTableName!=null) {
      m_chkBoxLabels[i] = "DISCOGWOBJ_CTM_LFT";
      m_gwObjDescsKeys[i] = "DISCOGWOBJ_CTM_LFT_DESC";
      m_gwObjNamePrefixes[i] = "LFT";
      m_gwObjNameSuffixes[i] = "LFT";
      LFT_IX = i++;
    }
    if (m_rocTableName!=null) {
      m_chkBoxLabels[i] = "DISCOGWOBJ_CTM_ROC";
      m_gwObjDescsKeys[i] = "DISCOGWOBJ_CTM_ROC_DESC";
      m_gwObjNamePrefixes[i] = "ROC";
      m_gwObjNameSuffixes[i] = "ROC";
      ROC_IX = i++;
    }
    TOTAL_NUM_OF_TABLES = foundCtr;
  }

  private void loadDMObjectList(Connection connection) {
    m_dmObjectList =
      DMEMetadata.getInstance().getResultNames(connection,
        "TEST",
        null);
  }
  /**
   * @see DGWPanel#execute
   */
  public void execute(javax.datamining.resource.Connection connection) throws Exception {
    getGWObjectName();
    getGWObjectDescription();
    String dmObjectName = getDMObjectName();
    // Passes the table names of the result chosen in the list. A name stays null when no matching
    // metric row was read.
    loadCTMDetails(m_dbConn, dmObjectName);
    new CTMReport(
      connection,
      dmObjectName,
      m_cfmTableName,
      m_lftTableName,
      m_rocTableName,
      getGWObjectNames(),
      getGWObjectDescs(),
      getGWObjectTypes(),
      getSelectedGWObjs()).execute();
  }
}
