/*
 * Table that shows the first rows of an apply output table, taken from the model a
 * LoadApplyOutputWorker builds. The constructor reads the output table's column names from
 * database metadata and shows the loading status. load then takes the worker's model from get()
 * and installs it.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.sql.Connection;
import java.util.Vector;

import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.LoadApplyOutputWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;

/**
 * The first rows of an apply output table, one column per column of the table.
 */
public final class ApplyOutputTable extends Dm4jSpreadTable
{
  /**
   * Column names in the order DatabaseMetadata returns them; they serve both as header labels and
   * as the columns the worker loads, so the two line up.
   */
  private String[] m_columns;

  public ApplyOutputTable(OraMiningApplyResult applyResult) throws Exception
  {
    super(applyResult);
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Vector columns = DatabaseMetadata.getColumnNames(conn, applyResult.getSchemaName(),
                                                       applyResult.getApplyOutputTableName());
      m_columns = (String[])columns.toArray(new String[columns.size()]);
    }
    finally
    {
      // Closed even when the metadata lookup fails.
      conn.close();
    }
    setColumnNames(m_columns);
    displayLoadingStatus();
  }

  public void displayLoadingStatus() throws Exception
  {
    super.displayLoadingStatus();
  }

  /**
   * Shows at most rows rows of the output table, ordered by sortColumn (as stored when null).
   */
  public void load(int rows, String sortColumn, boolean ascending) throws Exception
  {
    LoadApplyOutputWorker worker = (LoadApplyOutputWorker)WorkerThreadManager.getInstance()
      .getLoadApplyOutputWorker((OraMiningApplyResult)getDataItem(), rows, m_columns, sortColumn,
                                ascending);
    worker.start();
    SortableTwoDModel model = (SortableTwoDModel)worker.get();
    // A null model means the worker could not load, so the caller gets an exception naming the
    // apply result.
    if (model == null)
      throw new Exception("Cannot load the apply output of " + ((OraMiningApplyResult)getDataItem()).getName());
    setVerticalSeparatorsVisible(true);
    setModels(model, getColModel(), null);
    // Header clicks select nothing, and the widths are set only after the model is in place.
    getColumnHeader().setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    setColumnWidths(null, false);
  }
}
