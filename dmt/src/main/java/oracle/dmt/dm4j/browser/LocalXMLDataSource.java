/*
 * Serves fixed chart data through DataSource and DataAccess, and returns itself as its own
 * DataAccess. Each edge has one layer, and only label metadata is supplied.
 */
package oracle.dmt.dm4j.browser;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;

/**
 * Chart data held in memory: column labels (COLUMN_EDGE), row labels (ROW_EDGE) and the values as
 * data[column][row].
 */
public class LocalXMLDataSource implements DataSource, DataAccess {
  private static final String LABEL = "longName";

  private final Object[] m_columnLabels;
  private final Object[] m_rowLabels;
  private final Object[][] m_data;

  public LocalXMLDataSource(Object[] columnLabels, Object[] rowLabels, Object[][] data) {
    m_columnLabels = columnLabels;
    m_rowLabels = rowLabels;
    m_data = data;
  }

  public DataAccess getDataAccess() {
    return this;
  }

  public int getEdgeExtent(int edge) {
    // Null data reports an extent of 0 on both edges, whatever the labels hold. Any edge other
    // than COLUMN_EDGE reads the row labels.
    if (m_data == null) {
      return 0;
    }
    return (edge == COLUMN_EDGE) ? m_columnLabels.length : m_rowLabels.length;
  }

  public int getLayerCount(int edge) {
    return 1;
  }

  public Object getMemberMetadata(int edge, int layer, int slice, String type) {
    // Only "longName" metadata is answered; every other type gives null.
    if (!LABEL.equals(type)) {
      return null;
    }
    return (edge == COLUMN_EDGE) ? m_columnLabels[slice] : m_rowLabels[slice];
  }

  public Object getValue(int row, int column) {
    // The arguments come row first, but the array is indexed column first. For example,
    // getValue(2, 0) reads m_data[0][2].
    return m_data[column][row];
  }
}
