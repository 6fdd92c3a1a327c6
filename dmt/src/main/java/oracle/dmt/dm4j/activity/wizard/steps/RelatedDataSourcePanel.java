/*
 * Lets the user pick related tables for the build activity: a tree of available tables sits on the
 * left of a split pane and a sortable table of selected tables on the right, with add and remove
 * buttons between them. Adding loads column details for the chosen tables on a progress-bar task,
 * then moves them from the tree into the RelatedSourceModel held by the step state. Removing sends
 * them back to the tree. Both paths invalidate the state's data usage and drop a validated step
 * back to dirty. init and reinit rebuild the tree without the data step's case table and replace
 * the model with an empty one.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.data.RelationshipType;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.RelatedDataSourceState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.TableSorter;

public class RelatedDataSourcePanel extends DM4JStep
    implements ComponentListener
{
    /**
     * Stores the state and the description key before jbInit, which reads both while building the
     * components.
     */
    public RelatedDataSourcePanel(RelatedDataSourceState wizardState,
        String panelDescriptionResourceKey) throws Exception
    {
        super(wizardState);

        try {
            m_state = wizardState;
            m_panelDescriptionResourceKey = panelDescriptionResourceKey;

            jbInit();
        } catch (Exception e) {
            throw e;
        }
    }

    private void jbInit() throws Exception
    {
        int _row = 0;
        final int col = 0;
    // Create the table model
    _model = new RelatedSourceModel();
    // The sorter wraps the model for display, while the state gets the bare model. The button
    // handlers reach the rows through m_state.getDataSource, so both must refer to the same
    // instance.
    TableSorter sorter = new TableSorter(_model);
    _table = new RelatedSourceTable(sorter,
        (BuildActivityWizardState)getparentWizardState());
    sorter.setTableHeader(_table.getTableHeader());
    m_state.setDataSource(_model);
    // Add doubleclick event
    _table.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                int row = _table.rowAtPoint(e.getPoint());

                // rowAtPoint gives -1 below the last row, so a double-click on empty space does
                // nothing; a double-click on a row removes every selected row, not only the
                // clicked one.
                if ((row != -1) && (e.getClickCount() == 2)) {
                    btnDeselect_actionPerformed();
                }
            }
        });
        mlblStepDescription.setText(DM4JResourceUtilities.getActivityUIString(
                m_panelDescriptionResourceKey));
        mlblStepDescription.setPreferredRows(2);
        mlblStepDescription.setMinimumRows(2);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

        addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, _row++,
            col, 2, 1, 1);

        GriddedPanel avail = new GriddedPanel();
        GriddedPanel selected = new GriddedPanel();
        _dsTree = new DataSourceTree();
        final JTree treeComponent = _dsTree.getTreeComponent();
        // Add dblclick event
        treeComponent.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    int selRow = treeComponent.getRowForLocation(e.getX(),
                        e.getY());
                    TreePath path = treeComponent
                        .getPathForLocation(e.getX(), e.getY());

                    // The -1 check comes first because getPathForLocation returns null off the
                    // rows; only table nodes react, and the add then works on the whole tree
                    // selection.
                    if ((selRow != -1) && (e.getClickCount() == 2)) {
                        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)path
                            .getLastPathComponent();

                        if (parent.getUserObject() instanceof DataSourceTree.TableNode) {
                            btnAdd_actionPerformed();
                        }
                    }
                }
            });
        JLabel label = new JLabel();
        label.setText("Available Tables:");
        avail.addComponent(label, GriddedPanel.MIDLABELITEMINSETS, 0, 1);
        avail.addFilledComponent(_dsTree, new Insets(1, 1, 1, 1), 1, 1, 2, 2, 1);
        _splitter.setLeftComponent(avail);
        _select.setIcon(IconManager
            .createIcon("oracle/dmt/dm4j/browser/" +
                "resource/images/add.gif"));
        _select.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btnAdd_actionPerformed();
                }
            });
        _deselect.setIcon(IconManager
            .createIcon("oracle/dmt/dm4j/browser/" +
                "resource/images/remove.gif"));
        _deselect.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btnDeselect_actionPerformed();
                }
            });
        // The empty labels above row 9 and below row 10 take up the vertical space, so the two
        // buttons sit between them in the middle of the column.
        selected.addFilledComponent(new JLabel(), new Insets(0, 0, 0, 0), 0, 0,
            1, 9, GridBagConstraints.VERTICAL);
        selected.addComponent(_select, new Insets(0, 5, 0, 5), 9, 0, 1, 1,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        selected.addComponent(_deselect, new Insets(4, 5, 0, 5), 10, 0, 1, 1,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
        selected.addFilledComponent(new JLabel(), new Insets(0, 0, 0, 0), 11, 0,
            1, 9, GridBagConstraints.VERTICAL);
        _tableScroller.getViewport().add(_table);
        JLabel label2 = new JLabel();
        label2.setText("Selected Tables:");
        selected.addComponent(label2, GriddedPanel.MIDLABELITEMINSETS, 0, 1);
        selected.addFilledComponent(_tableScroller, new Insets(1, 1, 1, 1), 1,
            1, 2, 20, 1);
        _splitter.setRightComponent(selected);
        addFilledComponent(_splitter, new Insets(0, 0, 0, 0), _row++, col, 5, 5,
            1);
        addComponentListener(this);
    }

    public void componentResized(ComponentEvent e)
    {
        // Runs on every resize, so any divider position the user dragged to is reset to 45 percent
        // of the width.
        _splitter.setDividerLocation(.45);
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentShown(ComponentEvent e)
    {
    }

    public void componentHidden(ComponentEvent e)
    {
    }

    /**
     * Resets the step from the data step's current case table; reinit does the same, so any tables
     * selected earlier are discarded.
     */
    public void init() throws Exception
    {
        loadDefaultValues();
    }

    public void reinit() throws Exception
    {
        init();
    }

    private void loadDefaultValues() {
      // Assumes the data step already has a case table; a null here throws before the tree is
      // touched.
      Table table = ( (DataSourceState)( (BuildActivityWizardState)
          getparentWizardState()).getStep(
          ActivityStepType.DATA_STEP)).getCaseTable();

      // The case table's schema and name are handed to the tree ahead of its init call.
      _dsTree.setExcludeCaseTable(table.getSchema(),table.getName());
      try {
          _dsTree.init();
      }
      catch (Exception e) {
        // A tree load failure is only printed; the model below is still replaced, so the step
        // continues with an empty selection.
        e.printStackTrace();
      }
        _model = new RelatedSourceModel();
        TableSorter sorter = new TableSorter(_model);
        _table.setModel(sorter);
        sorter.setTableHeader(_table.getTableHeader());
        m_state.setDataSource(_model);
}

    // Action for the select button
    public void btnAdd_actionPerformed()
    {
        // Get components
        final JTree tree = _dsTree.getTreeComponent();
        DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
        RelatedSourceModel model2 = m_state.getDataSource();
        // Get path
        TreePath path = tree.getSelectionPath();

        // Returns when nothing is selected or, below, when the lead selected node is not a table;
        // the loop then keeps only the table nodes among all selected paths, so other nodes in a
        // multiple selection are skipped.
        if (path == null) {
            return;
        }

        // Get the parent and child
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)path
            .getLastPathComponent();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)child
            .getParent();

        // Validate the type (user object)
        if (!(child.getUserObject() instanceof DataSourceTree.TableNode)) {
            return;
        }

        // Detect the multiple selections
        TreePath[] paths = tree.getSelectionPaths();
        // get the selected tables
        final Vector tables = new Vector();
        final Vector nodeList = new Vector();
        // A one-element array lets the anonymous task report a failure back through a final local.
        final boolean[] loadFailed = new boolean[1];

        for (int i = 0; i < paths.length; i++) {
            DefaultMutableTreeNode _node = (DefaultMutableTreeNode)paths[i]
                .getLastPathComponent();
            if (!(_node.getUserObject() instanceof DataSourceTree.TableNode)) {
                continue;
            }
            DataSourceTree.TableNode _tableNode = (DataSourceTree.TableNode)_node
                .getUserObject();
            Table _node1 = _tableNode.getTable();
            tables.add(_node1);
            nodeList.add(_node);
        }

        Runnable task = new Runnable()
            {
                public void run()
                {
                    Object commandObject = null;
                    Connection _dbConnection = null;
                    // Get the table details
                    try {
                        if (_progress.hasUserCancelled()) {
                            return;
                        }

                        // One connection serves every table in the loop and is closed in the
                        // finally block; errors while closing are ignored.
                        _dbConnection = DM4JConnectionManager.getDbConnection();

                        for (int i = 0; i < tables.size(); i++) {
                            if (_progress.hasUserCancelled()) {
                                break;
                            }

                            Table table = (Table)tables.get(i);
                            _progress.updateProgress("Geting Table Details",
                                "Table: " + table.getFullName() + " (" +
                                (i + 1) + " of " + tables.size() + ")");

                            // Process the selected item
                            if (table.getColumns().size() == 0) {
                                // Only tables whose column list is still empty are loaded, so
                                // tables fetched before keep their columns and relationship;
                                // autoclose is turned off because the same connection is reused
                                // for the following tables.
                                TableColumnsDataSource ds = new TableColumnsDataSource(_dbConnection,
                                        table);
                                ds.setAutoclose(false);
                                // Newly loaded tables default to a one-to-one relationship.
                                ds.run();
                                // Update the type of relationship for this
                                // table
                                table.setRelationship(RelationshipType
                                    .getRelationship(RelationshipType.ONE_TO_ONE));
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception stops the loop and marks the whole add as failed, so none
                        // of the tables are moved.
                        loadFailed[0] = true;
                        ex.printStackTrace();
                    } finally {
                        try {
                            if (_dbConnection != null) {
                                _dbConnection.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Reached on success, on a cancel inside the loop and on failure; a cancel
                    // before the connection is opened returns early and skips it.
                    _progress.setDoneStatus();
                }
            };
        // Show the dialog
        _progress = new ProgressBar(_table, "Getting Table Details", task,
                true);
        // The outcome is read right after start returns: tables move only if the user did not
        // cancel and the task set no failure flag.
        _progress.start("Getting Table Details", "");

        if (!_progress.hasUserCancelled() && !loadFailed[0]) {
            // Add selected tables to the table model
            model2.addTables(tables);

            // The moved nodes leave the tree so the same table cannot be added twice.
            for (Iterator<DefaultMutableTreeNode> j = nodeList.iterator(); j.hasNext();) {
                DefaultMutableTreeNode node = j.next();
                model.removeNodeFromParent(node);
            }

            m_state.invalidateDataUsageState();

            // Only a validated step is dropped back to dirty; other states are left as they are.
            if (getState() == StepStateType.VALIDATED) {
                m_state.setState(StepStateType.DIRTY);
            }
        }
    }

    // Action for the deselect button
    public void btnDeselect_actionPerformed()
    {
        // The indexes are model rows converted from the view, so they point at the right tables
        // even when the table is sorted.
        Vector selectedIndexes = _table.getSelectedIndexes();
        RelatedSourceModel m = m_state.getDataSource();

        if (selectedIndexes.isEmpty()) {
            return;
        }

        // The tables are read here, before removeTables runs, while the indexes still refer to
        // them.
        Vector _tables = new Vector();

        for (Iterator<Integer> i = selectedIndexes.iterator(); i.hasNext();) {
            int index = i.next().intValue();
            _tables.add(m.getTable(index));
        }

        try {
            // If the tree cannot take the tables back, the error is only printed and the tables
            // are still removed from the model below.
            _dsTree.addItems(_tables);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        m.removeTables(selectedIndexes);
        _tables.clear();
        selectedIndexes.clear();
        m_state.invalidateDataUsageState();

        if (getState() == StepStateType.VALIDATED) {
            m_state.setState(StepStateType.DIRTY);
        }
    }

    private RelatedDataSourceState m_state;
    private String m_panelDescriptionResourceKey;
    private MultiLineLabel mlblStepDescription = new MultiLineLabel();
    /**
     * Created in jbInit; loadDefaultValues calls its init again on each init or reinit.
     */
    private DataSourceTree _dsTree = null;
    private JButton _select = new JButton();
    private JButton _deselect = new JButton();
    /**
     * Package-visible and built in jbInit; its model is replaced with a new sorter on every init.
     */
    RelatedSourceTable _table;
    private RelatedSourceModel _model;
    private JScrollPane _tableScroller = new JScrollPane();
    private JSplitPane _splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    /**
     * Replaced by a new progress bar on each add; the add task reads it through this field.
     */
    private ProgressBar _progress = null;
    private JLabel lblFiller = new JLabel();
}
