package oracle.dmt.dm4j.wizard.table;

import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;

/**
 * The spread table of the wizard pages: an attribute table whose columns
 * can be sized by percent and whose models the page sets.
 */
public class ComponentSpreadTable extends Dm4jSpreadTable
{
  /**
   * @param data the item the table shows, null when the page sets the models
   */
  public ComponentSpreadTable(Object data)
  {
    super(data);
  }
}
