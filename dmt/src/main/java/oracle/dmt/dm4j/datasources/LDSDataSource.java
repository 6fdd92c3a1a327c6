package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;

/**
 * The attributes of a table or view for the data steps of the wizards: one row per column with
 * the columns below. Text columns (CLOB, BLOB, LONG ...) are left out unless text data types are
 * allowed. The statistics columns are filled only when statistics are gathered.
 */
public class LDSDataSource extends DM4JDataSource
{
  /** Boolean: the attribute is used. */
  public static final int INCLUDE = 0;
  /** String: the attribute (column) name. */
  public static final int NAME = 1;
  /** String: the database data type. */
  public static final int DATA_TYPE = 2;
  /** String: the mining type (numerical, categorical, text ...). */
  public static final int MINING_TYPE = 3;
  /** Boolean: the attribute is a target. */
  public static final int TARGET = 4;
  /** Boolean: the attribute is the case id. */
  public static final int CASE_ID = 5;
  /** Doubles of numerical attributes: minimum, maximum, average and standard deviation. */
  public static final int MIN = 6;
  public static final int MAX = 7;
  public static final int AVG = 8;
  public static final int STDDEV = 9;
  /** Integer: number of distinct values. */
  public static final int COUNT = 10;
  /** Double: percentage of cases without a value. */
  public static final int MISSING = 11;
  /** Integer: number of cases looked at. */
  public static final int SAMPLE_COUNT = 12;
  /** Integer: number of cases without a value. */
  public static final int NULL_COUNT = 13;
  /** Double: percentage of cases without a value or, for numerical attributes, with 0. */
  public static final int SPARSITY = 14;
  /** Boolean: every value of the attribute occurs once. */
  public static final int UNIQUE = 15;
  /** String: name of the complex (nested) attribute a row stands for; null for plain columns. */
  public static final int COMPLEX_ATTRIBUTE = 16;

  protected static final int COLUMN_COUNT = 17;

  protected DataState m_dataState = null;

  protected boolean m_allowTextDataTypes = false;

  protected boolean m_gatherStatistics = false;

  /**
   * The statistics query that is running, for abortCleanUp.
   */
  private Statement m_statement = null;

  public LDSDataSource(Connection conn, DataState dataState, String schema, String table,
                       boolean allowTextDataTypes, boolean gatherStatistics)
  {
    super(conn, schema, table);
    m_dataState = dataState;
    m_allowTextDataTypes = allowTextDataTypes;
    m_gatherStatistics = gatherStatistics;
  }

  public LDSDataSource(javax.datamining.resource.Connection jdmConn, String schema, String table)
  {
    super(jdmConn, schema, table);
  }

  protected ArrayOneDModel createColumns() throws Exception
  {
    addColumns(0, COLUMN_COUNT);
    String[] names = new String[COLUMN_COUNT];
    names[INCLUDE] = ResourceUtilities.getUILabel("DATA_USAGE_INCLUDE");
    names[NAME] = ResourceUtilities.getUILabel("DATA_USAGE_ATTRIBUTE_NAME");
    names[DATA_TYPE] = ResourceUtilities.getUILabel("DATA_USAGE_DATA_TYPE");
    names[MINING_TYPE] = ResourceUtilities.getUILabel("DATA_USAGE_MINING_TYPE");
    names[TARGET] = "Target";
    names[CASE_ID] = "Case Id";
    names[MIN] = "Minimum";
    names[MAX] = "Maximum";
    names[AVG] = "Average";
    names[STDDEV] = "Standard Deviation";
    names[COUNT] = ResourceUtilities.getUILabel("DATA_USAGE_COUNT");
    names[MISSING] = ResourceUtilities.getUILabel("DATA_USAGE_MISSING");
    names[SAMPLE_COUNT] = ResourceUtilities.getUILabel("DATA_USAGE_SAMPLE_COUNT");
    names[NULL_COUNT] = "Nulls";
    names[SPARSITY] = ResourceUtilities.getUILabel("DATA_USAGE_SPARSITY");
    names[UNIQUE] = ResourceUtilities.getUILabel("DATA_USAGE_UNIDUE");
    names[COMPLEX_ATTRIBUTE] = "Complex Attribute";
    return new ArrayOneDModel(names);
  }

  /**
   * One row per column of the table, in name order, read through TableColumnsDataSource.
   */
  protected void createData() throws Exception
  {
    TableColumnsDataSource columns = new TableColumnsDataSource(m_conn, m_schema, m_table);
    columns.run();
    if (columns.getException() != null)
      throw columns.getException();

    int row = 0;
    for (Iterator it = columns.getAllAttributes().values().iterator(); it.hasNext(); )
    {
      Column column = (Column) it.next();
      if ("text".equals(column.getMiningType()) && !m_allowTextDataTypes)
        continue;
      addRows(row, 1);
      setData(INCLUDE, row, Boolean.TRUE);
      setData(NAME, row, column.getName());
      setData(DATA_TYPE, row, column.getDataType());
      setData(MINING_TYPE, row, column.getMiningType());
      setData(TARGET, row, Boolean.FALSE);
      setData(CASE_ID, row, Boolean.FALSE);
      setData(UNIQUE, row, Boolean.FALSE);
      if (m_gatherStatistics && !"text".equals(column.getMiningType()))
        gatherStatistics(row, column);
      row++;
    }
  }

  /**
   * Counts the values of one attribute over the whole table.
   */
  protected void gatherStatistics(int row, Column column) throws Exception
  {
    String name = "\"" + column.getName().replace("\"", "\"\"") + "\"";
    boolean numerical = "numerical".equals(column.getMiningType()) &&
                        TableColumnsDataSource.isNumber(column.getDataType());
    String sql = "SELECT COUNT(*), COUNT(" + name + "), COUNT(DISTINCT " + name + ")" +
      (numerical ? ", MIN(" + name + "), MAX(" + name + "), AVG(" + name + "), STDDEV(" + name +
                   "), SUM(CASE WHEN " + name + " = 0 THEN 1 ELSE 0 END)" : "") +
      " FROM \"" + m_schema.replace("\"", "\"\"") + "\".\"" + m_table.replace("\"", "\"\"") + "\"";
    m_statement = m_conn.createStatement();
    ResultSet rs = null;
    try
    {
      rs = m_statement.executeQuery(sql);
      rs.next();
      int cases = rs.getInt(1);
      int values = rs.getInt(2);
      int distinct = rs.getInt(3);
      int sparse = cases - values;
      setData(SAMPLE_COUNT, row, new Integer(cases));
      setData(NULL_COUNT, row, new Integer(cases - values));
      setData(COUNT, row, new Integer(distinct));
      setData(UNIQUE, row, Boolean.valueOf(values > 0 && distinct == values));
      if (numerical)
      {
        setData(MIN, row, toDouble(rs.getObject(4)));
        setData(MAX, row, toDouble(rs.getObject(5)));
        setData(AVG, row, toDouble(rs.getObject(6)));
        setData(STDDEV, row, toDouble(rs.getObject(7)));
        sparse += rs.getInt(8);
      }
      setData(MISSING, row, new Double(cases == 0 ? 0 : 100.0 * (cases - values) / cases));
      setData(SPARSITY, row, new Double(cases == 0 ? 0 : 100.0 * sparse / cases));
    }
    finally
    {
      if (rs != null)
        rs.close();
      m_statement.close();
      m_statement = null;
    }
  }

  private static Double toDouble(Object value)
  {
    return (value == null) ? null : new Double(((Number) value).doubleValue());
  }

  /**
   * Stops a load that is running and releases the connection of this data source.
   */
  public void abortCleanUp() throws Exception
  {
    Statement statement = m_statement;
    try
    {
      if (statement != null)
        statement.cancel();
    }
    finally
    {
      if (m_conn != null && !m_conn.isClosed())
        m_conn.close();
    }
  }

  private boolean isTrue(int column, int row)
  {
    return Boolean.TRUE.equals(getData(column, row));
  }

  public int getActiveAttributeCountIncludingTargets()
  {
    int count = 0;
    for (int i = 0; i < getRowCount(); i++)
    {
      if (isTrue(INCLUDE, i))
        count++;
    }
    return count;
  }

  public int getActiveAttributeCountExcludingTargets()
  {
    int count = 0;
    for (int i = 0; i < getRowCount(); i++)
    {
      if (isTrue(INCLUDE, i) && !isTrue(TARGET, i))
        count++;
    }
    return count;
  }

  /**
   * The row of the named attribute, or -1.
   */
  public int getAttributeIndex(String attributeName)
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      if (getData(NAME, i).equals(attributeName))
        return i;
    }
    return -1;
  }

  public String getAttributeName(int row)
  {
    return (String) getData(NAME, row);
  }

  /**
   * The database column of the named attribute: the attribute itself here; null if there is no
   * such attribute.
   */
  public String getColumnName(String attributeName)
  {
    return (getAttributeIndex(attributeName) < 0) ? null : attributeName;
  }

  public String getAttributeDataType(String attributeName)
  {
    int row = getAttributeIndex(attributeName);
    return (row < 0) ? null : (String) getData(DATA_TYPE, row);
  }

  /**
   * Names of the included attributes; targets and case ids only when asked for.
   */
  public Vector getAttributes(boolean showTargets, boolean showCaseIds)
  {
    Vector names = new Vector();
    for (int i = 0; i < getRowCount(); i++)
    {
      if (isTrue(INCLUDE, i) && (showTargets || !isTrue(TARGET, i)) &&
          (showCaseIds || !isTrue(CASE_ID, i)))
        names.add(getData(NAME, i));
    }
    return names;
  }

  /**
   * As getAttributes(showTargets, showCaseIds), without the attributes that cannot be a target of
   * the model type (2 classification, 1 regression).
   */
  public Vector getAttributes(boolean showTargets, boolean showCaseIds, int modelType)
  {
    Vector names = getAttributes(showTargets, showCaseIds);
    Vector ineligible = getInEligibleTargetAttributeIndexes(modelType);
    for (int i = 0; i < ineligible.size(); i++)
      names.remove(getData(NAME, Integer.parseInt((String) ineligible.get(i))));
    return names;
  }

  /**
   * Number of categorical attributes, of the included ones only if activeOnly.
   */
  public int getCountOfCategoricals(boolean activeOnly)
  {
    int count = 0;
    for (int i = 0; i < getRowCount(); i++)
    {
      if ("categorical".equals(getData(MINING_TYPE, i)) && (!activeOnly || isTrue(INCLUDE, i)))
        count++;
    }
    return count;
  }

  /**
   * The first attribute of one of the given data types, or null.
   */
  public String getFirstQualifyingAttributeWithDataType(String[] dataTypes)
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      for (int j = 0; j < dataTypes.length; j++)
      {
        if (dataTypes[j].equals(getData(DATA_TYPE, i)) && getData(COMPLEX_ATTRIBUTE, i) == null)
          return (String) getData(NAME, i);
      }
    }
    return null;
  }

  /**
   * Rows (as decimal strings) of the attributes that cannot be the target of the model type:
   * a regression (1) target must be NUMBER or FLOAT, a classification (2) target also VARCHAR2
   * or CHAR; complex attributes can be neither.
   */
  public Vector getInEligibleTargetAttributeIndexes(int modelType)
  {
    Vector types = new Vector();
    types.add("NUMBER");
    types.add("FLOAT");
    if (modelType != 1)
    {
      types.add("VARCHAR2");
      types.add("CHAR");
    }
    Vector rows = new Vector();
    for (int i = 0; i < getRowCount(); i++)
    {
      if (!types.contains(getData(DATA_TYPE, i)) || getData(COMPLEX_ATTRIBUTE, i) != null)
        rows.add(Integer.toString(i));
    }
    return rows;
  }
}
