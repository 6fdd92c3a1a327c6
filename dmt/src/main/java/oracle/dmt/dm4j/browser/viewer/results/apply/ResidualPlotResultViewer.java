/*
 * Shows the result of an apply task as a residual plot: a chart whose axis titles are predicted
 * value and residual, a grid of the apply output table, and a tab of task details. The constructor
 * takes the apply result from the node, builds every widget in jbInit, then fills the task labels
 * and starts the first load in runTimePanelLoad. All reloads go through the grid's load call,
 * which receives a row count, the shared chart, an optional transformation map and the target
 * column. The two refresh buttons and the scale toggle all reload this way, and m_isScaled decides
 * whether the transformation map is passed.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;

import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.export.ExportChartDialog;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.supervised.OraSupervisedModel;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

/**
 * This class displays the Residual Plot result for the apply task.  A graph tab and an
 * apply output table tab are displayed along with a task tab.
 **/
public class ResidualPlotResultViewer extends GriddedPanel
	implements VetoableChangeListener {

	//Task panel/////////////////////////////////////////////////////////////////
	// Name label
	JLabel m_name = new JLabel();

	// Model name button
	HyperlinkButton m_modelNameBtn = new HyperlinkButton();

	// Scoring Data Input
	JLabel m_inSchema = new JLabel();
	/**
	 * Filled in runTimePanelLoad from the apply result's input table name.
	 */
	JLabel m_inTable = new JLabel();

	// Scoring Data Output
	JLabel m_outSchema = new JLabel();
	/**
	 * Filled from the apply output table name, which is the same table that applyOutputExists
	 * checks when deciding whether the grid is built.
	 */
	JLabel m_outTable = new JLabel();

	// Start Date
	JLabel m_startDate = new JLabel();

	// Start Time
	JLabel m_startTime = new JLabel();

	// End Date
	JLabel m_endDate = new JLabel();

	// End Time
	JLabel m_endTime = new JLabel();
	//////////////////////////////////////////////////////////////////////////////

	// Apply output table groupbox
	JPanel m_grdPanel = null;
	/**
	 * Sample size field on the graph tab, with a default of MAXNUMROW. btnRefresh_actionPerformed
	 * reads it for every event whose action command is not "output".
	 */
	NumberTextField m_fetchSize = null;
	/**
	 * Stays null when there is no output table or when the node type ends with
	 * RESIDUAL_PLOT_RESULT. In both cases no button with the "output" command is created, so
	 * nothing reads the field.
	 */
	NumberTextField m_outFetchSize = null;

	/**
	 * Scroll pane that wraps the output grid. It is created at construction but only filled when
	 * the output table exists.
	 */
	JScrollPane m_aoPanel = new JScrollPane();

	// Label "No Apply Output" at top if table does not exist
	JLabel m_aoNotFound = null;

	// Apply output table grid
	ResidualPlotTable m_aoTable = null;

	// handle to apply result object
	OraMiningApplyResult m_apply = null; 	
	
	// handle to model object
	MiningObject m_model = null;

	/**
	 * Row count used for the first load, for every scale toggle and as the starting value of both
	 * fetch size fields.
	 */
	static final int MAXNUMROW = 1000;
	
	// handle to Data Transformation map
	Hashtable m_xformTables = null;

	// handle to Target name
	String m_targetColumn = null;
	
	// scale button
	JButton m_scale = new JButton();
	
	// handle to scaling flag
	boolean m_isScaled = false;
	
	// chart for displaying the residual plot
	Graph m_residualPlotChart = null;
	
	// Export button
	JButton m_exportButton = new JButton();
	
	/**
	 * The node must be stored before jbInit runs, because jbInit reads its node type to decide
	 * whether the output tab gets fetch size controls.
	 */
	LeafNodeData m_nd = null;
	
	
	/**
	 * Publicly accessible constructor.
	 * @param nd The node to display the viewer for.
	 */
	public ResidualPlotResultViewer(LeafNodeData nd)
	{
		// Any exception from the steps below is printed and swallowed, so a failed step leaves the
		// viewer partly built instead of failing the caller.
		try
		{
			// m_nd and m_apply must be set before jbInit, since jbInit uses them through
			// applyOutputExists, the ResidualPlotTable constructor and the node type check.
			m_nd = nd;
			
			// get the node
			m_apply = (OraMiningApplyResult)(nd.getOdmObject());
			
			// initialize the gui components
			jbInit();
			// This call has to come after jbInit. It tests m_aoTable, which only jbInit creates,
			// and it loads data into the chart that jbInit builds.
			runTimePanelLoad(nd);
			
			// set minimum size
			this.setMinimumSize(BrowserFrame.m_prefRightPaneSize);
		}
		catch (Exception e) 
		{ 
			// Reaching here means the constructor still returns normally, but the task labels or
			// the first load may be missing.
			e.printStackTrace(); 
		}
	}  

	/**
	 * Returns the help topic id for this viewer.
	 */
	public String getHelpId()
	{
		// Shares the apply result help topic rather than having one for residual plots.
		return "APPLY_RESULT";
	}

	/**
	 * Sets up all graphical objects and layouts.
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
        // main tabbed pane        
        JTabbedPane mainTabPane = new JTabbedPane();
        
        // residual plot tabbed pane
        JTabbedPane liftTabPane = new JTabbedPane(JTabbedPane.BOTTOM); 
        // The "lift" names are only local names here. These panes hold the residual plot graph and
        // its output table.
        GriddedPanel liftGraphPane = new GriddedPanel();
        GriddedPanel liftOutputPane = new GriddedPanel();
        GriddedPanel taskPane = new GriddedPanel();
        
        // residual plot graph tab
        liftTabPane.addTab(DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_GRAPH_TAB"), 
        				   null, 
        				   liftGraphPane, 
        				   DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_TAB"));
        
        // residual plot output tab
        liftTabPane.addTab(DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_OUTPUT_TAB"), 
		   null, 
		   liftOutputPane, 
		   DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_OUTPUT_TAB"));
        liftTabPane.setComponentAt(0, liftGraphPane);
        liftTabPane.setComponentAt(1, liftOutputPane);
        // The first main tab nests the bottom-aligned graph/output tab pane, and the second main
        // tab holds the task details.
        mainTabPane.addTab(DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_TAB"), null, liftTabPane, 
        					DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_TAB"));
        
        mainTabPane.addTab(DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"), null, taskPane, 
						   DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"));
        mainTabPane.setComponentAt(0, liftTabPane);
        mainTabPane.setComponentAt(1, taskPane);
        
        // Grid row for the chart panel inside the graph tab.
        int liftRow = 1;
        
        // The field starts as null, so on the one call made from the constructor a new chart is
        // always built here.
        if (null == m_residualPlotChart)
        {
	        DefaultErrorHandler errorHandler = new DefaultErrorHandler();
	        errorHandler.setDebugMode(0);
	        // The error handler's debug mode is set to 0 before the chart is created with it.
	        m_residualPlotChart = new Graph(errorHandler);
	        // Uses the JVM default locale, the same one used for the date and time labels and the
	        // number fields.
	        m_residualPlotChart.setLocale(Locale.getDefault());
	        m_residualPlotChart.setGraphType(61);
	        m_residualPlotChart.getDataMarker().setMarkerSize(0);
	        m_residualPlotChart.getSeries().setDefaultMarkerShape(2);
	        m_residualPlotChart.getSeries().setDefaultColor(Color.BLACK);
	        m_residualPlotChart.setAutoLayout(2);
	        // Hides the legend through both the legend area and the PFJ display flag.
	        m_residualPlotChart.getLegendArea().setVisible(false);
	        m_residualPlotChart.getPFJ().setDisplay(m_residualPlotChart.getPFJ().getLegendArea(), false);
	        m_residualPlotChart.getX1Title().setText(DM4JResourceUtilities.getUIString("RESIDUAL_PLOT_CHART_X_PREDICTED"));
	        m_residualPlotChart.getY1Title().setText(DM4JResourceUtilities.getUIString("RESIDUAL_PLOT_CHART_Y_RESIDUAL"));
	        // Both axis maxima are scaled automatically, so each reload sets its own axis ranges
	        // from the loaded data.
	        m_residualPlotChart.getX1Axis().setAxisMaxAutoScaled(true);
	        m_residualPlotChart.getY1Axis().setAxisMaxAutoScaled(true);
	        m_residualPlotChart.setScatterDataLineDisplayed(false);
	        Dimension dim = m_residualPlotChart.getImageSize();
	        
	        // resize the chart to the default size
	        m_residualPlotChart.setImageSize(dim);
	        // The chart starts hidden. Each reload path also hides it again before calling load.
	        m_residualPlotChart.setVisible(false);
        }
        JLabel chartLabel = new JLabel(); 
        chartLabel.setLabelFor(m_residualPlotChart);
        chartLabel.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_LIFT_CHART"));
        chartLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_LIFT_CHART"));
        
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new FlowLayout());
        
        JLabel fetchSizeLabel = new JLabel(DM4JResourceUtilities.getUIString("COMMON_SAMPLE_SIZE"));
		fetchSizeLabel.setDisplayedMnemonic(
				DM4JResourceUtilities.getUIMnemonic("COMMON_SAMPLE_SIZE"));
		// Whole numbers only, 5 columns wide, starting at 1000. Its value is checked only when the
		// Apply button is pressed.
		m_fetchSize = new NumberTextField(new Integer(MAXNUMROW), 5);
		m_fetchSize.setLocale(Locale.getDefault());
		m_fetchSize.setSigned(false);
		fetchSizeLabel.setLabelFor(m_fetchSize);
		
		JButton refreshButton = new JButton(DM4JResourceUtilities.getUIString("COMMON_APPLY"));
		refreshButton.setMnemonic(
				DM4JResourceUtilities.getUIMnemonic("COMMON_APPLY"));
		// This button sets no action command, so btnRefresh_actionPerformed reads m_fetchSize for
		// it.
		refreshButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						btnRefresh_actionPerformed(e);
					}
				}
		);
		
		northPanel.add(fetchSizeLabel);
        northPanel.add(m_fetchSize);
        northPanel.add(refreshButton);
        
        JPanel scalePanel = new JPanel(new BorderLayout());
        scalePanel.add(northPanel, BorderLayout.WEST);
        
        // Only the text is set here. The click listener is attached in runTimePanelLoad, and only
        // when the output grid exists, so without an output table the button does nothing.
        m_scale.setText(DM4JResourceUtilities.getUIString("COMMON_SCALE"));
        m_scale.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_SCALE"));
        
        JButton exportBtn = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
        exportBtn.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
        exportBtn.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						BrowserUtils.getBundleInstance();
						ExportChartDialog export = new ExportChartDialog(
								BrowserFrame.getMainFrame(), 
								DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
					
						// Export runs only when the dialog reports that it was not cancelled. Any
						// failure is printed and the viewer stays as it was.
						if (false == export.isCancelled())
						{
							export.export(m_residualPlotChart);
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
        );
        
        JPanel southPanel = new JPanel(new FlowLayout());
        southPanel.add(m_scale);
        southPanel.add(exportBtn);
        scalePanel.add(southPanel, BorderLayout.EAST);

           
        JScrollPane scrollPane = new JScrollPane();
        JPanel scorePanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // The panel takes the chart's image size as its preferred size, so the scroll pane shows
        // scroll bars once the view is smaller than the chart.
        scorePanel.setPreferredSize(m_residualPlotChart.getImageSize());
        scorePanel.add(m_residualPlotChart, c);
        scrollPane.getViewport().add(scorePanel);
        scrollPane.setPreferredSize(null);
        
        JPanel chartPanel = new JPanel(new BorderLayout());
        chartPanel.add(scalePanel, BorderLayout.NORTH);
        chartPanel.add(scrollPane, BorderLayout.CENTER);
        
        liftGraphPane.addFilledComponent(chartPanel, 
        							 	 GriddedPanel.MIDLABELITEMINSETS, 
        							 	 liftRow,
        							 	 0,
        							 	 3, 3, GridBagConstraints.BOTH);
        
        // Task rows start at 1 and each value label moves to the next row. Labels go in column 1
        // and values in column 2.
        int taskRow = 1;

        // Task Panel
		BrowserUtils.getBundleInstance();
		taskPane.addComponent(
		   new JLabel(
			  DM4JResourceUtilities.getUIString("COMMON_NAME")), 
			  GriddedPanel.TOPLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_name, GriddedPanel.TOPVALUEITEMINSETS, taskRow++, 2);

		// Start Date
		taskPane.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_DATE")),
				GriddedPanel.MIDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_startDate, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);

		// Start Time
		taskPane.addComponent(
			new JLabel(
				DM4JResourceUtilities.getUIString("COMMON_START_TIME")),
				GriddedPanel.MIDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_startTime, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);

		// End Date
		taskPane.addComponent(
			new JLabel(
				DM4JResourceUtilities.getUIString("COMMON_END_DATE")),
				GriddedPanel.MIDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_endDate, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);

		// End Time
		taskPane.addComponent(
			new JLabel(
				DM4JResourceUtilities.getUIString("COMMON_END_TIME")),
				GriddedPanel.MIDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_endTime, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);

			
		JLabel modelLabel = new JLabel(
									DM4JResourceUtilities.getUIString(
												"APPLY_RESULT_MODEL_NAME"));
		modelLabel.setDisplayedMnemonic(
				DM4JResourceUtilities.getUIMnemonic("APPLY_RESULT_MODEL_NAME"));
		// The model row is anchored west and southwest with no fill, so the hyperlink button keeps
		// its natural size instead of stretching across the cell.
		taskPane.addComponent(modelLabel,
				GriddedPanel.TOPLABELITEMINSETS, taskRow, 1, 1, 1, GridBagConstraints.WEST,GridBagConstraints.NONE);
		taskPane.addComponent(m_modelNameBtn, GriddedPanel.TOPVALUEITEMINSETS, 
								taskRow++, 2, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE);
		modelLabel.setLabelFor(m_modelNameBtn);


		// scoring data (input)
		taskPane.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA")),
									GriddedPanel.TOPLABELITEMINSETS, taskRow++, 1);
		taskPane.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")),
									GriddedPanel.MIDINDENTEDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_inSchema, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);
		taskPane.addComponent(
					new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")),
					GriddedPanel.MIDINDENTEDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_inTable, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);


		// scoring data (output)
		taskPane.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA")),
										 GriddedPanel.TOPLABELITEMINSETS, taskRow++, 1);
		taskPane.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")),
			GriddedPanel.MIDINDENTEDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_outSchema, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);
		taskPane.addComponent(
					new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")),
					GriddedPanel.MIDINDENTEDLABELITEMINSETS, taskRow, 1);
		taskPane.addComponent(m_outTable, GriddedPanel.MIDVALUEITEMINSETS, taskRow++, 2);
		JLabel filler = new JLabel(" ");
		// The filler takes the leftover space below the last row, which keeps the task rows packed
		// at the top.
		taskPane.addFilledComponent(filler, GriddedPanel.TOPLABELITEMINSETS, taskRow, 1, 4, 2, GridBagConstraints.BOTH);
		
		int outputRow = 1;
        liftOutputPane.addComponent(new JLabel(
        		DM4JResourceUtilities.getUIString("APPLY_RESULT_SCORE_OUTPUT_TABLE")), 
        		GriddedPanel.TOPLABELITEMINSETS, outputRow, 1);
        
   	 	// When the table is missing, or the existence check fails, m_aoTable stays null.
   	 	// runTimePanelLoad then skips the first load and the scale listener, and the output tab
   	 	// shows only a message.
   	 	if (! applyOutputExists())
   	 	{
   	 		m_aoNotFound = new JLabel(
   	 				DM4JResourceUtilities.getUIString("APPLY_RESULT_NO_OUTPUT_TABLE"));
   	 		liftOutputPane.addComponent(m_aoNotFound, 
   	 									GriddedPanel.TOPVALUEITEMINSETS, 
   	 									outputRow++, 
   	 									2);
   	 		liftOutputPane.addFilledComponent(
   	 				new JLabel(), //add a filler so the gridded panel doesn't center the component
					GriddedPanel.TOPLABELITEMINSETS, outputRow, 1, 2, 2, GridBagConstraints.BOTH);
   	 	}
   	 	else
   	 	{
	        // Skips past the heading row so the grid panel goes on the next row.
	        outputRow++;
	        
	        m_grdPanel = new JPanel(new BorderLayout());

			// The grid is built from the apply result and later filled through its load method.
			m_aoTable = new ResidualPlotTable(m_apply);
			m_aoPanel.getViewport().add(m_aoTable);
			m_aoPanel.setPreferredSize(null);
			m_grdPanel.add(m_aoPanel, BorderLayout.CENTER);

			// Add special selection manager
			GeneralGridSelectionManager gsm =
				new GeneralGridSelectionManager(0, 2, 0);
			// Installs a selection manager on the grid in place of the default one.
			m_aoTable.getGrid().setGridSelectionManager(gsm);
			JPanel innerPanel = new JPanel();
	        innerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
	        
	        JLabel outputFetchSizeLabel = new JLabel(DM4JResourceUtilities.getUIString("COMMON_FETCH_SIZE"));
			outputFetchSizeLabel.setDisplayedMnemonic(
					DM4JResourceUtilities.getUIMnemonic("COMMON_FETCH_SIZE"));
			// Nodes whose type ends with RESIDUAL_PLOT_RESULT get an empty control strip. The
			// graph tab field is then the only way to set the row count.
			if(m_nd.getNodeType().endsWith("RESIDUAL_PLOT_RESULT"))
			{
				//no fetch size controls for residual plot result nodes
			}
			else
			{
				// This branch creates its own field, which only the output tab refresh button
				// reads; the graph tab refresh button keeps reading the graph tab field.
				m_outFetchSize = new NumberTextField(new Integer(MAXNUMROW), 5);
				m_outFetchSize.setLocale(Locale.getDefault());
				m_outFetchSize.setSigned(false);
				outputFetchSizeLabel.setLabelFor(m_outFetchSize);
				m_outFetchSize.setToolTipText("Enter a positive value only") ; 
			
				JButton outputRefreshButton = new JButton(DM4JResourceUtilities.getUIString("APPLY_RESULT_REFRESH"));
				outputRefreshButton.setMnemonic(
						DM4JResourceUtilities.getUIMnemonic("APPLY_RESULT_REFRESH"));
				// This command is what makes btnRefresh_actionPerformed read m_outFetchSize
				// instead of m_fetchSize.
				outputRefreshButton.setActionCommand("output");
				outputRefreshButton.addActionListener(
						new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								btnRefresh_actionPerformed(e);
							}
						}
				);
				
			
				innerPanel.add(outputFetchSizeLabel);
				innerPanel.add(m_outFetchSize);
				innerPanel.add(outputRefreshButton);
			
			}
			JPanel refreshPanel = new JPanel(new BorderLayout());
	        refreshPanel.add(innerPanel, BorderLayout.WEST);
	        
	        // export button
	        JButton localExportBtn = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
			localExportBtn.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
	        refreshPanel.add(localExportBtn, BorderLayout.EAST);
	        
	        // Exports the grid contents rather than the chart. As with the chart export, nothing
	        // happens when the dialog is cancelled.
	        localExportBtn.addActionListener(
        		new ActionListener()
        		{
        			public void actionPerformed(ActionEvent e)
        			{
        				try
        				{
        					BrowserUtils.getBundleInstance();
	        				ExportDialog export = new ExportDialog(BrowserFrame.getMainFrame(), 
	        								DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
	        			
	        				if (false == export.isCancelled())
	        				{
	        					export.export(m_aoTable);
	        				}
        				}
        				catch (Exception ex)
        				{
        					ex.printStackTrace();
        				}
        			}
        		}
	        );
	        
	        new Dm4jSpreadTableExcelAdapter(m_aoTable);
	        m_grdPanel.add(refreshPanel, BorderLayout.NORTH);
	
			JLabel l = new JLabel();
			// Add the outer panel to the box
			JPanel actualPanel = new JPanel(new BorderLayout());
			actualPanel.add(m_grdPanel, BorderLayout.CENTER);
	
			// Add to the overall panel
			liftOutputPane.addFilledComponent(actualPanel,
												GriddedPanel.MIDLABELITEMINSETS,
												outputRow, 1, 2, 2, GridBagConstraints.BOTH);
   	 	}
   	 	// The tab pane fills this whole panel from row 0, column 0, and the residual plot tab is
   	 	// selected first.
   	 	addFilledComponent(mainTabPane, GriddedPanel.TOPLABELITEMINSETS, 0, 0, 5, 5, GridBagConstraints.BOTH);	
   	 	mainTabPane.setSelectedIndex(0);
	}
		
	/**
	 * Get fetch size from user.
	 * Reload the residual plot and the output table with that many rows.
	 * 
	 * @param e ActionEvent
	 */
	private void btnRefresh_actionPerformed(ActionEvent e)
	{
		// The wait cursor is set inside the try, so the finally block restores the default cursor
		// on every exit, including the early return after a bad value.
		try
		{
			//show wait cursor
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
			// fetch size selected by the user in spin button
			int fetchSize = 0;

 	        boolean fetchSizeNumber  = false;
	        int fetchSizeInt = 0;
			
			fetchSizeNumber = true;
			// Picks the field that matches the button. "output" means the output tab field, and
			// any other command means the graph tab field.
			NumberTextField fetchField = "output".equals(e.getActionCommand()) ? m_outFetchSize : m_fetchSize;
			fetchSizeInt = fetchField.getNumber().intValue();
			
			boolean fetchNumberIsValid = true;
			if( (fetchSizeNumber == true ) )
			{
				// Values below 1 are rejected. For example, 0 or a cleared-to-zero field gives the
				// error dialog, while 250 passes.
				if(	fetchSizeInt <= 0 || fetchSizeInt > Integer.MAX_VALUE)
				{
					fetchNumberIsValid = false ;
				}
			} 
			if( (fetchSizeNumber == false || fetchNumberIsValid == false ) )
			{
				BrowserUtils.getBundleInstance();
    	        String label = DM4JResourceUtilities.getUIString("COMMON_FETCH_SIZE");
    	        String title = DM4JResourceUtilities.getUIString("ERROR_TITLE");
    	        // Fills the message pattern with the field label, the lower bound "1" and
    	        // Integer.MAX_VALUE as the upper bound.
    	        String msg = MessageFormat.format(DM4JResourceUtilities.getUIString("ERROR_VALUE_INTEGER_ONLY"), 
    	        		new String[]{label, "1", "" + Integer.MAX_VALUE});
    	        JOptionPane.showMessageDialog(
    	        		BrowserUtils.getParentFrame(
    	        				(java.awt.Component) e.getSource()), msg, title, JOptionPane.ERROR_MESSAGE);
    	        // Returns the focus to the field that held the bad value, and no reload happens.
    	        fetchField.requestFocus();
    	        return;
	       	}
			
			m_residualPlotChart.setVisible(false);
			m_aoTable.displayLoadingStatus();
			// Reloads both the grid and the chart with the requested row count. The transformation
			// map is passed only while the view is scaled, so after pressing Unscale a refresh
			// stays unscaled.
			m_aoTable.load(fetchSizeInt, m_residualPlotChart, m_isScaled ? m_xformTables : null, m_targetColumn);
		}
		catch (Exception e0)
		{
			e0.printStackTrace();
		}
		finally
		{
			//restore cursor
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * A utility method for checking if the String supplied can be converted
	 * to a Double value.
	 */
	private Double getDouble(Object value)
	{
		// create a string for convinient use
		String strValue = value.toString();
		
		// create a reference to the double value
		Double doubleValue = null;
		
		try
		{
			// Parses with Double's string constructor. For example, "3.5" gives 3.5, while "abc"
			// throws NumberFormatException and gives null. A null argument throws
			// NullPointerException at toString before the try.
			doubleValue = new Double(strValue);
		}
		catch (NumberFormatException nfe)
		{
			doubleValue = null;
		}
		
		// return the Double value
		return doubleValue;
	}
	
	/**
	 * Handler for clicking scale button
	 * 
	 * @param evt ActionEvent
	 */
	private void m_scale_actionPerformed(ActionEvent evt)
	{
		// The button's current text is the toggle state. The Scale text means the view is now
		// unscaled and this click should scale it.
		String label = m_scale.getText();
		try
		{
			if (label.equals(DM4JResourceUtilities.getUIString("COMMON_SCALE")))
			{
				m_isScaled = true;
				
				// row count
				int rowCount = MAXNUMROW;
				
				// generate scores
				m_residualPlotChart.setVisible(false);
				m_aoTable.displayLoadingStatus();
				// Always reloads MAXNUMROW rows, whatever row count the fetch size fields hold.
				m_aoTable.load(rowCount, m_residualPlotChart, m_xformTables, m_targetColumn);
				
				// The label is flipped only after load returns. A failed load therefore leaves the
				// old label, and the catch restores the matching flag.
				m_scale.setText(DM4JResourceUtilities.getUIString("COMMON_UNSCALE"));
				m_scale.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_UNSCALE"));
			}
			else
			{
				m_isScaled = false;

				// row count
				int rowCount = MAXNUMROW;
				
				// generate scores
				m_residualPlotChart.setVisible(false);
				m_aoTable.displayLoadingStatus();
				m_aoTable.load(rowCount, m_residualPlotChart, null, m_targetColumn);
				
				m_scale.setText(DM4JResourceUtilities.getUIString("COMMON_SCALE"));
				m_scale.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_SCALE"));
			}
		}
		catch (Exception ex)
		{
			// Resets the flag to its state before the click. A Scale label gives false and an
			// Unscale label gives true, so the flag and the unchanged label agree again.
			m_isScaled = !label.equals(DM4JResourceUtilities.getUIString("COMMON_SCALE"));
			ex.printStackTrace();
		}
	}
	
	/**
	 * Load the info for the panel that requires runtime data
	 * @param nd The node to look up the viewer for.
	 * @throws Exception If there is a problem loading the object or if the object
	 * 					 is in a bad state.
	 */
	private void runTimePanelLoad(LeafNodeData nd) throws Exception
	{
		//
		// Load the panel that requires runtime data
		//

		// Name
		String name = m_apply.getTaskName();
		// The steps below run in order without their own error handling. Any exception stops the
		// method and skips every later step, including the first data load.
		m_name.setText(name);

		// Start Date
		Timestamp timestamp = m_apply.getStartingTimestamp();
		// Date and time are formatted separately in the default locale's SHORT style and go into
		// separate labels.
		String fmtDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(timestamp);
		m_startDate.setText(fmtDate);

		// Start Time
		String fmtTime = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(timestamp);
		m_startTime.setText(fmtTime);

		// End Date
		Timestamp endTimestamp = m_apply.getCompletionTimestamp();
		fmtDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(endTimestamp);
		m_endDate.setText(fmtDate);

		// End Time
		fmtTime = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(endTimestamp);
		m_endTime.setText(fmtTime);

		// Model name
		String modelName = m_apply.getMiningModel();
		m_modelNameBtn.setText(modelName);
		// Clicking the model name asks the main frame to find and select the model by name. The
		// main frame is brought to the front only when the button is not already inside it.
		m_modelNameBtn.addActionListener(
			new ActionListener()
			{
				public final void actionPerformed(ActionEvent evt)
				{
					Connection conn = null;
					String foundId = null;
					BrowserUtils.getBundleInstance();
					HyperlinkButton btn = (HyperlinkButton) evt.getSource();
					// The wait cursor is set on the button itself and reset to the hand cursor at
					// the end.
					btn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					try 
					{
						// get the a Connection from the connection manager
						conn = DM4JConnectionManager.getDbConnection();  
					
				
					} catch(Exception e){
						e.printStackTrace();
					}finally{
						try{
							if(conn != null) conn.close();
						}catch(Exception e){}
					}
				
				
					
					// foundId is still null here, so the search is by model name together with the
					// two true flags.
					if (BrowserFrame.getMainFrame().findComponent(
								foundId,
								m_apply.getMiningModel(), true, true))
					{
						if (!(BrowserUtils.getParentFrame( 
								(java.awt.Component) evt.getSource()) instanceof BrowserFrame))
						{
							BrowserFrame.getMainFrame().toFront();
						}
					}
					btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}
		);

		// Scoring Data Input
		String appName = m_apply.getSchemaName();
		// Input and output both show the apply result's single schema name. Only the table names
		// differ.
		m_inSchema.setText(appName);
		appName = m_apply.getInputTableName();
		m_inTable.setText(appName);

		// Scoring Data Output
		appName = m_apply.getSchemaName();
		m_outSchema.setText(appName);
		appName = m_apply.getApplyOutputTableName();
		m_outTable.setText(appName);

		// Runs only when jbInit built the output grid, that is, when the apply output table
		// exists.
		if (m_aoTable != null)
		{
			// initialize data transformation map
			m_xformTables = null;
			
			Connection conn = null;
			javax.datamining.resource.Connection dmeConn = null;
			
			try
			{
				// get Connection to DME
				dmeConn = DM4JConnectionManager.getConnection();
				
				// get the Connection from DM4J
				conn = DM4JConnectionManager.getDbConnection();  
				
				// get metadata instance
				DMEMetadata metadata = DMEMetadata.getInstance();
				
				// get model object
				if (null == m_model)
				{
					m_model = dmeConn.retrieveObject(
																m_apply.getMiningModel(), NamedObject.model);			
					
					// initialize target name
					m_targetColumn = ((OraSupervisedModel)m_model).getTargetAttributeName();
				}
				
				// get the collection of transparency tables
				m_xformTables = metadata.getTransparencyTables(conn, null, m_model.getName());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Both connections are closed whether or not the lookups succeeded, and errors on
				// close are ignored.
				if (null != conn)
				{
					try
					{
						conn.close();
					}
					catch (Exception ex) {}
				}
					
				if (null != dmeConn)
				{
					try
					{
						dmeConn.close();
					}
					catch (Exception ex) {}
				}
			}
			
			// A non-null map means the first load will apply it, so the button starts as Unscale.
			// With no map, scaling is impossible and the button is disabled.
			if (null != m_xformTables)
			{
				// data is shown scaled at the start
				m_isScaled = true;
				
				// change the label
				m_scale.setText(DM4JResourceUtilities.getUIString("COMMON_UNSCALE"));
				m_scale.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_UNSCALE"));
				m_scale.setEnabled(true);
			}
			else
			{
				m_isScaled = false;
				m_scale.setText(DM4JResourceUtilities.getUIString("COMMON_SCALE"));
				m_scale.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_SCALE"));
				m_scale.setEnabled(false);
			}
			
			// load apply output table with max no of rows = 1000
			m_aoTable.load(MAXNUMROW, m_residualPlotChart, m_xformTables, m_targetColumn);
			
			// The listener is attached only here, after the first load has set the button's
			// initial label.
			m_scale.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							m_scale_actionPerformed(e);
						}
					}
				);
			
			// The viewer registers for vetoable changes on the grid, and vetoableChange has an
			// empty body.
			m_aoTable.getGrid().addVetoableChangeListener(this);
		}
	}
	
	/**
	 * Empty body, so no grid property change is ever vetoed.
	 */
	public void vetoableChange(PropertyChangeEvent event)
	{
	}
	
	/**
	 * Scans the grid's column headers in order and returns the index of the first exact,
	 * case-sensitive match. It returns -1 when no header matches or there are no columns. Each
	 * header value is cast to String.
	 */
	private int findColumnIdx(String colName)
	{
		OneDModel model = m_aoTable.getColumnHeader().getModel();
		int returnValue = -1;
		
		for (int i = 0; i < model.getItemCount(); i++)
		{
			if (((String) model.getData(i)).equals(colName))
			{
				returnValue = i;
				break;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Returns true if the apply output table exists in the database, false otherwise.
	 * @return true if the apply output table exists in the database, false otherwise.
	 */
	private boolean applyOutputExists()
	{
		// Stays false when getting the connection or checking the table throws, so an error is
		// treated the same as a missing table.
		boolean result = false;
		Connection conn = null;

		try
		{
			// get the a Connection from the factory
			conn = DM4JConnectionManager.getDbConnection();
			// See if the apply output table exists
			result = DatabaseMetadata.datasourceExists( 
									conn,
									m_apply.getSchemaName(),
									m_apply.getApplyOutputTableName());
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			
		}
		finally
		{
			try
			{
				if ( conn != null )
				{
					// Always closed, even after a failed check, and an error on close is ignored.
					conn.close();
				}
			}
			catch(Exception ex) {}
		}

		return result;
	}
}
