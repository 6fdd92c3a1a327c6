package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.odm.binning.BinningType;

/**
 * Does the statistics and binning work of a CDSOutlierDiscretizeDataSource, whose data may come
 * from a complex data structure; the owner reads nested attributes from their transactional
 * sources itself.
 */
public class CDSDataSource
{
  private OutlierDiscretizeDataSource m_owner;

  public CDSDataSource(OutlierDiscretizeDataSource owner, Object collectColumnNames)
  {
    m_owner = owner;
  }

  /**
   * One row per numerical attribute of the owner's attributes, with its statistics.
   */
  public void createData() throws Exception
  {
    m_owner.createDataFromLDS("numerical");
  }

  /**
   * Where the owner's statistics are read: the data itself for transactional data, else the
   * owner's sample.
   */
  public String getSamplingViewDefinition()
  {
    return m_owner.isTransactional() ? m_owner.getOriginalDataLocation() : m_owner.getTableSample();
  }

  /**
   * Statistics of the named attributes (name to row in rows) over the whole table.
   */
  public void addComplexStatsNum(Connection conn, Vector names, Hashtable rows) throws Exception
  {
    m_owner.addNumericStats(conn, m_owner.getTotalTableRowCount(conn), names, rows, null);
  }

  public int[] getNumericFrequency(Connection conn, String attribute, int row, boolean equalWidth)
  {
    return m_owner.getFrequency(conn, attribute, row, equalWidth);
  }

  public StringBuffer getSingleNumericAttributeViewDefinition(Connection conn, int row,
                                                              boolean outlierDetection)
  {
    return m_owner.getAttributeViewDefinition(conn, row, outlierDetection);
  }

  public void getEqualWidth2ndorderStats(Connection conn, int row, double[] minMax,
                                         String attribute, String bins)
  {
    m_owner.getClippedStatistics(conn, row, minMax, bins);
  }

  /**
   * Quantile bins of the named attributes (name to row in rows), read from location.
   */
  public void quantileBinning2D(Connection conn, Vector names, Hashtable rows, String location,
                                int nBins)
  {
    for (int i = 0; i < names.size(); i++)
    {
      int row = ((Integer) rows.get(names.get(i))).intValue();
      Vector bins = m_owner.getQtileBounds(conn, row, nBins, location);
      if (bins != null)
      {
        m_owner.setBinBounds(row, bins);
        m_owner.markAttributeBinned(row, BinningType.QTILE, nBins);
      }
    }
  }

  /**
   * Statistics of the attributes (name to row in rows) of a numerical transactional source,
   * read from its data location.
   */
  public void processNumTxSource(String valueColumn, String dataLocation, String typeName,
                                 Object tableName, Hashtable rows) throws Exception
  {
    Connection conn = m_owner.m_conn;
    m_owner.addNumericStats(conn, m_owner.getTotalTableRowCount(conn), new Vector(rows.keySet()),
                            rows, dataLocation);
  }
}
