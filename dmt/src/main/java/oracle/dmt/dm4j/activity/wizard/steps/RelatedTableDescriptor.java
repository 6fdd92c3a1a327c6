package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.data.Table;

/**
 * A table chosen on the related tables page, with whether its relationship to the case table has
 * been defined yet.
 */
public class RelatedTableDescriptor
{
  private Table m_table;
  private boolean m_defined = false;

  public RelatedTableDescriptor(Table table)
  {
    m_table = table;
  }

  public Table getTable()
  {
    return m_table;
  }

  public boolean isDefined()
  {
    return m_defined;
  }

  public void setDefined(boolean defined)
  {
    m_defined = defined;
  }
}
