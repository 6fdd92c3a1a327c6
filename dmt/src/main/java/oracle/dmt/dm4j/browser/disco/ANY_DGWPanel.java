/*
 * Sets up the panel for one accessible table or view and runs an ANYTableReport for it. The
 * constructor reads the connection and lists candidate tables and views only when no name was
 * passed. It puts all settings into m_propMap before calling init(). execute passes the chosen
 * name and the panel's output settings to the report and runs it.
 */
package oracle.dmt.dm4j.browser.disco;

import java.util.HashMap;
import java.util.List;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.integrator.disco.report.ANYTableReport;

public class ANY_DGWPanel extends DGWPanel {

  private static final int TOTAL_NUM_OF_TABLES = 1;
  
  public static final int ANY_TABLE_IX = 0;
  
  private String m_dialogDescription = "DISCOGWOBJ_ANY_DIALOG_DESCRIPTION";
  private String m_dmObjectLabel = "DISCOGWOBJ_ANY_TABLE";
  private String[] m_chkBoxLabels = null;
  private String[] m_gwObjDescsKeys = {"DISCOGWOBJ_ANY_DGW_DESCRIPTION"};
  private String[] m_gwObjNamePrefixes = {"TABLE"};
  private String[] m_gwObjNameSuffixes = {"DGW"};
  private String[] m_dmObjectList = null;
  
  public ANY_DGWPanel(String dmObjectName) throws Exception {
    m_dbConn = DM4JConnectionManager.getDbConnection();
    // A given name skips the metadata lookup, leaving the combo values entry null.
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
    new ANYTableReport(
      connection,
      dmObjectName,
      getGWObjectNames(),
      getGWObjectDescs(),
      getGWObjectTypes(),
      getSelectedGWObjs()).execute();
  }

  /**
   * Lists the tables and views the connected user can reach, taking the user name from the JDBC
   * metadata, and turns them into the combo list.
   */
  protected void loadDMObjectList(java.sql.Connection connection) throws Exception {

    /*Add all user tables and table views*/
    List tables = 
      DatabaseMetadata.getAccessableTablesAndViews(connection,   
          connection.getMetaData().getUserName()  
        );
    Object[] objlist = tables.toArray();
    // An empty list gives a zero-length array rather than null. System.arraycopy checks each
    // element's type, so a list entry that is not a String throws ArrayStoreException.
    if (objlist!=null) {
      m_dmObjectList = new String[objlist.length];
      System.arraycopy(objlist, 0, m_dmObjectList, 0, objlist.length);
    }
  }
  
}
