/*
 * Lets the user pick an export format (Excel or delimited text) and a field delimiter, then writes
 * a table to a file the user chooses. The radio buttons and the editable delimiter combo are built
 * in jbInit, and their listeners store the choice in m_format and m_delimiter. The export methods
 * read those fields when they run, so the settings must be made before export is called. Each
 * export method opens a save chooser and adds the extension for the current format. The table is
 * then handed to ExportExcelAdapter or ExportTextAdapter. A Dm4jSpreadTable is first flattened
 * into a plain JTable, with hierarchy depth shown as leading ">" marks.
 */
package oracle.dmt.dm4j.browser.viewer.export;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.viewer.classification.DetailRulesTableModel;
import oracle.dmt.dm4j.browser.viewer.classification.SVMCoefficientTableModel;
import oracle.dmt.dm4j.browser.viewer.clustering.ClustersTableModel;
import oracle.dmt.dm4j.browser.viewer.featureExtraction.NMFFeaturesTableModel;
import oracle.dmt.dm4j.browser.viewer.regression.SVMRegCoefficientTableModel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * This class generates the export panel to specify the type of file to be exported.
 */
public class ExportPanel extends GriddedPanel {

	// the referene of the hosting dialog 
	ExportDialog m_parentDialog;
	
	//export format
	final static int EXCEL_FORMAT = 0;
	/**
	 * m_format holds one of these two codes and is changed only by exportFormat_actionPerformed.
	 * Its Excel default matches the radio button that jbInit selects at start.
	 */
	final static int TEXT_FORMAT = 1;
	int m_format = EXCEL_FORMAT;

	// Field delimiter
	String COMMA = DM4JResourceUtilities.getUIString("EXPORT_COMMA");
	/**
	 * Each labelled constant is resource text shown in the combo, and its *_VALUE partner is the
	 * string actually written between fields. comboFieldDelimiter_actionPerformed maps the chosen
	 * label to its value.
	 */
	String COMMA_VALUE = ",";
	
	String VERTICAL_BAR = DM4JResourceUtilities.getUIString("EXPORT_VERTICAL_BAR");
	String VERTICAL_BAR_VALUE = "|";	
	
	String HYPHEN = DM4JResourceUtilities.getUIString("EXPORT_HYPHEN");
	String HYPHEN_VALUE = "-";
	
	String PERIOD = DM4JResourceUtilities.getUIString("EXPORT_PERIOD");
	String PERIOD_VALUE = ".";
	
	String SPACE = DM4JResourceUtilities.getUIString("EXPORT_SPACE");
	String SPACE_VALUE = " ";
	
	String TAB = DM4JResourceUtilities.getUIString("EXPORT_TAB");
	String TAB_VALUE = "\t";
	
	JLabel lblFieldDelimiter = new JLabel();
	JComboBox comboFieldDelimiter = new JComboBox();
	
	/**
	 * Only the text export path reads this value. It starts as a comma, which matches the first
	 * combo item.
	 */
	String m_delimiter = COMMA_VALUE; // default delimiter
	
	/** includes the description of the dm4j spread table */
	MultiLineLabel mlblStepDescription = new MultiLineLabel();
	
	JRadioButton excelFormat =  new JRadioButton();
	
	JRadioButton textFormat =  new JRadioButton();
	
	ButtonGroup exportFormat = new ButtonGroup();
	
	JLabel lblFiller = new JLabel(" ");
	
	/** 
	 * The Constructor.
	 * @param parentDialog the hosting dialog
	 * @throws Exception 
	 */
	public ExportPanel(ExportDialog parentDialog) throws Exception {
		super();
		try {
			m_parentDialog = parentDialog;
			// m_parentDialog must be assigned first, because jbInit ends with
			// addOKHelpCancelListeners, which registers a listener on the parent dialog.
			jbInit();
		} catch (Exception e){
			throw e;
		}
	    
	}
//	 --------------------------------------------------------
	public void export(Object olddata) throws Exception{
		File file = null;
		/* get an export file name from a user. If no file has
		 * been selected from the GUI for export, just simply return
		 * quitely.
		 */
		
		// may be told to point to the directory where data source
		// reside for the current model
		String dir = UserPreferences.getInstance().getWorkingDirectory();
		// The chooser opens in the user's saved working directory when one is set, and in the
		// chooser's default location otherwise.
		JFileChooser fc;
		if (dir != null)
		{
			fc = new JFileChooser(dir);
		}
		else
		{
			fc = new JFileChooser();
		}
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.getUI();
		fc.setDialogTitle(DM4JResourceUtilities.getUIString("EXPORT_TITLE"));				
		// The filter lists only files with the extension of the format that is current when export
		// is called.
		ExampleFileFilter filter = new ExampleFileFilter();
		if (m_format == EXCEL_FORMAT) {
			filter.addExtension("xls");
			filter.setDescription("XLS");
		}
		else {
			filter.addExtension("txt");
			filter.setDescription("TXT");
		}
		fc.setFileFilter(filter);
		// showSaveDialog blocks until the chooser closes. Any result other than APPROVE_OPTION,
		// such as cancel or error, leaves file null.
		int returnVal = fc.showSaveDialog(ExportPanel.this);
		String fn ="";
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			fn = f.getAbsolutePath();
			// The extension is appended unless the chosen path already has it, so choosing "report"
			// in Excel mode gives "report.xls".
			if (m_format == EXCEL_FORMAT)
				file = new File(fn.toLowerCase().endsWith(".xls") ? fn : fn+".xls");
			else
				file = new File(fn.toLowerCase().endsWith(".txt") ? fn : fn+".txt");
		}		
		
		if (file == null) 
			return;
		
	}
		
	// ---------------------------------------------------------
	
	
	/**
	 * Export Jtable on User Dialog
	 * 
	 * @param table
	 * @throws Exception
	 */
	public void export(javax.swing.JTable table) throws Exception{
		File file = null;
		/* get an export file name from a user. If no file has
		 * been selected from the GUI for export, just simply return
		 * quitely.
		 */
		
		// may be told to point to the directory where data source
		// reside for the current model
		String dir = UserPreferences.getInstance().getWorkingDirectory();
		JFileChooser fc;
		if (dir != null)
		{
			fc = new JFileChooser(dir);
		}
		else
		{
			fc = new JFileChooser();
		}
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.getUI();
		fc.setDialogTitle(DM4JResourceUtilities.getUIString("EXPORT_TITLE"));				
		ExampleFileFilter filter = new ExampleFileFilter();
		if (m_format == EXCEL_FORMAT) {
			filter.addExtension("xls");
			filter.setDescription("XLS");
		}
		else {
			filter.addExtension("txt");
			filter.setDescription("TXT");
		}
		fc.setFileFilter(filter);
		int returnVal = fc.showSaveDialog(ExportPanel.this);
		String fn ="";
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			fn = f.getAbsolutePath();
			// The extension check ignores case, so "Report.XLS" is kept as is. In text mode
			// "out.csv" becomes "out.csv.txt".
			if (m_format == EXCEL_FORMAT)
				file = new File(fn.toLowerCase().endsWith(".xls") ? fn : fn+".xls");
			else
				file = new File(fn.toLowerCase().endsWith(".txt") ? fn : fn+".txt");
		}
		
		// A cancelled chooser ends the export here without writing anything.
		if (file == null) 
			return;
		table.selectAll();					
		
			// The delimiter is passed only to the text adapter; the Excel path does not use it.
			if (m_format == EXCEL_FORMAT)
				new ExportExcelAdapter(table).executeExport(file);
			else if (m_format == TEXT_FORMAT)
				new ExportTextAdapter(table).executeExport(file, m_delimiter);
					
		
	}


	
	/**
	 * Export the Dm4j table (Detail or Attributes tables)
	 * @param dm4j Table
	 * @throws Exception
	 */

	public void export(Dm4jSpreadTable dm4j) throws Exception{
		File file = null;
		/* get an export file name from a user. If no file has
		 * been selected from the GUI for export, just simply return
		 * quitely.
		 */
		
		// may be told to point to the directory where data source
		// reside for the current model
		String dir = UserPreferences.getInstance().getWorkingDirectory();
		JFileChooser fc;
		if (dir != null)
		{
			fc = new JFileChooser(dir);
		}
		else
		{
			fc = new JFileChooser();
		}
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.getUI();
		fc.setDialogTitle(DM4JResourceUtilities.getUIString("EXPORT_TITLE"));				
		ExampleFileFilter filter = new ExampleFileFilter();
		if (m_format == EXCEL_FORMAT) {
			filter.addExtension("xls");
			filter.setDescription("XLS");
		}
		else {
			filter.addExtension("txt");
			filter.setDescription("TXT");
		}
		fc.setFileFilter(filter);
		int returnVal = fc.showSaveDialog(ExportPanel.this);
		String fn ="";
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			fn = f.getAbsolutePath();
			if (m_format == EXCEL_FORMAT)
				file = new File(fn.toLowerCase().endsWith(".xls") ? fn : fn+".xls");
			else
				file = new File(fn.toLowerCase().endsWith(".txt") ? fn : fn+".txt");
		}
		
		if (file == null) 
			return;
		// A row header, if present, adds one leading column, so every data column shifts right by
		// rowHeaderColCount, which is 0 or 1.
		Header rowHeader = dm4j.getRowHeader();
		int rowHeaderColCount = 0;
		if (rowHeader != null) rowHeaderColCount = 1;						
		ArrayOneDModel colModel = dm4j.getColModel();
		int modelColCount = colModel.getItemCount();
						
		Object [] nameArrayFields = new Object [rowHeaderColCount+modelColCount];										
		if (rowHeaderColCount > 0)
			nameArrayFields[0] = DM4JResourceUtilities.getUIString("EXPORT_ROW");
		for (int i = 0; i < modelColCount; i++)														
			nameArrayFields[i+rowHeaderColCount] = colModel.getData(i);
		
		// The data array is sized from the grid's own model. modelColCount is re-read here, and
		// this value drives the cell loop below.
		TwoDModel dataModel = (TwoDModel)(dm4j.getGrid().getModel());						
		int modelRowCount = dataModel.getRowCount();
		modelColCount = dataModel.getColumnCount();						
		Object [][]  detailData = new Object[modelRowCount][rowHeaderColCount+modelColCount];						
		// A cell is handled as a hierarchical node when its toString text begins with this class
		// name. Such a cell is then fetched again through the grid model as an HDataObject.
		String GRID_DATAOBJECT = "oracle.bali.ewt.grid.hGrid.HArrayTwoDModel";
						
		for (int row = 0; row <detailData.length;row++)
		{
			//	check grid row header				
			if (rowHeaderColCount > 0)
				detailData[row][0] = rowHeader.getModel().getData(row);				
			
			for (int col = 0; col < modelColCount;col++)
			{
				String strDataObj = "";
				String strDataObject = "";
				// For a null cell strDataObj stays "", so it fails the prefix test. The else
				// branch then stores null, which the text adapter writes as an empty field.
				if (dataModel.getData(col, row) != null)
					strDataObj = dataModel.getData(col, row).toString();
				
				if (strDataObj.startsWith(GRID_DATAOBJECT))
				{
					// One ">" is added per level of depth, and only when the node carries data.
					// For example, depth 2 with data "AGE" exports as ">>AGE".
					int depth = 0;
					strDataObject = "";
					HDataObject dataObj = (HDataObject)((HArrayTwoDModel)(dm4j.getGrid().getModel())).getData(col, row);
					depth = dataObj.getDepth();
					
					// implicit dot dot  >>                                                                     
					for (int i = 0; i < depth; i ++)
					{
						if (dataObj.getData() != null)                          
							strDataObject += ">";
					}
					
					Object dataOb = null;
					if (dataObj.getData() != null)
					{
						// The node's data is taken only when the grid model is one of the five
						// viewer models listed. With any other model, dataOb stays null and a
						// depth-2 node exports as just ">>".
						if (dm4j.getGrid().getModel() instanceof DetailRulesTableModel)
							dataOb = (dataObj.getData());
						
						else if (dm4j.getGrid().getModel() instanceof ClustersTableModel)                                        
							dataOb = (dataObj.getData());
						
						else if (dm4j.getGrid().getModel() instanceof NMFFeaturesTableModel)                                        
							dataOb = (dataObj.getData());
						
						else if (dm4j.getGrid().getModel() instanceof SVMCoefficientTableModel)                                        
							dataOb = (dataObj.getData());
						
						else if (dm4j.getGrid().getModel() instanceof SVMRegCoefficientTableModel)
							dataOb = (dataObj.getData());
						
					}                                        
					
					if (dataOb != null)
					{
						// Whichever branch runs, the appended text is the value's string form.
						if (dataOb instanceof String)
							strDataObject +=  (String)(dataOb);
						else if (dataOb instanceof Integer)
							strDataObject += ((Integer)dataOb).toString();
						else
							strDataObject += dataOb.toString();
					}                                        
					// The built text goes into the shifted column, so the row-header column at
					// index 0 is never overwritten.
					detailData[row][col+rowHeaderColCount] = strDataObject;
				}                                
				else                                        
					detailData[row][col+rowHeaderColCount] = dataModel.getData(col, row);
			}
		}
		
		// The flattened data is wrapped in a plain JTable, so both adapters handle spread tables
		// and ordinary tables the same way.
		JTable jt = new JTable(detailData, nameArrayFields);
						
		jt.selectAll();					
		if (m_format == EXCEL_FORMAT)
			new ExportExcelAdapter(jt).executeExport(file);
		else if (m_format == TEXT_FORMAT)
			new ExportTextAdapter(jt).executeExport(file, m_delimiter);
		
	}
	
	/**
	 * Listener for supporting the selection of export format
	 * @param ae
	 */
	private void exportFormat_actionPerformed(ActionEvent ae) {
		// The ButtonGroup keeps the two radios mutually exclusive. The listener therefore reads
		// which one is selected rather than which one fired the event.
		if (excelFormat.isSelected())
			m_format = EXCEL_FORMAT;
		else if (textFormat.isSelected())
			m_format = TEXT_FORMAT;		
	}
	
	/**
	 * Listener for supporting the field delimiter input if provided
	 * @param ae
	 */
	private void comboFieldDelimiter_actionPerformed(ActionEvent ae) {
		String fd = "";
		// An empty entry keeps the previous delimiter. Labels are matched ignoring case, and any
		// other typed text becomes the delimiter verbatim, so typing ";" puts ";" between fields.
		if (!"".equals(comboFieldDelimiter.getSelectedItem()))
		{
			fd = (String)comboFieldDelimiter.getSelectedItem();		
			if (fd.equalsIgnoreCase(COMMA))
				m_delimiter = COMMA_VALUE;
			else if (fd.equalsIgnoreCase(VERTICAL_BAR))
				m_delimiter = VERTICAL_BAR_VALUE;
			else if (fd.equalsIgnoreCase(HYPHEN))
				m_delimiter = HYPHEN_VALUE;
			else if (fd.equalsIgnoreCase(PERIOD))
				m_delimiter = PERIOD_VALUE;
			else if (fd.equalsIgnoreCase(SPACE))
				m_delimiter = SPACE_VALUE;
			else if (fd.equalsIgnoreCase(TAB))
				m_delimiter = TAB_VALUE;
			else // just use the user-defined delimiter
				m_delimiter = fd;
		}		
	}
		
	/**
	 * Initialize the UI panel
	 * @throws Exception
	 */	
	private void jbInit() throws Exception {
		
		// row counts the grid rows used by the layout. It advances after each row is placed, and
		// the delimiter label and combo share one row.
		int row = 0;
		
		String MLBL = DM4JResourceUtilities.getUIString("EXPORT_DESCRIPTION");
		String fd = ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_FIELD_DELIMITER");
		int mn_fd = ResourceUtilities.getUIMnemonic("FILEIMPORT_SETTINGS_FIELD_DELIMITER");
		
		mlblStepDescription.setText(MLBL);
		
		mlblStepDescription.setPreferredRows(1);
		mlblStepDescription.setMinimumRows(1);
		mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
		// The description spans both grid columns above the controls.
		addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++, 0, 2, 1, GridBagConstraints.BOTH);
		
		// excel format					
		excelFormat.setSelected(true);
		excelFormat.setText(DM4JResourceUtilities.getUIString("EXPORT_EXCEL_FORMAT"));
		// Both radios join exportFormat so that only one can be selected at a time. Excel starts
		// selected, matching the m_format default.
		exportFormat.add(excelFormat);
		
		excelFormat.setMnemonic(DM4JResourceUtilities.getUIMnemonic("EXPORT_EXCEL_FORMAT"));
		
		excelFormat.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae)
					{
						exportFormat_actionPerformed(ae);
					}
				});
		
		addComponent(excelFormat, GriddedPanel.COL1_INDENTED1_CONTROL , row++, 0, 2, 1);
		
		// text format
		textFormat.setText(DM4JResourceUtilities.getUIString("EXPORT_TEXT_FORMAT"));
		exportFormat.add(textFormat);
		
		textFormat.setMnemonic(DM4JResourceUtilities.getUIMnemonic("EXPORT_TEXT_FORMAT"));
		
		textFormat.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae)
					{
						exportFormat_actionPerformed(ae);
					}
				});
		
		addComponent(textFormat, GriddedPanel.COL1_INDENTED1_CONTROL , row++, 0, 2, 1);
		
		// field delimiter
		
		String[] fdArray = {COMMA, VERTICAL_BAR, HYPHEN, PERIOD, SPACE, TAB};
		// This replaces the combo created at field initialization. The listener, label binding and
		// layout all use this new instance.
		comboFieldDelimiter = new JComboBox(fdArray);
		// Being editable is what lets the user type a custom delimiter that matches no listed
		// label.
		comboFieldDelimiter.setEditable(true);
		
		comboFieldDelimiter.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae)
					{
						comboFieldDelimiter_actionPerformed(ae);
					}
				});
		
		lblFieldDelimiter.setText(fd);
		lblFieldDelimiter.setDisplayedMnemonic(mn_fd);
		lblFieldDelimiter.setLabelFor(comboFieldDelimiter);
		
		// The label sits in column 0 and the combo in column 1 of the same grid row.
		addComponent(lblFieldDelimiter, GriddedPanel.COL1_INDENTED2_CONTROL , row, 0);
		addFilledComponent(comboFieldDelimiter, GriddedPanel.COL_VALUE, row++, 1);
		
		// The filler label takes up the remaining space below the controls.
		addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0, 4, 2, GridBagConstraints.BOTH);									
						
		// These two calls run last, after all components are placed. loadDefaultValues is empty in
		// this class.
		addOKHelpCancelListeners();
		loadDefaultValues();
	}

	/**
	 * 
	 * The parent class will ask to load its default values
	 * 
	 */
	protected void loadDefaultValues() throws Exception{
	}
    
	
	/**
	 * 
	 * The wizard will ask this panel to process information 
	 *  
	 */
	protected void processUserInput() {
	    
	}
	
	protected void addOKHelpCancelListeners(){
		// Every action from the parent dialog is routed to m_parentDialog_actionPerformed.
		m_parentDialog.addActionListener(
				// listener for ok button
				new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				m_parentDialog_actionPerformed(ae);
			}

		});
		
	}

	protected void m_parentDialog_actionPerformed(ActionEvent ae){
		// Only the "ok" command is handled. processUserInput collects nothing here, so
		// displayValidations is given an empty list.
		if ("ok" == ae.getActionCommand()){
			Vector<String> validations= new Vector<String>();
			try
			{
				processUserInput();
				DialogUtilities.displayValidations(validations, (DM4JEvent)ae,m_parentDialog);
			} catch (Exception e){
				
			}
		    
		}
	}
}
