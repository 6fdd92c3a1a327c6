package oracle.dmt.dm4j.browser.disco;

import java.util.HashMap;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.integrator.disco.report.AssociationRulesReport;

/**
 * Panel for the one rules object built from an ASSOCIATION_RULES model. It offers a single table,
 * so it needs no check box labels.
 */
public class AR_DGWPanel extends DGWPanel {

  private static final int TOTAL_NUM_OF_TABLES = 1;

  public static final int AR_RULES_IX = 0;

  private String m_dialogDescription = "DISCOGWOBJ_AR_DIALOG_DESCRIPTION";
  private String m_dmObjectLabel = "DISCOGWOBJ_AR_MODEL";
  private String[] m_chkBoxLabels = null;
  private String[] m_gwObjDescsKeys = {"DISCOGWOBJ_AR_DGW_DESCRIPTION"};
  private String[] m_gwObjNamePrefixes = {"AR_RULES"};
  private String[] m_gwObjNameSuffixes = {"AR"};
  private String[] m_dmObjectList = null;

  public AR_DGWPanel(String dmObjectName) throws Exception {
    m_dbConn = DM4JConnectionManager.getDbConnection();
    // The model list is loaded only when no name is passed. Otherwise the list stays null and goes
    // into the map as null.
    if (dmObjectName==null) {
      loadDMObjectList(m_dbConn);
    }
    m_propMap = new HashMap();
    m_propMap.put("A", m_dialogDescription);
    m_propMap.put("B", new Integer(TOTAL_NUM_OF_TABLES));
    m_propMap.put("C", m_chkBoxLabels);
    m_propMap.put("D", m_dmObjectLabel);
    m_propMap.put("E", dmObjectName);
    m_propMap.put("F", m_dmObjectList);
    m_propMap.put("G", "Todo..");
    m_propMap.put("I", m_gwObjDescsKeys);
    m_propMap.put("J", new Boolean(true));
    m_propMap.put("K", m_gwObjNamePrefixes);
    m_propMap.put("L", m_gwObjNameSuffixes);
    init();
  }

  /**
   * @see DGWPanel#execute
   */
  public void execute(Connection connection) throws Exception {
    getGWObjectName();
    getGWObjectDescription();
    String dmObjectName = getDMObjectName();
    new AssociationRulesReport(
      connection,
      dmObjectName,
      getGWObjectNames(),
      getGWObjectDescs(),
      getGWObjectTypes(),
      getSelectedGWObjs()).execute();
  }

  /**
   * Runs in the constructor body, after field initializers, so the null initializer cannot
   * overwrite the loaded list.
   */
  protected void loadDMObjectList(java.sql.Connection connection) {
    m_dmObjectList = DMEMetadata.getInstance().getModelNames(connection, "ASSOCIATION_RULES");
  }

}
