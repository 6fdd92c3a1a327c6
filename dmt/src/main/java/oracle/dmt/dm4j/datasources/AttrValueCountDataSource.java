package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.DM4JStringUtils;

/**
 * Counts the cases of each value of an attribute, for stratified sampling, and the size of the
 * sample that takes the same percentage of the cases of every value. For multi-record data the
 * attribute is a value of the name column, and the cases are the distinct case ids of its rows.
 */
public class AttrValueCountDataSource extends DBDataSource
{
  public static final int VALUE = 0;
  public static final int COUNT = 1;

  protected String m_schemaName;
  protected String m_tableName;
  protected String m_attributeName;
  protected int m_caseCount;
  protected double m_samplePercentage;
  protected long m_sampleNumberOfCases;
  protected String m_sequenceIdColumn = null;
  protected String m_nameColumn = null;
  protected String m_valueColumn = null;

  private LinkedHashMap m_valueCounts = new LinkedHashMap();

  public AttrValueCountDataSource(Connection conn, String schemaName, String tableName,
                                  String attributeName, int caseCount, double samplePercentage,
                                  long sampleNumberOfCases)
  {
    super(conn);
    m_schemaName = schemaName;
    m_tableName = tableName;
    m_attributeName = attributeName;
    m_caseCount = caseCount;
    m_samplePercentage = samplePercentage;
    m_sampleNumberOfCases = sampleNumberOfCases;
  }

  public AttrValueCountDataSource(Connection conn, String schemaName, String tableName,
                                  String attributeName, int caseCount, double samplePercentage,
                                  long sampleNumberOfCases, String sequenceIdColumn,
                                  Object nameColumn, Object valueColumn)
  {
    this(conn, schemaName, tableName, attributeName, caseCount, samplePercentage,
         sampleNumberOfCases);
    m_sequenceIdColumn = sequenceIdColumn;
    m_nameColumn = (nameColumn == null) ? null : nameColumn.toString();
    m_valueColumn = (valueColumn == null) ? null : valueColumn.toString();
  }

  /**
   * The quoted, schema-qualified table the values are counted in.
   */
  protected String getDataLocation()
  {
    return DM4JStringUtils.addDoubleQuotes(m_schemaName) + "." +
           DM4JStringUtils.addDoubleQuotes(m_tableName);
  }

  protected ArrayOneDModel createColumns() throws Exception
  {
    addColumns(0, 2);
    return new ArrayOneDModel(new String[] { "Value", "Count" });
  }

  protected void createData() throws Exception
  {
    String sql;
    if (m_nameColumn == null)
    {
      String attribute = DM4JStringUtils.addDoubleQuotes(m_attributeName);
      sql = "SELECT " + attribute + ", COUNT(*) FROM " + getDataLocation() +
            " GROUP BY " + attribute + " ORDER BY 1";
    }
    else
    {
      String value = DM4JStringUtils.addDoubleQuotes(m_valueColumn);
      sql = "SELECT " + value + ", COUNT(DISTINCT " +
            DM4JStringUtils.addDoubleQuotes(m_sequenceIdColumn) + ") FROM " + getDataLocation() +
            " WHERE " + DM4JStringUtils.addDoubleQuotes(m_nameColumn) + " = ? GROUP BY " + value +
            " ORDER BY 1";
    }
    PreparedStatement ps = m_conn.prepareStatement(sql);
    m_statement = ps;
    try
    {
      if (m_nameColumn != null)
        ps.setString(1, m_attributeName);
      ResultSet rs = ps.executeQuery();
      int row = 0;
      while (rs.next())
      {
        Object value = rs.getObject(1);
        Integer count = new Integer(rs.getInt(2));
        m_valueCounts.put(value, new long[] { count.longValue(),
                                              Math.round(count.intValue() * getPercentage() / 100.0) });
        addRows(row, 1);
        setData(VALUE, row, value);
        setData(COUNT, row, count);
        row++;
      }
      rs.close();
    }
    finally
    {
      ps.close();
    }
  }

  /**
   * Value to { case count, sample cases } (long[]), in value order: the sample cases of a value
   * are the sample percentage of its cases, rounded.
   */
  public Object getAttributeValueCounts()
  {
    return m_valueCounts;
  }

  /**
   * The percentage given, or if none, the sample number of cases over the case count.
   */
  private double getPercentage()
  {
    if (m_samplePercentage <= 0 && m_caseCount > 0)
      return 100.0 * m_sampleNumberOfCases / m_caseCount;
    return m_samplePercentage;
  }

  /**
   * The number of cases of the sample: the sample cases of the values summed.
   */
  public long getSamplePercentageOfCases()
  {
    long cases = 0;
    for (java.util.Iterator it = m_valueCounts.values().iterator(); it.hasNext(); )
      cases += ((long[]) it.next())[1];
    return cases;
  }
}
