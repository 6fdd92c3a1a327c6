/*
 * Shows one explain mining result as a two-tab panel. The first tab holds either a ranking panel
 * or a message saying the output table was not found. The second tab lists the task's name, start
 * and end times, the explained attribute, and the input and output schema and table. The
 * constructor takes the result from the tree node, lays out the tabs in jbInit, then fills the
 * value labels in runTimePanelLoad. Because the label fields exist before either step runs, jbInit
 * places them empty and runTimePanelLoad sets their text afterwards.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.GridBagConstraints;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.jdm.jdmresult.OraMiningExplainResult;

public class ExplainResultViewer
      extends GriddedPanel
   {
    /**
     * Value labels shared by jbInit, which places them in the task tab, and runTimePanelLoad,
     * which sets their text; replacing one of these instances between the two steps would leave
     * its text off screen.
     */
    JLabel m_name = new JLabel();
    JLabel m_explainAttributeName = new JLabel();
    JLabel m_inSchema = new JLabel();
    JLabel m_inTable = new JLabel();
    JLabel m_outSchema = new JLabel();
    JLabel m_outTable = new JLabel();
    JLabel m_startDate = new JLabel();
    JLabel m_startTime = new JLabel();
    JLabel m_endDate = new JLabel();
    JLabel m_endTime = new JLabel();

    /**
     * Created only when explainOutputExists reports no output table, so it stays null whenever the
     * ranking panel is shown.
     */
    JLabel m_aoNotFound = null;

    OraMiningExplainResult m_explain = null;

    public ExplainResultViewer(LeafNodeData dataNode)
       {
        try
           {
            // The cast comes first because jbInit and runTimePanelLoad both read m_explain; a node
            // holding another object type throws here and is caught below.
            m_explain = (OraMiningExplainResult)dataNode.getOdmObject();
            jbInit();
            runTimePanelLoad(dataNode);
            setMinimumSize(BrowserFrame.m_prefRightPaneSize);
           }
        catch (Exception cee)
           {
            // The exception is printed, not rethrown, so the caller still gets a panel holding
            // whatever was added before the failure.
            cee.printStackTrace();
           }
       }

    public String getHelpId()
       {
        // Help topic key for this viewer.
        return "EXPLAIN_RESULT";
       }

    private void jbInit() throws Exception
       {
        JTabbedPane detailTabbedPane = new JTabbedPane();
        GriddedPanel taskPanel = new GriddedPanel();
        GriddedPanel explainPanel = new GriddedPanel();
        // Tab 0 is the explain output and tab 1 the task details; setSelectedIndex(0) at the end
        // relies on this order.
        detailTabbedPane.addTab(DM4JResourceUtilities.getUIString("RESULT_EXPLAIN_OUTPUT_TAB"), null, explainPanel, DM4JResourceUtilities.getUIString("RESULT_EXPLAIN_OUTPUT_TAB"));
        detailTabbedPane.addTab(DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"), null, taskPanel, DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"));
        detailTabbedPane.setComponentAt(0, explainPanel);
        detailTabbedPane.setComponentAt(1, taskPanel);

        // Each label and its value share a row, and only the value's call advances the counter:
        // the name uses row 1, start date row 2, start time row 3, and so on.
        int row = 1;

        // add common task information
        /////////////////////////////////////////////////////////////////////
        BrowserUtils.getBundleInstance();
        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_NAME")),
                          TOPLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_name, TOPVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_DATE")),
                          MIDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_startDate, MIDVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_TIME")),
                          MIDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_startTime, MIDVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_END_DATE")),
                          MIDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_endDate, MIDVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_END_TIME")),
                          MIDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_endTime, MIDVALUEITEMINSETS, row++, 2);

        JLabel expLabel = new JLabel(DM4JResourceUtilities.getUIString("COMMON_EXPLAIN"));
        expLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_EXPLAIN"));
        taskPanel.addComponent(expLabel,
                          TOPLABELITEMINSETS, row, 
                          1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        taskPanel.addComponent(m_explainAttributeName, TOPVALUEITEMINSETS, row++, 
                          2, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE);
        // Links the mnemonic on the explain label to the attribute value label.
        expLabel.setLabelFor(m_explainAttributeName);


        // Section headings advance the row themselves, so the indented schema and table rows below
        // sit under their heading.
        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA")),
                          TOPLABELITEMINSETS, row++, 1);
        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")),
                          MIDINDENTEDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_inSchema, MIDVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")),
                          MIDINDENTEDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_inTable, MIDVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA")),
                          TOPLABELITEMINSETS, row++, 1);
        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")),
                          MIDINDENTEDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_outSchema, MIDVALUEITEMINSETS, row++, 2);

        taskPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")),
                          MIDINDENTEDLABELITEMINSETS, row, 1);
        taskPanel.addComponent(m_outTable, MIDVALUEITEMINSETS, row++, 2);

        // An empty label spanning the remaining rows soaks up spare height so the filled rows stay
        // at the top.
        taskPanel.addFilledComponent(new JLabel(" "), TOPLABELITEMINSETS, row, 1, 4, 2, GridBagConstraints.BOTH);

        int eRow = 1;
        // Queries the database while building the layout; if the lookup fails, this branch is
        // taken as though the table were missing.
        if (!explainOutputExists())
           {
            m_aoNotFound = new JLabel(DM4JResourceUtilities.getUIString("EXPLAIN_RESULT_NO_OUTPUT_TABLE"));
            explainPanel.addComponent(m_aoNotFound, TOPVALUEITEMINSETS, eRow++, 2);
            explainPanel.addFilledComponent(new JLabel(), TOPLABELITEMINSETS, eRow, 1, 2, 2, GridBagConstraints.BOTH);
           }
        else
           {
            // The ranking panel gets the whole explain result and fills the tab on its own.
            explainPanel.addFilledComponent(new ExplainRankingPanel(m_explain), MIDLABELITEMINSETS, eRow, 1, 2, 2, GridBagConstraints.BOTH);
           }

        // The tabbed pane is the only child of this panel and fills it in both directions.
        addFilledComponent(detailTabbedPane, TOPLABELITEMINSETS, 0, 0, 5, 5, GridBagConstraints.BOTH);
        detailTabbedPane.setSelectedIndex(0);
       }  // private void jbInit() throws Exception

    private void runTimePanelLoad(LeafNodeData dataNode)
            throws Exception
       {
        String name = m_explain.getTaskName();
        m_name.setText(name);

        java.sql.Timestamp ts = m_explain.getStartingTimestamp();
        // Dates and times use the default locale's SHORT style, with a new formatter per call;
        // DateFormat.format throws on a null timestamp, and that exception reaches the
        // constructor's catch.
        String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(ts);
        m_startDate.setText(date);
        String time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(ts);
        m_startTime.setText(time);

        ts = m_explain.getCompletionTimestamp();
        date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(ts);
        m_endDate.setText(date);
        time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(ts);
        m_endTime.setText(time);


        String explainOn = m_explain.getExplainAttributeName();
        m_explainAttributeName.setText(explainOn);

        String sn = m_explain.getSchemaName();
        m_inSchema.setText(sn);

        String itn = m_explain.getInputTableName();
        m_inTable.setText(itn);

        // The output schema label reads the same getSchemaName value as the input schema label, so
        // both always show the same schema.
        sn = m_explain.getSchemaName();
        m_outSchema.setText(sn);

        String etn = m_explain.getExplainOutputTableName();
        m_outTable.setText(etn);
       }  // private void runTimePanelLoad(LeafNodeData dataNode)          throws Exception

    /**
     * Returns true only when a connection is obtained and DatabaseMetadata reports the output
     * table in the result's schema; any exception leaves false. The connection is closed in
     * finally, and a failure while closing is ignored.
     */
    private boolean explainOutputExists()
       {
        boolean res = false;
        Connection conn = null;
        try
           {
            conn = DM4JConnectionManager.getDbConnection();
            res = DatabaseMetadata.datasourceExists(conn,
                                                    m_explain.getSchemaName(),
                                                    m_explain.getExplainOutputTableName());
           }
        catch (Exception e)
           {
           }  // try
        finally
           {
            try
               {
                if (null != conn)
                   {
                    conn.close();
                   }  // if
               }
            catch (Exception e)
               {
               }  // try
           }  // finally {}

        return res;
       }  // private boolean explainOutputExists()
   }  // public class ExplainResultViewer extends GriddedPanel
