/*
 * Shows one cluster's details: its id, level and record count as labels, a table of its centroid
 * attributes, and a histogram of the selected attribute in the bottom half of a split pane the
 * caller supplies. The constructor builds the layout first and then loads the table, because the
 * table is only created in the layout step. Selecting a row passes its index to the histogram
 * loader, which reuses one chart object for every histogram panel it creates. Close, by button or
 * Escape, disposes the parent frame and releases the chart.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.datamining.algorithm.kmeans.KMeansSettings;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.statistics.UnivariateStatistics;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.dmt.dm4j.DM4JCommonUIUtils;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.ExcelAdapter;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

public class CentroidAttributesPanel extends GriddedPanel implements ListSelectionListener {
	
  private JTable m_attributeTable = null;
	private CentroidAttributesTableModel m_tableModel = null;
	/**
	 * Created eagerly so the layout step can place it before the table exists; the table goes into
	 * its viewport during loading.
	 */
	private JScrollPane m_attributesPanel = new JScrollPane();
	private ClusteringModel m_miningModel = null;
  private Cluster m_cluster = null;
	private JSplitPane	m_splitPane = null;
  /**
   * Null until the first histogram load, then shared by every later histogram panel.
   */
  private Graph	m_graph = null;
  /**
   * Disposed on close and set to null afterwards.
   */
  private JFrame m_parent = null;

	public CentroidAttributesPanel(ClusteringModel miningModel, Cluster cluster, JSplitPane splitPane, JFrame parent) {
		m_miningModel = miningModel;
    m_cluster = cluster;
		m_splitPane = splitPane;
    m_parent = parent;
    
		// Any failure while building or loading is printed and the constructor still returns,
		// possibly leaving a partly filled panel.
		try {
			jbInit();
			runTimePanelLoad();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
  
  public String getHelpId()
  {
    // The cast needs the build settings to be clustering settings; K-means settings select the
    // K-means help id, and any other algorithm settings select the other clustering id.
    Object algoSettings = ((ClusteringSettings)m_miningModel.getBuildSettings()).getAlgorithmSettings();
    
    if(algoSettings instanceof KMeansSettings)
    {
      return "CLUSTERING_KMEANS_MODEL";  
    }
        
    return "CLUSTERING_OCLUSTER_MODEL";
  }

	 private void jbInit() throws Exception
   {
     final CentroidAttributesPanel thisPanel = this;
     int row=0;
   	//labelTitle
		JLabel labelTitle = new JLabel();
		labelTitle.setText(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_DETAILS_TITLE"));
		addComponent(labelTitle,TOPLABELITEMINSETS,row++,0,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);
		JButton btnClose = new JButton(DM4JResourceUtilities.getUIString("COMMON_CLOSE"));
		// The close button sits in the title's row rather than taking a new one, since row is not
		// advanced here.
		addComponent(btnClose,TOPLABELITEMINSETS,0,4,1,3,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE);
		
    // Key strokes
    CloseAction closeAction = new CloseAction(this);
    // The binding fires on key release, works while focus is anywhere inside the panel, and runs
    // the same action as the Close button.
    KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(esc, "CancelAction");
    getActionMap().put("CancelAction", closeAction);

		btnClose.addActionListener(closeAction);

		// ClusterIDLabel
		JLabel labelClusterIDLabel = new JLabel();
		JLabel labelClusterIDValue = new JLabel();
    labelClusterIDLabel.setText(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_ID"));
		addComponent(labelClusterIDLabel,MIDINDENTEDLABELITEMINSETS,row,0,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);
		labelClusterIDValue.setText(DM4JNumericFormat.format(m_cluster.getClusterId(),false,0));
		addComponent(labelClusterIDValue,MIDINDENTEDLABELITEMINSETS,row++,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);
		
		// ClusterLevelLabel
		JLabel labelClusterLevelLabel = new JLabel();
		JLabel labelClusterLevelValue = new JLabel();
    labelClusterLevelLabel.setText(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_LEVEL"));
		addComponent(labelClusterLevelLabel,MIDINDENTEDLABELITEMINSETS,row,0,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);
		labelClusterLevelValue.setText(DM4JNumericFormat.format(m_cluster.getLevel(),false,0));
		addComponent(labelClusterLevelValue,MIDINDENTEDLABELITEMINSETS,row++,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);

		// Record count
		JLabel labelCountLabel = new JLabel();
		JLabel labelCountValue = new JLabel();
    labelCountLabel.setText(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_RECORD_COUNT"));
		addComponent(labelCountLabel,MIDINDENTEDLABELITEMINSETS,row,0,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);
		labelCountValue.setText(DM4JNumericFormat.format(m_cluster.getCaseCount()));
		addComponent(labelCountValue,MIDINDENTEDLABELITEMINSETS,row++,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE);

		// Attributes
		JLabel labelAttributes = new JLabel();
    labelAttributes.setText(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_CENTROID_ATTRIBS"));
    labelAttributes.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLUST_CLUSTER_CENTROID_ATTRIBS"));
		addAnchoredComponent
			(labelAttributes,TOPLABELITEMINSETS,row,0,1,1,GridBagConstraints.SOUTHWEST);
		
    Icon icon = IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif");
    JButton btnExport = new JButton(icon);
    btnExport.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));    
		addAnchoredComponent(btnExport,MIDLABELITEMINSETS,row++,4, 1, 1,
               GridBagConstraints.SOUTHEAST);
    btnExport.addActionListener(
			new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					try
					{
             BrowserUtils.getBundleInstance();
             JFrame parent = DM4JCommonUIUtils.getParentFrame((Component)thisPanel);
						 // Get file name from export browser
        		 ExportDialog exportDialog = new ExportDialog(parent,DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
             if(false == exportDialog.isCancelled())
             {
            	 // Selecting every row also fires this panel's selection listener, whose minimum
            	 // index is then 0, so the histogram switches to the first attribute before the
            	 // export runs.
            	 m_attributeTable.selectAll(); 
               exportDialog.export(m_attributeTable);
             }
					} 
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
			);
            
    addFilledComponent(m_attributesPanel,MIDLABELITEMINSETS,row++,0,5,2,GridBagConstraints.BOTH);
    m_attributeTable = new JTable();
    // Columns are added by hand during loading; with auto-creation left on, setModel would also
    // create default columns, so each model column would appear twice.
    m_attributeTable.setAutoCreateColumnsFromModel(false);
    // With the mnemonic set above, this lets the mnemonic key move focus to the attributes table.
    labelAttributes.setLabelFor(m_attributeTable);
   }

	/**
	 * Must run after jbInit, which creates the table and scroll pane that this method fills.
	 */
	private void runTimePanelLoad() throws Exception
	{
		// Create table model
    m_tableModel = new CentroidAttributesTableModel(m_miningModel, m_cluster);
    m_attributeTable.setModel(m_tableModel);

    // Left-justified renderer for both columns
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    // Add columns
    TableColumn column = null;
    // Both columns share the left-aligned renderer; 80 and 70 are the initial widths for the
    // attribute name and centroid value columns.
    column = new TableColumn(0, 80, renderer, null);
    m_attributeTable.addColumn(column);
    column = new TableColumn(1, 70, renderer, null);
    m_attributeTable.addColumn(column);

    m_attributesPanel.getViewport().add(m_attributeTable);
    
    // Select the first row
    m_attributeTable.changeSelection(0, 0, false, false);  

    // Load first histogram
    loadHistogramViewer(0);
    
    // The listener is attached only after the first row has been selected and its histogram loaded
    // explicitly, so that initial selection does not cause a second load.
    ListSelectionModel slr = m_attributeTable.getSelectionModel();
    // Several rows may be selected, for copying or export, but the histogram only ever follows the
    // topmost one.
    slr.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);  	
    // Add listener for row selection
	  slr.addListSelectionListener(this);
    
    // Add copy/paste support
    new ExcelAdapter(m_attributeTable); 
	}
	
	// Button delegates
	public void btnClose_actionPerformed(ActionEvent e) { 
		// Closing releases the frame first, then frees the shared chart if a histogram was ever
		// loaded.
		m_parent.dispose();
		m_parent.setVisible(false);
		m_parent = null;
   
    if (null != m_graph)
    {
      m_graph.cleanUp();
    }
 
	}
  
  public void valueChanged(ListSelectionEvent e) 
  {
    // Adjusting events arrive while a drag selection is still changing; only the final event loads
    // a histogram.
    if (e.getValueIsAdjusting()) 
    {
      return; // short circuit double selection call
    }
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if (lsm.isSelectionEmpty()) 
    {
      return; // no rows are selected
    }
    else
    {
      // Example: with rows 2 and 5 selected, the minimum index is 2, so row 2's attribute is
      // shown.
      int selectedRow = lsm.getMinSelectionIndex();
      loadHistogramViewer(selectedRow);
    }
  } 

  /**
   * Shows the histogram of the attribute at the given table row in the bottom of the split pane,
   * with a wait cursor while it builds.
   */
  public void loadHistogramViewer(int selectedRow)
  {
		// Show the histogram for the selected row
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    /* Set up the graph, if not done previously */
    if (null == m_graph)
    {
      // The chart is configured once, with debug output off and the legend hidden; later calls
      // skip this block and hand the same chart to each new histogram panel.
      DefaultErrorHandler errHandler = new DefaultErrorHandler();
			errHandler.setDebugMode(0);
			m_graph = new Graph(errHandler);
			m_graph.setLocale(Locale.getDefault());
			m_graph.setGraphType(17);
			m_graph.setAutoLayout(2);
      m_graph.getPFJ().setDisplay(m_graph.getPFJ().getLegendArea(),false);
    }
    
		// Get the specified histogram
    UnivariateStatistics statsEntry = m_tableModel.getUniVarStatsEntry(selectedRow);
    String attribName = statsEntry.getName();
    // Create histogram panel from statistics
    ClusteringHistogramPanel histogramPanel = 
			new ClusteringHistogramPanel(m_miningModel, statsEntry, m_cluster, attribName, m_graph);
		histogramPanel.setMinimumSize(new Dimension(50,50));
  
    // Keep the current divider location
    int locn = m_splitPane.getDividerLocation();
    // Adding at BOTTOM replaces the previous histogram panel and can move the divider, so the
    // saved location is restored straight after.
    m_splitPane.add(histogramPanel,JSplitPane.BOTTOM);
    m_splitPane.setDividerLocation(locn);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
		
}
