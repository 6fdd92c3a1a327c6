/*
 * Shows the ROC results of a classification test. It draws a chart of true positive fraction
 * against false positive fraction, shows the confusion matrix, cost matrix and metric fields for
 * one selected threshold point, and lists all points in a table whose costs the user can
 * recompute. The constructor runs jbInit to create and configure every widget, then
 * runTimePanelLoad, which reads the points from the database into ROCdata, picks the lowest-cost
 * point and fills every view from it. Afterwards a selection made on the chart (mouse or arrow
 * keys), in the table, or through setSelectedThresholdValue ends in updateROCDataSelection, which
 * keeps fields, matrices, table and an optional threshold selection panel on one ROCdata index.
 * Two boolean flags stop the chart path and the table listener from triggering each other in a
 * loop.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.datamining.NamedObject;
import javax.datamining.data.CategorySet;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderDataToolTipManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.util.ImmInsets;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.viewer.activity.ROCThresholdSelectionPanel;
import oracle.dmt.dm4j.browser.viewer.export.ExportChartDialog;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dss.graph.Graph;
import oracle.dss.graph.ImagemapComponent;
import oracle.dss.util.DefaultErrorHandler;

/**
 * ROC Panel contains elements showing the graphical representation of the ROC output.
 */
public class ROCPanel extends GriddedPanel {

     //------------------------------------------------------------------------
     //  Panel Layout Widgets
     //------------------------------------------------------------------------
     private JLabel m_name = new JLabel();
       private JLabel lblROCChart = new JLabel();
         private JLabel lblAreaUnderCurve = new JLabel();

           private JLabel lblConfusionMatrix = new JLabel();

       private JLabel lblMatrixHint = new JLabel();
         private JLabel lblHitRate = new JLabel();
         private JLabel lblFalseAlarmRate = new JLabel();
         private JLabel lblAvgAccuracy = new JLabel();
         private JLabel lblAccuracy = new JLabel();
         private JLabel lblCost = new JLabel();
       private JLabel lblThreshold = new JLabel();

       private JLabel lblFPCost = new JLabel();
       private JLabel lblFNCost = new JLabel();

       private JLabel lblROCTable = new JLabel();

       /**
        * Never added to a layout: jbInit gives it a ten-digit decimal format, and runTimePanelLoad
        * sets the number and copies its text into lblAreaUnderCurve, the only area-under-curve
        * widget on screen.
        */
       private DM4JNumberTextField areaUnderCurveValue = new DM4JNumberTextField();
         private DM4JNumberTextField hitRateValue = new DM4JNumberTextField();
         private DM4JNumberTextField falseAlarmRateValue = new DM4JNumberTextField();
         private DM4JNumberTextField avgAccuracyValue = new DM4JNumberTextField();
         private DM4JNumberTextField accuracyValue = new DM4JNumberTextField();
         private DM4JNumberTextField costValue = new DM4JNumberTextField();
         private DM4JNumberTextField thresholdValue = new DM4JNumberTextField();

       private JLabel lblCostMatrix = new JLabel();
       private JLabel lblCostMatrixHint = new JLabel();

       /**
        * The only editable number fields on the panel. runTimePanelLoad seeds both with 1.0, and
        * butCompute_actionPerformed reads them when the user asks for a new cost ranking.
        */
       private DM4JNumberTextField txtFPCost = new DM4JNumberTextField();
       private DM4JNumberTextField txtFNCost = new DM4JNumberTextField();

       /**
        * Placed inside costPanelOuter next to the cost fields, not directly in the bottom grid.
        */
       private JButton butCompute = new JButton();
         /**
          * Added last to matricesPanel with weighty 1, so it takes any spare height and keeps the
          * matrices and metric rows packed at the top.
          */
         private JLabel  filler = new JLabel();

     //------------------------------------------------------------------------
     //  ROC Graph
     //------------------------------------------------------------------------
     private ROCGraph m_chart;
       /**
        * ROCData points in ascending false positive fraction order, with ties in ascending true
        * positive fraction, because setData inserts each row of a descending query at the front.
        * m_ROCdataSel, the chart selection and the table's org indexes all refer to positions in
        * this list.
        */
       private ArrayList   ROCdata = new ArrayList();
       /**
        * Index into ROCdata of the current selection, written only by updateROCDataSelection. The
        * chart's arrow-key and resize handlers start from it.
        */
       private int        m_ROCdataSel = 0;

     //------------------------------------------------------------------------
     //  ROC Output Table
     //------------------------------------------------------------------------
     private ROCResultTable    m_ROCTable;
       // Prevent infinite loop in source for event updates
       private boolean           m_bROCTableSelecting = false;
       /**
        * Set while updateROCDataSelection runs, so the table listener it triggers skips its own
        * chart and field update. m_bROCTableSelecting works the other way round and keeps
        * updateROCDataSelection from pushing a selection back into the table that started the
        * change.
        */
       private boolean           m_bROCChartSelecting = false;

     //------------------------------------------------------------------------
     //  ROC Output Confusion Matrix and Cost Matrix
     //------------------------------------------------------------------------
     private ConfusionMatrixTable m_cmTable;
     /**
      * Both matrix tables hold a back reference to this panel: the cost table reads m_targetValues
      * from it when loading.
      */
     private CostMatrixTable      m_costMatrixTable;

     //------------------------------------------------------------------------
     //  Panel Properties
     //------------------------------------------------------------------------
     private double     m_FPCost;
       /**
        * Cost weights used only when setData first computes each point's cost.
        * butCompute_actionPerformed reads the text fields directly and leaves these at their
        * defaults.
        */
       private double     m_FNCost;

     /**
      * Source of the ROC table name, the target value used for the matrix labels, the test metrics
      * with the area under curve, and the result name used for the model lookup.
      */
     private ClassificationTestMetricsViewer        m_parent;

     /**
      * Null until setThresholdSelectionPanel is called. When set, it is told the threshold of
      * every selection made through updateROCDataSelection.
      */
     private ROCThresholdSelectionPanel m_rocThresholdSelectionPanel = null;

     /**
      * Target category set of the tested classification model, read in runTimePanelLoad. It stays
      * null if the lookup fails or finds no model, and CostMatrixTable then builds no hidden
      * matrix.
      */
     private CategorySet                m_targetValues = null;


  /**
   * jbInit must run first, because it creates m_chart and the tables and sets the number formats
   * that runTimePanelLoad fills. Any exception is printed and leaves the panel partly loaded; for
   * example, an empty ROC result makes ROCdata.get fail at the first matrix init.
   */
  public ROCPanel(ClassificationTestMetricsViewer parent) {
    try {
      // Set the parent panel
      m_parent = parent;

      // Define the gui-editables
      jbInit();

      // Additional runtime manipulation of the gui-editables
      runTimePanelLoad();

    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only the reference is stored here; the panel is notified later, at the end of each
   * updateROCDataSelection.
   */
  public void setThresholdSelectionPanel(ROCThresholdSelectionPanel selectionPanel) {
    m_rocThresholdSelectionPanel = selectionPanel;
  }

  /**
   * Returns the factory key to the correct help topic.
   *
   * @return the topic id for the current help
   *
   */
  public String getHelpId() {
    return "CLASS_TESTMETRICS_ROC";
  }

  /**
   * Selects the ROC point whose probability matches the given threshold and moves the chart,
   * fields, matrices and table to it. A null value only clears the threshold field and moves
   * nothing else.
   */
  protected void setSelectedThresholdValue(Double value) {
    thresholdValue.setNumber(value);
    
  	if(null != value) {
  		int selIndex = 0;
  		try {
	  		// Both probabilities go through the same ten-digit decimal format and are compared as
	  		// text by suffix, not by numeric value. The loop does not stop at a hit, so the last
	  		// matching index wins. With no match, index 0 is selected. An exception ends the scan
	  		// and keeps whatever index was found so far.
	  		for (int index=0; index<ROCdata.size(); index++) {
	  			String slctProbability = DM4JNumericFormat.format(value.doubleValue(), true, 10);
	  			String thisProbability = DM4JNumericFormat.format(((ROCData) ROCdata.get(index)).getProb(), true, 10);
	  			if(thisProbability.endsWith(slctProbability)) {
	  				selIndex = index;
	  			}
	  		}
  		} catch (Exception ex) {
  		}
  		// The chart moves first. updateROCDataSelection then rewrites the threshold field with the
  		// matched point's own probability and selects that point's table row.
  		m_chart.updateSelection(selIndex);
      updateROCDataSelection(selIndex);
  	}
  }
  
  /**
   * Returns null when the threshold field holds no number. The cast relies on the Double data type
   * that jbInit gives the field.
   */
  protected Double getSelectedThresholdValue() {
    return (Double)thresholdValue.getNumber();
  }

  /**
   * Exposes the full target-by-target cost matrix built by the latest CostMatrixTable.load. It is
   * null while no threshold is selected or when the target values could not be read.
   */
  protected SortableTwoDModel getCostMatrixTableModel() {

    SortableTwoDModel model = null;

    if(null != m_costMatrixTable && null != getSelectedThresholdValue()) {
      model = m_costMatrixTable.getCostMatrixHiddenTableModel();
    }

    return model;
  }

  /**
   * Column names for that hidden matrix, taken from the model's target category values, under the
   * same null conditions as getCostMatrixTableModel.
   */
  protected ArrayOneDModel getColModel() {

    ArrayOneDModel model = null;

    if(null != m_costMatrixTable && null != getSelectedThresholdValue()) {
      model = m_costMatrixTable.getCostMatrixHiddenColumnNames();
    }

    return model;
  }

  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  //-    ROCPanel : Runtime GUI
  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  private void runTimePanelLoad() throws Exception{

    // Fills the widgets that jbInit built. The order matters: setData fills ROCdata before
    // anything indexes it, screen positions are measured after the chart has data, and
    // m_targetValues is read before the cost matrix's init so that its first load can build the
    // hidden matrix.
    String rocName = m_parent.getROCName();

      //------------------------------------------------------------------------
      //  Panel Layout Widgets
      //------------------------------------------------------------------------
      m_name.setText(rocName);

      //  Set the default false positive cost and false negative cost values
      // and pass them to the ROCGraph Object
      m_FPCost = 1.0d;
      m_FNCost = 1.0d;
      // Both costs start at 1.0, so the first cost ranking weighs both error kinds equally, and
      // the fields show the same values that ranking used.
      txtFPCost.setNumber(new Double(m_FPCost));
      txtFNCost.setNumber(new Double(m_FNCost));

      //------------------------------------------------------------------------
    //  ROC Graph
    //------------------------------------------------------------------------
      setData(m_chart);

      // Find the selection of the data point to be highlighted this is defaulted
      // to the lowest cost point. Then update the screen points of the ROC data.
      int lowestCostIndex = findLowestCostIndex();
      // Stores each point's on-screen pixel position, which mouse snapping and the drag line
      // depend on. findLowestCostIndex above only reads costs, so it can run before this.
      m_chart.updateROCDataPoints();

      //------------------------------------------------------------------------
      //------------------------------------------------------------------------
    //  ROC Graph Area Under Curve
    //------------------------------------------------------------------------
      double areaValue = m_parent.getClassificationTestMetrics().getROC().getAreaUnderCurve();
    areaUnderCurveValue.setNumber(new Double(areaValue));
    lblAreaUnderCurve.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_AREA_UNDER_CURVE") + areaUnderCurveValue.getText());
    lblAreaUnderCurve.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_AREA_UNDER_CURVE"));

      //------------------------------------------------------------------------
    //  ROC Output Confusion Matrix
    //------------------------------------------------------------------------
      m_cmTable.init(ROCdata.get(lowestCostIndex));

      // The target lookup needs two connections: a JDBC one to find the model name recorded for
      // this test result, and a data-mining one to retrieve the model object itself.
      Connection dbConn = null;
      javax.datamining.resource.Connection dmeConn = null;

      try {
      	dbConn = DM4JConnectionManager.getDbConnection();
      	dmeConn = DM4JConnectionManager.getConnection();

    		// Maps the parent's test result name to its model name. A null result skips the
    		// retrieval and leaves m_targetValues null.
    		String supAlgId = DMEMetadata.getInstance().getModelNameForResult(dbConn, "TEST", m_parent.getName());
    		if(null != supAlgId) {
    			ClassificationModel classificationModel = 
    				(ClassificationModel)dmeConn.retrieveObject(supAlgId, 
    											NamedObject.model);
    			if(null != classificationModel) {
    				// The category set later sizes the hidden cost matrix, with one row and one
    				// column per target value.
    				m_targetValues = classificationModel.getTargetCategorySet();
    			}
    		}
  		} catch (Exception ex) {
  		  // Lookup failures are printed and not rethrown, so the panel still loads; the cost table
  		  // then shows only its two-by-two matrix.
  		  ex.printStackTrace();
  		} finally {
  			// Both connections are closed whether or not the lookup succeeded, and a failure while
  			// closing is ignored.
  			try {
  		  	if (null != dbConn) {
  		  		dbConn.close();
  		  	}
  		  	if(null != dmeConn) {
  		  		dmeConn.close();
  		  	}
  			} catch (Exception ex2) {}
  		}

      //------------------------------------------------------------------------
    //  ROC Output Cost Matrix
    //------------------------------------------------------------------------
      m_costMatrixTable.init(ROCdata.get(lowestCostIndex));

      // The metric fields start from the lowest-cost point. setData placed the chart's selection
      // line on the same point: its non-strict minimum over the query order and
      // findLowestCostIndex's strict minimum over the reversed ROCdata land on the same entry.
      ROCData rocData = (ROCData) ROCdata.get(lowestCostIndex);
      hitRateValue.setNumber(new Double(rocData.getTruePositivesFraction()));
      falseAlarmRateValue.setNumber(new Double(rocData.getFalsePositivesFraction()));
      avgAccuracyValue.setNumber(new Double(rocData.getAvgAccuracy()));
      accuracyValue.setNumber(new Double(rocData.getAccuracy()));
      costValue.setNumber(new Double(rocData.getCost()));
      thresholdValue.setNumber(new Double(rocData.getProb()));

      //------------------------------------------------------------------------
    //  ROC Output Table
    //------------------------------------------------------------------------
    m_ROCTable.init(ROCdata);
    // The table may be sorted differently from ROCdata, so the data index is turned into a table
    // row with getSortIndex before that row is selected and scrolled to the top.
    int proposedTestDataSel = m_ROCTable.getSortIndex(lowestCostIndex);
    m_ROCTable.setSelection(new TwoDSelection(proposedTestDataSel, true));
    m_ROCTable.setFirstRowOnScreen(proposedTestDataSel);
  }

  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  //-    ROCPanel : GUI Layout
  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  private void jbInit() throws Exception {
    // Builds the layout: a horizontal split with the chart on the left and the matrices on the
    // right, over a bottom area with the cost controls and the ROC table. Only widgets and
    // listeners are set up here; no data is read.
    GriddedPanel           namePanel;
    int               index = 1;

    // Set up the tiled name panel
    namePanel = new GriddedPanel();
    namePanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_NAME")), GriddedPanel.TOPLABELITEMINSETS, index, 1);
    namePanel.addComponent(m_name, GriddedPanel.TOPVALUEITEMINSETS, index++, 2);

    //------------------------------------------------------------------------
    //  Panel Layout Area
    //------------------------------------------------------------------------

      //------------------------------------------------------------------------
    //  ROC Graph
    //------------------------------------------------------------------------
      DefaultErrorHandler eh = new DefaultErrorHandler();
      eh.setDebugMode(0);
      // ROCGraph keeps this panel to reach ROCdata and updateROCDataSelection, and registers
      // itself for its own mouse, key and resize events.
      m_chart = new ROCGraph(this, eh);

    //------------------------------------------------------------------------
    //  Tabular Output Tables
    //------------------------------------------------------------------------
      m_cmTable = new ConfusionMatrixTable(this);
      // Both matrix tables read m_parent's target value in their constructors, so they are created
      // only after the constructor has set m_parent.
      m_costMatrixTable = new CostMatrixTable(this);

        m_ROCTable      = new ROCResultTable();

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //  Panel Layout Area : Top Half Panel
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    Dimension fieldSize = new Dimension(60, 20);
    int row = 0;
    int col = 0;

    //------------------------------------------------------------------------
    //  ROC Graph Panel (Top Middle Left Panel)
    //------------------------------------------------------------------------
      JPanel m_chart_panel = new JPanel(new BorderLayout());

    // Set up the graph labels
    lblROCChart.setLabelFor(m_chart);
    lblROCChart.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_LIFT_CHART"));
    lblROCChart.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_LIFT_CHART"));

    // Opens the chart export dialog on the main frame and exports the chart only if the dialog was
    // not cancelled. Errors are printed.
    JButton lbl_m_chart_export = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
    lbl_m_chart_export.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
    lbl_m_chart_export.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try{
            ExportChartDialog dlg;

            BrowserUtils.getBundleInstance();
            dlg = new ExportChartDialog(BrowserFrame.getMainFrame(),
                                        DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
            if(!dlg.isCancelled()){
              dlg.export(m_chart);
            }
          } catch(Exception ex) {
            ex.printStackTrace();
          }
        }
      });

    JPanel m_chart_label_panel = new JPanel(new BorderLayout());
    JPanel tiledName = new JPanel(new BorderLayout());

    tiledName.add(namePanel, BorderLayout.WEST);

    m_chart_label_panel.add(tiledName, BorderLayout.NORTH);
    m_chart_label_panel.add(lblROCChart, BorderLayout.WEST);
    m_chart_label_panel.add(lbl_m_chart_export, BorderLayout.EAST);

    m_chart_panel.add(m_chart_label_panel, BorderLayout.NORTH);

    // Set up the ROC Graph properties
    m_chart.setGraphType(61);
    m_chart.setEnabled(false);
    m_chart.setLocale(Locale.getDefault());
    m_chart.setAutoLayout(2);
    // Hides the legend area.
    m_chart.getPFJ().setDisplay(m_chart.getPFJ().getLegendArea(), false);
    m_chart.getX1Title().setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_X_FALSE_POSITIVE"));
    m_chart.getY1Title().setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_Y_TRUE_POSITIVE"));
    // Axis Max is fixed to 1.0d in x and y dimension
    m_chart.getX1Axis().setAxisMaxAutoScaled(false);
    m_chart.getX1Axis().setAxisMaxValue(1.0);
    m_chart.getY1Axis().setAxisMaxAutoScaled(false);
    m_chart.getY1Axis().setAxisMaxValue(1.0);
    // Set the default marker shape to 0 (invisible) for all series and turn on series lines.
    m_chart.getSeries().setDefaultMarkerShape(0);
    // Turns on connecting lines for each series: the ROC curve, the diagonal reference and the
    // selection line. Markers stay off, except while updateROCDataPoints turns them on briefly to
    // locate the points.
    m_chart.setScatterDataLineDisplayed(true);
    // Add the chart to the panel
    m_chart_panel.add(m_chart, BorderLayout.CENTER);

    //------------------------------------------------------------------------
    //  ROC Graph Panel Area Under Curve (Top Middle Left Panel)
    //------------------------------------------------------------------------
    areaUnderCurveValue.setLocale(Locale.getDefault());
    // Ten decimal places, unsigned. This setup decides how the area under the curve reads in its
    // label.
    areaUnderCurveValue.setDecimal(true, 10);
    areaUnderCurveValue.setDataType(Double.class);
    areaUnderCurveValue.setSigned(false);
    areaUnderCurveValue.setPreferredSize(fieldSize);
    areaUnderCurveValue.setMinimumSize(fieldSize);

    JPanel areaUnderCurvePanel = new JPanel();
    // Centres the area-under-curve label under the chart in the panel's south slot.
    areaUnderCurvePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
    areaUnderCurvePanel.add(lblAreaUnderCurve);

    m_chart_panel.add(areaUnderCurvePanel, BorderLayout.SOUTH);

        //------------------------------------------------------------------------
      //  ROC Graph Panel Confusion Matrix and Cost Table (Titles & Containers -
      //  Top Middle Right Panel)
      //------------------------------------------------------------------------
      JPanel matricesPanel = new JPanel(new GridBagLayout());

      // CONFUSION MATRIX TITLE and TABLE
      row = 0;
      col = 0;
      // Each component gets a fresh GridBagConstraints, and row and col advance so items stack
      // downward. Titles, tables and hints span both columns; each metric is a label in column 0
      // next to a value field in column 1 that takes the extra width.
      GridBagConstraints a = new GridBagConstraints();
      a.anchor = a.SOUTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.TOPLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblConfusionMatrix.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_CONFUSION_MATRIX"));
      lblConfusionMatrix.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_CONFUSION_MATRIX"));
      lblConfusionMatrix.setLabelFor(m_cmTable);
      matricesPanel.add(lblConfusionMatrix, a);
      row += a.gridheight;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.BOTH;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      // The confusion table sits in a scroll pane that fills its cell.
      JScrollPane cmPane = new JScrollPane();
      cmPane.setEnabled(false);
      cmPane.getViewport().add(m_cmTable);
      matricesPanel.add(cmPane, a);
      row += a.gridheight;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblMatrixHint.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_CONFUSION_MATRIX_HINT"));
      matricesPanel.add(lblMatrixHint, a);
      row += a.gridheight;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.TOPLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblHitRate.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_TRUE_POSITIVE"));
      lblHitRate.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_TRUE_POSITIVE"));
      lblHitRate.setLabelFor(hitRateValue);
      matricesPanel.add(lblHitRate, a);

      col += a.gridwidth;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.TOPVALUEITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      hitRateValue.setLocale(Locale.getDefault());
      hitRateValue.setDecimal(true, 10);
      hitRateValue.setDataType(Double.class);
      hitRateValue.setSigned(false);
      hitRateValue.setPreferredSize(fieldSize);
      hitRateValue.setMinimumSize(fieldSize);
      matricesPanel.add(hitRateValue, a);
      // All metric fields are read-only; only the two cost fields at the bottom take input.
      hitRateValue.setEditable(false);

      row += a.gridheight;
      col = 0;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblFalseAlarmRate.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_FALSE_POSITIVE"));
      lblFalseAlarmRate.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_FALSE_POSITIVE"));
      lblFalseAlarmRate.setLabelFor(falseAlarmRateValue);
      matricesPanel.add(lblFalseAlarmRate, a);

      col += a.gridwidth;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.MIDVALUEITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      falseAlarmRateValue.setLocale(Locale.getDefault());
      falseAlarmRateValue.setDecimal(true, 10);
      falseAlarmRateValue.setDataType(Double.class);
      falseAlarmRateValue.setSigned(false);
      falseAlarmRateValue.setPreferredSize(fieldSize);
      falseAlarmRateValue.setMinimumSize(fieldSize);
      matricesPanel.add(falseAlarmRateValue, a);
      falseAlarmRateValue.setEditable(false);

      row += a.gridheight;
      col = 0;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblAvgAccuracy.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_AVG_ACCURACY"));
      lblAvgAccuracy.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_AVG_ACCURACY"));
      lblAvgAccuracy.setLabelFor(avgAccuracyValue);
      matricesPanel.add(lblAvgAccuracy, a);

      col += a.gridwidth;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.MIDVALUEITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      avgAccuracyValue.setLocale(Locale.getDefault());
      avgAccuracyValue.setDecimal(true, 10);
      avgAccuracyValue.setDataType(Double.class);
      avgAccuracyValue.setSigned(false);
      avgAccuracyValue.setPreferredSize(fieldSize);
      avgAccuracyValue.setMinimumSize(fieldSize);
      matricesPanel.add(avgAccuracyValue, a);
      avgAccuracyValue.setEditable(false);

      row += a.gridheight;
      col = 0;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblAccuracy.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_ACCURACY"));
      lblAccuracy.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_ACCURACY"));
      lblAccuracy.setLabelFor(accuracyValue);
      matricesPanel.add(lblAccuracy, a);

      col += a.gridwidth;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.MIDVALUEITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      accuracyValue.setLocale(Locale.getDefault());
      accuracyValue.setDecimal(true, 10);
      accuracyValue.setDataType(Double.class);
      accuracyValue.setSigned(false);
      accuracyValue.setPreferredSize(fieldSize);
      accuracyValue.setMinimumSize(fieldSize);
      matricesPanel.add(accuracyValue, a);
      accuracyValue.setEditable(false);

      row += a.gridheight;
      col = 0;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblCost.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_COST"));
      lblCost.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_COST"));
      lblCost.setLabelFor(costValue);
      matricesPanel.add(lblCost, a);

      col += a.gridwidth;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.MIDVALUEITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      costValue.setLocale(Locale.getDefault());
      // Cost shows two decimals rather than ten and is not set unsigned, unlike the fraction and
      // accuracy fields.
      costValue.setDecimal(true, 2);
      costValue.setDataType(Double.class);
      costValue.setPreferredSize(fieldSize);
      costValue.setMinimumSize(fieldSize);
      matricesPanel.add(costValue, a);
      costValue.setEditable(false);

      row += a.gridheight;
      col = 0;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblThreshold.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_PROB_THRESHOLD"));
      lblThreshold.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_PROB_THRESHOLD"));
      lblThreshold.setLabelFor(thresholdValue);
      matricesPanel.add(lblThreshold, a);

      col += a.gridwidth;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.MIDVALUEITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      thresholdValue.setLocale(Locale.getDefault());
      thresholdValue.setDecimal(true, 10);
      thresholdValue.setDataType(Double.class);
      thresholdValue.setSigned(false);
      thresholdValue.setPreferredSize(fieldSize);
      thresholdValue.setMinimumSize(fieldSize);
      matricesPanel.add(thresholdValue, a);
      thresholdValue.setEditable(false);

      row += a.gridheight;
      col = 0;

      // COST MATRIX TITLE and TABLE
      a = new GridBagConstraints();
      // The cost matrix block repeats the confusion matrix pattern below the metrics: title,
      // scroll pane, hint.
      a.anchor = a.SOUTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.TOPLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblCostMatrix.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_COST_MATRIX"));
      lblCostMatrix.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_CHART_COST_MATRIX"));
      lblCostMatrix.setLabelFor(m_costMatrixTable);
      matricesPanel.add(lblCostMatrix, a);
      row += a.gridheight;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.BOTH;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      JScrollPane cMatrixPane = new JScrollPane();
      cMatrixPane.setEnabled(false);
      cMatrixPane.getViewport().add(m_costMatrixTable);
      matricesPanel.add(cMatrixPane, a);
      row += a.gridheight;

      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.NONE;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblCostMatrixHint.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CHART_CONFUSION_MATRIX_HINT"));
      matricesPanel.add(lblCostMatrixHint, a);
      row += a.gridheight;

      a = new GridBagConstraints();
      a.anchor = a.SOUTHWEST;
      a.fill = a.BOTH;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 2;
      a.gridheight = 1;
      a.weightx = 0;
      // The only component with a vertical weight in this grid, so it absorbs spare height.
      a.weighty = 1;
      matricesPanel.add(filler, a);

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //  Panel Layout Area : Bottom Panel
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
      JPanel outputPanel = new JPanel(new GridBagLayout());

      row = 0;
      col = 0;

      // DATA DETAILS TABLE TITLE
      a = new GridBagConstraints();
      // Data table title at column 0 of row 0; the cost controls take the remaining seven columns
      // of that row.
      a.anchor = a.WEST;
      a.fill = a.NONE;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 1;
      a.gridheight = 1;
      a.weightx = 0;
      a.weighty = 0;
      lblROCTable.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_TABLE_DATA_DETAIL"));
      lblROCTable.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_TABLE_DATA_DETAIL"));
      lblROCTable.setLabelFor(m_ROCTable);
      outputPanel.add(lblROCTable, a);
      col += a.gridwidth;

      // These constraints (column 1, seven columns wide, horizontal fill) are built beside the
      // butCompute setup but are used further down for costPanelOuter; the button itself goes
      // inside that panel.
      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.HORIZONTAL;
      a.insets = GriddedPanel.MIDLABELITEMINSETS;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 7;
      a.gridheight = 1;
      a.weightx = 1;
      a.weighty = 0;
      butCompute.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_TABLE_COMPUTE_COST"));
      butCompute.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_TABLE_COMPUTE_COST"));
      butCompute.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butCompute_actionPerformed(e);
        }
      });
      // row becomes 1, so the table's scroll pane starts below the title and the cost controls.
      row += a.gridheight;

      JButton lbl_rocTable_export =  new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
      lbl_rocTable_export.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
      lbl_rocTable_export.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            try{
              ExportDialog dlg;

              BrowserUtils.getBundleInstance();
              dlg = new ExportDialog(BrowserFrame.getMainFrame(),
                                          DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
              if(!dlg.isCancelled()){
                dlg.export(m_ROCTable);
              }
            } catch(Exception ex) {
              ex.printStackTrace();
            }
          }
        });

      JPanel costPanelOuter = new JPanel();
      // A right-aligned flow holding, in order, the false positive cost, the false negative cost,
      // the compute button and the table export button.
      costPanelOuter.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
      lblFPCost.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_TABLE_FALSE_POSITIVE_COST"));
      lblFPCost.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_TABLE_FALSE_POSITIVE_COST"));
      costPanelOuter.add(lblFPCost);
      lblFPCost.setLabelFor(txtFPCost);
      txtFPCost.setLocale(Locale.getDefault());
      txtFPCost.setDecimal(true, 10);
      txtFPCost.setDataType(Double.class);
      costPanelOuter.add(txtFPCost);
      lblFNCost.setText(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_TABLE_FALSE_NEGATIVE_COST"));
      lblFNCost.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TESTMETRICS_TABLE_FALSE_NEGATIVE_COST"));
      costPanelOuter.add(lblFNCost);
      lblFNCost.setLabelFor(txtFNCost);
      txtFNCost.setLocale(Locale.getDefault());
      txtFNCost.setDecimal(true, 10);
      txtFNCost.setDataType(Double.class);
      costPanelOuter.add(txtFNCost);
      costPanelOuter.add(butCompute);
      costPanelOuter.add(lbl_rocTable_export);

      txtFPCost.setPreferredSize(fieldSize);
      txtFPCost.setMinimumSize(fieldSize);

      txtFNCost.setPreferredSize(fieldSize);
      txtFNCost.setMinimumSize(fieldSize);

      outputPanel.add(costPanelOuter, a);

      col = 0;

      //------------------------------------------------------------------------
      // Add listener to the table-Single Selection-Updates the graph
      //------------------------------------------------------------------------
        GridSelectionManager rocSelectManager = new GeneralGridSelectionManager(0, 1, 0);
        // Installs the selection manager whose property changes drive the listener below, which
        // links table clicks to the chart.
        m_ROCTable.getGrid().setGridSelectionManager(rocSelectManager);
        rocSelectManager.addPropertyChangeListener(
          new PropertyChangeListener() {
            // Table selections arrive as row positions in the sorted view. getOrgIndex turns them
            // back into ROCdata indexes before the chart and fields are updated.
            public void propertyChange(PropertyChangeEvent e) {

              // Set before anything else, so that updateROCDataSelection, called below, leaves the
              // table selection alone.
              m_bROCTableSelecting = true;

              int selRow = ((TwoDSelection) e.getNewValue()).getRowSelection().getSingleItem();
              int orgRow = m_ROCTable.getOrgIndex(selRow);

              // Skipped when updateROCDataSelection itself moved the table, because it has already
              // updated the chart and fields.
              if (!m_bROCChartSelecting) {
                m_chart.updateSelection(orgRow);
                updateROCDataSelection(orgRow);
              }

              m_bROCTableSelecting = false;
            }
          }
      );

      // The adapter instance is not stored, so whatever it attaches to the table happens in its
      // constructor.
      new Dm4jSpreadTableExcelAdapter(m_ROCTable);

      JScrollPane rocScrollPane = new JScrollPane();
      rocScrollPane.getViewport().add(m_ROCTable);
      // A null preferred size makes the scroll pane compute its size from its contents instead of
      // using a fixed value.
      rocScrollPane.setPreferredSize(null);
      a = new GridBagConstraints();
      a.anchor = a.NORTHWEST;
      a.fill = a.BOTH;
      a.gridx = col;
      a.gridy = row;
      a.gridwidth = 8;
      a.gridheight = 4;
      a.weightx = 1;
      a.weighty = 1;
      outputPanel.add(rocScrollPane, a);

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //  Main Panel Layout : Top + Bottom
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    JSplitPane topHalfPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                                  m_chart_panel, matricesPanel);
    // A resize weight of 0.8 gives the chart 80 percent of any extra width and the matrices the
    // rest.
    topHalfPanel.setResizeWeight(.80);

    JSplitPane topPlusBottomPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                      topHalfPanel, outputPanel);
    // The vertical split likewise gives the top half 80 percent of any extra height and the table
    // area 20 percent.
    topPlusBottomPanel.setResizeWeight(.80);

    row = 0;
    col = 0;
    GridBagConstraints b = new GridBagConstraints();
    b.anchor = b.NORTHWEST;
    b.fill = b.BOTH;
    b.gridx = col;
    b.gridy = row;
    b.gridwidth = 8;
    b.gridheight = 8;
    b.weightx = 1;
    b.weighty = 1;
    // The whole split layout takes all space in this panel's own grid.
    this.add(topPlusBottomPanel, b);
  }

  /**
   * The central sync step for a new ROCdata index. It copies the point's metrics into the
   * read-only fields, reloads both matrices, moves the table selection unless the table started
   * the change, and notifies the threshold selection panel. It does not move the chart; callers
   * call m_chart.updateSelection themselves. Any exception, such as an index outside ROCdata, is
   * swallowed.
   */
  private void updateROCDataSelection(int index) {
    try {

      m_ROCdataSel = index;

      // Set while the table is updated below, so the table listener that fires in response does
      // not call back into this method.
      m_bROCChartSelecting = true;

      int rocSelection = m_ROCdataSel;
      ROCData rocData = (ROCData) ROCdata.get(rocSelection);
      hitRateValue.setNumber(new Double(rocData.getTruePositivesFraction()));
      falseAlarmRateValue.setNumber(new Double(rocData.getFalsePositivesFraction()));
      avgAccuracyValue.setNumber(new Double(rocData.getAvgAccuracy()));
      accuracyValue.setNumber(new Double(rocData.getAccuracy()));
      costValue.setNumber(new Double(rocData.getCost()));
      thresholdValue.setNumber(new Double(rocData.getProb()));

      m_cmTable.load(rocData);
      m_costMatrixTable.load(rocData);

      // Only a non-negative sort index is selected, scrolled to the top and repainted.
      if (!m_bROCTableSelecting) {
        int proposedTestDataSel = rocSelection;
        proposedTestDataSel = m_ROCTable.getSortIndex(proposedTestDataSel);
        if (proposedTestDataSel >= 0) {
            m_ROCTable.setSelection(new TwoDSelection(proposedTestDataSel, true));
            m_ROCTable.setFirstRowOnScreen(proposedTestDataSel);
            m_ROCTable.updateUI();
        }
      }

      m_bROCChartSelecting = false;
      // Passes the threshold just written to thresholdValue from this point.
      if (null != m_rocThresholdSelectionPanel) {
        m_rocThresholdSelectionPanel.updateSelectedThresholdValue(getSelectedThresholdValue());
      }
    } catch (Exception ex) {}
  }

  // Returns the index of the ROC data point with the lowest cost
  private int findLowestCostIndex() {
    // A linear scan with strict less-than, so ties keep the earliest index: costs 5, 3, 3, 4 give
    // index 1. An empty list returns 0, and so does a list whose costs are all NaN, since NaN
    // never compares less.
    double cost = Double.MAX_VALUE;
    double tempCost = 0.0d;
    int index = 0;
    int selIndex = 0;

    try {
      while(index < ROCdata.size()) {
        tempCost = ((ROCData) ROCdata.get(index)).getCost();
        if(tempCost < cost) {
          cost = tempCost;
          selIndex = index;
        }
        index++;
      }

    } catch (Exception ex) {}

    return selIndex;
  }

  /**
   * Recomputes every point's cost from the two cost fields and selects the cheapest row in the
   * table. The ROCData objects are changed in place, so later matrix loads and findLowestCostIndex
   * see the new costs. m_FPCost and m_FNCost are not updated.
   */
  private void butCompute_actionPerformed(ActionEvent e) {
    double cost = Double.MAX_VALUE;
    double tempCost = 0.0d;
    int index = 0;
    int selIndex = 0;
    double falsePositiveCost = 0;
    double falseNegativeCost = 0;
    try {
      // Check for data entry of both fields if blank just dump out of the method
      falsePositiveCost = ((Number) txtFPCost.getNumber()).doubleValue();
      // A blank or non-numeric field makes this read throw. Then no cost is recomputed and the
      // selection stays where it was.
      falseNegativeCost = ((Number) txtFNCost.getNumber()).doubleValue();
      while(index < ROCdata.size()) {
        ROCData rocData = ((ROCData) ROCdata.get(index));
        // computeCost stores the result on the point, and getCost reads it back for the minimum
        // search. As in findLowestCostIndex, the first of several equal costs wins.
        rocData.computeCost(falsePositiveCost, falseNegativeCost);
        tempCost = rocData.getCost();
        if(tempCost < cost) {
          cost = tempCost;
          selIndex = index;
        }
        index++;
      }
      // Now that you have found the lowest cost update the table
      // Set the calculated cost into the data values list
      m_ROCTable.refreshCost(ROCdata);
      int proposedTestDataSel = selIndex;
      // The chart and metric fields are not touched here directly; they follow only if this table
      // selection change reaches the table's selection listener.
      proposedTestDataSel = m_ROCTable.getSortIndex(selIndex);
      m_ROCTable.setSelection(new TwoDSelection(proposedTestDataSel, true));
      m_ROCTable.setFirstRowOnScreen(proposedTestDataSel);
    } catch(Exception ex) {}
  }

  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  //-    ROCPanel : Computational Processing
  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  //------------------------------------------------------------------------
  /**
    * Loads the graph data for this roc
    * @param   graph the roc graph to which data is added
    * @return  the number of ROC data points loaded
    */
  private int setData(ROCGraph graph)  {
    // Reads the ROC points, fills ROCdata and gives the chart its curve data plus the x of the
    // lowest-cost point. It must run before anything indexes ROCdata. On a database failure the
    // error is printed, ROCdata keeps any rows already read, and graph.setData is not reached.
    int rowCount = 0;
    Connection dbConn = null;
    Statement st = null;
    try {
      graph.setDataRowShownAsASeries(false);
      ArrayList dataArray = new ArrayList();

      int    dataIndex = 0;
      double minCost = Double.MAX_VALUE;
      double selLine = 0.0d;

      dbConn = DM4JConnectionManager.getDbConnection();
      ResultSet rs = null;

      String rocName = m_parent.getROCName();

      if (null != dbConn) {
        // The inner ROWNUM numbers every row. ORA_HASH spreads those numbers over buckets 0 to
        // count-1 with a fixed seed, and only buckets below 1000 are kept. With 1000 rows or fewer
        // every bucket is below 1000, so all rows return; with more, roughly 1000 remain. Rows
        // come out by descending false positive fraction, then descending true positive fraction.
        String sqlR = "" +
          "SELECT TRUNC(PROBABILITY,25) PROBABILITY, TRUNC(TRUE_POSITIVE_FRACTION,10) TRUE_POSITIVE_FRACTION, " +
          "TRUNC(FALSE_POSITIVE_FRACTION,10) FALSE_POSITIVE_FRACTION, TRUE_POSITIVES, FALSE_NEGATIVES, " +
          "FALSE_POSITIVES, TRUE_NEGATIVES " +
          "FROM (SELECT t.*, ROWNUM RNUM " +
          "FROM " + rocName + " t" +
          ") " +
          "WHERE ORA_HASH(RNUM,((SELECT COUNT(*) FROM " + rocName +
          ")-1),12345) < 1000 " +
          "ORDER BY FALSE_POSITIVE_FRACTION DESC, TRUE_POSITIVE_FRACTION DESC";
        st = dbConn.createStatement();
        if(null != st) {
          rs = st.executeQuery(sqlR);

          if(null != rs) {
            while (rs.next()) {
              double truePos = rs.getDouble("TRUE_POSITIVES");
              double falseNeg = rs.getDouble("FALSE_NEGATIVES");
              double falsePos = rs.getDouble("FALSE_POSITIVES");
              double trueNeg = rs.getDouble("TRUE_NEGATIVES");
              double truePosF = rs.getDouble("TRUE_POSITIVE_FRACTION");
              double falsePosF = rs.getDouble("FALSE_POSITIVE_FRACTION");
              double prob = rs.getDouble("PROBABILITY");

              // Numbers rows from 1 in query order; the number only names the chart entries.
              dataIndex++;

              // Create the data set for the graph, each observation adds a
              // false positive and a true positive entry
              // (series name, series index, series value)
              for(int k=0; k<2; k++) {
                // k = 0 adds the x value (the false positive fraction) and k = 1 the y value. Row
                // 3 therefore yields entries False_Positive_3 and True_Positive_3 in series
                // Threshold, kept in query order, unlike ROCdata.
                Object[] objAry = new Object[3];
                objAry[0] = "Threshold";
                objAry[1] = (k==0) ? "False_Positive_"+dataIndex : "True_Positive_"+dataIndex;
                objAry[2] = (k==0) ? new Double(falsePosF) : new Double(truePosF);
                dataArray.add(objAry);
              }

              // Holds the four counts, the two fractions and the probability threshold for one
              // point of the curve.
              ROCData rocData = new ROCData(prob, truePos, falseNeg, falsePos,
                                        trueNeg, truePosF, falsePosF);
              // Compute the cost on the assumption that both false positive and
              // negative costs are 1.
              rocData.computeCost(m_FPCost, m_FNCost);
              double cost = rocData.getCost();
              // Non-strict comparison keeps the last minimum in query order, which is the
              // smallest false positive fraction among ties. selLine is that point's x for the
              // initial selection line.
              if (cost <= minCost) {
                minCost = cost;
                selLine = falsePosF;
              }
              // Insert into ArrayList
              ROCdata.add(0, rocData);
            }
          } else {
            System.out.println("ResultSet is null");
          }
          // Closing here and again in finally does no harm: JDBC defines close on an already
          // closed Statement or Connection as a no-op.
          st.close();
        } else {
          System.out.println("Statement is null");
        }
        dbConn.close();
      }

      // Finally call graph.setData() on the ROC object with the data points
      // and the x value of the lowest cost point for the selection line
      graph.setData(dataArray, selLine);
    } catch (Exception ex) {
      // Errors are printed, not rethrown, so runTimePanelLoad carries on with whatever ROCdata
      // holds.
      ex.printStackTrace();
    } finally {
      try {
        if (null != st) {
          st.close();
        }
        if (null != dbConn) {
          dbConn.close();
        }
      } catch (Exception ex2) {}
    }
    // The size is taken after the finally block, so it counts any rows added before a failure.
    rowCount = ROCdata.size();
    return rowCount;
  }

  // ------------------------------------------------------------------------
  // ------------------------------------------------------------------------
  // Counter Results Tabular Display
  // ------------------------------------------------------------------------
  private static class ConfusionMatrixTable extends Dm4jSpreadTable {

      /**
       * A two-by-two confusion matrix for the selected point. Index 0 is labelled Others and index
       * 1 the parent's target value, for both rows and columns. The back reference gives access to
       * m_parent.
       */
      private ROCPanel rocPanel;

      /**
       * Sets labels and a selection manager but no data; the table shows a loading status until
       * init is called.
       */
      public ConfusionMatrixTable(ROCPanel rocPanel) {
          super(null);

          this.rocPanel = rocPanel;

          m_bShowFloats = false;
          confusionMatrixTableModel = new SortableTwoDModel();

        String otherVal = "Others";

        // The target value from the parent becomes the second label, after Others.
        String activityVal = rocPanel.m_parent.getTargetValue();
        setColumnNames(new String[] { otherVal, activityVal });

        GeneralGridSelectionManager gridSelectionManager = new GeneralGridSelectionManager(0, 0, 0);

        getGrid().setGridSelectionManager(gridSelectionManager);

        //  Display "loading message" until population is complete
        try {
          displayLoadingStatus();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      /**
       * Writes the point's four counts into the existing two-by-two model and attaches it again.
       * The model must already have its rows and columns, which init adds. True negatives go to
       * (0,0) and true positives to (1,1), the diagonal that showColorDiagonal shades; false
       * positives and false negatives take the two off-diagonal cells.
       */
      public void load(Object dataItem) {
          setDataItem(dataItem);

          ROCData rocData = (ROCData) dataItem;
          confusionMatrixTableModel.setData(0, 0, new Double(rocData.getTrueNegatives()));
          confusionMatrixTableModel.setData(1, 0, new Double(rocData.getFalsePositives()));
          confusionMatrixTableModel.setData(0, 1, new Double(rocData.getFalseNegatives()));
          confusionMatrixTableModel.setData(1, 1, new Double(rocData.getTruePositives()));

          // The table's own column name model serves both headers, so rows and columns read Others
          // and the target value.
          setModels(confusionMatrixTableModel, getColModel(), getColModel());
      }

      /**
       * One-time setup: sets the two-by-two shape, loads the first point, installs painters,
       * header tooltips and widths, then shades the diagonal. Calling it again would add two more
       * rows and columns, so later points go through load. A null data item throws before the
       * model is touched.
       */
      public void init(Object inputData) throws Exception {

          setDataItem(inputData);

          ROCData rocData = (ROCData) getDataItem();

          if (null == rocData) {
                throw new Exception("Cannot load data. Data is not supplied");
          }

          setVerticalSeparatorsVisible(true);

          // These rows and columns must exist before load writes into cells (0,0) to (1,1).
          confusionMatrixTableModel.addRows(0, 2);
          confusionMatrixTableModel.addColumns(0, 2);

          load(rocData);

          /* Set up the truncating format painter display floating point values */
          NumberFormat nf = DM4JNumericFormat.getInstance(true, 0);
          DM4JTruncatingNumberFormatPainter painter = new DM4JTruncatingNumberFormatPainter(nf);
          getGrid().setColumnPainter(0, painter);
          getGrid().setColumnPainter(1, painter);

          Header hd = getColumnHeader();
          hd.setToolTipManager(new ToolTipHeader(this, getColModel()));
          hd.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
          hd.setCanMoveItems(false);

          setColumnWidths(null, false);

          Header rd = getRowHeader();
          rd.setToolTipManager(new ToolTipHeader(this, getColModel()));

          // The row header width is the widest item's preferred width plus twice its left and
          // right insets: a preferred width of 40 with insets 3 and 3 gives 40 + 12 = 52.
          int rhWidth = 0;
          int width = 0;
          Painter painter2 = null;

          painter2 = rd.getDefaultPainter();
          int rowCount = rd.getItemCount();
          for (int i = 0; i < rowCount; i++) {
              Dimension dim = painter2.getPreferredSize(rd.getItemPaintContext(i));
              ImmInsets insets = rd.getItemAppearance(i).getInsets();
              width = insets.left + insets.right;
              width = width * 2;
              dim.width = dim.width + width;
              if (dim.width > rhWidth) {
                  rhWidth = dim.width;
              }
          }

          setRowHeaderWidth(rhWidth);
          showColorDiagonal();
      }

    /**
     * Installs a new appearance manager and gives each diagonal cell background RGB 173,178,206
     * with black text. A non-square model throws, and replacing the manager drops any cell
     * appearance set before.
     */
    public void showColorDiagonal() throws Exception {
      int row = 0;
      int col = 0;
        Grid g = getGrid();
        SortableTwoDModel model = (SortableTwoDModel) g.getModel();
        int rowCount = model.getRowCount();
        int colCount = model.getColumnCount();
        if (rowCount != colCount) {
            throw new Exception("Table is not symmetrical.  Diagonal cannot be displayed");
        }

        ComplexAppearanceManager cm = new ComplexAppearanceManager();
        g.setAppearanceManager(cm);
        for (int i = 0; i < colCount; i++) {
            row = i;
            col = i;
            Appearance appearance = cm.getCellAppearance(row, col);
            Color cl = new Color(173, 178, 206);
            appearance.setBackground(cl);
            appearance.setForeground(Color.black);
            cm.setCellAppearance(row, col, appearance);
        }
    }

    /**
     * Header tooltip source: the tooltip for item n is the string at position n of the given
     * model, which here is the column name model, so tooltips repeat the labels.
     */
    static class ToolTipHeader extends HeaderDataToolTipManager {

      private ConfusionMatrixTable table;
      ArrayOneDModel m_tips;

        ToolTipHeader(ConfusionMatrixTable table,ArrayOneDModel tips) {
          this.table = table;
            m_tips = tips;
        }

        /**
         * A non-String entry in the model would fail this cast.
         */
        public String getItemToolTipValue(Header header, int item) {
                return (String) m_tips.getData(item);
        }
      }

    private boolean            m_bShowFloats;
      private SortableTwoDModel   confusionMatrixTableModel;
  }

  // ------------------------------------------------------------------------
  // ------------------------------------------------------------------------
  // Counter Results Tabular Display
  // ------------------------------------------------------------------------
  private static class CostMatrixTable extends Dm4jSpreadTable {

      /**
       * Shows a two-by-two cost matrix derived from the selected point's probability threshold.
       * When the model's target values are known, it also builds a hidden n-by-n version over all
       * target values, which the panel exposes through getCostMatrixTableModel.
       */
      private ROCPanel rocPanel;

      /**
       * The hidden column names and model start null and stay so until a load runs with
       * m_targetValues set.
       */
      public CostMatrixTable(ROCPanel rocPanel) {
          super(null);

          this.rocPanel = rocPanel;

          m_bShowFloats = false;
        costMatrixTableModel = new SortableTwoDModel();
        costMatrixHiddenColumnNames = null;
        costMatrixHiddenTableModel = null;

        String otherVal = "Others";

        String activityVal = rocPanel.m_parent.getTargetValue();
        setColumnNames(new String[] { otherVal, activityVal });

        GeneralGridSelectionManager gridSelectionManager = new GeneralGridSelectionManager(0, 0, 0);

        getGrid().setGridSelectionManager(gridSelectionManager);

        try {
          displayLoadingStatus();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      /**
       * Rebuilt on every load, so it always matches the most recently loaded point.
       */
      public SortableTwoDModel getCostMatrixHiddenTableModel() {
        return costMatrixHiddenTableModel;
      }

      /**
       * Built from the target category values in the order the category set returns them; row and
       * column i of the hidden model belong to entry i.
       */
      public ArrayOneDModel getCostMatrixHiddenColumnNames() {
        return costMatrixHiddenColumnNames;
      }

      /**
       * The cost ratio is (1 - p) / p, where p is the threshold probability minus
       * THRESHOLD_ADJUSTMENT. For probability 0.2, p is about 0.199999 and the ratio is about
       * 4.00003. For probability 0.5 the ratio is about 1.000004.
       */
      public void load(Object dataItem) {
          setDataItem(dataItem);

          ROCData rocData = (ROCData) dataItem;
          // m_costValue = (1 - Prob)/Prob
    double m_Slope = rocData.getProb() - THRESHOLD_ADJUSTMENT;
       // Fall back to the unadjusted probability if the adjustment made it negative
       if(m_Slope < 0) {
         // Probability 0 gives about -0.000001, so p falls back to 0 and the ratio becomes
         // positive infinity through double division.
         m_Slope = rocData.getProb();
       }

       double m_costValue = (1 - m_Slope) / m_Slope;
       // Diagonal cells are 0, cell (1,0) is fixed at 1 and cell (0,1) carries the ratio, so from
       // one point to the next only that cell changes.
       costMatrixTableModel.setData(0, 0, new Double(0.0));
       costMatrixTableModel.setData(1, 0, new Double(1.0));
       costMatrixTableModel.setData(0, 1, new Double(m_costValue));
       costMatrixTableModel.setData(1, 1, new Double(0.0));

          setModels(costMatrixTableModel, getColModel(), getColModel());

          // Build the hidden cost matrix over all target values when they are known
          if(null != rocPanel.m_targetValues) {
           // For n target values the diagonal is 0, the first column below the diagonal gets the
           // ratio, and every other cell is 1. With three values and ratio c, the rows are 0 1 1,
           // c 0 1, c 1 0.
           costMatrixHiddenColumnNames = new ArrayOneDModel(rocPanel.m_targetValues.getValues());
           costMatrixHiddenTableModel = new SortableTwoDModel();
          int totalTargetColumns = costMatrixHiddenColumnNames.getItemCount();
          costMatrixHiddenTableModel.addRows(0, totalTargetColumns);
          costMatrixHiddenTableModel.addColumns(0, totalTargetColumns);
                // The loop covers every cell, so a new model starts fully filled with no unset
                // cells.
                for(int row=0; row<totalTargetColumns; row++) {
            for(int col=0; col<totalTargetColumns; col++) {
              if(row==col) {
                costMatrixHiddenTableModel.setData(row, col, new Double(0.0));
              } else if (col==0 && row>col) {
                costMatrixHiddenTableModel.setData(row, col, new Double(m_costValue));
              } else {
                costMatrixHiddenTableModel.setData(row, col, new Double(1.0));
              }
            }
          }
          }
      }

      /**
       * The same one-time setup as the confusion table. It must run after m_targetValues is set if
       * the hidden matrix is to be built on this first load.
       */
      public void init(Object inputData) throws Exception {

          setDataItem(inputData);

          ROCData rocData = (ROCData) getDataItem();

          if (null == rocData) {
                throw new Exception("Cannot load data. Data is not supplied");
          }

          setVerticalSeparatorsVisible(true);

          // Gives the visible model its two-by-two shape before load fills it; a second init call
          // would enlarge it again.
          costMatrixTableModel.addRows(0, 2);
          costMatrixTableModel.addColumns(0, 2);

          load(rocData);

          /* Set up the truncating format painter display floating point values */
          NumberFormat nf = DM4JNumericFormat.getInstance(true, 9);
          DM4JTruncatingNumberFormatPainter painter = new DM4JTruncatingNumberFormatPainter(nf);
          getGrid().setColumnPainter(0, painter);
          getGrid().setColumnPainter(1, painter);

          Header hd = getColumnHeader();
          hd.setToolTipManager(new ToolTipHeader(this, getColModel()));
          hd.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
          hd.setCanMoveItems(false);

          setColumnWidths(null, false);

          Header rd = getRowHeader();
          rd.setToolTipManager(new ToolTipHeader(this, getColModel()));

          int rhWidth = 0;
          int width = 0;
          Painter painter2 = null;

          painter2 = rd.getDefaultPainter();
          int rowCount = rd.getItemCount();
          for (int i = 0; i < rowCount; i++) {
              Dimension dim = painter2.getPreferredSize(rd.getItemPaintContext(i));
              ImmInsets insets = rd.getItemAppearance(i).getInsets();
              width = insets.left + insets.right;
              width = width * 2;
              dim.width = dim.width + width;
              if (dim.width > rhWidth) {
                  rhWidth = dim.width;
              }
          }

          setRowHeaderWidth(rhWidth);
          showColorDiagonal();
      }

    public void showColorDiagonal() throws Exception {
      int row = 0;
      int col = 0;
        Grid g = getGrid();
        SortableTwoDModel model = (SortableTwoDModel) g.getModel();
        int rowCount = model.getRowCount();
        int colCount = model.getColumnCount();
        if (rowCount != colCount) {
            throw new Exception("Table is not symmetrical.  Diagonal cannot be displayed");
        }

        ComplexAppearanceManager cm = new ComplexAppearanceManager();
        g.setAppearanceManager(cm);

        for (int i = 0; i < colCount; i++) {
            row = i;
            col = i;
            Appearance appearance = cm.getCellAppearance(row, col);
            Color cl = new Color(173, 178, 206);
            appearance.setBackground(cl);
            appearance.setForeground(Color.black);
            cm.setCellAppearance(row, col, appearance);
        }
    }

    static class ToolTipHeader extends HeaderDataToolTipManager {

      private CostMatrixTable table;
      ArrayOneDModel m_tips;

        ToolTipHeader(CostMatrixTable table,ArrayOneDModel tips) {
          this.table = table;
            m_tips = tips;
        }

        public String getItemToolTipValue(Header header, int item) {
                return (String) m_tips.getData(item);
        }
      }

    private boolean            m_bShowFloats;
      private SortableTwoDModel   costMatrixTableModel;
    private ArrayOneDModel     costMatrixHiddenColumnNames;
    private SortableTwoDModel  costMatrixHiddenTableModel;

    /**
     * A float literal widened to double, so its value is the float closest to 0.000001 rather than
     * exactly 1e-6.
     */
    private static final double THRESHOLD_ADJUSTMENT = 0.000001f;
  }

  // ------------------------------------------------------------------------
  // ------------------------------------------------------------------------
  //  ROC Chart Widget for the ROC
  // ------------------------------------------------------------------------
  private static class ROCGraph extends Graph implements KeyListener, MouseListener, MouseMotionListener, ComponentListener {

      /**
       * A scatter chart of the ROC curve with a movable vertical selection line. Mouse, arrow keys
       * and resizes all resolve to a ROCdata index through this back reference.
       */
      private ROCPanel rocPanel;

      /**
       * Screen x of the red drag line. Every assignment sets x1 and x2 together, so the line stays
       * vertical. slider_y1 and slider_y2 are the screen y of the first and last ROC points, set
       * in updateROCDataPoints.
       */
      private int            slider_x1;
      private int            slider_x2;
      private int            slider_y1;
      private int            slider_y2;

      /**
       * The line drawn last, kept so the next update can paint over it in white before drawing the
       * new one.
       */
      private int            slider_ox1;
      private int            slider_ox2;
      private int            slider_oy1;
      private int            slider_oy2;
      /**
       * Positions in m_data of the Selection series' x1 and x2 entries, fixed by setData at 0 and
       * 2 and overwritten by updateSelection.
       */
      private int            x1_index;
      private int            x2_index;

      /**
       * True from mouse press to release; paint draws the red line only while it is set.
       */
      private boolean        m_mousePressed;
      /**
       * A private copy of the chart's tabular data with the selection and diagonal entries at the
       * front, so they can be replaced and reapplied.
       */
      private ArrayList      m_data;

      /**
       * Copies the curve data and prepends eight entries: the Selection line from (newX, 0) to
       * (newX, 1) and the Diagonal from (0, 0) to (1, 1). Each add goes to index 0, so the order
       * is reversed: Selection x1, y1, x2, y2 at positions 0 to 3, Diagonal x1, y1, x2, y2 at 4 to
       * 7, then the curve.
       */
      public void setData(ArrayList data, double newX) {
          // Set the data in the graph
          m_data = new ArrayList(data);

          Object[] objAry = null;

          // Create the diagonal reference line
          objAry = new Object[3];
          objAry[0] = "Diagonal"; // series name
          objAry[1] = "y2"; // section id
          objAry[2] = new Double(1); // value
          m_data.add(0, objAry);

          objAry = new Object[3];
          objAry[0] = "Diagonal"; // series name
          objAry[1] = "x2"; // section id
          objAry[2] = new Double(1); // value
          m_data.add(0, objAry);


          objAry = new Object[3];
          objAry[0] = "Diagonal"; // series name
          objAry[1] = "y1"; // section id
          objAry[2] = new Double(0); // value
          m_data.add(0, objAry);

          objAry = new Object[3];
          objAry[0] = "Diagonal"; // series name
          objAry[1] = "x1"; // section id
          objAry[2] = new Double(0); // value
          m_data.add(0, objAry);


          // Create the threshold demarcation indicator
          objAry = new Object[3];
          objAry[0] = "Selection"; // series name
          objAry[1] = "y2"; // section id
          objAry[2] = new Double(1); // value
          m_data.add(0, objAry);

          objAry = new Object[3];
          objAry[0] = "Selection"; // series name
          objAry[1] = "x2"; // section id
          objAry[2] = new Double(newX); // value
          m_data.add(0, objAry);
          // x2 sits at index 0 at this point but ends at 2 once y1 and x1 are prepended; x1_index
          // and x2_index hold those final positions.
          x2_index = 2;

          objAry = new Object[3];
          objAry[0] = "Selection"; // series name
          objAry[1] = "y1"; // section id
          objAry[2] = new Double(0); // value
          m_data.add(0, objAry);

          objAry = new Object[3];
          objAry[0] = "Selection"; // series name
          objAry[1] = "x1"; // section id
          objAry[2] = new Double(newX); // value
          m_data.add(0, objAry);
          x1_index = 0;

          setTabularData(m_data);

          try {
              // Colours are set by series index 0, 1 and 2; in m_data the series first appear as
              // Selection, Diagonal and Threshold. Errors while setting colours are ignored.
              getSeries().setColor(Color.red, 0);
              getSeries().setColor(Color.black, 1);
              getSeries().setColor(Color.blue, 2);
          } catch (Exception e) {
          }
      }

      /**
       * Records each ROC point's screen position. It sets the image size to the current
       * presentation size and turns markers on (shape 2) so the image map has components. The n-th
       * component's bounding-box centre is stored on ROCdata entry n, stopping at whichever count
       * runs out first. Markers are switched off again afterwards.
       */
      public void updateROCDataPoints() {
          this.setImageSize(new Dimension(getPresentationWidth(),
                                          getPresentationHeight()));
          int dataPts = rocPanel.ROCdata.size();

          // Get the markers at the data points
          getSeries().setDefaultMarkerShape(2);
          Enumeration enum1= getImagemapEnumeration(1);

          int ii = 0;
          while (enum1.hasMoreElements() && ii < dataPts) {

              ImagemapComponent comp = (ImagemapComponent) enum1.nextElement();
              int xc = (int)comp.getPlacement().getBounds().getCenterX();
              int yc = (int)comp.getPlacement().getBounds().getCenterY();

              // Update the Graph Point for the ROC Data within the ArrayList
              ((ROCData) rocPanel.ROCdata.get(ii)).setPoint(xc, yc);
              // The first and last points give the y ends of the red drag line.
              if (ii == 0) {
                  slider_y1 = (int)comp.getPlacement().getBounds().getCenterY();
              }
              if (ii == (dataPts-1)) {
                  slider_y2 = (int)comp.getPlacement().getBounds().getCenterY();
              }

              ii++;
          }

          // Restores the invisible marker shape that jbInit set, so markers appear only during the
          // measurement.
          getSeries().setDefaultMarkerShape(0);

      }

      /**
       * Moves only the drag line's x, not the component. This one-int overload is separate from
       * Component.setLocation(int, int).
       */
      private void setLocation(int oc) {
          slider_x2 = oc;
          slider_x1 = oc;
      }

      /**
       * Snaps a mouse x to the nearest ROC point. It walks ROCdata in index order and assumes
       * screen x grows with the index. With point x values 100, 140 and 200: x 90 gives 0; x 125
       * gives 1 (15 from 140 against 25 from 100); x 120 gives 0 because a tie goes to the left
       * point; x 250 gives 2. The drag line also moves to the chosen point.
       */
      private int mapScreenPtToDataPt(int xScreenLoc) {
          int retVal = 0;
          int chartMax = rocPanel.ROCdata.size();

          int chartMin = (int) ((ROCData) rocPanel.ROCdata.get(0)).getPoint().getX();
          int chartMax1 = (int) ((ROCData) rocPanel.ROCdata.get((chartMax-1))).getPoint().getX();

          if (xScreenLoc <= chartMin) {
            setLocation(chartMin);
              retVal = 0;
          } else if (xScreenLoc < chartMax1) {
              // Neighbouring points with equal screen x form an empty interval and are skipped. If
              // no interval matches, 0 is returned and the line is not moved.
              for (int i = 0; i < (chartMax-1); i++) {
                  int cp1 = (int)((ROCData) rocPanel.ROCdata.get(i)).getPoint().getX();
                  int cp2 = (int)((ROCData) rocPanel.ROCdata.get(i+1)).getPoint().getX();

                  if (xScreenLoc >= cp1 && xScreenLoc < cp2) {
                      if ((xScreenLoc-cp1) <= (cp2-xScreenLoc)) {
                          setLocation(cp1);
                          retVal = i;
                      } else {
                          setLocation(cp2);
                          retVal = i + 1;
                      }

                      return retVal;
                  }
              }
          } else {
            setLocation(chartMax1);
              retVal = chartMax - 1;
          }

          return retVal;
      }

      /**
       * Moves the chart's selection to a ROCdata index. Both Selection x entries in m_data become
       * the point's false positive fraction, the data is applied again, and the drag line jumps to
       * the point's stored screen x. Panel fields are not touched; callers pair this with
       * updateROCDataSelection.
       */
      private void updateSelection(int dataIndex) {
        ROCData rocData = (ROCData) rocPanel.ROCdata.get(dataIndex);
          Object[] objAry = null;

          // Move the threshold demarcation indicator
          objAry = new Object[3];
          objAry[0] = "Selection"; // series name
          objAry[1] = "x1"; // section id
          objAry[2] = new Double(rocData.getFalsePositivesFraction()); // value
          m_data.set(x1_index, objAry);

          objAry = new Object[3];
          objAry[0] = "Selection"; // series name
          objAry[1] = "x2"; // section id
          objAry[2] = new Double(rocData.getFalsePositivesFraction()); // value
          m_data.set(x2_index, objAry);

          setTabularData(m_data);

          setLocation(((ROCData) rocPanel.ROCdata.get(dataIndex)).getPoint().x);

          repaint();
      }

      /**
       * Snaps the mouse x to a point, then updates the chart and the panel fields for it.
       */
      public void updateLocation(int mouseX) {
          int datIndex = mapScreenPtToDataPt(mouseX);
          updateSelection(datIndex);
          rocPanel.updateROCDataSelection(datIndex);
      }

      /**
       * The red drag line is drawn only during a drag; at other times the Selection series marks
       * the selected point.
       */
      public void paint(Graphics g) {

          super.paint(g);

          if(m_mousePressed) {
              update(g);
          }
      }

      /**
       * The right and left arrows step the selected index by one, clamped to the ROCdata range:
       * with five points at index 4, right stays at 4. Any other key selects the current index
       * again.
       */
      public void keyPressed(KeyEvent e) {

          int maxDatIndex = rocPanel.m_ROCdataSel;
          int dataPts = rocPanel.ROCdata.size();

          if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            maxDatIndex += 1;
          } else if(e.getKeyCode() == KeyEvent.VK_LEFT) {
              maxDatIndex -= 1;
          }
          // Clamping to 0 first and then to dataPts-1 keeps the index inside the list whenever
          // ROCdata has points.
          maxDatIndex = Math.max(0,Math.min(maxDatIndex, dataPts-1));

          updateSelection(maxDatIndex);

          rocPanel.updateROCDataSelection(maxDatIndex);
      }

      public void keyReleased(KeyEvent e) {}

      public void keyTyped(KeyEvent e) {}

      /**
       * Starts a drag at the mouse x; the selection itself is decided on release.
       */
      public void mousePressed(MouseEvent e) {

        slider_x2 = slider_x1 = e.getX();

          m_mousePressed = true;
      }

      /**
       * The repaint goes through paint, which calls update to erase the old line and draw the new
       * one while the mouse is pressed.
       */
      public void mouseDragged(MouseEvent e) {

          slider_x2 = slider_x1 = e.getX();

          repaint();
      }

      /**
       * The repaint requested by updateSelection runs after this handler returns, when the flag is
       * already cleared, so the red line is not drawn again.
       */
      public void mouseReleased(MouseEvent e) {
        updateLocation(e.getX());
          m_mousePressed = false;
      }

      /**
       * Shows a hand cursor within 3 pixels either side of the drag line: with the line at 150, x
       * from 147 to 153. The cursor is set on the parent container.
       */
      public void mouseMoved(MouseEvent e) {
          Point p = e.getPoint();

          if (p.x >= slider_x1-3 && p.x <= slider_x1+3) {
              this.getParent().setCursor(new Cursor(Cursor.HAND_CURSOR));
          } else {
              this.getParent().setCursor(Cursor.getDefaultCursor());
          }

      }

      /**
       * AWT delivers press, release and then click, so a click runs updateLocation twice for the
       * same x, with the same result.
       */
      public void mouseClicked(MouseEvent e) {
        updateLocation(e.getX());
      }

      public void mouseExited(MouseEvent e) {}

      public void mouseEntered(MouseEvent e) {}

      public void componentHidden(ComponentEvent e) {
      }

      public void componentMoved(ComponentEvent e) {
      }

      /**
       * Screen positions change with the size, so the points are measured again and the drag line
       * is put back on the current selection.
       */
      public void componentResized(ComponentEvent e) {
          updateROCDataPoints();
          int selIndex = rocPanel.m_ROCdataSel;
          slider_x2 = slider_x1 = ((ROCData) rocPanel.ROCdata.get(selIndex)).getPoint().x;
      }

      public void componentShown(ComponentEvent e) {
      }

      /**
       * Draws the red line directly with the given Graphics. If x changed since the last draw, the
       * previous line is painted over in white first. The drawn coordinates are saved for the next
       * erase, and the caller's colour and stroke are restored.
       */
      public void update(java.awt.Graphics g) {
          Graphics2D g2d = (Graphics2D)g;

          Color c0 = g2d.getColor();
          Stroke s0 = g2d.getStroke();

          // Erase the previously drawn slider line
          if (slider_ox1 != slider_x1) {
              g2d.setColor(Color.white);
              g2d.drawLine(slider_ox1, slider_oy1, slider_ox2, slider_oy2);
          }

          BasicStroke b = new BasicStroke(1.0f);
          g2d.setStroke(b);
          g2d.setColor(Color.red);
          g2d.drawLine(slider_x1, slider_y1, slider_x2, slider_y2);

          slider_ox1 = slider_x1;
          slider_ox2 = slider_x2;
          slider_oy1 = slider_y1;
          slider_oy2 = slider_y2;

          g2d.setColor(c0);
          g2d.setStroke(s0);

      }

      /**
       * All slider positions start at 0. The graph registers itself for its own mouse, motion,
       * resize and key events, so each handler above needs no outside wiring.
       */
      public ROCGraph(ROCPanel rocPanel, DefaultErrorHandler eh) {
          super(eh);

          this.rocPanel = rocPanel;

          slider_x1 = 0;
          slider_x2 = 0;
          slider_y1 = 0;
          slider_y2 = 0;
          slider_ox1 = 0;
          slider_ox2 = 0;
          slider_oy1 = 0;
          slider_oy2 = 0;
          x1_index = 0;
          x2_index = 0;
          m_mousePressed = false;

          addMouseListener(this);
          addMouseMotionListener(this);
          addComponentListener(this);
          addKeyListener(this);
      }
  }

}
