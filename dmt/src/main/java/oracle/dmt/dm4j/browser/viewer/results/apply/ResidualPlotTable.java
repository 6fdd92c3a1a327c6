/*
 * Shows a sample of an apply output table in a spread table and hands the loading of its rows and
 * residual plot points to a background worker. The constructor reads one row of the table only to
 * learn the column names and to pick a painter for each column. Each load records its arguments so
 * that a header press in SortHandler can reload with the same chart, transform tables and target.
 * When the worker finishes it calls tableLoaded with the filled ResidualPlotTableModel.
 * HdrMoveListener only raises a flag, and the next load or displayLoadingStatus reorders the
 * column arrays to match the visible order.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Locale;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderEvent;
import oracle.bali.ewt.header.HeaderItemInputHandler;
import oracle.bali.ewt.header.HeaderMoveAdapter;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.painter.FormatPainter;
import oracle.bali.ewt.painter.Painter;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.LoadResidualPlotWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.browser.worker.listener.ResidualPlotLoadedListener;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dss.graph.Graph;

/**
 * This class extends Dm4jSpreadTable and implements the methods for looking
 * for the residual plot result of an apply operation.
 */
public final class ResidualPlotTable
        extends Dm4jSpreadTable
        implements ResidualPlotLoadedListener {

    /**
     * Column names in their current order, sent to the worker as the SELECT list; m_columnPainters
     * and m_colSortOrders are kept parallel to it.
     */
    String[] m_columnNames = null;
    //For sorting & moving columns
    Painter[] m_columnPainters = null;
    //For sorting & moving columns
    int m_rows = 1000;
    // sort order per column: 0 = none, 1 = ascending, 2 = descending
    int[] m_colSortOrders = null;
    /**
     * Direction given to a column pressed for the first time: the last direction chosen on any
     * column, starting at 1 (ascending).
     */
    int m_curSortOrder = 1;
    /**
     * Set by HdrMoveListener after a header drag and cleared once the column arrays have been
     * reordered.
     */
    boolean m_bColumnMoved = false;
    /**
     * This field and the two below are kept only so a sort press can call load again with the same
     * chart, transform tables and target.
     */
    Graph m_residualPlotChart = null;
    Hashtable m_xformTables = null;
    String m_targetColumn = null;
    // Header that the move listener is currently registered on.
    private Header m_moveListenerHeader = null;

    //constructor
    public ResidualPlotTable(Object dataItem) {

        // The superclass keeps the data item; load reads it back through getDataItem.
        super(dataItem);

        OraMiningApplyResult applyResult = (OraMiningApplyResult) dataItem;
        Statement stmt = null;
        ResultSet rs = null;

        getGrid().setGridSelectionManager(
                new GeneralGridSelectionManager(0, 1, 0));

        Connection dbConn = null;
        try {
            dbConn = DM4JConnectionManager.getDbConnection();
            String schema = applyResult.getSchemaName();
            String tableName = applyResult.getApplyOutputTableName();
            String query = "SELECT * FROM " + schema + "." + tableName;

            stmt = dbConn.createStatement();
            // Only the result set metadata is needed here, so at most one row is fetched.
            stmt.setMaxRows(1);

            rs = stmt.executeQuery(query);

            ResultSetMetaData md = rs.getMetaData();
            int columns = md.getColumnCount();

            m_columnNames = new String[columns];
            m_columnPainters = new Painter[columns];

            // If the default locale's format is not a DecimalFormat, df stays null and numeric
            // columns fall back to the grid's own painter.
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            DecimalFormat df = null;
            if (nf instanceof DecimalFormat) {
                df = (DecimalFormat) nf;
                //Limit numbers to four fraction digits
                df.setMaximumFractionDigits(4);
            }

            for (int i = 0; i < columns; i++) {
                // get the column name
                String name = md.getColumnName(i + 1);
                m_columnNames[i] = new String(name);
                // get the column type
                int type = md.getColumnType(i + 1);
                md.getScale(i + 1);

                Painter columnPainter = null;

                // Only NUMERIC columns get the four-digit formatter, so a value such as 3.14159265
                // shows as 3.1416; every other type keeps the grid's painter.
                if (type == java.sql.Types.NUMERIC && df != null) {
                    columnPainter = new FormatPainter(df);
                } else {
                    columnPainter = getGrid().getColumnPainter(i);
                }
                m_columnPainters[i] = columnPainter;
            }
            setColumnNames(m_columnNames);
        } catch (Exception e) {
            e.printStackTrace();
            // If the query fails before the arrays exist, empty arrays are put in place so the
            // code below, and tableLoaded, work with zero columns.
            if (m_columnNames == null) {
                m_columnNames = new String[0];
                m_columnPainters = new Painter[0];
            }
        } finally {
            // The result set, statement and connection are closed in that order, each inside its
            // own try, so one failed close does not stop the others.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                }
            }
            try {
                if (dbConn != null) {
                    dbConn.close();
                }
            } catch (Exception e) {
            }
        }
        try {
            // m_bColumnMoved is still false here, so this only runs the superclass status display.
            displayLoadingStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //For sorting & moving columns
        m_colSortOrders = new int[m_columnNames.length];
        // Every column starts unsorted (0).
        for (int i = 0; i < m_colSortOrders.length; i++) {
            m_colSortOrders[i] = 0;
        }
    }

    /**
     * Loads the residual plot without sorting.
     */
    public void load(int rows, Graph chart, Hashtable xformTables, String targetColumn)
            throws Exception {
        // With a null sort column, the model orders the sampled rows by PREDICTION.
        load(rows, null, false, chart, xformTables, targetColumn);
    }

    /**
     * Loads up to rows sampled rows sorted on sortColumn, and plots prediction and residual points
     * on residualPlotChart through a LoadResidualPlotWorker.
     */
    public void load(int rows, String sortColumn, boolean ascending,
            Graph residualPlotChart, Hashtable xformTables, String targetColumn)
    throws Exception {
        //Store this for sorting algo to re-call load()
        m_rows = rows;
        m_residualPlotChart = residualPlotChart;
        m_xformTables = xformTables;
        m_targetColumn = targetColumn;

        // Grid columns keep their internal index when dragged, so each entry is moved to the slot
        // of its visible index. For example, if internal column 0 is shown third, its name,
        // painter and sort order go to slot 2, and the query then lists the columns in the order
        // the user sees.
        if (m_bColumnMoved) {
            // Re-arrange array (names, painters, colSortOrders) according to change
            // in column movements.

            // Since columns can be moved, the column names/painters are arranged
            // per the internal column index, rather than the visible column index
            // (order of visible columns).
            int colCount = m_columnNames.length;
            String[] columnNames = new String[colCount];
            Painter[] columnPainters = new Painter[colCount];
            int[] colSortOrders = new int[colCount];

            int visibleIndex;
            for (int i = 0; i < colCount; i++) {
                visibleIndex = getGrid().getColumnVisibleIndex(i);
                columnNames[visibleIndex] = m_columnNames[i];
                columnPainters[visibleIndex] = m_columnPainters[i];
                colSortOrders[visibleIndex] = m_colSortOrders[i];
            }

            // The contents are copied into the existing arrays, so their length stays the same.
            System.arraycopy(columnNames, 0, m_columnNames, 0, columnNames.length);
            System.arraycopy(columnPainters, 0, m_columnPainters, 0,
                    columnPainters.length);
            System.arraycopy(colSortOrders, 0, m_colSortOrders, 0,
                    colSortOrders.length);

            // Call setData to re-arrange column names.
            ArrayOneDModel model = getColModel();
            for (int i = 0; i < columnNames.length; i++) {
                model.setData(i, columnNames[i]);
            }

            m_bColumnMoved = false;
        }

        setColumnWidths(null, false);

        OraMiningApplyResult applyResult = (OraMiningApplyResult) getDataItem();

        // A missing apply result stops the load before any worker is started.
        if (null == applyResult) {
            throw new Exception("Cannot load data. " +
                    "OraMiningApplyResult not supplied");
        }

        //get a worker thread to load the data
        WorkerThreadManager wtm = WorkerThreadManager.getInstance();

        // The worker gets m_columnNames in the order just rearranged, so the model's columns come
        // back in visible order.
        LoadResidualPlotWorker worker =
                (LoadResidualPlotWorker) wtm.getLoadResidualPlotWorker(
                applyResult, m_rows, m_columnNames, sortColumn, ascending,
                residualPlotChart, xformTables, m_targetColumn);

        // The listener must be added before start so that tableLoaded is sure to be called when
        // this worker finishes.
        worker.addResidualPlotLoadedListener(this);
        worker.start();
    }

    /**
     * Overrides the Dm4jSpreadTable's displayLoadingStatus().
     * Re-arranges the column names according to moved columns before
     * calling the Dm4jSpreadTable's displayLoadingStatus().
     */
    public void displayLoadingStatus() throws Exception {
        //Re-column names as per moved columns
        if (m_bColumnMoved) {
            // This is the same reordering as in load. Since the flag is cleared afterwards,
            // whichever of the two runs first does it and the other skips it.
            int colCount = m_columnNames.length;
            String[] columnNames = new String[colCount];
            Painter[] columnPainters = new Painter[colCount];
            int[] colSortOrders = new int[colCount];

            int visibleIndex;
            for (int i = 0; i < colCount; i++) {
                visibleIndex = getGrid().getColumnVisibleIndex(i);
                columnNames[visibleIndex] = m_columnNames[i];
                columnPainters[visibleIndex] = m_columnPainters[i];
                colSortOrders[visibleIndex] = m_colSortOrders[i];
            }

            System.arraycopy(columnNames, 0, m_columnNames, 0, columnNames.length);
            System.arraycopy(columnPainters, 0, m_columnPainters, 0,
                    columnPainters.length);
            System.arraycopy(colSortOrders, 0, m_colSortOrders, 0,
                    colSortOrders.length);

            // Call setData to re-arrange column names.
            ArrayOneDModel model = getColModel();
            for (int i = 0; i < columnNames.length; i++) {
                model.setData(i, columnNames[i]);
            }

            m_bColumnMoved = false;
        }

        super.displayLoadingStatus();
    }

    /**
     * Called by the worker when loading ends; the event source is the filled
     * ResidualPlotTableModel, which replaces the row data while the column model is kept.
     */
    public void tableLoaded(EventObject e) {
        this.setVerticalSeparatorsVisible(true);

        //Do not reset the ColumnModel.
        setModels((ResidualPlotTableModel) e.getSource(), getColModel(), null);

        // Set column header selection to NONE, and allow moving.
        Header columnHeader = this.getColumnHeader();
        // The null selection manager stops header clicks from selecting columns, while
        // setCanMoveItems still lets the user drag them.
        columnHeader.setHeaderSelectionManager(
                GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
        columnHeader.setCanMoveItems(true);
        // Each load ends here again, so the header is remembered to keep a second move listener
        // from being added to the same header.
        if (m_moveListenerHeader != columnHeader) {
            columnHeader.addMoveListener(new HdrMoveListener(this));
            m_moveListenerHeader = columnHeader;
        }

        //need to set painters again when model is reset.
        Grid grid = this.getGrid();

        // Painters are indexed like m_columnPainters and must be set again because a new model
        // drops them.
        for (int i = 0; i < m_columnPainters.length; i++) {
            grid.setColumnPainter(i, m_columnPainters[i]);
        }

        try{
            setColumnWidths(null, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Header input handler that reloads the table sorted on the pressed column, cycling that
     * column between ascending and descending.
     */
    private class SortHandler implements HeaderItemInputHandler {

        public SortHandler(SortableTwoDModel model) {
        }

        public void mouseClicked(MouseEvent event, Header header, int index) {
        }

        /**
         * The press cycles the column's order: 0 takes m_curSortOrder, 1 becomes 2 and 2 becomes
         * 1. With the defaults, a first press on column A sorts ascending and a second press
         * descending; a first press on column B then also sorts descending, because m_curSortOrder
         * is now 2. Exceptions from load are dropped.
         */
        public void mousePressed(MouseEvent event, Header header, int index) {
            try {
                //For sorting & moving columns
                int sortOrder = m_colSortOrders[index];
                if (sortOrder == 0) {
                    sortOrder = m_curSortOrder;
                } else if (sortOrder == 1) {
                    sortOrder = 2;
                } else if (sortOrder == 2) {
                    sortOrder = 1;
                }
                m_colSortOrders[index] = sortOrder;
                m_curSortOrder = sortOrder;

                // Only order 1 means ascending; 2 sends a descending sort to load.
                boolean bAsc = (sortOrder == 1) ?
                        true : false;
                load(m_rows, m_columnNames[index], bAsc, m_residualPlotChart,
                        m_xformTables, m_targetColumn);
            } catch (Exception ex) {
            }

        }

        public void mouseDragged(MouseEvent event, Header header, int index) {
        }

        public void mouseEntered(MouseEvent event, Header header, int index) {
        }

        public void mouseExited(MouseEvent event, Header header, int index) {
        }

        public void mouseMoved(MouseEvent event, Header header, int index) {
        }

        public void mouseReleased(MouseEvent event, Header header, int index) {
        }
    }

    //For sorting & moving columns
    private static class HdrMoveListener extends HeaderMoveAdapter {

        //widened reference for inner class to use
        private final ResidualPlotTable residualPlotTable;

        private HdrMoveListener(ResidualPlotTable residualPlotTable) {
            this.residualPlotTable = residualPlotTable;
        }

        /**
         * Only the flag is set; the arrays are reordered the next time load or
         * displayLoadingStatus runs.
         */
        public void itemMoved(HeaderEvent event) {
            super.itemMoved(event);
            residualPlotTable.m_bColumnMoved = true;
        }

        public void itemMoving(HeaderEvent event) {
            super.itemMoving(event);
        }
    }
}
