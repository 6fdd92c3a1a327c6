package oracle.dmt.dm4j.browser.viewer.export;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserFrame;

/** 
 * This class implemenets exporting the content of a jtable into text file with specified filed delimiter
 */

public class ExportTextAdapter {
	private JTable jTable1;
	
	private String rowstring,value;

	/**
	 * The constructor.
	 * @param jTable the table to be exported
	 */
	public ExportTextAdapter(JTable jTable) {
		this.jTable1 = jTable;
	}

	/**
	 * Get a reference to the table to be exported
	 * @return the table to be exported
	 */
	public JTable getJTable(){
		return jTable1;
	}

	/**
	 * Set the table to be exported
	 * @param jt the table to be exported
	 */
	public void setJTable(JTable jt){
		this.jTable1=jt;
	}

	/**
	 * The method actually carries out the write of the exported
	 * table 
	 * @param thefile representing an abstract output file.
	 * @param delimiter -- delimiter separates each field value in output flat file
	 * @throws Exception in case of IO failure.
	 */
	public void executeExport(File thefile, String delimiter) throws Exception{
		StringBuffer outputBuffer=new StringBuffer();
		
		if (jTable1.getRowCount() == 0 || jTable1.getColumnCount() == 0) {
			JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),DM4JResourceUtilities.getUIString("EXPORT_INVALID_SELECTION"), 
			DM4JVersion.getFullBrowserName(),JOptionPane.ERROR_MESSAGE);
			return;
		}
		jTable1.setRowSelectionInterval(0, jTable1.getRowCount() - 1);
		jTable1.setColumnSelectionInterval(0, jTable1.getColumnCount() - 1);
		int nCols = jTable1.getSelectedColumnCount();
		int nRows = jTable1.getSelectedRowCount();
		int[] rowArr = jTable1.getSelectedRows();
		int[] colArr = jTable1.getSelectedColumns();
		
		// Checks the selection is one unbroken block; rows 0 to 4 give nRows 5, a span of 4 and
		// five indices. After the full selection above, this holds whenever the table has rows and
		// columns.
		if (!((nRows-1 == rowArr[rowArr.length-1]-rowArr[0] &&
			   nRows   == rowArr.length                         &&
			   nCols-1 == colArr[colArr.length-1]-colArr[0] &&
			   nCols   == colArr.length))
			  ) {
				JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),DM4JResourceUtilities.getUIString("EXPORT_INVALID_SELECTION"), 
				DM4JVersion.getFullBrowserName(),JOptionPane.ERROR_MESSAGE);
				return;
			}
			
		
		// column header
		for (int cellIndex=0; cellIndex<nCols; cellIndex++){
			// Header names use indices 0 to nCols-1, which match colArr because the whole column
			// range was selected.
			rowstring = jTable1.getColumnName(cellIndex);
			outputBuffer.append(rowstring);
			if (cellIndex<nCols-1){
				outputBuffer.append(delimiter);
			}
		}
		// Lines end with "\n" and values are written unquoted, so a value containing the delimiter
		// reads back as extra fields.
		outputBuffer.append("\n");
		
		// data rows
		for (int row=0;row<nRows;row++){
			for (int column=0;column<nCols;column++){
				Object cellValue=jTable1.getValueAt(rowArr[row], colArr[column]);
				// A null cell becomes an empty field, but its delimiter is still written so the
				// columns stay aligned.
				if (cellValue!=null){
					outputBuffer.append(cellValue);
				}
				if (column<nCols-1){
					outputBuffer.append(delimiter);
				}
			}
			outputBuffer.append("\n");
		}

		FileWriter fw;
		// When no file is given, the text is built but not written anywhere.
		if (thefile!=null){
			fw=new FileWriter(thefile);
			try {
				fw.write(outputBuffer.toString());
			} finally {
				fw.close();
			}
		}
	}
}
