/*
 * Builds the Explain tab for an explain result. The column names are read from the output table's
 * metadata, then a worker loads the rows by rank into a sortable model, and that model feeds both
 * the spreadsheet table and the bar chart. The graph is created and configured before the worker
 * because the worker is handed the graph. loadGraph finds the name and value columns by looking
 * their names up in the metadata column list.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.GridBagConstraints;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.LocalXMLDataSource;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.worker.LoadExplainOutputWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.jdm.jdmresult.OraMiningExplainResult;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

/**
 * The Explain tab: the explain output table by rank and a bar chart of the explanatory value of
 * each attribute.
 */
public class ExplainRankingPanel extends GriddedPanel
{
  /**
   * Column names looked up case-insensitively in the metadata column list; RANK is also passed to
   * the worker.
   */
  static final String ATTRIBUTE_NAME    = "ATTRIBUTE_NAME";
  static final String EXPLANATORY_VALUE = "EXPLANATORY_VALUE";
  static final String RANK              = "RANK";

  DefaultDm4jSpreadTable m_table;
  Graph                  m_histogram;

  public ExplainRankingPanel(OraMiningExplainResult explainResult) throws Exception
  {
    super();
    String[] columns = getColumnNames(explainResult);
    m_table = new DefaultDm4jSpreadTable(explainResult);
    m_table.setColumnNames(columns);

    DefaultErrorHandler errorHandler = new DefaultErrorHandler();
    errorHandler.setDebugMode(0);
    m_histogram = new Graph(errorHandler);
    m_histogram.setLocale(Locale.getDefault());
    m_histogram.setGraphType(24);
    m_histogram.setAutoLayout(2);

    // The table's column names are set before the model arrives; a null model from the worker
    // means the output could not be read and aborts the panel.
    LoadExplainOutputWorker worker = (LoadExplainOutputWorker)WorkerThreadManager.getInstance()
      .getLoadExplainOutputWorker(explainResult, RANK, true, m_histogram);
    worker.start();
    SortableTwoDModel model = (SortableTwoDModel)worker.get();
    if (model == null)
      throw new Exception("Cannot load the explain output of " + explainResult.getName());
    m_table.setModels(model, m_table.getColModel(), null);
    m_table.setVerticalSeparatorsVisible(true);
    new Dm4jSpreadTableExcelAdapter(m_table);
    loadGraph(worker.getHistogram(), model, indexOf(columns, ATTRIBUTE_NAME),
              indexOf(columns, EXPLANATORY_VALUE));

    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_table), m_histogram);
    // A resize weight of 0.5 splits any extra height equally between the table and the chart.
    split.setResizeWeight(0.5);
    m_table.setColumnWidths(null, false);
    addComponent(new JLabel(DM4JResourceUtilities.getUIString("AI_MODEL_RANKING")),
                 TOPLABELITEMINSETS, 0, 0);
    addFilledComponent(split, MIDLABELITEMINSETS, 1, 0, 2, 2, GridBagConstraints.BOTH);
  }

  /**
   * One bar per attribute (in table order), its length the explanatory value.
   */
  static void loadGraph(Graph histogram, SortableTwoDModel model, int nameColumn, int valueColumn)
  {
    // Example: rows (AGE, 0.4) and (INCOME, 0.2) give names [AGE, INCOME] and data [[0.4], [0.2]],
    // one bar each in model row order; each value cell is cast to Number.
    int rows = model.getRowCount();
    Object[] names = new Object[rows];
    Object[][] data = new Object[rows][1];
    for (int row = 0; row < rows; row++)
    {
      names[row] = String.valueOf(model.getData(nameColumn, row));
      data[row][0] = new Double(((Number)model.getData(valueColumn, row)).doubleValue());
    }
    histogram.getTitle().setVisible(false);
    histogram.getO1Title().setText(DM4JResourceUtilities.getUIString("AI_RANK_ATTR_NAME"));
    histogram.getY1Title().setText(EXPLANATORY_VALUE);
    histogram.getLegendArea().setVisible(false);
    histogram.setDataRowShownAsASeries(true);
    histogram.setDataSource(new LocalXMLDataSource(names, new Object[] { EXPLANATORY_VALUE }, data));
  }

  /**
   * Case-insensitive linear search that returns the first matching position, or -1 when no name
   * matches.
   */
  static int indexOf(String[] names, String name)
  {
    for (int i = 0; i < names.length; i++)
      if (names[i].equalsIgnoreCase(name))
        return i;
    return -1;
  }

  /**
   * The columns of the explain output table, in the order SELECT * gives them.
   */
  static String[] getColumnNames(OraMiningExplainResult explainResult) throws Exception
  {
    // WHERE 1 = 0 makes the query return no rows, so only the result set metadata is read.
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Statement st = conn.createStatement();
      ResultSet rs = st.executeQuery("SELECT * FROM " + DM4JStringUtils.addDoubleQuotes(explainResult.getSchemaName()) +
                                     "." + DM4JStringUtils.addDoubleQuotes(explainResult.getExplainOutputTableName()) +
                                     " WHERE 1 = 0");
      ResultSetMetaData md = rs.getMetaData();
      // JDBC columns are 1-based, so position i in the array holds column i + 1.
      String[] names = new String[md.getColumnCount()];
      for (int i = 0; i < names.length; i++)
        names[i] = md.getColumnName(i + 1);
      rs.close();
      st.close();
      return names;
    }
    finally
    {
      // The connection is closed even when the query throws.
      conn.close();
    }
  }
}
