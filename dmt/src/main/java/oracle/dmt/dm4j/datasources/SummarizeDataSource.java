package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.odm.binning.BinningType;
import oracle.dmt.odm.binning.DM4JTransformation;

/**
 * The data summary of a table or view: per attribute the count, distinct count, nulls, minimum,
 * maximum, mean, standard deviation and most frequent value, and the histograms of the
 * attributes (equal-width bins for numerical attributes, the most frequent values for
 * categorical ones). Single record data has an attribute per column of type NUMBER, FLOAT, CHAR,
 * VARCHAR2, NCHAR or NVARCHAR2; multiple record data an attribute per attribute name, read from a
 * sampling table of the cases that finishCleanUp drops.
 */
public class SummarizeDataSource extends DiscretizeDataSource
{
  public SummarizeDataSource(Connection conn)
  {
    super(conn);
  }

  /**
   * The summary of a single record table.
   *
   * @param user schema of the objects the summary makes
   */
  public SummarizeDataSource(Connection conn, String table, String schema, String user)
    throws Exception
  {
    this(conn);
    m_bLabels = m_preferences.getBooleanValue("DISCRETIZATION_STRING");
    m_tableName = table;
    m_dataSourceSchemaName = schema;
    m_userSchemaName = user;
    m_sDataLocation = quote(schema) + "." + quote(table);
    m_resultViewName = ValidationUtil.createUniqueTableName(RESULT_VIEW_NAME, conn, "");
    m_bRemoveResultView = true;
  }

  /**
   * The summary of multiple record data: the case id, attribute name and value columns.
   */
  public SummarizeDataSource(Connection conn, String table, String schema, String user,
                             String attributeMapping, String valueMapping, String seqIdMapping)
    throws Exception
  {
    this(conn, table, schema, user);
    m_isTransactional = true;
    m_attributeMapping = attributeMapping;
    m_valueMapping = valueMapping;
    m_seqIdMapping = seqIdMapping;
    m_samplingTableName = ValidationUtil.createUniqueTableName(SAMPLING_TABLE_PREFIX, conn, "");
    m_txViewDefinition = createTXViewDefinition(m_sDataLocation, m_userSchemaName, m_resultViewName);
  }

  protected void createData() throws Exception
  {
    if (m_isTransactional && !m_bSingleMetric)
    {
      createDataFromTXSource();
      return;
    }

    Vector numericNames = new Vector();
    Vector categoricNames = new Vector();
    Hashtable nameRows = new Hashtable();
    Vector columns = readColumns(m_conn);
    for (int i = 0; i < columns.size(); i++)
    {
      String[] column = (String[])columns.get(i);
      m_tableColumns.add(column[0]);
      DataInfo info = getDataInfo(column[1]);
      if (info == null)
        continue;
      int row = getRowCount();
      addRows(row, 1);
      setAttributeName(row, column[0]);
      setData(COLUMN_NAMES.MTYPE, row, info.m_AttrType);
      setData(COLUMN_NAMES.DTYPE, row, info.m_DataType);
      setBinType(row, BinningType.NONE, DEFAULT_BIN_NUMBER);
      nameRows.put(column[0], new Integer(row));
      if ("numerical".equals(info.m_AttrType))
        numericNames.add(column[0]);
      else
        categoricNames.add(column[0]);
    }

    int total = getTotalTableRowCount(m_conn);
    addNumericStats(m_conn, total, numericNames, nameRows, null);
    addCategoricStats(m_conn, total, categoricNames, nameRows, null);
  }

  /**
   * {name, data type} of every column of the source, in name order.
   */
  private Vector readColumns(Connection conn) throws Exception
  {
    Vector columns = new Vector();
    PreparedStatement ps = conn.prepareStatement(
      "SELECT COLUMN_NAME, DATA_TYPE FROM all_tab_columns WHERE owner = ? and table_name = ? order by COLUMN_NAME");
    try
    {
      ps.setString(1, getSrcSchemaName());
      ps.setString(2, getSrcTableName());
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        columns.add(new String[] { rs.getString(1), rs.getString(2) });
    }
    finally
    {
      ps.close();
    }
    return columns;
  }

  /**
   * Mining type and data type of a summarized column type; null for other types.
   */
  private static DataInfo getDataInfo(String dataType)
  {
    if ("NUMBER".equals(dataType) || "FLOAT".equals(dataType))
      return new DataInfo("numerical", dataType);
    if ("CHAR".equals(dataType) || "VARCHAR2".equals(dataType) ||
        "NCHAR".equals(dataType) || "NVARCHAR2".equals(dataType))
      return new DataInfo("categorical", dataType);
    return null;
  }

  /**
   * Column name to DataInfo of the summarized columns of the source.
   */
  protected Hashtable getMiningType2D()
  {
    Hashtable types = new Hashtable();
    try
    {
      Vector columns = readColumns(m_conn);
      for (int i = 0; i < columns.size(); i++)
      {
        String[] column = (String[])columns.get(i);
        DataInfo info = getDataInfo(column[1]);
        if (info != null)
          types.put(column[0], info);
      }
    }
    catch (Exception ex)
    {
      if (isDebug())
        ex.printStackTrace();
    }
    return types;
  }

  /**
   * Multiple record data: samples the cases into the sampling table and makes a row with the
   * statistics of every attribute name.
   */
  protected void createDataFromTXSource() throws Exception
  {
    String seq = quote(m_seqIdMapping);
    String name = quote(m_attributeMapping);
    String value = quote(m_valueMapping);
    String location = m_sDataLocation;
    m_tableColumns.clear();
    m_tableColumns.add(m_seqIdMapping);
    m_tableColumns.add(m_attributeMapping);
    m_tableColumns.add(m_valueMapping);

    // the cases whose number in ORA_HASH's c buckets is below the sample size
    String sample = "SELECT t.* FROM " + location + " t WHERE t." + seq + " IN (SELECT d.S FROM " +
      "(SELECT COUNT(DISTINCT " + seq + ") c FROM " + location + ") s, " +
      "(SELECT u.S, ROWNUM RNUM FROM (SELECT DISTINCT " + seq + " S FROM " + location + ") u) d " +
      "WHERE ORA_HASH(d.RNUM, s.c - 1, 0) < " + m_preferences.getSampleSize() + ")";
    DM4JTransformation.createSamplingTable(m_conn, quote(m_userSchemaName) + "." +
                                           quote(m_samplingTableName), sample);
    String sampled = getSampledDataLocation();

    String dataType = "NUMBER";
    Statement stmt = m_conn.createStatement();
    Vector names = new Vector();
    Hashtable nameRows = new Hashtable();
    try
    {
      ResultSetMetaData meta = stmt.executeQuery("SELECT " + value + " FROM " + sampled +
                                                 " WHERE 1 = 0").getMetaData();
      dataType = getDataType(meta.getColumnType(1));
      ResultSet rs = stmt.executeQuery("SELECT DISTINCT " + name + " FROM " + sampled +
                                       " WHERE " + name + " IS NOT NULL ORDER BY 1");
      while (rs.next())
      {
        int row = getRowCount();
        addRows(row, 1);
        setAttributeName(row, rs.getString(1));
        setData(COLUMN_NAMES.MTYPE, row, ("VARCHAR2".equals(dataType)) ? "categorical" : "numerical");
        setData(COLUMN_NAMES.DTYPE, row, dataType);
        setBinType(row, BinningType.NONE, DEFAULT_BIN_NUMBER);
        names.add(rs.getString(1));
        nameRows.put(rs.getString(1), new Integer(row));
      }
    }
    finally
    {
      stmt.close();
    }

    int total = getTotalTableRowCount(m_conn);
    if ("VARCHAR2".equals(dataType))
      addCategoricStats(m_conn, total, names, nameRows, null);
    else
      addNumericStats(m_conn, total, names, nameRows, null);
    m_txSampledViewDefinition = createTXViewDefinition(sampled, m_userSchemaName, m_resultViewName);
  }

  private static String getDataType(int sqlType)
  {
    switch (sqlType)
    {
      case Types.FLOAT:
      case Types.DOUBLE:
      case Types.REAL:
        return "FLOAT";
      case Types.NUMERIC:
      case Types.DECIMAL:
      case Types.INTEGER:
      case Types.BIGINT:
      case Types.SMALLINT:
      case Types.TINYINT:
        return "NUMBER";
      default:
        return "VARCHAR2";
    }
  }

  /**
   * The name of the summarized source.
   */
  public String getDataSource()
  {
    return (m_tableName != null) ? m_dataSourceSchemaName + "." + m_tableName : m_sDataLocation;
  }

  public String getSrcSchemaName()
  {
    return m_dataSourceSchemaName;
  }

  public String getSrcTableName()
  {
    return m_tableName;
  }

  /**
   * Cases looked at for the attribute (those without a value included); 0 for an unknown name.
   */
  public int getAttributeTotalCount(String attributeName)
  {
    int row = getAttributeRow(attributeName);
    return (row < 0) ? 0 : getAttributeTotalCount(row);
  }

  public int getAttributeNullCount(String attributeName)
  {
    int row = getAttributeRow(attributeName);
    return (row < 0) ? 0 : getAttributeNullCount(row);
  }

  public int getAttributeDistinctCount(String attributeName)
  {
    int row = getAttributeRow(attributeName);
    Integer distinct = (row < 0) ? null : (Integer)getData(COLUMN_NAMES.DISTINCT, row);
    return (distinct == null) ? 0 : distinct.intValue();
  }

  /**
   * True for an attribute of type FLOAT or with values that have a fraction.
   */
  public boolean isFloat(String attributeName)
  {
    int row = getAttributeRow(attributeName);
    return row >= 0 && ("FLOAT".equals(getData(COLUMN_NAMES.DTYPE, row)) ||
                        Boolean.TRUE.equals(getData(COLUMN_NAMES.EXTRA_DATA_4, row)));
  }

  /**
   * The bins of the row. An attribute without bins first gets the bins of its histogram:
   * equal-width bins over its range, or its most frequent values (so also an attribute of a nested
   * source, whose statistics give it no bins).
   */
  public Vector getBinBounds(int row)
  {
    Vector bins = super.getBinBounds(row);
    if (bins != null)
      return bins;
    if (isNumeric(row))
    {
      Double min = (Double)getData(COLUMN_NAMES.MIN, row);
      Double max = (Double)getData(COLUMN_NAMES.MAX, row);
      Integer number = getNumberOfBins(row);
      if (min != null && max != null)
        setBinBounds(row, getEqualWidthBounds(new double[] { min.doubleValue(), max.doubleValue() },
                                              (number == null) ? DEFAULT_BIN_NUMBER : number.intValue()));
      return super.getBinBounds(row);
    }
    Connection conn = null;
    try
    {
      conn = openConnection();
      getTopNStats(conn, row, DEFAULT_BIN_NUMBER);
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
        conn.close();
      }
      catch (Exception e)
      {
      }
    }
    return super.getBinBounds(row);
  }

  /**
   * Drops the sampling table, the result view and the bin tables the summary made.
   */
  public void finishCleanUp()
  {
    super.finishCleanUp();
    if (m_numericalDiscretizationTableName != null)
      DM4JTransformation.dropDatabaseObject(m_numericalDiscretizationTableName, m_userSchemaName,
                                            "TABLE", true, false);
    if (m_categoricalDiscretizationTableName != null)
      DM4JTransformation.dropDatabaseObject(m_categoricalDiscretizationTableName, m_userSchemaName,
                                            "TABLE", true, false);
  }
}
