package oracle.dmt.dm4j.browser.viewer.table.db;

import java.util.List;

/**
 * A table or view: its comment, columns in column order and constraints.
 */
public class Table
{
  private String m_schema;
  private String m_name;
  private String m_comment;
  private List m_columns;
  private List m_constraints;

  Table(String schema, String name, String comment, List columns, List constraints)
  {
    m_schema = schema;
    m_name = name;
    m_comment = comment;
    m_columns = columns;
    m_constraints = constraints;
  }

  public String getSchema()
  {
    return m_schema;
  }

  public String getName()
  {
    return m_name;
  }

  public String getComment()
  {
    return m_comment;
  }

  /**
   * The columns (Column) in column order.
   */
  public List getColumns()
  {
    return m_columns;
  }

  /**
   * The constraints (Constraint; primary keys and unique constraints as UniqueConstraint).
   */
  public List getConstraints()
  {
    return m_constraints;
  }
}
