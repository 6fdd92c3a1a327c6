package oracle.dmt.dm4j.browser.viewer.table.db;

import java.util.List;

/**
 * A primary key or unique constraint with the names of its columns in key order.
 */
public class UniqueConstraint extends Constraint
{
  private List m_columns;

  UniqueConstraint(String name, int type, List columns)
  {
    super(name, type);
    m_columns = columns;
  }

  public List getColumns()
  {
    return m_columns;
  }
}
