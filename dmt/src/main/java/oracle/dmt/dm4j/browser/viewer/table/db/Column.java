package oracle.dmt.dm4j.browser.viewer.table.db;

/**
 * A column of a table as the data dictionary describes it.
 */
public class Column
{
  private String m_name;
  private String m_dataType;
  private Long m_precision;
  private Long m_scale;
  private boolean m_notNull;

  Column(String name, String dataType, Long precision, Long scale, boolean notNull)
  {
    m_name = name;
    m_dataType = dataType;
    m_precision = precision;
    m_scale = scale;
    m_notNull = notNull;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The server's type name, such as NUMBER or VARCHAR2.
   */
  public String getDataTypeString()
  {
    return m_dataType;
  }

  /**
   * The precision of a number, the length of a character or raw column; null when the type has
   * none.
   */
  public Long getPrecision()
  {
    return m_precision;
  }

  public Long getScale()
  {
    return m_scale;
  }

  public boolean isNotNull()
  {
    return m_notNull;
  }
}
