/*
 * Builds a three-tab Swing panel for one stored apply (scoring) result: a grid of rows from the
 * apply output table, the apply settings with a supplemental-attribute table, and the task's name,
 * run times, model and input and output tables. The constructor takes the result object from the
 * tree node, then calls jbInit to lay out the tabs and runTimePanelLoad to fill labels and load
 * data. The second step relies on m_aoTable, m_applySettings and the cost-matrix button, which the
 * first sets up. getModelType maps the retrieved model to a type string that decides which
 * settings rows appear and which output column the rule button reads. Buttons refresh the output
 * grid with a chosen fetch size, export either table, show the cost matrix, find the model in the
 * main browser tree, or open a rule dialog for the selected output row.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import javax.datamining.MiningFunction;
import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.algorithm.kmeans.KMeansSettings;
import javax.datamining.base.ModelDetail;
import javax.datamining.clustering.ClusteringApplySettings;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.data.CategoryMatrix;
import javax.datamining.modeldetail.naivebayes.NaiveBayesModelDetail;
import javax.datamining.modeldetail.svm.SVMClassificationModelDetail;
import javax.datamining.modeldetail.tree.TreeModelDetail;
import javax.datamining.supervised.classification.ClassificationApplySettings;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.datamining.supervised.regression.RegressionModel;
import javax.datamining.task.apply.ApplySettings;
import javax.datamining.task.apply.ApplyTask;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.table.SupplementalAttributeTable;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.classification.CostMatrixPanel;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelApplyBuilder;
import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.modeldetail.abn.OraABNModelDetail;
import oracle.dmt.jdm.modeldetail.svm.OraSVMRegressionModelDetail;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;

/**
 * Viewer for Apply result
 */
public class ApplyResultViewer extends GriddedPanel implements VetoableChangeListener {

  /**
   * Value labels for the task tab; jbInit places them and runTimePanelLoad sets their text.
   */
  JLabel             m_name              = new JLabel();
  /**
   * Shows the model name; clicking it searches the main frame's model tree for that model.
   */
  HyperlinkButton    m_modelNameBtn      = new HyperlinkButton();
  JLabel             m_inSchema          = new JLabel();
  JLabel             m_inTable           = new JLabel();
  JLabel             m_outSchema         = new JLabel();
  JLabel             m_outTable          = new JLabel();
  JLabel             m_startDate         = new JLabel();
  JLabel             m_startTime         = new JLabel();
  JLabel             m_endDate           = new JLabel();
  JLabel             m_endTime           = new JLabel();

  /**
   * Holds the output grid and its fetch-size and export bar; stays null when the apply output
   * table is missing.
   */
  JPanel             m_grdPanel          = null;
  /**
   * Opens the rule dialog for the selected output row; runTimePanelLoad enables it only for the
   * ABN, decision tree and two clustering model types.
   */
  JButton            m_showRule          = new JButton();
  
  /**
   * Number of rows to fetch on refresh; created only when the output table exists, starting at
   * MAXNUMROW.
   */
  NumberTextField    m_fetchSize = null;
  JScrollPane        m_aoPanel   = new JScrollPane();
  /**
   * Shown in place of the grid when applyOutputExists returns false.
   */
  JLabel             m_aoNotFound = null;
  /**
   * Grid over the apply output table; null when that table was not found, which runTimePanelLoad
   * checks before loading.
   */
  ApplyOutputTable   m_aoTable   = null;

  /**
   * The result being viewed, taken from the tree node; every label and query in this panel reads
   * from it.
   */
  OraMiningApplyResult m_apply = null;
  /**
   * Model fetched by name on the first successful getModelType call, so later calls skip the
   * retrieval; stays null while retrieval fails.
   */
  MiningObject         m_model = null;
  /**
   * Default fetch size: the rows loaded when the panel opens and the starting value of the
   * fetch-size field.
   */
  static final int     MAXNUMROW = 100;
  /**
   * Output column names the rule button looks for, chosen by model type; findColumnIdx also
   * accepts each name followed by an underscore suffix.
   */
  static final String  RULE_ID   = ClassificationModelApplyBuilder.RULEID_COLUMN_NAME;
  static final String  NODE      = ClassificationModelApplyBuilder.NODEID_COLUMN_NAME;
  static final String  CLUSTER_ID = ClassificationModelApplyBuilder.CLUSTERID_COLUMN_NAME;

  /**
   * Settings read from the apply task in jbInit; null for a null model type or when the task is
   * missing, and then runTimePanelLoad skips the cost matrix and supplemental table.
   */
  ApplySettings m_applySettings = null;
  JLabel        m_applyOption   = new JLabel();
  /**
   * Shows the rank count when the settings ask for the top N values.
   */
  JLabel        m_topMostLikelyValue = new JLabel();
  /**
   * jbInit replaces this list, and its scroll pane, with a list of the mapped IDs or categories
   * when the settings carry them.
   */
  JList         m_specificValues     = new JList();
  JScrollPane   m_specificScrollPane = new JScrollPane(m_specificValues);
  /**
   * Added to the settings tab only in the classification branch; disabled until runTimePanelLoad
   * finds a cost matrix name.
   */
  JButton       m_costMatrixBtn   = new JButton();
  /**
   * Fetched once by name in runTimePanelLoad and shown read-only by cmButton_actionPerformed.
   */
  CategoryMatrix m_costMatrix     = null;

  /**
   * Placeholder with no destination or map; jbInit replaces it when apply settings are found.
   */
  SupplementalAttributeTable m_attribTable = new SupplementalAttributeTable(null,null);
  JScrollPane   m_attribPanel = new JScrollPane();
  JButton       m_exportButton = new JButton();
  LeafNodeData  m_nd = null;

  /**
   * Any exception from layout or loading is printed and swallowed, so the panel can come out
   * partly built instead of failing the caller. The node's object must be an OraMiningApplyResult,
   * or the cast throws before anything is laid out.
   */
  public ApplyResultViewer(LeafNodeData nd) {

    try {
      m_nd = nd;
      m_apply = (OraMiningApplyResult) m_nd.getOdmObject();

      // Layout must run first: it sets m_aoTable and m_applySettings, which the load step reads.
      jbInit();

      // load the data
      runTimePanelLoad(nd);
      setMinimumSize( BrowserFrame.m_prefRightPaneSize );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Returns the fixed help key for this viewer.
   */
  public String getHelpId() {
    return "APPLY_RESULT";
  }

  /**
   * Builds all three tabs: output at index 0, settings at 1, task at 2, and the method ends by
   * selecting index 0. The settings tab depends on getModelType and the output tab on
   * applyOutputExists, so both database lookups run here, during construction.
   */
  private void jbInit() throws Exception {

    JTabbedPane tp = new JTabbedPane();
    GriddedPanel definitionPanel      = new GriddedPanel();
    GriddedPanel taskPanel            = new GriddedPanel();
    GriddedPanel outputPanel          = new GriddedPanel();
    GriddedPanel applySettingsPanel   = new GriddedPanel();

    String resPlotTitle = DM4JResourceUtilities.getUIString("RESULT_RESIDUAL_PLOT_TAB");
    String definTitle   = DM4JResourceUtilities.getUIString("RESULT_APPLY_OUTPUT_TAB");
    String applySettingsTitle   = DM4JResourceUtilities.getUIString("APPLY_RESULT_SETTINGS_TAB");
    tp.addTab(definTitle,
              null,
              outputPanel,
              definTitle);

    tp.addTab(applySettingsTitle,
              null,
              applySettingsPanel,
              applySettingsTitle);

    tp.addTab(DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"),
              null,
              taskPanel,
              DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"));

    tp.setComponentAt( 0, outputPanel );

    tp.setComponentAt( 1, applySettingsPanel );

    tp.setComponentAt( 2, taskPanel );
    //==========================================================================
    // Assemble taskPanel
    //==========================================================================
    int row = 1;
    BrowserUtils.getBundleInstance();

    // Task tab: each label goes in column 1 and its value in column 2 of the same row, and row
    // advances only after the value is placed.
    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_NAME") ),
        TOPLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_name, TOPVALUEITEMINSETS, row++, 2);

    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_START_DATE") ),
      MIDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_startDate, MIDVALUEITEMINSETS, row++, 2);

    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_START_TIME") ),
      MIDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_startTime, MIDVALUEITEMINSETS, row++, 2);

    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_END_DATE")   ),
      MIDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_endDate, MIDVALUEITEMINSETS, row++, 2);

    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_END_TIME")   ),
      MIDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_endTime, MIDVALUEITEMINSETS, row++, 2);

    String modelLabel = DM4JResourceUtilities.getUIString("APPLY_RESULT_MODEL_NAME");

    JLabel modelLabelLabel = new JLabel(modelLabel);
    // The mnemonic plus setLabelFor lets the keyboard shortcut move focus to the model link
    // button.
    modelLabelLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(
        "APPLY_RESULT_MODEL_NAME"));
    taskPanel.addComponent(modelLabelLabel, TOPLABELITEMINSETS, row, 1 , 1, 1, GridBagConstraints.WEST,
                                  GridBagConstraints.NONE);
    taskPanel.addComponent(
      m_modelNameBtn, TOPVALUEITEMINSETS, row++, 2, 1, 1, GridBagConstraints.SOUTHWEST,
                                  GridBagConstraints.NONE);
    modelLabelLabel.setLabelFor(m_modelNameBtn);

    // Section headings take a row of their own, so row advances right after the heading; the
    // indented labels below belong to it.
    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA") ),
      TOPLABELITEMINSETS, row++, 1);
    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_SCHEMA")     ),
      MIDINDENTEDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_inSchema, MIDVALUEITEMINSETS, row++, 2);
    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW") ),
      MIDINDENTEDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_inTable, MIDVALUEITEMINSETS, row++, 2);

    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA") ),
      TOPLABELITEMINSETS, row++, 1);
    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_SCHEMA")      ),
      MIDINDENTEDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_outSchema, MIDVALUEITEMINSETS, row++, 2);
    taskPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW") ),
      MIDINDENTEDLABELITEMINSETS, row, 1);
    taskPanel.addComponent(
      m_outTable, MIDVALUEITEMINSETS, row++, 2);
    // A filler label after the last row takes up the spare space so the rows stay packed at the
    // top.
    taskPanel.addFilledComponent(
      new JLabel(" "), TOPLABELITEMINSETS, row, 1, 4, 2, GridBagConstraints.BOTH);


    // Type string from the model, or null if it cannot be read; it picks which settings rows are
    // built below. row restarts at 1 for the settings tab.
    String modelType = getModelType();
    row = 1;
    // store the ApplyTask reference
    ApplyTask apply = m_apply.getApplyTask();
    // Default option text; the branches overwrite it when the settings name a rank or specific IDs
    // or values.
    m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_DEFAULT_APPLY_OPTION"));
    
    // With a null model type, only the trailing filler label is added to the settings tab.
    if (modelType != null) {
      if (modelType.equals("NMF_MODEL")) {
        if (apply != null) {
          // The cast assumes a data-set apply task; settings are requested under the mining
          // function that matches the model type.
          m_applySettings = ((OraDataSetApplyTask) apply).getApplySettings(OraMiningFunction.featureExtraction);
        }
        applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_APPLY_OPTION")), TOPLABELITEMINSETS, row, 1);
        applySettingsPanel.addComponent(m_applyOption, TOPVALUEITEMINSETS, row++, 2);

        // A rank takes priority: when both a rank and mapped IDs are present, only the rank is
        // shown.
        Integer rankSpecification = null;
        int[] mappedAttrIds = null;
        if (m_applySettings instanceof OraFeatureExtractionApplySettings) {
          rankSpecification =  ((OraFeatureExtractionApplySettings)m_applySettings).getRanks();
        }
        // If the settings are not feature-extraction settings, or are null, the cast or call
        // throws; the error is printed and mappedAttrIds stays null.
        try {
        mappedAttrIds = ((OraFeatureExtractionApplySettings)m_applySettings).getMappedFeatureIdentifiers();
        } catch (Exception e) {
          e.printStackTrace(); 
        }
    
        if (rankSpecification != null) {
          applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_TOP_MOST_LIKELY_VALUE")+":"), TOPLABELITEMINSETS, row, 1);

          applySettingsPanel.addComponent(m_topMostLikelyValue, TOPVALUEITEMINSETS, row++, 2); 

          m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_TOP_MOST_LIKELY_VALUE"));
          m_topMostLikelyValue.setText(rankSpecification.toString());
        }
        else if (mappedAttrIds != null) {
          // IDs become strings for the list; for example {2, 5} gives the entries "2" and "5".
          Object[] idsArray = new Object[mappedAttrIds.length];
          for (int i=0; i<mappedAttrIds.length; i++) {
            idsArray[i] = mappedAttrIds[i] + "";
          }
          JLabel targetLbl = new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_SPECIFIC_FEATURE_IDS")+":");
          applySettingsPanel.addComponent(targetLbl, TOPLABELITEMINSETS, row, 1); 
          m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_SPECIFIC_FEATURE_IDS"));
          // New list and scroll pane replace the field instances; the pane is what gets placed,
          // labelled and sized.
          m_specificValues = new JList(idsArray);
          m_specificScrollPane = new JScrollPane(m_specificValues);
          targetLbl.setLabelFor(m_specificScrollPane);

          m_specificScrollPane.setToolTipText(targetLbl.getText());
          // Giving the same 100 by 50 size as minimum, preferred and maximum keeps the list box
          // from growing or shrinking with the layout.
          m_specificScrollPane.setMinimumSize(new Dimension(100, 50));
          m_specificScrollPane.setPreferredSize(new Dimension(100, 50));
          m_specificScrollPane.setMaximumSize(new Dimension(100, 50));
      
          applySettingsPanel.addComponent(m_specificScrollPane, TOPVALUEITEMINSETS, row++, 2);
        }
      }
      else if (modelType.equals("CLUSTERING_KMEANS_MODEL") || modelType.equals("CLUSTERING_OCLUSTER_MODEL")) {
        // Clustering mirrors the feature-extraction branch, but reads the rank and mapped cluster
        // IDs from clustering apply settings.
        if (apply != null) {
          m_applySettings = ((OraDataSetApplyTask) apply).getApplySettings(MiningFunction.clustering);
        }
        applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_APPLY_OPTION")), TOPLABELITEMINSETS, row, 1);
        applySettingsPanel.addComponent(m_applyOption, TOPVALUEITEMINSETS, row++, 2);

        Integer rankSpecification = null;
        int[] mappedClusterIds = null;
        if (m_applySettings instanceof ClusteringApplySettings) {
          rankSpecification =  ((ClusteringApplySettings)m_applySettings).getRanks();
        }
        try {
          mappedClusterIds = ((ClusteringApplySettings)m_applySettings).getMappedClusterIdentifiers();
        } catch (Exception e) {
          e.printStackTrace(); 
        }
    
        if (rankSpecification != null) {
          applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_TOP_MOST_LIKELY_VALUE")+":"), TOPLABELITEMINSETS, row, 1);

          applySettingsPanel.addComponent(m_topMostLikelyValue, TOPVALUEITEMINSETS, row++, 2); 

          m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_TOP_MOST_LIKELY_VALUE"));
          m_topMostLikelyValue.setText(rankSpecification.toString());
        }
        else if (mappedClusterIds != null) {
          Object[] idsArray = new Object[mappedClusterIds.length];
          for (int i=0; i<mappedClusterIds.length; i++) {
            idsArray[i] = mappedClusterIds[i] + "";
          }
          JLabel targetLbl = new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_SPECIFIC_CLUSTER_IDS")+":");
          applySettingsPanel.addComponent(targetLbl, TOPLABELITEMINSETS, row, 1); 
          m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_SPECIFIC_CLUSTER_IDS"));
          m_specificValues = new JList(idsArray);
          m_specificScrollPane = new JScrollPane(m_specificValues);
          targetLbl.setLabelFor(m_specificScrollPane);

          m_specificScrollPane.setToolTipText(targetLbl.getText());
          m_specificScrollPane.setMinimumSize(new Dimension(100, 50));
          m_specificScrollPane.setPreferredSize(new Dimension(100, 50));
          m_specificScrollPane.setMaximumSize(new Dimension(100, 50));
      
          applySettingsPanel.addComponent(m_specificScrollPane, TOPVALUEITEMINSETS, row++, 2);
        }
      }
      else if (modelType.equals("SVM_REGRESSION_MODEL")) {
        // Regression adds no option rows; only the settings lookup runs, and a failure there
        // leaves m_applySettings null.
        if (apply != null) {
        try {
          m_applySettings = ((OraDataSetApplyTask) apply).getApplySettings(MiningFunction.regression);
        } catch (Exception e) {
          e.printStackTrace(); 
        }
        }

      }
      else {
        // The remaining types getModelType can return (ABN, decision tree, naive Bayes and SVM
        // classification) land here.
        if (apply != null) {
          m_applySettings = ((OraDataSetApplyTask) apply).getApplySettings(MiningFunction.classification);
        }
        applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_APPLY_OPTION")), TOPLABELITEMINSETS, row, 1);
        applySettingsPanel.addComponent(m_applyOption, TOPVALUEITEMINSETS, row++, 2);

        Integer rankSpecification = null;
        Object[] mappedCategories = null;
        if (m_applySettings instanceof ClassificationApplySettings) {
          rankSpecification =  ((ClassificationApplySettings)m_applySettings).getRanks();
        }
        // As in the other branches, a failure here is printed and leaves mappedCategories null.
        try {
          mappedCategories =  ((ClassificationApplySettings)m_applySettings).getMappedCategories();
        } catch (Exception e) {
          e.printStackTrace(); 
        }
    
        // Classification shows either the rank or the list of mapped target values, then always
        // adds the cost matrix row.
        if (rankSpecification != null) {
          applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_TOP_MOST_LIKELY_VALUE")+":"), TOPLABELITEMINSETS, row, 1);

          applySettingsPanel.addComponent(m_topMostLikelyValue, TOPVALUEITEMINSETS, row++, 2); 

          m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_TOP_MOST_LIKELY_VALUE"));
          m_topMostLikelyValue.setText(rankSpecification.toString());
        }
        else if (mappedCategories != null) {
          JLabel targetLbl = new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_SPECIFIC_TARGET_VALUES")+":");

          applySettingsPanel.addComponent(targetLbl, TOPLABELITEMINSETS, row, 1); 
          m_applyOption.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_SPECIFIC_TARGET_VALUES"));
          // Categories go into the list as they are, without the string conversion used for IDs.
          m_specificValues = new JList(mappedCategories);
          m_specificScrollPane = new JScrollPane(m_specificValues);
          targetLbl.setLabelFor(m_specificScrollPane);

          m_specificScrollPane.setToolTipText(targetLbl.getText());
          m_specificScrollPane.setMinimumSize(new Dimension(100, 50));
          m_specificScrollPane.setPreferredSize(new Dimension(100, 50));
          m_specificScrollPane.setMaximumSize(new Dimension(100, 50));
      
          applySettingsPanel.addComponent(m_specificScrollPane, TOPVALUEITEMINSETS, row++, 2);
        }

        applySettingsPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_COST_MATRIX")), TOPLABELITEMINSETS, row, 1);
        applySettingsPanel.addComponent(m_costMatrixBtn, TOPVALUEITEMINSETS, row++, 2);

        // Disabled here; runTimePanelLoad enables it once the settings name a cost matrix.
        m_costMatrixBtn.setText(DM4JResourceUtilities.getUIString("COMMON_VIEW"));
        m_costMatrixBtn.setEnabled(false);
        m_costMatrixBtn.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            cmButton_actionPerformed(e);
          }
        });

      }
      
      // The supplemental data label and its export button share the row after the option rows.
      JLabel supplementalData = new JLabel(DM4JResourceUtilities.getUIString("APPLY_RESULT_SUPPLEMENTAL_DATA"));
      applySettingsPanel.addAnchoredComponent(supplementalData, TOPLABELITEMINSETS, row, 1 , 1, 1, GridBagConstraints.SOUTHWEST);


      m_exportButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
      m_exportButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
      
      applySettingsPanel.addAnchoredComponent(m_exportButton, MIDLABELITEMINSETS, row++, 2, 1, 1, GridBagConstraints.SOUTHEAST);

      // Built only when settings were found: the task's output destination and source-destination
      // map feed the supplemental table, which otherwise stays the empty placeholder.
      if (m_applySettings != null) {
      String applyOutputDest = ((OraDataSetApplyTask)apply).getApplyOutputDestination();
      Map srcDestMap = m_applySettings.getSourceDestinationMap();

      m_attribTable = new SupplementalAttributeTable(applyOutputDest,srcDestMap);
      }
      // The listener reads m_attribTable at click time, so it exports whichever table was assigned
      // last.
      m_exportButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            BrowserUtils.getBundleInstance();
            ExportDialog export = new ExportDialog(BrowserFrame.getMainFrame(),DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
            if (!export.isCancelled()) {
              export.export(m_attribTable);
            }
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });  
      // Table placed in the scroll pane; the null preferred size lets the layout size it.
      m_attribPanel.getViewport().add( m_attribTable );
      supplementalData.setLabelFor(m_attribTable);
      m_attribPanel.setPreferredSize( null );
      applySettingsPanel.addFilledComponent(m_attribPanel, TOPVALUEITEMINSETS, row, 0, 3, 6, GridBagConstraints.BOTH);

      // Same grid selection manager setup as the output grid.
      GeneralGridSelectionManager selectionManager = 
        new GeneralGridSelectionManager( 0, 2, 0 );
      m_attribTable.getGrid().setGridSelectionManager( selectionManager );
      // The adapter object is created with the table and not stored here.
      new Dm4jSpreadTableExcelAdapter(m_attribTable);
    }
    // Filler that takes the spare space at the bottom of the settings tab.
    applySettingsPanel.addFilledComponent(
      new JLabel(" "), TOPLABELITEMINSETS, row, 1, 4, 2, GridBagConstraints.BOTH);
    int row2 = 1;

    // Output tab: a heading, then either a not-found message or the grid with its tool bar and
    // rule button.
    outputPanel.addComponent(
      new JLabel( DM4JResourceUtilities.getUIString("APPLY_RESULT_SCORE_OUTPUT_TABLE") ),
      TOPLABELITEMINSETS, row2, 1);

    // check if the apply output table exists
    if (!applyOutputExists()) {
      // Missing output table: a message and a filler replace the grid, so m_aoTable and
      // m_fetchSize stay null.
      m_aoNotFound = new JLabel(DM4JResourceUtilities.
                                getUIString("APPLY_RESULT_NO_OUTPUT_TABLE"));
      outputPanel.addComponent(
        m_aoNotFound, TOPVALUEITEMINSETS, row2++, 2);
      outputPanel.addFilledComponent(
        new JLabel(), TOPLABELITEMINSETS, row2, 1, 2, 2, GridBagConstraints.BOTH);
    } else {

    //==========================================================================
    // Assemble outputPanel
    //==========================================================================
    row2++;
    // Grid panel: the table in the center and the fetch-size, refresh and export bar to the north.
    m_grdPanel = new JPanel( new BorderLayout() );
    // The table is built from the result object, but its rows load later, in runTimePanelLoad and
    // on refresh.
    m_aoTable = new ApplyOutputTable(m_apply);
    m_aoPanel.getViewport().add( m_aoTable );
    m_aoPanel.setPreferredSize( null );
    m_grdPanel.add( m_aoPanel, BorderLayout.CENTER );

    GeneralGridSelectionManager selectionManager =
      new GeneralGridSelectionManager( 0, 2, 0 );
    m_aoTable.getGrid().setGridSelectionManager(selectionManager);

    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT,5,0));
    JLabel fetchSizeLbl = new JLabel(DM4JResourceUtilities.getUIString("COMMON_FETCH_SIZE"));
    fetchSizeLbl.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_FETCH_SIZE"));
    // Starts at MAXNUMROW and is five columns wide; unsigned input rules out a minus sign, and the
    // refresh handler also rejects zero.
    m_fetchSize = new NumberTextField(new Integer(MAXNUMROW), 5);
    m_fetchSize.setLocale(Locale.getDefault());
    m_fetchSize.setSigned(false);
    fetchSizeLbl.setLabelFor(m_fetchSize);
    m_fetchSize.setToolTipText( "Enter a positive value only" );

    JButton btnRefresh = new JButton(DM4JResourceUtilities.getUIString("APPLY_RESULT_REFRESH"));
    btnRefresh.setMnemonic(
      DM4JResourceUtilities.getUIMnemonic( "APPLY_RESULT_REFRESH" ));
    btnRefresh.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btnRefresh_actionPerformed(e);
      }
    });
    panel.add(fetchSizeLbl);
    panel.add(m_fetchSize);
    panel.add(btnRefresh);

    JPanel secondP = new JPanel(new BorderLayout());
    secondP.add(panel, BorderLayout.WEST);
    JButton saveButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));

    saveButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
    secondP.add(saveButton,BorderLayout.EAST);

    // Exports m_aoTable through the export dialog unless the user cancels it.
    saveButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          BrowserUtils.getBundleInstance();
          ExportDialog export = new ExportDialog(BrowserFrame.getMainFrame(), DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
          if (!export.isCancelled()) {
            export.export(m_aoTable);
          }
        }
        catch (Exception ex){
          ex.printStackTrace();
        }
      }
    });

    new Dm4jSpreadTableExcelAdapter(m_aoTable);

    GriddedPanel btnPanel = new GriddedPanel();
    m_showRule.setText(DM4JResourceUtilities.getUIString("APPLY_RESULT_OUTPUT_BTN_RULE"));
    m_showRule.setMnemonic(
      DM4JResourceUtilities.getUIMnemonic( "APPLY_RESULT_OUTPUT_BTN_RULE" )
    );

    m_showRule.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnShowRule_actionPerformed(e);
      }
    });

    m_grdPanel.add(secondP, BorderLayout.NORTH);
    // The rule button sits alone at the top of a side panel east of the grid; the filler below it
    // takes the remaining height.
    btnPanel.addComponent( m_showRule,  new Insets( 30,10,0,0 ), 0, 0, 1, 1, GridBagConstraints.NORTH,
                           GridBagConstraints.NONE);
    btnPanel.addFilledComponent( new JLabel(), COL1_CONTROL, 1, 0, 1, 2, GridBagConstraints.VERTICAL  );

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(btnPanel, BorderLayout.EAST);
    mainPanel.add(m_grdPanel, BorderLayout.CENTER);

    outputPanel.addFilledComponent( mainPanel, MIDLABELITEMINSETS, row2, 1, 2, 2, GridBagConstraints.BOTH);
    }
    // The tabbed pane fills this whole panel.
    addFilledComponent( tp, TOPLABELITEMINSETS, 0, 0, 5, 5, GridBagConstraints.BOTH );

    // always select the apply output tab
    tp.setSelectedIndex(0);
  }

  //============================================================================
  private void btnRefresh_actionPerformed(ActionEvent e) {

    // Checks the fetch size and reloads the output grid with that many rows. A value of zero or
    // less shows an error naming the range 1 to Integer.MAX_VALUE, returns focus to the field and
    // loads nothing; the cursor is reset in finally on every path, including that early return.
    try {
      setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      int fetchSize = 0;

      boolean fetchSizeSet   = true;
      boolean fetchSizeValid = true;

      Number num = m_fetchSize.getNumber();
      // For example, entering 250 reloads up to 250 rows, while entering 0 takes the error path
      // below.
      fetchSize = (num).intValue();

      if (fetchSizeSet) {
        fetchSizeValid = ((fetchSize > 0) && (fetchSize <= Integer.MAX_VALUE));
      }

      // ### exception FETCH_SIZE has an invalid value
      if (!fetchSizeSet || !fetchSizeValid) {
        BrowserUtils.getBundleInstance();
        Object[] args = new Object[] {
          DM4JResourceUtilities.getUIString("COMMON_FETCH_SIZE"),
           "1",
          Integer.toString(Integer.MAX_VALUE)
        };

        String title   = DM4JResourceUtilities.getUIString("ERROR_TITLE");
        String message = MessageFormat.format(
                         DM4JResourceUtilities.getUIString("ERROR_VALUE_INTEGER_ONLY"),
                         args  );

        JOptionPane.showMessageDialog(BrowserUtils.getParentFrame(
            (Component) e.getSource()), message, title,
                                      JOptionPane.ERROR_MESSAGE);
        m_fetchSize.requestFocus();
        return;
      }
      // The grid shows its loading status first, then reloads with the new fetch size.
      m_aoTable.displayLoadingStatus();
      m_aoTable.load(fetchSize, null, false);

     }
    catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }
  }

  final void btnShowRule_actionPerformed(ActionEvent e) {

    BrowserFrame parentFrame = BrowserFrame.getMainFrame();
    try {
      // a double click on the grid passes no event; use the main frame then
      JFrame owner = (e != null) ? BrowserUtils.getParentFrame((Component) e.getSource()) : parentFrame;
      String modelType = getModelType();
      // Stays null for types not named below, such as naive Bayes.
      String ruleColName = null;
      // With no model type the action does nothing.
      if (modelType != null) {
        if (modelType.equals("ABN_MODEL")) {
          ruleColName = RULE_ID;
        }
        else if (modelType.equals("DT_MODEL")) {
          ruleColName = NODE;
        }
        else if (modelType.equals("CLUSTERING_KMEANS_MODEL") || modelType.equals("CLUSTERING_OCLUSTER_MODEL")) {
          ruleColName = CLUSTER_ID;
        }
        int idx = findColumnIdx(ruleColName);
        // No matching header: the user picks a column from all headers. Cancel or no selection
        // leaves idx at -1 and the action ends quietly.
        if (idx<0) {
          MiningApplyOutputDialog dlg = new MiningApplyOutputDialog(owner,m_aoTable.getColumnHeader().getModel());
          if (!dlg.isCancelled()) {
            ruleColName = dlg.getSelected();
            if (ruleColName != null) {
              idx = findColumnIdx(ruleColName);
              // The thrown exception goes to the catch below, which only prints it.
              if (idx < 0) throw new Exception();
            }
          }
        }
       if (idx >= 0) {
        // fetching a single selected row
        int row = m_aoTable.getSelection().getSingleRow();
        // With no single selected row (row below 0), an error dialog is shown instead.
        if (row >= 0) {
          // The cell is read by column, then row; for example a cell holding "7.0" gives ID 7,
          // while text that is not a number gives null and no dialog.
          Double ruleId = getDouble(m_aoTable.getGrid().getModel().getData(idx, row));
          if (ruleId != null) {
              // The dialog is only constructed; nothing here keeps a reference to it.
              RuleDisplayDialog rdd = new RuleDisplayDialog(owner, m_apply, ruleId.intValue(),modelType);
          }
         }
          else {
            String message = DM4JResourceUtilities.getUIString("APPLY_RESULT_OUTPUT_BTN_ERROR");
            String title = DM4JResourceUtilities.getUIString("ERROR_TITLE");
            JOptionPane.showMessageDialog(owner,
                                          message, title,
                                          JOptionPane.ERROR_MESSAGE);
          }

       }

      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Parses the cell's string form as a double and returns null when it is not numeric, so callers
   * can skip such cells instead of handling NumberFormatException.
   */
  private  Double getDouble(Object s) {
    Double d = null;
    String key = s.toString();
    try {
      d = Double.valueOf(key);
    }
    catch (NumberFormatException nfe) {
      d = null;
    }
    return d;
  }

  /**
   * Shows the cached cost matrix in a closable 500 by 300 dialog with no help button. m_costMatrix
   * is whatever runTimePanelLoad fetched, so it is null if that retrieval failed.
   */
  private void cmButton_actionPerformed(ActionEvent e) {
    
    try    {
      BrowserUtils.getBundleInstance();

      CostMatrixPanel cmPanel  = new CostMatrixPanel("",m_costMatrix);      
      DM4JSimpleDialog nameDlg = new DM4JSimpleDialog(BrowserUtils.getParentFrame(this), cmPanel,
        DM4JResourceUtilities.getUIString("CLASS_COST_MATRIX"),null);
      nameDlg.setCloseDialog();
      nameDlg.setNoHelp();

      nameDlg.setSize(new Dimension(500,300));
      nameDlg.setVisible(true);
      
      if (nameDlg.isOk())
      {
        return;         
      }
    }
    catch (Exception ex)    {
      ex.printStackTrace();
    }
  }

  /**
   * Fills the task tab labels, wires the model link, loads the first MAXNUMROW output rows and
   * loads the supplemental table. It must run after jbInit, whose fields it reads.
   */
  private void runTimePanelLoad(LeafNodeData nd) throws Exception {

    // name
    String taskName = m_apply.getTaskName();
    m_name.setText(taskName);

    // start date
    Timestamp start = m_apply.getStartingTimestamp();
    // Dates and times use the default locale's short styles, so the same timestamp reads
    // differently across locales.
    String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).
        format(start );
    m_startDate.setText(date);

    // start time
    String time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).
        format(start);
    m_startTime.setText(time);

    // complete date
    Timestamp end = m_apply.getCompletionTimestamp();
    date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).
        format(end);
    m_endDate.setText(date);

    // complete time
    time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).
        format(end);
    m_endTime.setText(time);

    String miningModel = m_apply.getMiningModel();
    m_modelNameBtn.setText(miningModel);
    // Each call adds another listener; this method runs once, from the constructor.
    m_modelNameBtn.addActionListener( new ActionListener() {
      public final void actionPerformed( ActionEvent e ) {

        // ###
        // ### change cursor to hour-glass while running the search
        // ###
        Connection conn = null;
        BrowserUtils.getBundleInstance();
        // Wait cursor on the link while the search runs; the hand cursor is restored at the end.
        HyperlinkButton source = (HyperlinkButton)e.getSource();
        source.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        String modelType = null;
        try {
          conn = DM4JConnectionManager.getDbConnection();
          modelType = getModelType();
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }
        finally {
          try { if (conn != null) conn.close();} catch(Exception ex) {};
        }
        // The search uses the type from getModelType and the model name; the frame is raised only
        // when that search returns true.
        BrowserFrame parentFrame = BrowserFrame.getMainFrame();

        // search model tree
        if(parentFrame.findComponent(modelType, m_apply.getMiningModel(), true, true) ) {

          // bring the main frame to front if the request
          // comes from another frame
          JFrame frame = BrowserUtils.getParentFrame( (Component)e.getSource() );
          // When the link sits in a separate window, the main browser frame is brought to the
          // front so the found model is visible.
          if(!( frame instanceof BrowserFrame) ) {
            parentFrame.toFront();
          }
        }

        // ###
        // ### switch back to hand cursor
        // ###
        source.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }

    });

    String schemaName = m_apply.getSchemaName();
    m_inSchema.setText(schemaName);

    String tableName = m_apply.getInputTableName();
    m_inTable.setText(tableName);

    // Input and output both show the result's single schema name; only the table names differ.
    schemaName = m_apply.getSchemaName();
    m_outSchema.setText(schemaName);

    tableName = m_apply.getApplyOutputTableName();
    m_outTable.setText(tableName);

    // Only when the output table exists: load the first MAXNUMROW rows, register this panel as a
    // vetoable-change listener, and make a double click show the rule.
    if (m_aoTable != null) {
      m_aoTable.load(MAXNUMROW, null, false);
      Grid g = m_aoTable.getGrid();
      g.addVetoableChangeListener(this);
      g.addMouseListener(new MouseAdapter() {

        public void mousePressed(MouseEvent me) {
          // A click count of 2 means only the second press of a double click opens the dialog.
          if (me.getClickCount() == 2) {
            // display rule
             btnShowRule_actionPerformed(null);
          }
        }
      });
      String modelType = getModelType();
      boolean showRule = false;

      // The rule button is enabled only for the types that have a rule, node or cluster ID column.
      if ((modelType != null) && (modelType.equals("ABN_MODEL") || modelType.equals("DT_MODEL") || 
                                  modelType.equals("CLUSTERING_KMEANS_MODEL") || modelType.equals("CLUSTERING_OCLUSTER_MODEL"))) {
          showRule = true;
      }
      m_showRule.setEnabled(showRule);
    }

    // Settings exist only when jbInit found them; this block fetches the cost matrix and loads the
    // supplemental attributes.
    if (m_applySettings != null) {
      if (m_applySettings instanceof ClassificationApplySettings) {
        String cmName = ((ClassificationApplySettings)m_applySettings).getCostMatrixName(); 
        if (cmName != null) {
          // Enabled as soon as a name is present; the matrix itself is retrieved next, and only if
          // not already cached.
          m_costMatrixBtn.setEnabled(true);
          OraConnection conn = null;
          try {
          conn = (OraConnection) DM4JConnectionManager.getConnection();
          if (m_costMatrix == null) {m_costMatrix = (CategoryMatrix)conn.retrieveObject(cmName,NamedObject.costMatrix);}
          }
          catch (Exception e) {
            e.printStackTrace(); 
          }
          finally {
            // The connection is closed in finally, whether or not the retrieval succeeded.
            if (conn != null) {conn.close();}
          }
        }
      }
      m_attribTable.load();
      m_attribTable.repaint();
      String filtered = DM4JResourceUtilities.getUIString("COMMON_FILTER_ATTRIBUTES_NO_ROW");
      String failed  = DM4JResourceUtilities.getUIString("COMMON_GET_FILTER_ATTRIBUTES_FAILED");
      // Cell (column 0, row 0) of the loaded table is compared with the two localized messages; if
      // it holds either, the export button is disabled. A null cell leaves the button as it was.
      String value   = (String) m_attribTable.getGrid().getModel().getData(0, 0);
      if (value!=null) {
        if (value.equals(filtered) || value.equals(failed)) m_exportButton.setEnabled(false);
        else m_exportButton.setEnabled(true);
      }
    }

  }

  //============================================================================
  public void vetoableChange(PropertyChangeEvent evt) {

  }

  /**
   * Returns the index of the first header that is columnName or a per-target column of it
   * (NODE_<target>, RULE_<target>, as the apply builder names them), or -1 when none matches.
   * Headers must be strings.
   */
  private int findColumnIdx(String columnName) {
    // Linear scan over the header model where the first match wins. For example, with headers ID,
    // C_T, C and columnName C, the result is 1, since C_T matches the prefix rule before C is
    // reached.
    OneDModel mdl = (m_aoTable.getColumnHeader()).getModel();
    int idx = -1;
    for (int i=0; i<mdl.getItemCount();i++){
      String name = (String)mdl.getData(i);
      if (name.equals(columnName) || name.startsWith(columnName + "_")) {
        idx = i;
        break;
      }
    }
    return idx;
  }
 
  /**
   * Maps the model behind this result to a type string: classification by model detail class (ABN,
   * tree, naive Bayes, SVM), regression only for SVM detail, clustering by whether the algorithm
   * settings are k-means, and feature extraction as NMF. Returns null for any other model or
   * detail and whenever an exception occurs, since the catch is empty. A connection is opened and
   * closed on each call, even when m_model is already cached.
   */
  private String getModelType() {
    String modelType = null;
    javax.datamining.resource.Connection conn = null;
    try {
      conn = DM4JConnectionManager.getConnection();
      // Retrieved by the result's model name only until a retrieval succeeds; later calls reuse
      // m_model.
      if (m_model == null) m_model = conn.retrieveObject(m_apply.getMiningModel(), NamedObject.model );
      if (m_model instanceof ClassificationModel) {
        ModelDetail detail = ((ClassificationModel)m_model).getModelDetail();
        if (detail instanceof OraABNModelDetail) {
          modelType = "ABN_MODEL";
        }
        else if (detail instanceof TreeModelDetail) {
          modelType = "DT_MODEL";
        }
        else if (detail instanceof NaiveBayesModelDetail) {
          modelType = "NB_MODEL";
        }
        else if (detail instanceof SVMClassificationModelDetail) {
          modelType = "SVM_CLASSIFICATION_MODEL";
        }
      }
      else if (m_model instanceof RegressionModel) {
        ModelDetail detail = ((RegressionModel)m_model).getModelDetail();
        if (detail instanceof OraSVMRegressionModelDetail) {
          modelType = "SVM_REGRESSION_MODEL";
        }
      }
      else if (m_model instanceof ClusteringModel) {
        // Example: a clustering model whose algorithm settings are KMeansSettings gives
        // CLUSTERING_KMEANS_MODEL; any other clustering algorithm gives CLUSTERING_OCLUSTER_MODEL.
        if (((ClusteringModel)m_model).getBuildSettings().getAlgorithmSettings() instanceof KMeansSettings) {
          modelType = "CLUSTERING_KMEANS_MODEL";
        }
        else {
          modelType = "CLUSTERING_OCLUSTER_MODEL";
        }
      }
      else if (m_model instanceof OraFeatureExtractionModel) {
        modelType = "NMF_MODEL";
      }
    }
    catch (Exception e) {}
    finally {
      try { if (conn!=null) conn.close();} catch (Exception e) {}
    }
    return modelType;
  }
  
  /**
   * Asks the database metadata whether the output table exists in the result's schema. Any
   * exception yields false, which makes jbInit show the not-found message instead of the grid.
   */
  private boolean applyOutputExists() {
    Connection dbConn       = null;
    boolean        queryResult = false;

    try {

      dbConn = DM4JConnectionManager.getDbConnection();
      queryResult = DatabaseMetadata.datasourceExists(dbConn,
        m_apply.getSchemaName(), 
        m_apply.getApplyOutputTableName());
    }
    catch(Exception ex) {
      
    }
    finally {
      try { if (dbConn != null) dbConn.close();} catch(Exception ex) {}
    }
    return queryResult;
  }
}
