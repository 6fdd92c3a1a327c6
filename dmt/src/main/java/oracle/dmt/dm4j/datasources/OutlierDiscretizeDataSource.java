package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JStringUtils;

/**
 * The numerical attributes of the outlier treatment wizard. A treated attribute has a cut-off
 * range (setCutoffRange); its view replaces the values below the range with the lower and those
 * above it with the upper edge value or, when the range is exclusive, both with nulls. The
 * statistics of a treated attribute are those of its values within the range.
 */
public class OutlierDiscretizeDataSource extends DiscretizeDataSource
{
  /**
   * The statistics of the values between two percentiles: [0] the statistics Average, Max, Min
   * and Variance, [1] FROM: {0} the value column, {1} the FROM clause, {2} the lower and {3} the
   * upper percentile (0 to 100).
   */
  public static final String[] STAT_SQL_OUTLIER_PERCENT_2D = {
    "SELECT AVG(V) \"Average\", MAX(V) \"Max\", MIN(V) \"Min\", VARIANCE(V) \"Variance\" ",
    "FROM (SELECT {0} V, PERCENT_RANK() OVER (ORDER BY {0}) * 100 PR FROM {1} WHERE {0} IS NOT NULL) WHERE PR >= {2} AND PR <= {3}" };

  /** the attribute list of the wizard */
  protected DiscretizationLDSDataSource m_lds;
  protected boolean m_bAutoRun = false;
  /** names of the columns the helper has read */
  protected Vector m_collectColumnNames = new Vector();
  /** the statistics and binning work of CDSOutlierDiscretizeDataSource, made with the model */
  protected CDSDataSource m_helper = new CDSDataSource(this, m_collectColumnNames);
  /** the error of the last setOutlierPercent2D, for setOutlierPercent */
  private Exception m_outlierPercentError;

  public OutlierDiscretizeDataSource(Connection conn)
  {
    super(conn);
  }

  protected void createData() throws Exception
  {
    createDataFromLDS("numerical");
  }

  /**
   * Takes the source from the attribute list when it is not known yet, makes the rows, and the
   * output structure the view of a complex data structure goes to.
   */
  protected void createDataFromLDS(String miningType) throws Exception
  {
    if (m_attributeList == null)
      m_attributeList = m_lds;
    if (m_tableColumns.isEmpty())
      setSource((m_inputCDS != null) ? m_inputCDS : m_lds.getDataStructure(), m_userSchemaName,
                m_resultViewName);
    super.createDataFromLDS(miningType);
    String view = DM4JStringUtils.trimDoubleQuotes(m_resultViewName);
    // nested sources of a case table get views of their own
    if (m_outputCDS == null && !CDSCaseCountDataSource.hasCaseTable(m_inputCDS))
      m_outputCDS = new ComplexDataStructure(m_inputCDS.getName() + "_RESULT", view, m_userSchemaName,
                                             m_inputCDS.getCaseId());
    else if (m_outputCDS == null)
      m_outputCDS = ComplexDataStructure.createOutputComplexDataStructure(
        m_inputCDS.getName() + "_RESULT", m_inputCDS, view);
  }

  /**
   * Statistics of the attributes read from the source (not from nested ones).
   */
  protected void addNumericStats2D(Connection conn, Vector names, Hashtable nameRows,
                                   String location)
  {
    addNumericStats(conn, getTotalTableRowCount(conn), names, nameRows, location);
  }

  public void setAverage(int row, double average)
  {
    setData(COLUMN_NAMES.AVG, row, new Double(average));
  }

  public void setMin(int row, double min)
  {
    setData(COLUMN_NAMES.MIN, row, new Double(min));
  }

  public void setMax(int row, double max)
  {
    setData(COLUMN_NAMES.MAX, row, new Double(max));
  }

  public void setVariance(int row, double variance)
  {
    setData(COLUMN_NAMES.VAR, row, new Double(variance));
  }

  /**
   * Treats the attribute of the row: values outside [min, max] are outliers.
   *
   * @param range the range as shown, e.g. "[5%, 95%]"
   * @param lowPercent the lower percentile the range starts at, kept as tail percent
   * @param exclusive outliers become nulls instead of the edge values
   */
  public void setCutoffRange(int row, String range, double min, double max, double lowPercent,
                             double highPercent, boolean exclusive)
  {
    setData(COLUMN_NAMES.EXTRA_DATA_5, row, range);
    setMin(row, min);
    setMax(row, max);
    setTailPercent(row, lowPercent);
    setData(COLUMN_NAMES.DEFAULT_ALGORITHM, row, Boolean.valueOf(exclusive));
  }

  public String getCutoffRange(int row)
  {
    return (String)getData(COLUMN_NAMES.EXTRA_DATA_5, row);
  }

  /**
   * setOutlierPercent2D of the row's attribute on a connection of its own (for the settings page).
   */
  public void setOutlierPercent(int row, double lowPercent, double highPercent, boolean exclusive)
    throws Exception
  {
    Connection conn = openConnection();
    try
    {
      m_outlierPercentError = null;
      setOutlierPercent2D(conn, row, getAttributeName(row), lowPercent, highPercent, exclusive);
      if (m_outlierPercentError != null)
        throw m_outlierPercentError;
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * Cuts the attribute off at the percentiles lowPercent and highPercent (0 to 100): its minimum,
   * maximum, average and variance become those of the values between them.
   */
  protected void setOutlierPercent2D(Connection conn, int row, String attributeName,
                                     double lowPercent, double highPercent, boolean exclusive)
  {
    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, null);
      ps = conn.prepareStatement(STAT_SQL_OUTLIER_PERCENT_2D[0] + MessageFormat.format(
        STAT_SQL_OUTLIER_PERCENT_2D[1], new Object[] { "V", "(" + selectValues(source) + ")", "?", "?" }));
      int parameter = 1;
      if (source[2] != null)
        ps.setString(parameter++, source[2]);
      ps.setDouble(parameter++, lowPercent);
      ps.setDouble(parameter, highPercent);
      ResultSet rs = ps.executeQuery();
      if (rs.next() && rs.getObject("Min") != null)
      {
        double min = rs.getDouble("Min");
        double max = rs.getDouble("Max");
        setAverage(row, rs.getDouble("Average"));
        setVariance(row, Math.sqrt(rs.getDouble("Variance")));
        String range = (exclusive ? "(" : "[") + lowPercent + "%,  " + highPercent + "%" +
          (exclusive ? ")" : "]");
        setCutoffRange(row, range, min, max, lowPercent, highPercent, exclusive);
      }
    }
    catch (Exception ex)
    {
      m_outlierPercentError = ex;
      if (isDebug())
        ex.printStackTrace();
    }
    finally
    {
      try
      {
        ps.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Statistics of the attribute with its values clipped to [nHelpStats[0], nHelpStats[1]]: its
   * average and variance, and bins equal-width bins over that range.
   */
  public void getEqualWidth2ndorderStats(Connection conn, int row, double[] nHelpStats,
                                         String attributeName, String bins)
  {
    getClippedStatistics(conn, row, nHelpStats, bins);
  }

  /**
   * What getEqualWidth2ndorderStats does here, for subclasses and helpers that change it.
   */
  protected void getClippedStatistics(Connection conn, int row, double[] minMax, String bins)
  {
    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, null);
      ps = conn.prepareStatement("SELECT AVG(W), VARIANCE(W) FROM (SELECT " +
        "GREATEST(LEAST(V, CAST(? AS NUMBER)), CAST(? AS NUMBER)) W FROM (" + selectValues(source) +
        ") WHERE V IS NOT NULL)");
      ps.setDouble(1, minMax[1]);
      ps.setDouble(2, minMax[0]);
      if (source[2] != null)
        ps.setString(3, source[2]);
      ResultSet rs = ps.executeQuery();
      if (rs.next() && rs.getObject(1) != null)
      {
        setAverage(row, rs.getDouble(1));
        setVariance(row, Math.sqrt(rs.getDouble(2)));
      }
      setBinBounds(row, getEqualWidthBounds(minMax, Integer.parseInt(bins.trim())));
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
    }
    finally
    {
      try
      {
        ps.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * The CREATE VIEW of the treatment: the source with the treated attributes cut off; the
   * output structure gets a view for each of its nested sources.
   *
   * @param viewName the view to create, with its schema
   */
  protected Object getOutlierViewDefinition2D(String viewName)
  {
    StringBuffer view = new StringBuffer("CREATE VIEW ").append(viewName).append(" AS SELECT \n");
    if (m_isTransactional && !m_bSingleMetric)
    {
      String name = quote(m_attributeMapping);
      String value = quote(m_valueMapping);
      view.append(quote(m_seqIdMapping)).append(", ").append(name).append(", \n");
      StringBuffer cases = new StringBuffer();
      for (int row = 0; row < getRowCount(); row++)
      {
        if (getCutoffRange(row) == null)
          continue;
        cases.append("\n WHEN ").append(appendSingleQuotes(getAttributeName(row))).append(" THEN ");
        appendTreatedColumn(cases, row, value);
      }
      if (cases.length() > 0)
        view.append("( CASE ").append(name).append(cases).append("\n ELSE ").append(value).append(" END) ");
      view.append(value);
    }
    else
    {
      for (int i = 0; i < m_tableColumns.size(); i++)
      {
        String column = quote((String)m_tableColumns.get(i));
        int row = getAttributeRow((String)m_tableColumns.get(i));
        if (i > 0)
          view.append(",\n");
        if (row >= 0 && getCutoffRange(row) != null && !isComplexRow(row))
        {
          appendTreatedColumn(view, row, column);
          view.append(" ");
        }
        view.append(column);
      }
    }
    view.append("\n FROM ").append(m_sDataLocation);

    if (m_outputCDS != null && m_inputCDS != null)
    {
      for (Iterator it = m_outputCDS.getColumnMap().values().iterator(); it.hasNext(); )
      {
        TXColumn out = (TXColumn)it.next();
        TXColumn in = m_inputCDS.getTXColumn(out.getUniqueName());
        String value = quote(in.getValueColumn());
        StringBuffer sql = new StringBuffer("CREATE VIEW ").append(out.getDataLocation())
          .append(" AS SELECT ").append(quote(in.getNameColumn())).append(", ")
          .append(quote(in.getTxColumnCaseId())).append(", ");
        int row = getComplexRow(out.getUniqueName());
        if (row >= 0 && getCutoffRange(row) != null)
        {
          appendTreatedColumn(sql, row, value);
          sql.append(" ");
        }
        out.setSqlQuery(sql.append(value).append(" FROM ").append(in.getDataLocation()));
      }
    }
    return view;
  }

  private boolean isComplexRow(int row)
  {
    return getData(COLUMN_NAMES.COMPLEX_ATTRIBUTE, row) != null;
  }

  private int getComplexRow(String uniqueName)
  {
    for (int row = 0; row < getRowCount(); row++)
    {
      if (uniqueName.equals(getData(COLUMN_NAMES.COMPLEX_ATTRIBUTE, row)))
        return row;
    }
    return -1;
  }

  /**
   * The column with the values outside the cut-off range of the row replaced.
   */
  private void appendTreatedColumn(StringBuffer view, int row, String column)
  {
    String min = DM4JNumericFormat.SQLFormat(((Double)getData(COLUMN_NAMES.MIN, row)).doubleValue());
    String max = DM4JNumericFormat.SQLFormat(((Double)getData(COLUMN_NAMES.MAX, row)).doubleValue());
    if (Boolean.TRUE.equals(getData(COLUMN_NAMES.DEFAULT_ALGORITHM, row)))
      view.append("( CASE WHEN ").append(column).append(" < ").append(min).append(" OR ")
        .append(column).append(" > ").append(max).append(" THEN NULL ELSE ").append(column)
        .append(" END)");
    else
      view.append("( CASE WHEN ").append(column).append(" < ").append(min).append(" THEN ").append(min)
        .append(" WHEN ").append(column).append(" > ").append(max).append(" THEN ").append(max)
        .append(" ELSE ").append(column).append(" END)");
  }
}
