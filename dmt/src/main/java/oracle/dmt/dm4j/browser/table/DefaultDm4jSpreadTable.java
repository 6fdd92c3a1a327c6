package oracle.dmt.dm4j.browser.table;

/**
 * A spread table whose caller sets the models and column widths.
 */
public class DefaultDm4jSpreadTable extends Dm4jSpreadTable {
  public DefaultDm4jSpreadTable(Object data) {
    super(data);
  }
}
