package oracle.dmt.dm4j.browser.table;

/**
 * Ctrl+C copying of the selected cells of a spread table (see ExcelAdapter).
 */
public class Dm4jSpreadTableExcelAdapter extends ExcelAdapter {
  public Dm4jSpreadTableExcelAdapter(Dm4jSpreadTable table) {
    super(table.getGrid());
  }
}
