/*
 * Lays out the picker contents in a scroll pane: an instruction line, the step title or activity
 * name, a link for the case table, and one link per transactional table. A SplitStep gets a second
 * case-table block for its test data. The inner panel reads the outer panel's m_step and
 * m_activity through outerPanel and builds grid rows top to bottom, passing the next free row from
 * one helper to the next. Clicking any link starts a worker thread that opens a database
 * connection, marks the source as a table or a view, and opens an OutputDataViewerFrame. The
 * picker frame is disposed at once, without waiting for that thread.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButtonDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TXColumn;

public class OutputDataPickerPanel extends JScrollPane
{
    /**
     * Only one of m_step and m_activity is non-null; the inner panel picks the step layout
     * whenever m_step is set.
     */
    private AbstractStep m_step = null;
    private AbstractActivity m_activity = null;
    private OutputDataPickerFrame m_frame;

    public OutputDataPickerPanel( AbstractStep stp, OutputDataPickerFrame dpf )
    {
        m_step = stp;
        m_frame = dpf;
        // jbinit runs after m_step is assigned because the inner panel's constructor reads it
        // straight away.
        jbinit();
    }
    public OutputDataPickerPanel( AbstractActivity act, OutputDataPickerFrame dpf )
    {
        m_frame = dpf;
        m_activity = act;
        jbinit();
    }

    private void jbinit()
    {
        OutputDataPickerPanel.OutputDataPickerPanelInternal panel = null;
        panel = new OutputDataPickerPanel.OutputDataPickerPanelInternal( this, m_frame );
        // The grid sits inside the viewport, so a long list of transactional tables scrolls rather
        // than growing the 450x250 frame.
        this.getViewport().add(panel);
    }

    static class OutputDataPickerPanelInternal extends GriddedPanel
    {
        //Instance variables
        JLabel m_instructionslbl;
        JLabel m_stepNamelbl;
        JLabel m_stepValuelbl;
        JLabel m_activityNamelbl;
        JLabel m_activityValuelbl;
        JLabel m_caseTableNamelbl;
        JLabel m_caseTestTableNamelbl;
        JLabel m_filler;

        OutputDataPickerFrame m_frame;
        /**
         * Wraps the schema and table names in each link's text.
         */
        static final String DOUBLE_QUOTE = "\"";

        private final OutputDataPickerPanel outerPanel;

        public OutputDataPickerPanelInternal
            (
            OutputDataPickerPanel parentOutputDataPickerPanel,
            OutputDataPickerFrame frame
            )
        {
            outerPanel = parentOutputDataPickerPanel;
            m_instructionslbl = new JLabel();
            m_stepNamelbl = new JLabel();
            m_stepValuelbl = new JLabel();
            m_activityNamelbl = new JLabel();
            m_activityValuelbl = new JLabel();
            m_caseTableNamelbl = new JLabel();
            m_caseTestTableNamelbl = new JLabel();
            m_filler = new JLabel();

            // If building any row throws, the exception is printed and the panel keeps whatever
            // rows were already added.
            try
            {
                m_frame = frame;
                if(parentOutputDataPickerPanel.m_step != null)
                    jbInit();
                else
                    jbInitActivity();
                runTimePanelLoad();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private void jbInit() throws Exception
        {
            // Row counter for the grid; each row is added at rowCount and then advanced, and
            // addTransactionComponents returns the next free row.
            int rowCount = 1;

            // First row - instruction text
            m_instructionslbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_DESC"));
            addComponent(m_instructionslbl, INSTRUCTIONALLABELITEMINSETS, rowCount++, 1, 2, 1);

            // Second row - step name
            m_stepNamelbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_STEP_NAME"));
            m_stepValuelbl.setText(outerPanel.m_step.getTitle());
            // The label and its value share one row in columns 1 and 2; only the second call
            // advances rowCount.
            addComponent(m_stepNamelbl, TOPLABELITEMINSETS, rowCount, 1);
            m_stepNamelbl.setLabelFor(m_stepValuelbl);
            addComponent(m_stepValuelbl, TOPVALUEITEMINSETS, rowCount++, 2);

            // Third row plus the transactional portion of the case
            // table metadata
            ComplexDataStructure dd = null;
            HyperlinkButtonDataSource newDS = null;
            // Mining steps link to their output data usage view when they have one; otherwise they
            // fall back to the output descriptor's case table. When the view is used, dd stays
            // null, so addTransactionComponents adds no transactional rows.
            if (outerPanel.m_step instanceof AbstractMiningStep)
            {
                Table view = ((AbstractMiningStep)outerPanel.m_step).getOutputDataUsageView();
                if (view != null)
                    newDS = createHyperlinkButtonDataSource(view.getSchema(), view.getName());
                else
                {
                    dd = outerPanel.m_step.getOutputDataDescriptor();
                    newDS = createHyperlinkButtonDataSource(dd.getCaseSchema(),dd.getCaseTable());
                }
            }
            else
            {
                dd = outerPanel.m_step.getOutputDataDescriptor();
                newDS = createHyperlinkButtonDataSource(dd.getCaseSchema(), dd.getCaseTable());
            }
            int lastRow;           
            // Example for a SplitStep whose build data has two transactional columns and whose
            // test data has none: instruction on row 1, title on row 2, build case on row 3,
            // transactional header on row 4, columns on rows 5 and 6, test case on row 7, and the
            // filler on row 8.
            if (outerPanel.m_step instanceof SplitStep)
            {
                m_caseTableNamelbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_BUILD_CASE"));
                addComponent(m_caseTableNamelbl, TOPLABELITEMINSETS, rowCount, 1);
                addComponent(newDS, TOPVALUEITEMINSETS, rowCount++, 2);
                m_caseTableNamelbl.setLabelFor(newDS);              
                rowCount = addTransactionComponents(dd, rowCount);
                //Creating Test Split Data Information
                ComplexDataStructure dd2 = ((SplitStep)outerPanel.m_step).getTestOutputDataDescriptor();
                HyperlinkButtonDataSource h2 = 
                    createHyperlinkButtonDataSource(dd2.getCaseSchema(),dd2.getCaseTable());
                    
                m_caseTestTableNamelbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_TEST_CASE"));
                addComponent(m_caseTestTableNamelbl, TOPLABELITEMINSETS, rowCount, 1);
                addComponent(h2, TOPVALUEITEMINSETS, rowCount++, 2);
                m_caseTestTableNamelbl.setLabelFor(h2);                      
                // lastRow comes from the test block, so the filler goes below both blocks.
                lastRow = addTransactionComponents(dd2, rowCount);                    
            }   
            else
            {
                m_caseTableNamelbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_CASE"));
                addComponent(m_caseTableNamelbl, TOPLABELITEMINSETS, rowCount, 1);
                addComponent(newDS, TOPVALUEITEMINSETS, rowCount++, 2);
                m_caseTableNamelbl.setLabelFor(newDS);              
                lastRow = addTransactionComponents(dd, rowCount);
            }
            
            // Last row - filler label
            addFilledComponent(m_filler, TOPLABELITEMINSETS, lastRow, 1, 2, 2, GridBagConstraints.BOTH);
        }

        private void jbInitActivity() throws Exception
        {
            int rowCount = 1;

            // First row - instruction text
            m_instructionslbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_DESC"));
            addComponent(m_instructionslbl, INSTRUCTIONALLABELITEMINSETS, rowCount++, 1, 2, 1);

            // Second row - activity name
            m_stepNamelbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_ACTIVITY_NAME"));
            m_stepValuelbl.setText(outerPanel.m_activity.getName());
            addComponent(m_stepNamelbl, TOPLABELITEMINSETS, rowCount, 1);
            m_stepNamelbl.setLabelFor(m_stepValuelbl);
            addComponent(m_stepValuelbl, TOPVALUEITEMINSETS, rowCount++, 2);

            // Third row plus the transactional portion of the case
            // table metadata
            ComplexDataStructure dd = null;
            HyperlinkButtonDataSource newDS = null;
            // The activity layout links the case table of the activity's input data descriptor and
            // its transactional tables.
            dd = outerPanel.m_activity.getInputDataDescriptor();
            newDS = createHyperlinkButtonDataSource(dd.getCaseSchema(), dd.getCaseTable());

            m_caseTableNamelbl.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_CASE"));
            addComponent(m_caseTableNamelbl, TOPLABELITEMINSETS, rowCount, 1);
            addComponent(newDS, TOPVALUEITEMINSETS, rowCount++, 2);
            m_caseTableNamelbl.setLabelFor(newDS);
            rowCount = addTransactionComponents(dd, rowCount);
            
            // Last row - filler label
            addFilledComponent(m_filler, TOPLABELITEMINSETS, rowCount, 1, 2, 2, GridBagConstraints.BOTH);
        }

        /**
         * Include the label and hyperlink button source that represents
         * each of the transactional tables (if any) in this case table.
         *
         * @param dd the datastructure
         * @param rowCount the current row in the grid
         */
        private int addTransactionComponents
            (
            ComplexDataStructure dd, 
            int rowCount
            )
        {
            // A null descriptor, or one with an empty column map, adds nothing, not even the
            // header, and returns rowCount unchanged.
            if (dd != null)
            {
                // Each value in the column map is cast to TXColumn; any other type throws
                // ClassCastException, which the constructor's catch prints.
                Collection c = dd.getColumnMap().values();
                if (c.size() == 0)
                    return rowCount;
                // Place a label component to indicate the top of the
                // transactional table list.
                JLabel label = new JLabel();
                label.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_TRANS"));
                // The header spans both columns on its own row; each transactional table then
                // takes one row, with an indented label and its link.
                addComponent(label, TOPLABELITEMINSETS, rowCount++, 1, 2, 1);

                // Now iterate through the transactional table list placing
                // an individual component for each.
                Iterator it = c.iterator();
                while (it.hasNext())
                {
                    JLabel txLabel = new JLabel();
                    TXColumn colData = (TXColumn) it.next();
                    // The label is the column's unique name followed by a colon.
                    txLabel.setText(colData.getUniqueName() + ":");
                    addComponent(txLabel, MIDINDENTEDLABELITEMINSETS, rowCount, 1);

                    HyperlinkButtonDataSource h2 = createHyperlinkButtonDataSource(
                        colData.getTxSchemaName(), colData.getTxTableName());

                    addComponent(h2, MIDVALUEITEMINSETS, rowCount++, 2);
                    txLabel.setLabelFor(h2);
                }
            }

            return rowCount;
        }

        /**
         * The action listener interface is implemented so that an immediate
         * transactional table selection is allowed in the data viewer.
         *
         * @param schemaName
         * @param tableName
         * @return the hyperlink button object
         */
        private HyperlinkButtonDataSource createHyperlinkButtonDataSource(
            String schemaName,
            String tableName)
        {
            // Example: schema S and table T give the link text "S"."T", quotes included. Every
            // link, for case and transactional tables alike, is wired to
            // selectOutputData_actionPerformed.
            HyperlinkButtonDataSource h2 = new HyperlinkButtonDataSource(schemaName, tableName);
            h2.setText(DOUBLE_QUOTE + schemaName+DOUBLE_QUOTE + "." + 
                       DOUBLE_QUOTE + tableName + DOUBLE_QUOTE);
            h2.setActive(true);
            h2.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   selectOutputData_actionPerformed(e);
               }
           });  
           
           return h2;
        }

            
        private void runTimePanelLoad() throws Exception
        {
        }

        /**
         * selectOutputData_actionPerformed
         *
         * Launch the Output Data Viewer.
         *
         */
        final void selectOutputData_actionPerformed(ActionEvent evt)
        {
            try
            {
                // The event source is always the clicked link, because the listener is attached
                // only in createHyperlinkButtonDataSource.
                final HyperlinkButtonDataSource source =(HyperlinkButtonDataSource) evt.getSource();
                
                // The connection and metadata lookup run on a separate thread, so the Swing event
                // thread does not wait on the database.
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        Connection conn = null;
                        try
                        {
                            conn = DM4JConnectionManager.getDbConnection();
                            // Anything for which isTable returns false is marked as a view before
                            // the viewer frame is built from the source.
                            if(DatabaseMetadata.isTable(conn, source.getSchemaName(), source.getTableName()))
                                source.setIsView(false);
                            else
                                source.setIsView(true);
                            new OutputDataViewerFrame(source);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            // The connection is closed whether or not the viewer opened; errors
                            // from close are only printed.
                            try {conn.close();}
                            catch(Exception exc){exc.printStackTrace();}
                        }
                    }
                };
                Thread t = new Thread( runnable );
                t.setPriority( Thread.NORM_PRIORITY );
                t.start();
                
                // The picker is disposed right after the thread starts; the runnable keeps its own
                // reference to the clicked source.
                m_frame.dispose();
                
            }
            catch ( Exception excpt )
            {
                // Failures here, such as an event source of another type, are printed and the
                // picker stays open.
                excpt.printStackTrace();
            }
        }
    }

}
