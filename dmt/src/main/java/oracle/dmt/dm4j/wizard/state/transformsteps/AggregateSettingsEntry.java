package oracle.dmt.dm4j.wizard.state.transformsteps;

/**
 * A named SQL expression: an aggregate function of the aggregate wizard, or
 * a new field of the compute field wizard.
 */
public class AggregateSettingsEntry
{
  private final String m_name;
  private final String m_value;

  /**
   * @param name name of the output column, unquoted
   * @param value the expression
   */
  public AggregateSettingsEntry(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  /**
   * @return name = expression, as the entry is listed
   */
  public String toString()
  {
    return m_name + " = " + m_value;
  }
}
