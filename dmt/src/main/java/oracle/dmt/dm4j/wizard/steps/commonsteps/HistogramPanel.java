package oracle.dmt.dm4j.wizard.steps.commonsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.bali.ewt.table.SpreadTable;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dss.graph.Graph;

/**
 * Histograms of the attributes selected in the table of a data summary,
 * read from its sampled view (of multi-record data: the records of each attribute).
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
    Vector names = new Vector();
    boolean multiRecord = model.isTransactional() && !model.isSingleMetric();
    int[] rows = selectedRows(table, model.getRowCount());
    for (int i = 0; i < rows.length; i++)
    {
      String name = model.getAttributeName(rows[i]);
      boolean numeric = "numerical".equals(model.getData(DiscretizeDataSource.COLUMN_NAMES.MTYPE, rows[i]));
      Attribute attribute = new Attribute(name, sampledView, quote(model.getColumnName(name)),
                                          multiRecord ? quote(model.getAttributeNameColumn()) : null, numeric);
      // the number of bins of the summary's preferences
      Integer bins = model.getNumberOfBins(rows[i]);
      attribute.m_bins = (bins == null) ? 0 : bins.intValue();
      attributes.add(attribute);
      names.add(name);
    }
    // the records of multi-record data carry the attribute name in a column of their own
    showHistograms(frame, conn, attributes, multiRecord ? names : null, false);
  }
}
