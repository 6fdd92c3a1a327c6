/*
 * Fills a table model with a hashed sample of rows from an apply output table, sorted on a chosen
 * column or on PREDICTION, and feeds two chart points per row to a graph. Numeric PREDICTION and
 * target values are taken back from normalized units with a shift and scale, which are read once
 * from the XNORM transform table and cached in fields. The residual plotted for each row is target
 * minus prediction. Only the eight-argument load does any work; the one-argument form is empty.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dss.graph.Graph;

public class ResidualPlotTableModel extends Dm4jSortableTwoDModel {

    private Double[] m_residual = null;
    private Double[] m_predicted = null;
    private Double[][] m_data = null;
    /**
     * Shift and scale for the target, cached after the first successful lookup and reused for
     * later rows and later loads on this model.
     */
    private Double m_targetShift = null;
    private Double m_targetScale = null;

    public void load(Object dataItem) {
        // do nothing
    }

    public void load(Object dataItem, int rows, String[] columns,
            String sortColumn, boolean ascending,
            Graph resPlotChart, Hashtable xformTables, String targetColumn) {

        OraMiningApplyResult applyResult = (OraMiningApplyResult) dataItem;
        String schema = applyResult.getSchemaName();
        String tableName = applyResult.getApplyOutputTableName();
        // The direction is used only when a sort column is given.
        String order = (ascending) ? "ASC" : "DESC";
        String query = null;
        String sortKey = sortColumn;

        Statement stmt = null;
        ResultSet rs = null;
        Connection dbConn = null;

        try {
            StringBuffer columnStr = new StringBuffer();
            // Each name is double-quoted, so a list PREDICTION, AGE gives "PREDICTION","AGE",
            // which keeps case-sensitive names intact.
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    columnStr.append(",");
                }
                columnStr.append("\"" + columns[i] + "\"");
            }

            ArrayList rows_list = new ArrayList();

            dbConn = DM4JConnectionManager.getDbConnection();

            // Sample rows by hashing the row number over the table's row count.
            query = "SELECT " + columnStr.toString() +
            " FROM (SELECT t.*, ROWNUM RNUM FROM " + schema + "." + tableName + " t ) " +
            " WHERE ORA_HASH(RNUM,((SELECT COUNT(*) FROM " + schema + "." +
                    tableName + " ) -1),12345)" +
                    " < " + rows + " ORDER BY " +
                    ((sortKey != null) ? "\"" + sortKey + "\" " + order : "PREDICTION ");

            // The query hashes each ROWNUM with ORA_HASH into buckets 0 to count-1 (seed 12345)
            // and keeps those below rows. With 10000 rows and rows = 1000, about 10% spread across
            // the table pass, and setMaxRows caps the result at rows.
            stmt = dbConn.createStatement();
            stmt.setMaxRows(rows);
            rs = stmt.executeQuery(query);

            ResultSetMetaData md = rs.getMetaData();
            int columnCount = md.getColumnCount();

            // The model is sized to rows up front, so if fewer rows come back, the rows at the end
            // stay empty.
            this.addRows(0, rows);
            this.addColumns(0, columnCount);

            int currentRowIndex = 0;
            double target, predicted;

            while (rs.next()) {
                // Reset for each row, so a row without a PREDICTION or target column plots with 0
                // in its place.
                target = predicted = 0.0;

                for (int i = 0; i < columnCount; i++) {
                    // get the column type
                    int type = md.getColumnType(i + 1);
                    md.getScale(i + 1);
                    // get the value based on the data type
                    if (type == java.sql.Types.NUMERIC) {
                        double number = rs.getDouble(i + 1);
                        String colName = md.getColumnName(i + 1);
                        // targetColumn is uppercased here, so it must be non-null whenever a
                        // NUMERIC column is read.
                        if (colName.compareTo("PREDICTION") == 0 ||
                                colName.compareTo(targetColumn.toUpperCase()) == 0) {
                            if (xformTables != null && targetColumn != null) {
                                // Tried until both are non-null; if the XNORM lookup returns
                                // nothing, the values are used as read.
                                if (m_targetShift == null && m_targetScale == null) {
                                    //get the real target value
                                    String xNormTable = (String) xformTables.get("XNORM");
                                    Hashtable zNormForFact =
                                            DMEMetadata.getInstance().getRegressionNormTableDetails(
                                            dbConn, xNormTable,
                                            targetColumn.toUpperCase());
                                    if (zNormForFact != null) {
                                        m_targetShift = (Double) zNormForFact.get("SHIFT");
                                        m_targetScale = (Double) zNormForFact.get("SCALE");
                                    }
                                }
                                if (m_targetScale != null && m_targetShift != null) {
                                    // Reverses the normalization: with scale 20 and shift 100, a
                                    // stored 0.5 becomes 0.5 * 20 + 100 = 110. The same shift and
                                    // scale apply to both PREDICTION and the target.
                                    number = number * m_targetScale.doubleValue() +
                                        m_targetShift.doubleValue();
                                }
                            }

                            if (colName.compareTo("PREDICTION") == 0) {
                                predicted = number;
                            } else if (colName.compareTo(targetColumn.toUpperCase()) == 0) {
                                target = number;
                            }
                        }
                        // Numeric cells hold the value as a Float, after any denormalization.
                        setData(i, currentRowIndex, new Float(number));
                    } else {
                        setData(i, currentRowIndex, rs.getString(i + 1));
                    }
                }

                //Now, add the graph points for each row
                for (int i = 0; i < 2; i++) {
                    Object[] p = new Object[3];
                    p[0] = (i == 0) ? "Prediction" : "Residual";
                    p[1] = new StringBuffer().append(currentRowIndex).append(
                            ":Target:").append(DM4JNumericFormat.format(target,
                            false, 4)).toString();

                    // The value goes through DM4JNumericFormat at four digits and is parsed back
                    // into a Double, so the chart gets the rounded number.
                    p[2] = (i == 0) ?
                        new Double(DM4JNumericFormat.format(predicted,
                            false, 4)) :
                        new Double(DM4JNumericFormat.format((target - predicted),
                            false, 4));

                    rows_list.add(p);
                }

                currentRowIndex++;
            }

            // The graph gets its data only after all rows have been read.
            loadGraph(resPlotChart, rows_list);
        } catch (SQLException sqlE) {
            sqlE.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
    }

    protected void loadGraph(Graph graph, ArrayList tabularData) throws Exception {
        // A null graph is skipped, so the table loads without a chart.
        if (graph != null) {
            graph.setTabularData(tabularData);
            graph.getDisplaySeries();
            graph.setVisible(true);
        }
    }
}
