package oracle.dmt.dm4j.browser.viewer.export;

import java.io.File;

import javax.swing.JTable;

/**
 * Exports a table in the Excel format of the export dialog: a text file with tab delimiters,
 * the column names in the first line.
 */
public class ExportExcelAdapter extends ExportTextAdapter
{
  public ExportExcelAdapter(JTable jTable)
  {
    super(jTable);
  }

  public void executeExport(File file) throws Exception
  {
    executeExport(file, "\t");
  }
}
