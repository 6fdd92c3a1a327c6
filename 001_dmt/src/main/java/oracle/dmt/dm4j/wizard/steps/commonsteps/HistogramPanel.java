package oracle.dmt.dm4j.wizard.steps.commonsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.bali.ewt.table.SpreadTable;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dss.graph.Graph;

/**
 * Histograms of the attributes selected in the table of a data summary,
 * read from its sampled view.
 */
public class HistogramPanel extends BaseHistogramPanel
{
  /**
   * Reads the values at once, behind a progress bar.
   * @param sampledView the sampled table or view the summary was computed on
   */
  public HistogramPanel(HistogramFrame frame, Connection conn,
                        DiscretizeDataSource model, SpreadTable table, Graph graph,
                        String sampledView)
    throws Exception
  {
    super(graph);
    Vector attributes = new Vector();
    int[] rows = selectedRows(table, model.getRowCount());
    for (int i = 0; i < rows.length; i++)
    {
      String name = model.getAttributeName(rows[i]);
      boolean numeric = "numerical".equals(model.getData(DiscretizeDataSource.COLUMN_NAMES.MTYPE, rows[i]));
      attributes.add(new Attribute(name, sampledView, quote(name), null, numeric));
    }
    showHistograms(frame, conn, attributes, null, false);
  }
}
