package oracle.dmt.dm4j.datasources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.odm.binning.Bin;
import oracle.dmt.odm.binning.BinningType;
import oracle.dmt.odm.binning.CategoricBin;
import oracle.dmt.odm.binning.DM4JTransformation;

/**
 * The attributes of a data source, one row each, with the statistics of their values and how
 * they are binned. The statistics are read from a sample of the source (the whole source when it
 * has no more rows than the sample size of the preferences).
 * <p>
 * Numerical attributes are binned in ranges (odm.binning.Bin), categorical ones in groups of
 * values (odm.binning.CategoricBin). Bins are open ended: values below the first bin fall into
 * it, values above the last one into the last. The view definitions put the bin number, or with
 * the preference DISCRETIZATION_STRING the bin label, in place of the value.
 * <p>
 * As a model of the discretization wizard it holds the included numerical attributes of the
 * wizard's attribute list (a DiscretizationLDSDataSource).
 */
public class DiscretizeDataSource extends DBDataSource
{
  /**
   * The columns of the model.
   */
  public interface COLUMN_NAMES
  {
    int NAME              = 0;
    /** mining type, "numerical" or "categorical" */
    int MTYPE             = 1;
    /** data type of the database */
    int DTYPE             = 2;
    /** BinningType */
    int BINTYPE           = 3;
    /** Integer */
    int BINNUMBER         = 4;
    /** Double, percent */
    int TAILPERCENT       = 5;
    int MIN               = 6;
    int MAX               = 7;
    int AVG               = 8;
    int STDDEV            = 9;
    int VAR               = 10;
    int SKEW              = 11;
    int KURT              = 12;
    /** Vector of Bin or CategoricBin */
    int BINBOUNDS         = 13;
    /** Integer: cases looked at, those without a value included */
    int TOTAL             = 14;
    /** StringBuffer */
    int VIEW_DEFN         = 15;
    /** Hashtable: bin key to label or CategoricBin */
    int DISPLAY_NAMES     = 16;
    /** Double */
    int MISSING_PERCENT   = 17;
    /** Integer */
    int DISTINCT          = 18;
    int DROP_ATTRIBUTE    = 19;
    /** Vector: the labels of the last histogram */
    int EXTRA_DATA_1      = 20;
    /** Integer: the bins of the last histogram that hold values */
    int EXTRA_DATA_2      = 21;
    /** String: the most frequent value */
    int EXTRA_DATA_3      = 22;
    /** Boolean: numerical values with a fraction */
    int EXTRA_DATA_4      = 23;
    /** String: the cut-off range of an outlier treatment */
    int EXTRA_DATA_5      = 24;
    int DEFAULT_ALGORITHM = 25;
    /** String: unique name of the nested source, null for a plain column */
    int COMPLEX_ATTRIBUTE = 26;
    /** Boolean */
    int SPARSITY_FLAG     = 27;
  }

  /**
   * Mining type and data type of an attribute.
   */
  public static class DataInfo
  {
    public String m_AttrType;
    public String m_DataType;

    public DataInfo(String attrType, String dataType)
    {
      m_AttrType = attrType;
      m_DataType = dataType;
    }
  }

  protected static final int COLUMN_COUNT = 28;

  /** columns of the attribute list (LDSDataSource) */
  private static final int LDS_INCLUDE = 0;
  private static final int LDS_NAME = 1;
  private static final int LDS_DATA_TYPE = 2;
  private static final int LDS_MINING_TYPE = 3;
  private static final int LDS_COMPLEX_ATTRIBUTE = 16;

  public static final int    DEFAULT_BIN_NUMBER   = 10;
  public static final double DEFAULT_TAIL_PERCENT = 2.5;

  public static final String RESULT_VIEW_NAME           = "DM4J$R";
  public static final String SAMPLING_TABLE_PREFIX      = "DM4J$S";
  public static final String NUMERIC_BIN_TABLE_PREFIX   = "DM4J$N";
  public static final String CATEGORIC_BIN_TABLE_PREFIX = "DM4J$C";

  /**
   * Histogram of a column binned to numbers: {0} is the column; the SELECT of its view definition
   * goes between the two parts. Gives BIN_NUMBER and FREQUENCY.
   */
  public static final String[] HISTOGRAM_VALUES = {
    "SELECT {0} BIN_NUMBER, COUNT(*) FREQUENCY FROM (",
    ") GROUP BY {0} ORDER BY {0}" };

  /**
   * As HISTOGRAM_VALUES for a column binned to labels; {1} pairs the labels with their order
   * (prepareDecodeSatement), so the bins come in the order of their ranges.
   */
  public static final String[] HISTOGRAM_VALUES_LABELS = {
    "SELECT {0} BIN_NUMBER, COUNT(*) FREQUENCY, DECODE({0}, {1}, NULL) BIN_ORDER FROM (",
    ") GROUP BY {0} ORDER BY BIN_ORDER" };

  /** bins are labelled with their ranges instead of numbered (preference DISCRETIZATION_STRING) */
  protected static boolean m_bLabels =
    UserPreferences.getInstance().getBooleanValue("DISCRETIZATION_STRING");

  protected UserPreferences m_preferences;
  /** the attribute list the rows are taken from (columns of LDSDataSource) */
  protected DM4JDataSource m_attributeList;
  protected ComplexDataStructure m_inputCDS;
  protected ComplexDataStructure m_outputCDS;
  protected ComplexDataStructure m_sampledCDS;

  protected String m_userSchemaName;
  protected String m_resultViewName;
  protected boolean m_bRemoveResultView = false;
  /** the source as a FROM clause names it */
  protected String m_sDataLocation;
  protected String m_tableName;
  protected String m_dataSourceSchemaName;

  /** multiple records per case with several metrics: one row per attribute name */
  protected boolean m_isTransactional = false;
  protected boolean m_bSingleMetric = false;
  protected String m_attributeMapping;
  protected String m_valueMapping;
  protected String m_seqIdMapping;
  protected String m_samplingTableName;
  /** the view of multi-record data: {"CREATE VIEW ... SELECT case id, name, ", " FROM source"} */
  protected String[] m_txViewDefinition;
  protected String[] m_txSampledViewDefinition;

  protected String m_numericalDiscretizationTableName;
  protected String m_categoricalDiscretizationTableName;

  /** every column of the source */
  protected Vector m_tableColumns = new Vector();
  /** attribute name to row */
  protected Hashtable m_NameRow = new Hashtable();
  /** values without a value in the last numerical histogram */
  protected int m_nullCount = 0;

  public DiscretizeDataSource(Connection conn)
  {
    super(conn);
    m_preferences = UserPreferences.getInstance();
  }

  /**
   * The numerical attributes of the wizard's attribute list.
   *
   * @param attributeList a DiscretizationLDSDataSource: its included attributes of the mining type
   * are the rows
   * @param source where the attributes are (DiscretizationLDSDataSource.getDataStructure()): a case
   * table and its nested sources, or multiple record data without a case table
   * @param resultViewName name of the view the definitions create; null gives a new name
   */
  public DiscretizeDataSource(Connection conn, DM4JDataSource attributeList,
                              ComplexDataStructure source, String userSchemaName,
                              String resultViewName) throws Exception
  {
    this(conn);
    m_bLabels = m_preferences.getBooleanValue("DISCRETIZATION_STRING");
    m_attributeList = attributeList;
    setSource(source, userSchemaName, resultViewName);
  }

  /**
   * Takes the source: the case table, or the table of multiple record data (several metrics:
   * one attribute per name; a single metric: read like a case table).
   */
  protected void setSource(ComplexDataStructure source, String userSchemaName,
                           String resultViewName) throws Exception
  {
    m_inputCDS = source;
    m_userSchemaName = userSchemaName;
    if (resultViewName == null)
    {
      m_resultViewName = ValidationUtil.createUniqueTableName(RESULT_VIEW_NAME, m_conn, "");
      m_bRemoveResultView = true;
    }
    else
    {
      m_resultViewName = resultViewName;
    }
    String caseTable = source.getCaseTable();
    if (caseTable != null && caseTable.length() != 0)
    {
      m_dataSourceSchemaName = source.getCaseSchema();
      m_tableName = caseTable;
    }
    else
    {
      m_bSingleMetric = source.isSingleMetric();
      m_dataSourceSchemaName = source.getSchemaName();
      m_tableName = source.getTableName();
      if (!m_bSingleMetric)
      {
        m_isTransactional = true;
        m_attributeMapping = source.getAttributeNameColumn();
        m_valueMapping = source.getValueColumn();
        m_seqIdMapping = source.getCaseIdColumn();
      }
    }
    m_sDataLocation = quote(m_dataSourceSchemaName) + "." + quote(m_tableName);

    PreparedStatement ps = m_conn.prepareStatement(
      "SELECT COLUMN_NAME FROM all_tab_columns WHERE owner = ? and table_name = ? order by COLUMN_NAME");
    try
    {
      ps.setString(1, m_dataSourceSchemaName);
      ps.setString(2, m_tableName);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        m_tableColumns.add(rs.getString(1));
    }
    finally
    {
      ps.close();
    }
    if (m_isTransactional)
    {
      m_txViewDefinition = createTXViewDefinition(m_sDataLocation, m_userSchemaName, m_resultViewName);
      m_txSampledViewDefinition = m_txViewDefinition;
    }
  }

  /**
   * Takes the attribute list and source of another model.
   */
  protected void shareSource(DiscretizeDataSource model)
  {
    m_attributeList = model.m_attributeList;
    m_inputCDS = model.m_inputCDS;
    m_outputCDS = model.m_outputCDS;
    m_userSchemaName = model.m_userSchemaName;
    m_resultViewName = model.m_resultViewName;
    m_dataSourceSchemaName = model.m_dataSourceSchemaName;
    m_tableName = model.m_tableName;
    m_sDataLocation = model.m_sDataLocation;
    m_isTransactional = model.m_isTransactional;
    m_bSingleMetric = model.m_bSingleMetric;
    m_attributeMapping = model.m_attributeMapping;
    m_valueMapping = model.m_valueMapping;
    m_seqIdMapping = model.m_seqIdMapping;
    m_tableColumns = model.m_tableColumns;
    m_txViewDefinition = model.m_txViewDefinition;
    m_txSampledViewDefinition = model.m_txSampledViewDefinition;
  }

  public static boolean isDebug()
  {
    return Boolean.getBoolean("oracle.dmt.dm4j.debug");
  }

  protected static String quote(String name)
  {
    return "\"" + DM4JStringUtils.processQuotedName(name) + "\"";
  }

  protected ArrayOneDModel createColumns() throws Exception
  {
    addColumns(0, COLUMN_COUNT);
    String[] names = new String[COLUMN_COUNT];
    names[COLUMN_NAMES.NAME] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_NAME");
    names[COLUMN_NAMES.MTYPE] = ResourceUtilities.getUILabel("DATA_USAGE_MINING_TYPE");
    names[COLUMN_NAMES.DTYPE] = ResourceUtilities.getUILabel("DATA_USAGE_DATA_TYPE");
    names[COLUMN_NAMES.BINTYPE] = ResourceUtilities.getUILabel("HISTOGRAM_STRATEGY_HEADER");
    names[COLUMN_NAMES.BINNUMBER] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_BIN");
    names[COLUMN_NAMES.TAILPERCENT] = ResourceUtilities.getUILabel("BINNING_STRATEGY_TAIL_PERCENT");
    names[COLUMN_NAMES.MIN] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MIN");
    names[COLUMN_NAMES.MAX] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MAX");
    names[COLUMN_NAMES.AVG] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_AVERAGE");
    names[COLUMN_NAMES.STDDEV] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SIGMA");
    names[COLUMN_NAMES.VAR] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_VAR");
    names[COLUMN_NAMES.SKEW] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SKEW");
    names[COLUMN_NAMES.KURT] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_KURT");
    names[COLUMN_NAMES.BINBOUNDS] = ResourceUtilities.getUILabel("HISTOGRAM_BIN_X_TITLE");
    names[COLUMN_NAMES.TOTAL] = ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_ATTRIBUTE_SIZE");
    names[COLUMN_NAMES.VIEW_DEFN] = "";
    names[COLUMN_NAMES.DISPLAY_NAMES] = ResourceUtilities.getUILabel("HISTOGRAM_RANGE_VALUE");
    names[COLUMN_NAMES.MISSING_PERCENT] = ResourceUtilities.getUILabel("DATA_USAGE_MISSING");
    names[COLUMN_NAMES.DISTINCT] = ResourceUtilities.getUILabel("DISTINCT_COUNT");
    for (int i = COLUMN_NAMES.DROP_ATTRIBUTE; i < COLUMN_COUNT; i++)
      names[i] = "";
    names[COLUMN_NAMES.SPARSITY_FLAG] = ResourceUtilities.getUILabel("DATA_USAGE_SPARSITY");
    return new ArrayOneDModel(names);
  }

  protected void createData() throws Exception
  {
    createDataFromLDS("numerical");
  }

  /**
   * One row for each included attribute of the attribute list with the mining type, and its
   * statistics.
   */
  protected void createDataFromLDS(String miningType) throws Exception
  {
    Vector names = new Vector();
    Hashtable nameRows = new Hashtable();
    int row = getRowCount();
    for (int i = 0; i < m_attributeList.getRowCount(); i++)
    {
      if (!Boolean.TRUE.equals(m_attributeList.getData(LDS_INCLUDE, i)) ||
          !miningType.equals(m_attributeList.getData(LDS_MINING_TYPE, i)))
        continue;
      String name = (String)m_attributeList.getData(LDS_NAME, i);
      addRows(row, 1);
      setAttributeName(row, name);
      setData(COLUMN_NAMES.MTYPE, row, miningType);
      setData(COLUMN_NAMES.DTYPE, row, m_attributeList.getData(LDS_DATA_TYPE, i));
      setData(COLUMN_NAMES.COMPLEX_ATTRIBUTE, row, m_attributeList.getData(LDS_COMPLEX_ATTRIBUTE, i));
      setBinType(row, BinningType.NONE, DEFAULT_BIN_NUMBER);
      names.add(name);
      nameRows.put(name, new Integer(row));
      row++;
    }

    int total = getTotalTableRowCount(m_conn);
    if ("numerical".equals(miningType))
      addNumericStats(m_conn, total, names, nameRows, null);
    else
      addCategoricStats(m_conn, total, names, nameRows, null);
  }

  //////////////////////////////////////////////
  // where the values are
  //////////////////////////////////////////////

  /**
   * The sample of the source the statistics are read from, as a FROM clause names it. Multi-record
   * data is read whole, or from its sampling table.
   */
  public String getSampledDataLocation()
  {
    if (m_sampledCDS != null)
    {
      try
      {
        String location = m_sampledCDS.getCaseTable();
        return (location != null) ? location : m_sampledCDS.getDataLocation();
      }
      catch (Exception ex)
      {
        return null;
      }
    }
    if (m_isTransactional && !m_bSingleMetric)
      return (m_samplingTableName == null) ? m_sDataLocation
                                           : quote(m_userSchemaName) + "." + quote(m_samplingTableName);
    String sample = getTableSample();
    if (sample != null)
      m_sampledCDS = new ComplexDataStructure(m_tableName + "_SAMPLED", sample,
                                              m_dataSourceSchemaName, null);
    return sample;
  }

  /**
   * The sample of the single record source: a SELECT of its columns in parentheses, null if the
   * columns are not known yet.
   */
  protected String getTableSample()
  {
    if (m_sDataLocation == null || m_tableColumns.isEmpty())
      return null;

    StringBuffer columns = new StringBuffer();
    for (int i = 0; i < m_tableColumns.size(); i++)
    {
      if (i > 0)
        columns.append(",");
      columns.append(applyTreatment((String)m_tableColumns.get(i)));
    }
    // ORA_HASH spreads the row numbers over c buckets; those below the sample size are kept
    return MessageFormat.format(
      "(SELECT {0} FROM (  WITH s AS (SELECT COUNT(*) c FROM {1})   SELECT t.* FROM s, (SELECT t.*, ROWNUM RNUM FROM {1} t) t WHERE ORA_HASH(RNUM,(s.c-1),0) < {2} ))",
      new Object[] { columns.toString(), getOriginalDataLocation(),
                     String.valueOf(m_preferences.getSampleSize()) });
  }

  public String getOriginalDataLocation()
  {
    return m_sDataLocation;
  }

  /**
   * The column as the select list of the sample reads it.
   */
  protected String applyTreatment(String column)
  {
    return quote(column);
  }

  /**
   * Where the values of a row are: the FROM clause, the quoted value column and, for an attribute
   * of multi-record data, the attribute name its records carry (else null).
   *
   * @param location the FROM clause to read a plain column from; null for the sample
   */
  protected String[] getValueSource(int row, String location)
  {
    String name = getAttributeName(row);
    String complex = getComplexAttributeInfo(name);
    if (complex != null)
    {
      TXColumn tx = (m_sampledCDS == null) ? null : m_sampledCDS.getTXColumn(complex);
      if (tx == null && m_inputCDS != null)
        tx = m_inputCDS.getTXColumn(complex);
      if (tx != null)
        return new String[] { tx.getDataLocation(), quote(tx.getValueColumn()), null };
    }
    String from = (location != null) ? location : getSampledDataLocation();
    if (m_isTransactional && !m_bSingleMetric)
      return new String[] { from, quote(m_valueMapping), name };
    return new String[] { from, quote(getColumnName(name)), null };
  }

  /**
   * SELECT of the values of a row as column V.
   */
  protected String selectValues(String[] source)
  {
    return "SELECT " + source[1] + " V FROM " + source[0] +
      ((source[2] == null) ? "" : " WHERE " + quote(m_attributeMapping) + " = ?");
  }

  protected PreparedStatement prepare(Connection conn, String sql, String[] source)
    throws Exception
  {
    PreparedStatement ps = conn.prepareStatement(sql);
    if (source[2] != null)
      ps.setString(1, source[2]);
    return ps;
  }

  protected static Double getDouble(ResultSet rs, String column) throws Exception
  {
    Object value = rs.getObject(column);
    return (value == null) ? null : new Double(((Number)value).doubleValue());
  }

  /**
   * A connection of the logged in user, for work after the model was loaded.
   */
  protected Connection openConnection() throws Exception
  {
    return DM4JConnectionManager.getDbConnection();
  }

  //////////////////////////////////////////////
  // statistics
  //////////////////////////////////////////////

  /**
   * The number of cases of the sample.
   */
  protected int getTotalTableRowCount(Connection conn)
  {
    String location = getSampledDataLocation();
    if (location == null)
      return 0;
    String count = (m_isTransactional && !m_bSingleMetric)
      ? "COUNT(DISTINCT " + quote(m_seqIdMapping) + ")" : "COUNT(*)";
    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery("SELECT " + count + " FROM " + location);
      rs.next();
      return rs.getInt(1);
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      return 0;
    }
    finally
    {
      try
      {
        stmt.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Count, distinct count, minimum, maximum, average, variance, standard deviation, skewness and
   * kurtosis of numerical attributes, and equal-width bins over their range.
   *
   * @param total cases of the source, those of nested sources count their own
   * @param nameRows attribute name to row (Integer)
   * @param location the FROM clause to read; null for the sample
   */
  protected void addNumericStats(Connection conn, int total, Vector names, Hashtable nameRows,
                                 String location)
  {
    for (int i = 0; i < names.size(); i++)
    {
      Integer row = (Integer)nameRows.get(names.get(i));
      if (row == null)
        continue;
      try
      {
        addNumericStats(conn, total, row.intValue(), location);
      }
      catch (Exception ex)
      {
        if (isDebug())
          ex.printStackTrace();
      }
    }
  }

  private void addNumericStats(Connection conn, int total, int row, String location)
    throws Exception
  {
    String[] source = getValueSource(row, location);
    String v = source[1];
    String sql = "SELECT COUNT(*) T, COUNT(V) N, COUNT(DISTINCT V) D, MIN(V) MINV, MAX(V) MAXV, " +
      "AVG(V) AVGV, VARIANCE(V) VARV, STDDEV(V) STDV, SUM(V - FLOOR(V)) FRACV, " +
      "SUM(POWER(DV, 3)) / GREATEST((COUNT(V) - 1) * POWER(STDDEV(V), 3), 0.001) SKEWV, " +
      "SUM(POWER(DV, 4)) / GREATEST((COUNT(V) - 1) * POWER(STDDEV(V), 4), 0.001) - 3 KURTV " +
      "FROM (SELECT " + v + " V, " + v + " - AVG(" + v + ") OVER () DV FROM " + source[0] +
      ((source[2] == null) ? "" : " WHERE " + quote(m_attributeMapping) + " = ?") + ")";
    PreparedStatement ps = prepare(conn, sql, source);
    try
    {
      ResultSet rs = ps.executeQuery();
      rs.next();
      int values = rs.getInt("N");
      setCounts(row, isComplex(row) ? rs.getInt("T") : total, values, rs.getInt("D"));
      Double min = getDouble(rs, "MINV");
      Double max = getDouble(rs, "MAXV");
      setData(COLUMN_NAMES.MIN, row, min);
      setData(COLUMN_NAMES.MAX, row, max);
      setData(COLUMN_NAMES.AVG, row, getDouble(rs, "AVGV"));
      setData(COLUMN_NAMES.VAR, row, getDouble(rs, "VARV"));
      setData(COLUMN_NAMES.STDDEV, row, getDouble(rs, "STDV"));
      setData(COLUMN_NAMES.SKEW, row, getDouble(rs, "SKEWV"));
      setData(COLUMN_NAMES.KURT, row, getDouble(rs, "KURTV"));
      Double fraction = getDouble(rs, "FRACV");
      setData(COLUMN_NAMES.EXTRA_DATA_4, row,
              Boolean.valueOf(fraction != null && fraction.doubleValue() > 0));
      if (min != null)
        setBinBounds(row, getEqualWidthBounds(new double[] { min.doubleValue(), max.doubleValue() },
                                              getBinNumber(row)));
    }
    finally
    {
      ps.close();
    }
  }

  private void setCounts(int row, int total, int values, int distinct)
  {
    setData(COLUMN_NAMES.TOTAL, row, new Integer(total));
    setData(COLUMN_NAMES.DISTINCT, row, new Integer(distinct));
    setData(COLUMN_NAMES.MISSING_PERCENT, row,
            new Double((total == 0) ? 0 : 100.0 * (total - values) / total));
  }

  private boolean isComplex(int row)
  {
    return getData(COLUMN_NAMES.COMPLEX_ATTRIBUTE, row) != null;
  }

  private int getBinNumber(int row)
  {
    Integer bins = getNumberOfBins(row);
    return (bins == null || bins.intValue() < 1) ? DEFAULT_BIN_NUMBER : bins.intValue();
  }

  /**
   * Count, distinct count and most frequent value of categorical attributes, and their most
   * frequent values as bins.
   */
  protected void addCategoricStats(Connection conn, int total, Vector names, Hashtable nameRows,
                                   String location)
  {
    for (int i = 0; i < names.size(); i++)
    {
      String name = (String)names.get(i);
      Integer row = (Integer)nameRows.get(name);
      if (row == null)
        continue;
      PreparedStatement ps = null;
      try
      {
        String[] source = getValueSource(row.intValue(), location);
        ps = prepare(conn, "SELECT COUNT(*) T, COUNT(V) N FROM (" + selectValues(source) + ")",
                     source);
        ResultSet rs = ps.executeQuery();
        rs.next();
        setCounts(row.intValue(), isComplex(row.intValue()) ? rs.getInt("T") : total,
                  rs.getInt("N"), get2DDistinctCount(conn, name));
        setData(COLUMN_NAMES.EXTRA_DATA_3, row, getStatsMode2D(conn, name));
        getTopNStats(conn, row.intValue(), getBinNumber(row.intValue()));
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
  }

  protected int get2DDistinctCount(Connection conn, String attributeName)
  {
    Object result = queryValue(conn, "SELECT COUNT(DISTINCT V) FROM ({0})",
                               getAttributeRow(attributeName), null);
    return (result == null) ? 0 : ((Number)result).intValue();
  }

  /**
   * The most frequent value of the attribute.
   */
  protected String getStatsMode2D(Connection conn, String attributeName)
  {
    Object result = queryValue(conn, "SELECT STATS_MODE(V) FROM ({0})",
                               getAttributeRow(attributeName), null);
    return (result == null) ? null : result.toString();
  }

  /**
   * The first value of the query; {0} in the pattern is the SELECT of the row's values.
   */
  private Object queryValue(Connection conn, String pattern, int row, String location)
  {
    if (row < 0)
      return null;
    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, location);
      ps = prepare(conn, pattern.replace("{0}", selectValues(source)), source);
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getObject(1) : null;
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      return null;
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
   * The nStats most frequent values of a categorical attribute, each a bin of its own.
   */
  protected void getTopNStats(Connection conn, int row, int nStats)
  {
    setBinBounds(row, queryTopN(conn, row, nStats, null));
  }

  /**
   * The n most frequent values, most frequent first, as one bin each; null if they cannot be
   * read.
   */
  protected Vector queryTopN(Connection conn, int row, int n, String location)
  {
    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, location);
      ps = conn.prepareStatement("SELECT * FROM (SELECT V FROM (" + selectValues(source) +
        ") GROUP BY V HAVING V IS NOT NULL ORDER BY COUNT(*) DESC, V DESC) WHERE ROWNUM <= ?");
      int parameter = 1;
      if (source[2] != null)
        ps.setString(parameter++, source[2]);
      ps.setInt(parameter, n);
      ResultSet rs = ps.executeQuery();
      Vector bins = new Vector();
      while (rs.next())
      {
        Vector categories = new Vector();
        String value = rs.getString(1);
        categories.add(value);
        bins.add(new CategoricBin(value, categories));
      }
      return bins;
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      return null;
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
   * Equal-width bins over [minimum, maximum]; one bin when both are equal. Null without a range
   * or bins.
   */
  public Vector getEqualWidthBounds(double[] minMax, int nBins)
  {
    if (minMax == null || minMax.length < 2 || nBins < 1 || minMax[1] < minMax[0])
      return null;
    Vector bounds = new Vector();
    double min = minMax[0];
    double max = minMax[1];
    if (min == max)
    {
      bounds.add(new Bin(1, min, max));
      return bounds;
    }
    double width = (max - min) / nBins;
    for (int i = 1; i <= nBins; i++)
    {
      double lower = min + (i - 1) * width;
      double upper = (i == nBins) ? max : min + i * width;
      bounds.add(new Bin(i, lower, upper));
    }
    return bounds;
  }

  /**
   * Quantile bins of a numerical attribute: nBins bins holding equally many values, each from
   * its smallest to its largest value; null if the attribute has no values.
   *
   * @param location FROM clause to read; null for the sample
   */
  public Vector getQtileBounds(Connection conn, int row, int nBins, String location)
  {
    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, location);
      ps = conn.prepareStatement("SELECT B, MIN(V), MAX(V) FROM (SELECT V, NTILE(?) OVER (ORDER BY V) B " +
        "FROM (" + selectValues(source) + ") WHERE V IS NOT NULL) GROUP BY B ORDER BY B");
      ps.setInt(1, nBins);
      if (source[2] != null)
        ps.setString(2, source[2]);
      ResultSet rs = ps.executeQuery();
      Vector bins = new Vector();
      while (rs.next())
        bins.add(new Bin(rs.getInt(1), rs.getDouble(2), rs.getDouble(3)));
      return bins.isEmpty() ? null : bins;
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      return null;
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
   * The values between the tailPercent and the (100 - tailPercent) percentile: {lower, upper};
   * null if the attribute has no values.
   */
  public double[] getWinsorizedStats(Connection conn, String attributeName, double tailPercent)
  {
    int row = getAttributeRow(attributeName);
    if (row < 0)
      return null;
    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, null);
      // interpolated as FLOAT: values of any scale
      ps = conn.prepareStatement("SELECT PERCENTILE_CONT(?) WITHIN GROUP (ORDER BY CAST(V AS FLOAT)), " +
        "PERCENTILE_CONT(?) WITHIN GROUP (ORDER BY CAST(V AS FLOAT)) FROM (" + selectValues(source) + ")");
      ps.setDouble(1, tailPercent / 100);
      ps.setDouble(2, 1 - tailPercent / 100);
      if (source[2] != null)
        ps.setString(3, source[2]);
      ResultSet rs = ps.executeQuery();
      if (!rs.next() || rs.getObject(1) == null)
        return null;
      return new double[] { rs.getDouble(1), rs.getDouble(2) };
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      return null;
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
   * Takes the minimum and maximum {min, max} the bins of the row are made over.
   */
  public void set1stOrderStatistics(int row, double[] minMax)
  {
    setData(COLUMN_NAMES.MIN, row, new Double(minMax[0]));
    setData(COLUMN_NAMES.MAX, row, new Double(minMax[1]));
  }

  /**
   * Number of equal-width bins for the attribute by Sturges' rule (log2 of its values + 1), at
   * most the maximum of the preferences.
   */
  public int calculateBinNumber(Connection conn, Object attributeName)
  {
    int row = getAttributeRow((String)attributeName);
    if (row < 0)
      return DEFAULT_BIN_NUMBER;
    int values = getAttributeTotalCount(row) - getAttributeNullCount(row);
    int bins = (values < 1) ? 1 : (int)Math.ceil(Math.log(values) / Math.log(2) + 1);
    return Math.max(1, Math.min(bins, m_preferences.getMaxNumericalBin()));
  }

  protected int getAttributeTotalCount(int row)
  {
    Integer total = (Integer)getData(COLUMN_NAMES.TOTAL, row);
    return (total == null) ? 0 : total.intValue();
  }

  protected int getAttributeNullCount(int row)
  {
    Double missing = (Double)getData(COLUMN_NAMES.MISSING_PERCENT, row);
    return (missing == null) ? 0
                             : (int)Math.round(getAttributeTotalCount(row) * missing.doubleValue() / 100);
  }

  //////////////////////////////////////////////
  // rows
  //////////////////////////////////////////////

  public String getAttributeName(int row)
  {
    return (String)getData(COLUMN_NAMES.NAME, row);
  }

  public void setAttributeName(int row, String name)
  {
    setData(COLUMN_NAMES.NAME, row, name);
    m_NameRow.put(name, new Integer(row));
  }

  /**
   * The row of the attribute, -1 if there is none.
   */
  public int getAttributeRow(String name)
  {
    if (name == null)
      return -1;
    Integer row = (Integer)m_NameRow.get(name);
    if (row != null && row.intValue() < getRowCount() && name.equals(getAttributeName(row.intValue())))
      return row.intValue();
    for (int i = 0; i < getRowCount(); i++)
    {
      if (name.equals(getAttributeName(i)))
        return i;
    }
    return -1;
  }

  protected void clearMap()
  {
    m_NameRow.clear();
  }

  public String getComplexAttributeInfo(String attributeName)
  {
    int row = getAttributeRow(attributeName);
    return (row < 0) ? null : (String)getData(COLUMN_NAMES.COMPLEX_ATTRIBUTE, row);
  }

  /**
   * The column that holds the values of the attribute.
   */
  public String getColumnName(String attributeName)
  {
    return (m_isTransactional && !m_bSingleMetric) ? m_valueMapping : attributeName;
  }

  /**
   * The column of multi-record data that holds the attribute names.
   */
  public String getAttributeNameColumn()
  {
    return m_attributeMapping;
  }

  /**
   * Every column of the source.
   */
  public Vector getColumns()
  {
    return m_tableColumns;
  }

  public boolean isNumeric(int row)
  {
    return "numerical".equals(getData(COLUMN_NAMES.MTYPE, row));
  }

  public Object getBinType(int row)
  {
    return getData(COLUMN_NAMES.BINTYPE, row);
  }

  public BinningType getBinningType(int row)
  {
    Object type = getBinType(row);
    return (type instanceof BinningType) ? (BinningType)type : BinningType.NONE;
  }

  public void setBinType(int row, Object binningType, int nBins)
  {
    setData(COLUMN_NAMES.BINTYPE, row, binningType);
    setNumberOfBins(row, nBins);
  }

  public void setBinTypeNONE(int row)
  {
    setData(COLUMN_NAMES.BINTYPE, row, BinningType.NONE);
  }

  public boolean isAttributeBinned(int row)
  {
    return !getBinningType(row).equal(BinningType.NONE);
  }

  public void markAttributeBinned(int row, Object binningType, int nBins)
  {
    setBinType(row, binningType, nBins);
  }

  /**
   * Removes the bins of the row.
   */
  public void markAttributeUnBinned(int row)
  {
    setBinTypeNONE(row);
    setBinBounds(row, null);
    setViewDefinition(row, null);
    setDisplayNames(row, null);
  }

  public boolean isEqualWidthBinning(int row)
  {
    return getBinningType(row).equal(BinningType.EQ_WIDTH);
  }

  public boolean isWinsorizeBinning(int row)
  {
    return getBinningType(row).equal(BinningType.WINSORIZE);
  }

  public Integer getNumberOfBins(int row)
  {
    return (Integer)getData(COLUMN_NAMES.BINNUMBER, row);
  }

  public void setNumberOfBins(int row, int nBins)
  {
    setData(COLUMN_NAMES.BINNUMBER, row, new Integer(nBins));
  }

  public Double getTailPercent(int row)
  {
    return (Double)getData(COLUMN_NAMES.TAILPERCENT, row);
  }

  public void setTailPercent(int row, double tailPercent)
  {
    setData(COLUMN_NAMES.TAILPERCENT, row, new Double(tailPercent));
  }

  public Vector getBinBounds(int row)
  {
    return (Vector)getData(COLUMN_NAMES.BINBOUNDS, row);
  }

  public void setBinBounds(int row, Vector bounds)
  {
    setData(COLUMN_NAMES.BINBOUNDS, row, bounds);
  }

  public StringBuffer getViewDefinition(int row)
  {
    return (StringBuffer)getData(COLUMN_NAMES.VIEW_DEFN, row);
  }

  public void setViewDefinition(int row, StringBuffer definition)
  {
    setData(COLUMN_NAMES.VIEW_DEFN, row, definition);
  }

  public Hashtable getDisplayNames(int row)
  {
    return (Hashtable)getData(COLUMN_NAMES.DISPLAY_NAMES, row);
  }

  /**
   * Bins (CategoricBin) of a categorical attribute by their number (Integer from 0).
   */
  public void setDisplayNames(int row, Hashtable names)
  {
    setData(COLUMN_NAMES.DISPLAY_NAMES, row, names);
  }

  /**
   * Range texts of the numbered bins of a row by the quoted number ('1').
   */
  public void setMapCategorytoRange(int row, Hashtable categoryToRange)
  {
    if (row >= 0)
      setData(COLUMN_NAMES.DISPLAY_NAMES, row, categoryToRange);
  }

  public Hashtable getMapCategorytoRange(int row)
  {
    return getDisplayNames(row);
  }

  /**
   * The labels of the bars of the last histogram of the row, in the order of its frequencies.
   */
  public Vector getBinCategories(int row)
  {
    if (isNumeric(row))
      return (Vector)getData(COLUMN_NAMES.EXTRA_DATA_1, row);
    Hashtable bins = getDisplayNames(row);
    if (bins == null)
      return null;
    Vector labels = new Vector();
    for (int i = 0; i < bins.size(); i++)
      labels.add(((CategoricBin)bins.get(new Integer(i))).name);
    return labels;
  }

  public void setBinCategories(int row, Vector labels)
  {
    setData(COLUMN_NAMES.EXTRA_DATA_1, row, labels);
  }

  public void setNumberOfNonNulls(int row, int nBins)
  {
    setData(COLUMN_NAMES.EXTRA_DATA_2, row, new Integer(nBins));
  }

  /**
   * Cases without a value in the last numerical histogram.
   */
  public int getNullCount()
  {
    return m_nullCount;
  }

  public String getUserSchemaName()
  {
    return m_userSchemaName;
  }

  public ComplexDataStructure getInputCDS()
  {
    return m_inputCDS;
  }

  public ComplexDataStructure getOutputCDS()
  {
    return m_outputCDS;
  }

  public boolean isLabels()
  {
    return m_bLabels;
  }

  public boolean isTransactional()
  {
    return m_isTransactional;
  }

  public boolean isSingleMetric()
  {
    return m_bSingleMetric;
  }

  protected static String appendSingleQuotes(String value)
  {
    return "'" + value.replace("'", "''") + "'";
  }

  //////////////////////////////////////////////
  // histograms
  //////////////////////////////////////////////

  /**
   * The histogram of an attribute: the number of values in each bin of its view definition (made
   * from its bins, equal-width ones over its range if it has none and equalWidth is set); the bar
   * labels go to getBinCategories(row), values without a value to getNullCount(). Categorical
   * attributes are counted by getCategoricAttributeFrequency. Null if nothing could be counted.
   */
  public int[] getNumericFrequency(Connection conn, String attribute, int row, boolean equalWidth)
  {
    return getFrequency(conn, attribute, row, equalWidth);
  }

  /**
   * What getNumericFrequency does here, for subclasses and helpers that change it.
   */
  protected int[] getFrequency(Connection conn, String attribute, int row, boolean equalWidth)
  {
    if (!isNumeric(row))
      return getCategoricAttributeFrequency(conn, row, attribute, null);

    m_nullCount = 0;
    StringBuffer view = getViewDefinition(row);
    if (view == null)
      view = getSingleNumericAttributeViewDefinition(conn, row, equalWidth);
    if (view == null)
      return null;

    String column = getValueSource(row, null)[1];
    String sql = isLabels()
      ? MessageFormat.format(HISTOGRAM_VALUES_LABELS[0], new Object[] { column, prepareDecodeSatement(row) })
        + view.substring(view.toString().indexOf("SELECT"))
        + MessageFormat.format(HISTOGRAM_VALUES_LABELS[1], new Object[] { column })
      : MessageFormat.format(HISTOGRAM_VALUES[0], new Object[] { column })
        + view.substring(view.toString().indexOf("SELECT"))
        + MessageFormat.format(HISTOGRAM_VALUES[1], new Object[] { column });

    Vector frequencies = new Vector();
    Vector labels = new Vector();
    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next())
      {
        String bin = rs.getString("BIN_NUMBER");
        int count = rs.getInt("FREQUENCY");
        if (bin == null)
        {
          m_nullCount = count;
          continue;
        }
        frequencies.add(new Integer(count));
        labels.add(bin);
      }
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
        stmt.close();
      }
      catch (Exception e)
      {
      }
    }

    if (frequencies.isEmpty())
      return null;
    setNumberOfNonNulls(row, frequencies.size());
    setBinCategories(row, labels);
    if (!isAttributeBinned(row))
    {
      setNumberOfBins(row, frequencies.size());
      setBinType(row, getBinType(row), frequencies.size());
    }
    int[] frequency = new int[frequencies.size()];
    for (int i = 0; i < frequency.length; i++)
      frequency[i] = ((Integer)frequencies.get(i)).intValue();
    return frequency;
  }

  /**
   * The number of values in each bin of a categorical attribute (its most frequent values if it
   * has no bins) plus one last bin for all other values; the bins go to setDisplayNames.
   *
   * @param fromTable FROM clause to read; null for the sample
   */
  public int[] getCategoricAttributeFrequency(Connection conn, int row, String attribute,
                                              String fromTable)
  {
    if (getBinBounds(row) == null)
      getTopNStats(conn, row, getBinNumber(row));
    Vector bins = getBinBounds(row);
    if (bins == null)
      return null;
    int nBins = bins.size();
    int[] frequency = new int[nBins + 1];
    String nullLabel = ResourceUtilities.getUILabel("HISTOGRAM_NULL_VALUE");

    PreparedStatement ps = null;
    try
    {
      String[] source = getValueSource(row, fromTable);
      ps = prepare(conn, "SELECT V DISPLAY_NAME, COUNT(*) FREQUENCY FROM (" + selectValues(source) +
                   ") GROUP BY V ORDER BY FREQUENCY DESC", source);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        String value = rs.getString("DISPLAY_NAME");
        if (value == null)
          value = nullLabel;
        int bin = nBins;
        for (int j = 0; j < nBins && bin == nBins; j++)
        {
          if (((CategoricBin)bins.get(j)).values.contains(value))
            bin = j;
        }
        frequency[bin] += rs.getInt("FREQUENCY");
      }
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      return null;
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

    Hashtable binned = new Hashtable();
    for (int j = 0; j < nBins; j++)
      binned.put(new Integer(j), bins.get(j));
    binned.put(new Integer(nBins),
               new CategoricBin(ResourceUtilities.getUILabel("HISTOGRAM_OTHER"), getOther(bins, row)));
    setDisplayNames(row, binned);
    setNumberOfBins(row, nBins);
    setBinType(row, getBinType(row), nBins);
    return frequency;
  }

  /**
   * The values of a categorical attribute in none of the bins.
   */
  protected Vector getOther(Vector bins, int row)
  {
    Vector others = new Vector();
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = openConnection();
      String[] source = getValueSource(row, null);
      ps = prepare(conn, "SELECT DISTINCT V FROM (" + selectValues(source) +
                   ") WHERE V IS NOT NULL ORDER BY 1", source);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        String value = rs.getString(1);
        boolean binned = false;
        for (int j = 0; j < bins.size() && !binned; j++)
          binned = ((CategoricBin)bins.get(j)).values.contains(value);
        if (!binned)
          others.add(value);
      }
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
        if (ps != null)
          ps.close();
        conn.close();
      }
      catch (Exception e)
      {
      }
    }
    return others;
  }

  /**
   * The labels of the bins of a row with their order, as DECODE pairs: 'label1', 1, 'label2', 2.
   */
  protected String prepareDecodeSatement(int row)
  {
    Vector bins = getBinBounds(row);
    StringBuffer pairs = new StringBuffer();
    if (bins != null && bins.size() == 1)
      return "1, 1";
    for (int i = 0; bins != null && i < bins.size(); i++)
    {
      if (i > 0)
        pairs.append(", ");
      pairs.append(appendSingleQuotes(getBinLabel(bins, i, isQuantile(row)))).append(", ").append(i + 1);
    }
    return (pairs.length() == 0) ? "NULL, NULL" : pairs.toString();
  }

  private boolean isQuantile(int row)
  {
    return getBinningType(row).equal(BinningType.QTILE);
  }

  //////////////////////////////////////////////
  // view definitions
  //////////////////////////////////////////////

  /**
   * CREATE VIEW of the sample with the attribute of the row binned.
   *
   * @param equalWidth an attribute without bins gets equal-width bins over its range
   */
  public StringBuffer getSingleNumericAttributeViewDefinition(Connection conn, int row,
                                                              boolean equalWidth)
  {
    return getAttributeViewDefinition(conn, row, equalWidth);
  }

  /**
   * What getSingleNumericAttributeViewDefinition does here, for subclasses and helpers that
   * change it.
   */
  protected StringBuffer getAttributeViewDefinition(Connection conn, int row, boolean equalWidth)
  {
    try
    {
      Vector names = new Vector();
      names.add(getAttributeName(row));
      return createNumericOpenEndedViewDefinition(names, row, getSampledDataLocation(),
                                                  m_userSchemaName, m_resultViewName, equalWidth);
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
      setViewDefinition(row, null);
      return null;
    }
  }

  /**
   * CREATE VIEW outputSchema.outViewName AS SELECT the attributes, binned, FROM sourceTable (an
   * attribute of a nested source is read from that source).
   */
  protected StringBuffer createNumericOpenEndedViewDefinition(Vector attNames, int row,
                                                              String sourceTable,
                                                              String outputSchema,
                                                              String outViewName,
                                                              boolean equalWidth)
  {
    if (m_isTransactional && !m_bSingleMetric)
      return createNumericOpenEndedViewDefinitionTX(attNames, new int[] { row }, outputSchema,
                                                    outViewName, equalWidth);
    StringBuffer view = new StringBuffer("CREATE VIEW ").append(outputSchema).append(".")
      .append(outViewName).append(" AS SELECT \n");
    String from = sourceTable;
    for (int i = 0; i < attNames.size(); i++)
    {
      int attRow = getAttributeRow((String)attNames.get(i));
      String[] source = getValueSource(attRow, sourceTable);
      from = source[0];
      if (i > 0)
        view.append(",\n");
      appendBinnedColumn(view, attRow, source[1], equalWidth);
    }
    return view.append("\n FROM ").append(from);
  }

  /**
   * CREATE VIEW of the sample of multi-record data with the values of the attributes of the rows
   * binned, and only their records.
   */
  protected StringBuffer createNumericOpenEndedViewDefinitionTX(Vector attNames, int[] rows,
                                                                String outputSchema,
                                                                String outViewName,
                                                                boolean equalWidth)
  {
    String value = quote(m_valueMapping);
    StringBuffer view = new StringBuffer("CREATE VIEW ").append(outputSchema).append(".")
      .append(outViewName).append(" AS SELECT ").append(quote(m_seqIdMapping)).append(", ")
      .append(quote(m_attributeMapping)).append(", \n( CASE ").append(quote(m_attributeMapping));
    StringBuffer names = new StringBuffer();
    for (int i = 0; i < rows.length; i++)
    {
      String name = appendSingleQuotes(getAttributeName(rows[i]));
      view.append("\n WHEN ").append(name).append(" THEN ");
      if (!appendBinExpression(view, rows[i], value, equalWidth))
        view.append(value);
      names.append((i > 0) ? ", " : "").append(name);
    }
    view.append("\n ELSE NULL END) ").append(value);
    return view.append("\n").append(m_txSampledViewDefinition[1]).append(" WHERE ")
      .append(quote(m_attributeMapping)).append(" IN (").append(names).append(")");
  }

  /**
   * {"CREATE VIEW schema.view AS SELECT case id, name, ", " FROM location"}: the value
   * expression goes between them.
   */
  protected String[] createTXViewDefinition(String location, String schema, String viewName)
  {
    return new String[] { "CREATE VIEW " + schema + "." + viewName + " AS SELECT " +
                          quote(m_seqIdMapping) + ", " + quote(m_attributeMapping) + ", ",
                          " FROM " + location };
  }

  /**
   * Appends the column, binned when the row has bins, under its own name.
   */
  protected void appendBinnedColumn(StringBuffer view, int row, String column, boolean equalWidth)
  {
    Vector bins = getBins(row, equalWidth);
    if (bins == null || bins.isEmpty())
    {
      view.append(column);
      return;
    }
    if (bins.get(0) instanceof CategoricBin)
    {
      appendBinExpression(view, row, column, equalWidth);
      view.append(" ").append(column);
      return;
    }
    BinBoundMap map = new BinBoundMap(1);
    for (int i = 0; i < bins.size(); i++)
    {
      Bin bin = (Bin)bins.get(i);
      map.addBinBound(column, new BinBound(bin.getBinNumber(), bin.getLowerBound(), bin.getUpperBound()));
    }
    String name = getAttributeName(row);
    if (map.size(column) == 1)
    {
      view.append("( CASE WHEN ").append(column).append(" is not null then 1 end) ").append(column);
      Hashtable notNull = new Hashtable();
      notNull.put(appendSingleQuotes("1"), ResourceUtilities.getUILabel("HISTOGRAM_NOT_NULL"));
      setMapCategorytoRange(row, notNull);
    }
    else if (isQuantile(row))
    {
      if (isLabels())
        prepareQtileDefinitionLabels(view, map, column, name);
      else
        prepareQtileDefinition(view, map, column, name);
    }
    else if (isLabels())
      prepareEqWidthDefinitionLabels(view, map, column, name);
    else
      prepareEqWidthDefinition(view, map, column, name);
  }

  private Vector getBins(int row, boolean equalWidth)
  {
    Vector bins = getBinBounds(row);
    Double min = (Double)getData(COLUMN_NAMES.MIN, row);
    Double max = (Double)getData(COLUMN_NAMES.MAX, row);
    if ((bins == null || bins.isEmpty()) && equalWidth && min != null && max != null)
      bins = getEqualWidthBounds(new double[] { min.doubleValue(), max.doubleValue() }, getBinNumber(row));
    return bins;
  }

  /**
   * Appends the binned column without its name: a CASE giving the bin number, or the bin label;
   * false (nothing appended) when the row has no bins.
   */
  protected boolean appendBinExpression(StringBuffer view, int row, String column,
                                        boolean equalWidth)
  {
    Vector bins = getBins(row, equalWidth);
    if (bins == null || bins.isEmpty())
      return false;
    view.append("( CASE");
    if (bins.get(0) instanceof CategoricBin)
    {
      for (int i = 0; i < bins.size(); i++)
      {
        CategoricBin bin = (CategoricBin)bins.get(i);
        view.append(" WHEN ").append(column).append(" IN (");
        for (int j = 0; j < bin.values.size(); j++)
          view.append((j > 0) ? ", " : "").append(appendSingleQuotes(String.valueOf(bin.values.get(j))));
        view.append(") THEN ").append(isLabels() ? appendSingleQuotes(bin.name) : String.valueOf(i + 1));
      }
      view.append(" WHEN ").append(column).append(" IS NOT NULL THEN ")
        .append(isLabels() ? appendSingleQuotes(ResourceUtilities.getUILabel("HISTOGRAM_OTHER"))
                           : String.valueOf(bins.size() + 1));
    }
    else if (bins.size() == 1)
    {
      view.append(" WHEN ").append(column).append(" IS NOT NULL THEN 1");
    }
    else
    {
      appendNumericCases(view, bins, column, isQuantile(row), isLabels());
    }
    view.append(" END)");
    return true;
  }

  /**
   * The label of a numerical bin; the first and last bin are open ended: "< 10", "[10, 20)",
   * ">= 20"; for quantiles "<= 10", "(10, 20]", "> 20".
   */
  protected String getBinLabel(Vector bins, int i, boolean quantile)
  {
    Bin bin = (Bin)bins.get(i);
    // a bin starts where the one before it ends (quantile bins leave gaps between their values)
    String lower = round((i > 0) ? ((Bin)bins.get(i - 1)).getUpperBound() : bin.getLowerBound());
    String upper = round(bin.getUpperBound());
    if (i == 0)
      return (quantile ? "<= " : "< ") + upper;
    if (i == bins.size() - 1)
      return (quantile ? "> " : ">= ") + lower;
    return quantile ? "(" + lower + ", " + upper + "]" : "[" + lower + ", " + upper + ")";
  }

  private static String round(double value)
  {
    return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros()
      .toPlainString();
  }

  private Vector toBins(BinBoundMap map, String column)
  {
    Vector bounds = map.getBinBounds(column);
    Vector bins = new Vector();
    for (int i = 0; i < bounds.size(); i++)
    {
      BinBound bound = (BinBound)bounds.get(i);
      bins.add(new Bin(bound.getBinNumber(), bound.getLowerBound(), bound.getUpperBound()));
    }
    return bins;
  }

  /**
   * The WHEN ... THEN parts of a CASE giving the bin of the column (number or label); returns the
   * range text of each bin number ('1').
   */
  private Hashtable appendNumericCases(StringBuffer view, Vector bins, String column,
                                      boolean quantile, boolean labels)
  {
    Hashtable ranges = new Hashtable();
    for (int i = 0; i < bins.size(); i++)
    {
      Bin bin = (Bin)bins.get(i);
      String label = getBinLabel(bins, i, quantile);
      view.append(" WHEN ").append(column);
      if (i < bins.size() - 1)
        view.append(quantile ? " <= " : " < ").append(DM4JNumericFormat.SQLFormat(bin.getUpperBound()));
      else
        view.append(" IS NOT NULL");
      view.append(" THEN ").append(labels ? appendSingleQuotes(label) : String.valueOf(bin.getBinNumber()));
      ranges.put(appendSingleQuotes(String.valueOf(bin.getBinNumber())), label);
    }
    return ranges;
  }

  private void prepareDefinition(StringBuffer view, BinBoundMap map, String column,
                                 String attributeName, boolean quantile, boolean labels)
  {
    view.append("( CASE");
    Hashtable ranges = appendNumericCases(view, toBins(map, column), column, quantile, labels);
    view.append(" END) ").append(column);
    if (!labels)
      setMapCategorytoRange(getAttributeRow(attributeName), ranges);
  }

  /**
   * Appends the column binned to the numbers of its equal-width bins.
   */
  protected void prepareEqWidthDefinition(StringBuffer view, BinBoundMap map, String column,
                                          String attributeName)
  {
    prepareDefinition(view, map, column, attributeName, false, false);
  }

  protected void prepareEqWidthDefinitionLabels(StringBuffer view, BinBoundMap map, String column,
                                                String attributeName)
  {
    prepareDefinition(view, map, column, attributeName, false, true);
  }

  protected void prepareQtileDefinition(StringBuffer view, BinBoundMap map, String column,
                                        String attributeName)
  {
    prepareDefinition(view, map, column, attributeName, true, false);
  }

  protected void prepareQtileDefinitionLabels(StringBuffer view, BinBoundMap map, String column,
                                              String attributeName)
  {
    prepareDefinition(view, map, column, attributeName, true, true);
  }

  /**
   * Makes and keeps the view definitions of the rows (null for an unbinned row).
   *
   * @param cleanUp a binned row that got no bins is unbinned
   */
  public void getViewDefinition(Connection conn, int[] rows, boolean cleanUp)
  {
    for (int i = 0; i < rows.length; i++)
    {
      int row = rows[i];
      Vector bins = getBinBounds(row);
      if (cleanUp && isAttributeBinned(row) && (bins == null || bins.isEmpty()))
        markAttributeUnBinned(row);
      setViewDefinition(row, isAttributeBinned(row)
                        ? getSingleNumericAttributeViewDefinition(conn, row, false) : null);
    }
  }

  /**
   * Appends the column of the source under its own name, binned, if its row is binned; false
   * (nothing appended) otherwise.
   */
  protected boolean appendTransformedColumn(StringBuffer list, String column)
  {
    int row = getAttributeRow(column);
    if (row < 0 || !isAttributeBinned(row) || getComplexAttributeInfo(column) != null)
      return false;
    appendBinnedColumn(list, row, quote(column), false);
    return true;
  }

  //////////////////////////////////////////////
  // bin boundary tables
  //////////////////////////////////////////////

  public String getNumericBinBoundatyTableName()
  {
    return m_numericalDiscretizationTableName;
  }

  /**
   * Writes the bins of the binned rows to the numeric bin boundary table (made if needed), in
   * the layout the model viewers decode (col, val, bin): a row of the lowest value without bin,
   * then the upper boundary of each bin with its number.
   */
  public void populateBinBoundaries() throws Exception
  {
    Connection conn = openConnection();
    try
    {
      if (m_numericalDiscretizationTableName == null)
      {
        m_numericalDiscretizationTableName =
          ValidationUtil.createUniqueTableName(NUMERIC_BIN_TABLE_PREFIX, conn, "");
        DM4JTransformation.CREATE_BIN_NUM(conn, m_numericalDiscretizationTableName, m_userSchemaName);
      }
      PreparedStatement ps = prepareBinTable(conn, m_numericalDiscretizationTableName);
      for (int row = 0; row < getRowCount(); row++)
      {
        Vector bins = getBinBounds(row);
        if (!isAttributeBinned(row) || bins == null)
          continue;
        ps.setString(1, getAttributeName(row));
        for (int i = 0; i < bins.size(); i++)
        {
          Bin bin = (Bin)bins.get(i);
          if (i == 0)
          {
            ps.setDouble(2, bin.getLowerBound());
            ps.setString(3, null);
            ps.executeUpdate();
          }
          ps.setDouble(2, bin.getUpperBound());
          ps.setString(3, String.valueOf(bin.getBinNumber()));
          ps.executeUpdate();
        }
      }
      ps.close();
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * Empties the bin table and returns the INSERT of its three columns (col, val, bin).
   */
  protected PreparedStatement prepareBinTable(Connection conn, String table) throws Exception
  {
    DM4JTransformation.removeAttributesFromBinBoundaryTable(conn, "DELETE FROM " +
                                                            quote(m_userSchemaName) + "." + quote(table));
    return conn.prepareStatement(MessageFormat.format(DM4JTransformation.SqlStatements.INSERT_BIN_NUM,
                                                      quote(m_userSchemaName), quote(table)));
  }

  /**
   * Drops the objects made for this model.
   */
  public void finishCleanUp()
  {
    if (m_samplingTableName != null)
      DM4JTransformation.dropDatabaseObject(m_samplingTableName, m_userSchemaName, "TABLE", true, true);
    if (m_bRemoveResultView)
      DM4JTransformation.dropDatabaseObject(m_resultViewName, m_userSchemaName, "VIEW", true, true);
  }
}
