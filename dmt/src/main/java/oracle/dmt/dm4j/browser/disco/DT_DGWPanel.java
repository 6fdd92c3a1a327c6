/*
 * A decision-tree version of DGWPanel that offers a single generated rules object, with the
 * table/view choice enabled and no check box. The constructor takes a JDBC connection from
 * DM4JConnectionManager and, when no model name is given, loads decision-tree classification model
 * names for the combo. It then fills the property map and calls init. execute hands the chosen
 * model name and the panel's per-object values to a DTReport and runs it.
 */
package oracle.dmt.dm4j.browser.disco;

import java.util.HashMap;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.integrator.disco.report.DTReport;

/**
 * Panel generating the decision tree rules objects
 */
public class DT_DGWPanel extends DGWPanel {

    /**
     * With one object the base uses its single-object layout, so m_chkBoxLabels can stay null; the
     * base reads it only when there are multiple objects.
     */
    private final static int TOTAL_NUM_OF_TABLES = 1;
    /**
     * Index of the rules object in every per-object array and getter.
     */
    public final static int TREE_RULES_IX = 0;
    private String m_dialogDescription = "DISCOGWOBJ_DTRULES_DIALOG_DESCRIPTION";
    private String m_dmObjectLabel = "DISCOGWOBJ_DTRULES";
    private String[] m_chkBoxLabels = null;
    private String[] m_gwObjDescsKeys = {"DISCOGWOBJ_DTRULES_DGW_DESCRIPTION"};
    private String[] m_gwObjNamePrefixes = {"TREE_RULES"};
    private String[] m_gwObjNameSuffixes = {"DT"};
    /**
     * Separate from the base class's private field of the same name; the list reaches the combo
     * only through PROP_DM_OBJECT_CMB_VALUES.
     */
    private String[] m_dmObjectList = null;

    public DT_DGWPanel(String dmObjectName) throws Exception {
        super();
        // Assigned before loading and before init, because both the model query and the
        // unique-name lookup in setDefaults use it.
        m_dbConn = DM4JConnectionManager.getDbConnection();
        // if no middle tier DMModel object, 
        // load mining models from the repository and set it up
        // as combo list
        if (dmObjectName == null) {
            loadDMObjectList(m_dbConn);
        } // if

        m_propMap = new HashMap();
        m_propMap.put(PROP_DLG_DESC, m_dialogDescription);
        m_propMap.put(PROP_NUM_OF_TABLES, new Integer(TOTAL_NUM_OF_TABLES));
        m_propMap.put(PROP_CHECK_BOX_LABELS, m_chkBoxLabels);
        m_propMap.put(PROP_DM_OBJECT_LABEL, m_dmObjectLabel);
        // A null name here makes init show the combo built from m_dmObjectList.
        m_propMap.put(PROP_DM_OBJECT_VALUE, dmObjectName);
        m_propMap.put(PROP_DM_OBJECT_CMB_VALUES, m_dmObjectList);
        m_propMap.put(PROP_DLG_HELP, "Todo..");
        m_propMap.put(PROP_GW_OBJ_DESCS, m_gwObjDescsKeys);
        m_propMap.put(PROP_TAB_VIEW_FLAG, new Boolean(true));
        m_propMap.put(PROP_GW_OBJ_PREFIXES, m_gwObjNamePrefixes);
        m_propMap.put(PROP_GW_OBJ_SUFFIXES, m_gwObjNameSuffixes);

        // Runs last so that init finds every entry it reads.
        init();
    }

    public void execute(javax.datamining.resource.Connection conn) throws Exception {
        String dmObjName = getDMObjectName();
        // The four vectors are parallel, with one entry per object in index order.
        DTReport report = new DTReport(conn, dmObjName, getGWObjectNames(), getGWObjectDescs(), getGWObjectTypes(),
                getSelectedGWObjs()
        );
        report.execute();
    }

    /**
     * Get Decision Tree models from schema
     * m_dmObjectList will hold names that will be shown in the combo
     *
     * @param conn Connection
     */
    protected void loadDMObjectList(java.sql.Connection conn) {
        m_dmObjectList =
                DMEMetadata.getInstance().getModelNames(conn, "CLASSIFICATION", "DECISION_TREE");
    }


}
