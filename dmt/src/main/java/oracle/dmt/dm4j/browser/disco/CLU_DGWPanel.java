/*
 * Sets up the panel for one CLUSTERING model with three output tables and builds a CLUReport from
 * the user's choices. The four string arrays are parallel: entry 0 is the details table, entry 1
 * the rules table and entry 2 the histogram table, matching the index constants. The constructor
 * looks up model names only when none is given. It then stores all settings in m_propMap and calls
 * init(). execute passes the selections to the report.
 */
package oracle.dmt.dm4j.browser.disco;

import java.sql.Connection;
import java.util.HashMap;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.integrator.disco.report.CLUReport;

public class CLU_DGWPanel extends DGWPanel {

  /**
   * Equals the length of each of the four per-table arrays below, which is 3 here.
   */
  private static final int TOTAL_NUM_OF_TABLES = 3;
  
  public static final int CLUSTER_DETAILS_IX = 0;
  public static final int CLUSTER_RULE_DETAILS_IX = 1;
  public static final int CLUSTER_HISTOGRAM_DETAILS_IX = 2;
  
  private String m_dialogDescription = "DISCOGWOBJ_CLU_DIALOG_DESCRIPTION";
  private String m_dmObjectLabel = "DISCOGWOBJ_CLU_MODEL";
  /**
   * Labels for the per-table check boxes, in the same order as the index constants.
   */
  private String[] m_chkBoxLabels = {"DISCOGWOBJ_CLU_DETAILS",
                                         "DISCOGWOBJ_CLU_RULES",
                                         "DISCOGWOBJ_CLU_HISTOGRAM"};
  private String[] m_gwObjDescsKeys = {"DISCOGWOBJ_CLUDETAILS_DGW_DESCRIPTION",
                                       "DISCOGWOBJ_CLURULES_DGW_DESCRIPTION",
                                       "DISCOGWOBJ_CLUHISTOGRAM_DGW_DESCRIPTION"};
  private String[] m_gwObjNamePrefixes = {"CLU_DETAILS", "CLU_RULES", "CLU_HISTOGRAMS"};
  private String[] m_gwObjNameSuffixes = {"CLU","CRL", "CHT"};
  private String[] m_dmObjectList = null;
  
  public CLU_DGWPanel(String dmObjectName) throws Exception {
    m_dbConn = DM4JConnectionManager.getDbConnection();
    // With a name given, m_dmObjectList stays null and no metadata query runs.
    if (dmObjectName==null) {
      loadDMObjectList(m_dbConn);
    }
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
  
  private void loadDMObjectList(Connection connection) {
    m_dmObjectList = DMEMetadata.getInstance().getModelNames(connection,
        "CLUSTERING");
  }
  
  /**
   * @see DGWPanel#execute
   */
  public void execute(javax.datamining.resource.Connection connection) throws Exception {
    // The selected model name and the per-table values read from the panel are passed together to
    // CLUReport, which is then executed.
    getGWObjectName();
    getGWObjectDescription();
    String dmObjectName = getDMObjectName();
    new CLUReport(
      connection,
      dmObjectName,
      getGWObjectNames(),
      getGWObjectDescs(),
      getGWObjectTypes(),
      getSelectedGWObjs()).execute();
  }
}
