package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.data.Table;

/**
 * A table of the build activity paired with the table the apply (or test) activity reads in its
 * place. It counts as defined once an apply table is given.
 */
public class RelatedApplyTableDescriptor
{
  private Table m_table;
  private Table m_applyTable;
  private boolean m_defined;

  public RelatedApplyTableDescriptor(Table table, Table applyTable)
  {
    m_table = table;
    m_applyTable = applyTable;
    m_defined = (applyTable != null);
  }

  /**
   * @return the table of the build activity
   */
  public Table getTable()
  {
    return m_table;
  }

  public Table getApplyTable()
  {
    return m_applyTable;
  }

  public void setApplyTable(Table applyTable)
  {
    m_applyTable = applyTable;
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
