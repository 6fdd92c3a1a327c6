/*
 * Prepares the panel for one stored APPLY result and builds an ApplyReport from it. The
 * constructor queries result names only when none is given. It fills m_propMap with the fixed
 * one-table settings and calls init(). execute collects the user's selections and runs the report.
 */
package oracle.dmt.dm4j.browser.disco;

import java.util.HashMap;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.integrator.disco.report.ApplyReport;

public class AP_DGWPanel extends DGWPanel {

  private static final int TOTAL_NUM_OF_TABLES = 1;
  
  /**
   * Index of the single output table in the one-entry arrays.
   */
  public static final int APPLY_OUTPUT_IX = 0;
  
  private String m_dialogDescription = "DISCOGWOBJ_SCORE_DIALOG_DESCRIPTION";
  private String m_dmObjectLabel = "DISCOGWOBJ_SCORE_RESULTS";
  private String[] m_chkBoxLabels = null;
  private String[] m_gwObjDescsKeys = {"DISCOGWOBJ_SCORE_RESULTS_DGW_DESCRIPTION"};
  private String[] m_gwObjNamePrefixes = {"APPLY_RESULTS"};
  private String[] m_gwObjNameSuffixes = {"AP"};
  private String[] m_dmObjectList = null;
  
  public AP_DGWPanel(String dmObjectName) throws Exception {
    m_dbConn = DM4JConnectionManager.getDbConnection();
    // Only a missing name triggers the lookup; otherwise the combo values stay null.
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
  
  /**
   * @see DGWPanel#execute
   */
  public void execute(Connection connection) throws Exception {
    getGWObjectName();
    getGWObjectDescription();
    String dmObjectName = getDMObjectName();
    // The third argument is passed as null; the others are the selected result name and the
    // per-table settings read back from the panel.
    new ApplyReport(
      connection,
      dmObjectName,
      null,
      getGWObjectNames(),
      getGWObjectDescs(),
      getGWObjectTypes(),
      getSelectedGWObjs()).execute();
  }

  /**
   * Asks DMEMetadata for results of type APPLY, with null as the third argument.
   */
  protected void loadDMObjectList(java.sql.Connection connection) {
    m_dmObjectList = 
      DMEMetadata.getInstance().getResultNames(connection,
        "APPLY",
        null);
  }

}
