/*
 * Shows the build settings of a supervised classification or anomaly model as a read-only form,
 * alongside an attribute table and buttons for prior probabilities, target weights and a cost
 * matrix. Each constructor casts the model's build settings to ClassificationSettings, then calls
 * jbInit to lay out label rows for the detected algorithm and runTimePanelLoad to fill the value
 * labels. The two must run in that order, because the second loads the attribute table and fills
 * labels the first created. The cost matrix is fetched on a separate thread and handed back to the
 * Swing thread through invokeLater. The nested SettingTable shows one algorithm's settings as a
 * single grid row.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.datamining.NamedObject;
import javax.datamining.SizeUnit;
import javax.datamining.algorithm.naivebayes.NaiveBayesSettings;
import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.algorithm.svm.classification.SVMClassificationSettings;
import javax.datamining.algorithm.tree.TreeSettings;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.base.BuildSettings;
import javax.datamining.data.CategoryMatrix;
import javax.datamining.data.PhysicalDataSet;
import javax.datamining.supervised.SupervisedModel;
import javax.datamining.supervised.classification.ClassificationSettings;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.AttributeTable;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;
import oracle.dmt.jdm.algorithm.abn.OraABNSettings;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettings;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettings;
import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.transform.OraTransformation;
import oracle.dmt.jdm.transform.normalize.OraNormalizeTransform;
import oracle.dmt.jdm.transform.normalize.OraNormalizeType;

/**
 * Laid out as a grid in which column 0 holds captions, column 1 holds the value labels and column
 * 2 holds the export and dialog buttons. The value labels are fields because jbInit places them
 * and runTimePanelLoad later sets their text.
 */
public class ClassificationSettingsPanel extends GriddedPanel {
    /**
     * Value labels, one per setting. runTimePanelLoad sets only the ones that belong to the
     * model's algorithm, and jbInit adds only those to the layout.
     */
    JLabel m_modelType = new JLabel();
    JLabel m_algorithmType = new JLabel();
    JLabel m_targetAttribName = new JLabel();
    JLabel m_sequenceID = new JLabel();
    JLabel m_runTimeLimit = new JLabel();
    JLabel m_featureDepth = new JLabel();
    JLabel m_numPrunedFeatures = new JLabel();
    JLabel m_maxPredictors = new JLabel();
    JLabel m_numNBPredictors = new JLabel();
    JLabel m_modelBuildType = new JLabel();
    JLabel m_pairwiseThreshold = new JLabel();
    JLabel m_singletonThreshold = new JLabel();
    JLabel m_kernelFunction = new JLabel();
    JLabel m_standardDeviation = new JLabel();          // if Gaussian only
    JLabel m_kernelCacheSize = new JLabel();            // if Gaussian only
    JLabel m_complexityFactor = new JLabel();           // if not One Class
    JLabel m_tolerance = new JLabel();
    JLabel m_autoNormalization = new JLabel();
    JLabel m_learningEnabled = new JLabel();
    JLabel m_outlierRate = new JLabel();                // if One Class
    JLabel m_hm = new JLabel();
    JLabel m_maxDepth = new JLabel();
    JLabel m_minNodeSize = new JLabel();
    JLabel m_minPercentNode = new JLabel();
    JLabel m_minRecsForSplit = new JLabel();
    JLabel m_minPercentForSplit = new JLabel();
    /**
     * These three fields are used only by cbSelection_actionPerformed. It swaps the table shown in
     * m_settingPanel, picking the entry of m_masArray at the combo's selected index.
     */
    JComboBox m_comboAlgorithmSelection = new JComboBox();
    JScrollPane m_attribPanel = new JScrollPane();
    JScrollPane m_settingPanel = new JScrollPane();

    SettingTable m_settingTable = null;
    AttributeTable m_attribTable = null;
    /**
     * Read in jbInit for every algorithm except SVM. If it stays null, the prior-probability
     * button is disabled, so ppButton_actionPerformed is reached only with a non-null map.
     */
    Map m_priorProb = null;                           // Prior probabilities
    /**
     * Filled in jbInit for SVM models from the settings' prior-probabilities map for the target
     * attribute. If it is null, the target-weights button is disabled.
     */
    Map m_targetWeight = null;                        // Target weights for SVM algorithm
    /**
     * Written by the cost-matrix loader thread started in jbInit. It is read on the Swing thread
     * only after that thread posts setButton through invokeLater.
     */
    CategoryMatrix m_costMatrix = null;               // Cost matrix
    
    /**
     * This is the model's build settings, cast in the constructor. Every branch in this class
     * tests the type of its algorithm settings to decide which rows, values, buttons and help keys
     * apply.
     */
    ClassificationSettings m_settings = null;
    SupervisedModel m_model = null;
    PhysicalDataSet m_pds = null;
    AlgorithmSettings m_masArray[] = null;
    /**
     * The node type string "SVM_ONE_CLASS_MODEL" switches the panel to anomaly mode. In that mode
     * the target row is hidden and outlier rate replaces complexity factor.
     */
    LeafNodeData m_leafNodeData = null;
    /**
     * The buttons are fields so that the anonymous listeners and the enable calls in jbInit can
     * reach them. ppButton and cmButton are used for non-SVM models, twButton for SVM models.
     */
    JButton ppButton = new JButton();
    JButton twButton = new JButton();
    JButton cmButton = new JButton();
    CategoryMatrix costMatrix = null;
    Map priorProb = null;

    /**
     * The cast of the build settings happens outside the try block. A model whose build settings
     * are not ClassificationSettings therefore makes the constructor throw ClassCastException.
     * Exceptions from the layout or the loading step are only printed, which leaves the panel
     * holding whatever rows were already added.
     */
    public ClassificationSettingsPanel(SupervisedModel model, LeafNodeData leafNodeData) {
        m_model = model;
        m_settings = (ClassificationSettings)m_model.getBuildSettings();
        m_leafNodeData = leafNodeData;
        
        try {
            // jbInit must come first: it creates m_attribTable and places the value labels that
            // runTimePanelLoad then loads and fills.
            jbInit();
            runTimePanelLoad();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as the two-argument constructor, and also stores the physical data set in
     * m_pds.
     */
    public ClassificationSettingsPanel(SupervisedModel model, PhysicalDataSet pds, 
                                       LeafNodeData leafNodeData) {
        m_model = model;
        m_settings = (ClassificationSettings)m_model.getBuildSettings();
        m_pds = pds;
        m_leafNodeData = leafNodeData;

        try {
            jbInit();
            runTimePanelLoad();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a help topic key from the parent container and the algorithm settings type. Inside a
     * ClassificationModelViewer, any settings that are neither ABN nor SVM map to "NB_MODEL", so
     * tree settings do as well. Elsewhere, tree settings fall through to
     * "CLASSIFICATION_MS_SETTING".
     */
    public String getHelpId() {
        if (getParent() instanceof ClassificationModelViewer) {
            if (m_settings.getAlgorithmSettings() instanceof OraABNSettings)
                return "ABN_MODEL";
            else if (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings)
                return "SVM_CLASSIFICATION_MODEL";
            else
                return "NB_MODEL";
        } else {
            // The tests run in this order and the first instanceof that matches decides the key,
            // so an ABN check placed after the Naive Bayes check could give a different result.
            if (m_settings.getAlgorithmSettings() instanceof OraABNSettings)
                return "CLASSIFICATION_ABN_SETTING";
            else if (m_settings.getAlgorithmSettings() instanceof NaiveBayesSettings)
                return "CLASSIFICATION_NB_SETTING";
            else if (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings)
                return "CLASSIFICATION_SVM_SETTING";
            else
                return "CLASSIFICATION_MS_SETTING";
        }
    }


    /**
     * Builds the grid one row at a time. Each caption is placed at the current row, and the
     * value's addComponent call post-increments row, so a caption and its value share a line.
     * Settings of an unknown algorithm type throw an Exception after the three common rows have
     * been added.
     */
    private void jbInit() throws Exception {
        // Index of the next free grid row. Every block below advances it, and the attribute table
        // and buttons are placed relative to its final value.
        int row = 0;

        JLabel modelTypeLabel = new JLabel();
        modelTypeLabel.setText(DM4JResourceUtilities.getUIString("COMMON_TYPE"));
        addComponent(modelTypeLabel, TOPLABELITEMINSETS, row, 0);
        // The node type alone selects the model-type text. The anomaly check at the target row
        // compares against this text, not against the node type.
        if (! m_leafNodeData.getNodeType().equals("SVM_ONE_CLASS_MODEL"))
            m_modelType.setText(DM4JResourceUtilities.getUIString("CLASS_MODEL_TYPE"));
        else
            m_modelType.setText(DM4JResourceUtilities.getUIString("ANOMALY_MODEL_TYPE"));
        // row++ places the value at the current row before the counter moves on. For example, the
        // type caption and its value both land in row 0, and the algorithm row starts at row 1.
        addComponent(m_modelType, TOPVALUEITEMINSETS, row++, 1);

        JLabel algorithmTypeLabel = new JLabel();
        algorithmTypeLabel.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITHM_TYPE"));
        addComponent(algorithmTypeLabel, MIDLABELITEMINSETS, row, 0);
        // When the settings type is unrecognised this shows "not available", but the later
        // algorithm branch throws for the same case, so the row only remains visible on a partly
        // built panel.
        if (m_settings.getAlgorithmSettings() instanceof OraABNSettings)
            m_algorithmType.setText
                (DM4JResourceUtilities.getUIString("CLASS_MODEL_TYPE_ABN"));
        else if (m_settings.getAlgorithmSettings() instanceof NaiveBayesSettings)
            m_algorithmType.setText
                (DM4JResourceUtilities.getUIString("CLASS_MODEL_TYPE_NB"));
        else if (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings)
            m_algorithmType.setText
                (DM4JResourceUtilities.getUIString("CLASS_MODEL_TYPE_SVM"));
        else if (m_settings.getAlgorithmSettings() instanceof TreeSettings)
            m_algorithmType.setText
                (DM4JResourceUtilities.getUIString("TREE_MODEL"));
        else
            m_algorithmType.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
        addComponent(m_algorithmType, MIDVALUEITEMINSETS, row++, 1);

        JLabel targetAttribNameLabel = new JLabel();
        targetAttribNameLabel.setText(DM4JResourceUtilities.getUIString("COMMON_TARGET"));
        addComponent(targetAttribNameLabel, MIDLABELITEMINSETS, row, 0);
        addComponent(m_targetAttribName, MIDVALUEITEMINSETS, row++, 1);
        
        // If anomaly (SVM One-Class) model, remove target information from display
        if (m_modelType.getText().equalsIgnoreCase
            (DM4JResourceUtilities.getUIString("ANOMALY_MODEL_TYPE"))) {
            
            // The target caption and value are hidden rather than removed, so the row counter and
            // the placement of every later row are unchanged.
            targetAttribNameLabel.setVisible(false);
            m_targetAttribName.setVisible(false);
        }
        // Each algorithm block begins with a section heading that takes a whole row in column 0,
        // followed by indented caption and value pairs.
        if (m_settings.getAlgorithmSettings() instanceof OraABNSettings) {
            JLabel settingLabel = new JLabel();
            settingLabel.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITM_SETTINGS"));
            addComponent(settingLabel, TOPLABELITEMINSETS, row++, 0);

            OraABNSettings ABNSettings = (OraABNSettings)m_settings.getAlgorithmSettings();
            String modelTypeStr =  ABNSettings.getModelType().name();
            // The ABN model type picks the rows. naiveBayes shows only the NB predictor count.
            // multiFeature shows run time limit, maximum predictors and NB predictor count. Any
            // other type shows run time limit and maximum predictors.
            if (ABNSettings.getModelType().equals(OraABNModelType.naiveBayes)) {
                JLabel numNBPredictorsLabel = new JLabel();
                numNBPredictorsLabel.setText(DM4JResourceUtilities.getUIString("CLASS_NUM_NB_PREDICTORS"));
                addComponent(numNBPredictorsLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_numNBPredictors, MIDVALUEITEMINSETS, row++, 1);
            } 
            else if (ABNSettings.getModelType().equals(OraABNModelType.multiFeature)) {
                JLabel runTimeLimitLabel = new JLabel();
                runTimeLimitLabel.setText(DM4JResourceUtilities.getUIString("CLASS_RUN_TIME_LIMIT"));
                addComponent(runTimeLimitLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_runTimeLimit, MIDVALUEITEMINSETS, row++, 1);
                
                JLabel maxPredictorsLabel = new JLabel();
                maxPredictorsLabel.setText(DM4JResourceUtilities.getUIString("CLASS_MAX_PREDICTORS"));
                addComponent(maxPredictorsLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_maxPredictors, MIDVALUEITEMINSETS, row++, 1);
                
                JLabel numNBPredictorsLabel = new JLabel();
                numNBPredictorsLabel.setText(DM4JResourceUtilities.getUIString("CLASS_NUM_NB_PREDICTORS"));
                addComponent(numNBPredictorsLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_numNBPredictors, MIDVALUEITEMINSETS, row++, 1);
            }
            else {  
                JLabel runTimeLimitLabel = new JLabel();
                runTimeLimitLabel.setText(DM4JResourceUtilities.getUIString("CLASS_RUN_TIME_LIMIT"));
                addComponent(runTimeLimitLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_runTimeLimit, MIDVALUEITEMINSETS, row++, 1);
                
                JLabel maxPredictorsLabel = new JLabel();
                maxPredictorsLabel.setText(DM4JResourceUtilities.getUIString("CLASS_MAX_PREDICTORS"));
                addComponent(maxPredictorsLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_maxPredictors, MIDVALUEITEMINSETS, row++, 1);
            }
            // The build-type row is added for every ABN model type, after the type-specific rows.
            JLabel modelBuildTypeLabel = new JLabel();
            modelBuildTypeLabel.setText(DM4JResourceUtilities.getUIString("CLASS_MODEL_BUILD_TYPE"));
            addComponent(modelBuildTypeLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_modelBuildType, MIDVALUEITEMINSETS, row++, 1);
            

        }
        else if (m_settings.getAlgorithmSettings() instanceof NaiveBayesSettings) {
            // Naive Bayes shows two rows: the pairwise threshold and the singleton threshold.
            JLabel settingLabel = new JLabel();
            settingLabel.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITM_SETTINGS"));
            addComponent(settingLabel, TOPLABELITEMINSETS, row++, 0);
            
            JLabel pairwiseThresholdLabel = new JLabel();
            pairwiseThresholdLabel.setText(DM4JResourceUtilities.getUIString("CLASS_PAIRWISE_THRESHOLD"));
            addComponent(pairwiseThresholdLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_pairwiseThreshold, MIDVALUEITEMINSETS, row++, 1);
            
            JLabel singletonThresholdLabel = new JLabel();
            singletonThresholdLabel.setText(DM4JResourceUtilities.getUIString("CLASS_SINGLETON_THRESHOLD"));
            addComponent(singletonThresholdLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_singletonThreshold, MIDVALUEITEMINSETS, row++, 1);

        }
        else if (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings) {
            // The SVM block adds Gaussian-only rows, then exactly one of the complexity factor and
            // outlier rate rows, then tolerance and active learning.
            SVMClassificationSettings algSettings =
                (SVMClassificationSettings)m_settings.getAlgorithmSettings();
            JLabel settingLabel = new JLabel();
            settingLabel.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITM_SETTINGS"));
            addComponent(settingLabel, TOPLABELITEMINSETS, row++, 0);
            
            JLabel kernelFunctionLabel = new JLabel();
            kernelFunctionLabel.setText(DM4JResourceUtilities.getUIString("CLASS_KERNEL_FUNCTION"));
            addComponent(kernelFunctionLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_kernelFunction, MIDVALUEITEMINSETS, row++, 1);
            
            // The kernel is detected by comparing enum names case-insensitively. runTimePanelLoad
            // and SettingTable use the same test, so the rows added here match the values filled
            // there.
            if (algSettings.getKernelFunction().name().
                equalsIgnoreCase(KernelFunction.kGaussian.name())) {
                
                // Indent the Gaussian-only settings one level further
                Insets gaussianLabelItemInsets = new Insets(0, 30, 0, 5);
                Insets gaussianValueItemInsets = new Insets(0, 0, 0, 5);
                
                JLabel stdDevLabel = new JLabel();
                stdDevLabel.setText(DM4JResourceUtilities.getUIString("CLASS_STANDARD_DEVIATION"));
                addComponent(stdDevLabel, gaussianLabelItemInsets, row, 0);
                addComponent(m_standardDeviation, gaussianValueItemInsets, row++, 1);
            
                JLabel kernelCacheSizeLabel = new JLabel();
                kernelCacheSizeLabel.setText(DM4JResourceUtilities.getUIString("CLASS_KERNEL_CACHE_SIZE"));
                addComponent(kernelCacheSizeLabel, gaussianLabelItemInsets, row, 0);
                addComponent(m_kernelCacheSize, gaussianValueItemInsets, row++, 1);
            }

            // These two conditions are complements on the node type, so a one-class model gets an
            // outlier-rate row and every other SVM model gets a complexity-factor row.
            if (! m_leafNodeData.getNodeType().equals("SVM_ONE_CLASS_MODEL")) {
                JLabel complexityFactorLabel = new JLabel();
                complexityFactorLabel.setText(DM4JResourceUtilities.getUIString("CLASS_COMPLEXITY_FACTOR"));
                addComponent(complexityFactorLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_complexityFactor, MIDVALUEITEMINSETS, row++, 1);
            }
            if (m_leafNodeData.getNodeType().equals("SVM_ONE_CLASS_MODEL")) {
                JLabel outlierRateLabel = new JLabel();
                outlierRateLabel.setText(DM4JResourceUtilities.getUIString("CLASS_SVM_OUTLIER_RATE"));
                addComponent(outlierRateLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
                addComponent(m_outlierRate, MIDVALUEITEMINSETS, row++, 1);
            }
            
            // Tolerance and active learning are shown for every SVM model, whatever its kernel or
            // node type.
            JLabel toleranceLabel = new JLabel();
            toleranceLabel.setText(DM4JResourceUtilities.getUIString("CLASS_TOLERANCE"));
            addComponent(toleranceLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_tolerance, MIDVALUEITEMINSETS, row++, 1);
            
            JLabel activeLearningLabel = new JLabel();
            activeLearningLabel.setText(DM4JResourceUtilities.getUIString("CLASS_SVM_ACTIVE_LEARNING"));
            addComponent(activeLearningLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_learningEnabled, MIDVALUEITEMINSETS, row++, 1);
        }
        else if (m_settings.getAlgorithmSettings() instanceof TreeSettings) {
            // The tree block adds six rows: homogeneity metric, maximum depth, minimum node size
            // as a count and as a percentage, and minimum records for a split as a count and as a
            // percentage.
            JLabel settingLabel = new JLabel();
            settingLabel.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITM_SETTINGS"));
            addComponent(settingLabel, TOPLABELITEMINSETS, row++, 0);
            JLabel hmLabel = new JLabel();
            hmLabel.setText(DM4JResourceUtilities.getUIString("TREE_HOMOGENEITY_METRIC"));
            addComponent(hmLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_hm, MIDVALUEITEMINSETS, row++, 1);
            JLabel maxDepthLabel = new JLabel();
            maxDepthLabel.setText(DM4JResourceUtilities.getUIString("TREE_MAX_DEPTH"));
            addComponent(maxDepthLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_maxDepth, MIDVALUEITEMINSETS, row++, 1);
            JLabel minNodeSizeLabel = new JLabel();
            minNodeSizeLabel.setText(DM4JResourceUtilities.getUIString("TREE_MIN_NODE_SIZE"));
            addComponent(minNodeSizeLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_minNodeSize, MIDVALUEITEMINSETS, row++, 1);
            JLabel minPercentNodeLabel = new JLabel();
            minPercentNodeLabel.setText(DM4JResourceUtilities.getUIString("TREE_MIN_NODE_SIZE_P"));
            addComponent(minPercentNodeLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_minPercentNode, MIDVALUEITEMINSETS, row++, 1);
            JLabel minRecsSplitLabel = new JLabel();
            minRecsSplitLabel.setText(DM4JResourceUtilities.getUIString("TREE_MIN_RECS_SPLIT"));
            addComponent(minRecsSplitLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_minRecsForSplit, MIDVALUEITEMINSETS, row++, 1);
            JLabel minPercentSplitLabel = new JLabel();
            minPercentSplitLabel.setText(DM4JResourceUtilities.getUIString("TREE_MIN_PERCENT_SPLIT"));
            addComponent(minPercentSplitLabel, MIDINDENTEDLABELITEMINSETS, row, 0);
            addComponent(m_minPercentForSplit, MIDVALUEITEMINSETS, row++, 1);
        }
        else {
            // Thrown after the type, algorithm and target rows are already in the panel. The
            // constructor catches it and prints it, so the panel stays visible with only those
            // rows. The message appends the class name of m_settings.
            throw new Exception("Unexpected functions settings object type" +
                                ((Object)m_settings).getClass().getName());
        }
        // The mnemonic takes effect through the setLabelFor call further down, which moves
        // keyboard focus to the attribute table.
        JLabel attribTableLabel = new JLabel();
        attribTableLabel.setText(DM4JResourceUtilities.getUIString("COMMON_ATTRIBUTES"));
        attribTableLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_ATTRIBUTES"));
        // The caption is anchored to the bottom left of column 0, and the export button shares its
        // row at the bottom right of column 2.
        addAnchoredComponent(attribTableLabel, TOPLABELITEMINSETS, row, 0, 1, 1,
                             GridBagConstraints.SOUTHWEST);

        // The table is created here but left empty. runTimePanelLoad calls its load method after
        // layout finishes.
        m_attribTable = new AttributeTable(m_model);
        JButton exportButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
        exportButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
        addAnchoredComponent(exportButton, MIDLABELITEMINSETS, row++, 2, 1, 1,
                             GridBagConstraints.SOUTHEAST);

        //add action listener for button
        exportButton.addActionListener(new ActionListener(){
            // Opens an export dialog over the main frame and writes the attribute table only if
            // the dialog was not cancelled. Any failure is printed and the panel stays as it is.
            public void actionPerformed(ActionEvent e){
                try {
                    ResourceBundle res = BrowserUtils.getBundleInstance();
                    ExportDialog dialog = new ExportDialog(BrowserFrame.getMainFrame(),
                                                           DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
                    
                    if (! dialog.isCancelled()) // only export if the dialog was not cancelled
                        dialog.export(m_attribTable);
                    
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // Putting the table in the scroll pane's viewport lets it scroll inside the six-row area
        // reserved for it.
        m_attribPanel.getViewport().add(m_attribTable);
        attribTableLabel.setLabelFor(m_attribTable);
        // In Swing, a null preferred size tells the scroll pane to compute its size from its
        // contents instead of using a fixed value.
        m_attribPanel.setPreferredSize(null);
        // The scroll pane spans three columns and six rows and fills both directions, which is why
        // row is advanced by 6 afterwards.
        addFilledComponent(m_attribPanel, MIDLABELITEMINSETS, row, 0, 3, 6, GridBagConstraints.BOTH);
        GeneralGridSelectionManager rgsm = new GeneralGridSelectionManager(0, 2, 0);
        // Replaces the attribute table's grid selection manager with one built here, so selection
        // follows this manager's rules.
        m_attribTable.getGrid().setGridSelectionManager(rgsm);

        // excel adapter enables copy paste from the attribute table
        Dm4jSpreadTableExcelAdapter ESTAdapter = new Dm4jSpreadTableExcelAdapter(m_attribTable);
        // Moves past the six rows the attribute table occupies, so the buttons are placed directly
        // beneath it.
        row = row + 6;

        // SVM shows a target weights button, other algorithms a prior probabilities button
        if (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings) {
            // With no target attribute name, no weights button is added at all. A disabled button
            // is added only when a name exists and the map is null.
            String targetAttributeName = m_settings.getTargetAttributeName();

            if (targetAttributeName != null) {
                m_targetWeight = m_settings.getPriorProbabilitiesMap(targetAttributeName);
                twButton.setText(DM4JResourceUtilities.getUIString("CLASS_SVM_WEIGHTS"));
                twButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_SVM_WEIGHTS"));

                // The weights button sits in column 2, anchored to the top right, with a top inset
                // of 10 to separate it from the table.
                addAnchoredComponent(twButton, new Insets(10, 5, 5, 5), row, 2, 1, 1,
                                     GridBagConstraints.NORTHEAST);
                twButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            twButton_actionPerformed(e);
                        }
                    });
                // Enable target weight dialog button if weights are set
                twButton.setEnabled(m_targetWeight != null);
            }
        } else {  
            // Any failure while reading the priors is discarded. m_priorProb then stays null and
            // the button is disabled.
            try {
                m_priorProb = m_settings.getPriorProbabilitiesMap(m_settings.getTargetAttributeName());
            } catch (Exception e) {}

            ppButton.setText(DM4JResourceUtilities.getUIString("CLASS_PRIOR_PROBABILITY"));
            ppButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_PRIOR_PROBABILITY"));
            // The prior-probability button shares this cell with the cost-matrix button. Its right
            // inset of 100 shifts it left so that both remain visible.
            addAnchoredComponent(ppButton, new Insets(10,5,5,100), row, 2, 1, 1,
                                 GridBagConstraints.NORTHEAST);
            ppButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ppButton_actionPerformed(e);
                    }
                });
            // Enable  prior probability dialog button if priors are set
            ppButton.setEnabled(m_priorProb != null);
        }

        // Cost matrices apply only to models that are not SVM, matching the prior-probability
        // branch above.
        if (! (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings)) {
            cmButton.setText(DM4JResourceUtilities.getUIString("CLASS_COST_MATRIX"));
            cmButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_COST_MATRIX"));
            cmButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cmButton_actionPerformed(e);
                    }
                });
            addAnchoredComponent(cmButton, new Insets(10, 5, 5, 5), row, 2, 1, 1,
                                 GridBagConstraints.NORTHEAST);

            // Enabled once the cost matrix has been loaded
            cmButton.setEnabled(false);

            // Runs on the Swing thread: it enables the button only if a matrix was retrieved and
            // restores the default cursor. The loader posts it on success and on failure, so the
            // wait cursor is always cleared.
            final Runnable setButton =
                new Runnable() {
                    public void run() {
                        cmButton.setEnabled(m_costMatrix != null);
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                };
            // Retrieves the named cost matrix on its own thread, so the database call does not
            // block the Swing thread. The result is stored in m_costMatrix before setButton is
            // queued.
            final Runnable costMatrixLoader =
                new Runnable() {
                    public void run() {
                        try {
                            OraConnection con = (OraConnection)DM4JConnectionManager.getConnection();
                            // Looks up the object by the settings' cost-matrix name, with
                            // NamedObject.costMatrix as its type, and casts the result to
                            // CategoryMatrix.
                            m_costMatrix =
                                (CategoryMatrix)con.retrieveObject(m_settings.getCostMatrixName(),
                                                                   NamedObject.costMatrix);
                            SwingUtilities.invokeLater(setButton);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            SwingUtilities.invokeLater(setButton);
                        }
                    }
                };

            String costMatrixDesc = m_settings.getCostMatrixName();
            // A null or empty name starts no thread and sets no wait cursor, so the cost-matrix
            // button stays disabled.
            if (m_settings.getCostMatrixName() != null &&
                m_settings.getCostMatrixName().length() != 0) {
                // The wait cursor is set before the thread starts and is cleared only by setButton
                // once retrieval ends.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                new Thread(costMatrixLoader).start();
            }
        }
    }

    /**
     * Wraps m_costMatrix in a CostMatrixPanel inside a 500 by 300 dialog placed over the parent
     * frame. It is reached only after the loader has enabled the button with a non-null matrix.
     * Any failure is printed.
     */
    private void cmButton_actionPerformed(ActionEvent e) {
        // Display the cost matrix dialogue
        try {
            ResourceBundle res = BrowserUtils.getBundleInstance();
            String title = "";

            CostMatrixPanel cmPanel = new CostMatrixPanel(title, m_costMatrix);
            DM4JSimpleDialog mainDialog =
                new DM4JSimpleDialog(BrowserUtils.getParentFrame(this),
                                   cmPanel, DM4JResourceUtilities.getUIString("CLASS_COST_MATRIX"),
                                   null);

            mainDialog.setCloseDialog();
            mainDialog.setNoHelp();
            mainDialog.setSize(new Dimension(500,300));
            mainDialog.setVisible(true);

            if (mainDialog.isOk()) {
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows m_priorProb in a PriorProbabilityPanel inside a 500 by 300 dialog. The button is
     * enabled only when the map was read successfully, so the panel receives a non-null map.
     */
    private void ppButton_actionPerformed(ActionEvent e) {
        // Display the prior probabilities dialogue
        try {
            ResourceBundle res = BrowserUtils.getBundleInstance();
            String title = "";

            PriorProbabilityPanel cmPanel = new PriorProbabilityPanel(title, m_priorProb);
            DM4JSimpleDialog mainDialog =
                new DM4JSimpleDialog(BrowserUtils.getParentFrame(this),
                                   cmPanel, DM4JResourceUtilities.getUIString("CLASS_PRIOR_PROBABILITY"),
                                   null);

            mainDialog.setCloseDialog();
            mainDialog.setNoHelp();
            mainDialog.setSize(new Dimension(500,300));
            mainDialog.setVisible(true);

            if (mainDialog.isOk()) {
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows m_targetWeight in a TargetWeightsPanel inside a 500 by 300 dialog. It is reachable
     * only for SVM models whose weights map is non-null.
     */
    private void twButton_actionPerformed(ActionEvent e) {
        // Display the target weight dialog
        try {
            ResourceBundle res = BrowserUtils.getBundleInstance();
            String title = "";

            TargetWeightsPanel twPanel = new TargetWeightsPanel(title, m_targetWeight);
            DM4JSimpleDialog mainDialog =
                new DM4JSimpleDialog(BrowserUtils.getParentFrame(this),
                                   twPanel, DM4JResourceUtilities.getUIString("CLASS_SVM_WEIGHTS"),
                                   null);
            mainDialog.setCloseDialog();
            mainDialog.setNoHelp();
            mainDialog.setSize(new Dimension(500,300));
            mainDialog.setVisible(true);
            
            if (mainDialog.isOk()) {
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the value labels that jbInit placed and loads the attribute table. The first formatter
     * handles integer counts. The second, built with false and 10, handles the double-valued
     * thresholds, factors and rates. It throws for an unknown algorithm type, and the constructor
     * prints the exception.
     */
    private void runTimePanelLoad() throws Exception {
        NumberFormat format = DM4JNumericFormat.getInstance();
        NumberFormat format10 = DM4JNumericFormat.getInstance(false, 10);

        // Any exception from loading the table propagates to the constructor, so the labels after
        // this point stay empty.
        m_attribTable.load();

        // Uses the target name from the build settings and falls back to the model's own target
        // attribute name when the settings have none.
        String targetAttribName = m_settings.getTargetAttributeName();
        
        if (targetAttribName == null)
            targetAttribName = m_model.getTargetAttributeName();
        
        m_targetAttribName.setText(targetAttribName);
        
        if (m_settings.getAlgorithmSettings() instanceof OraABNSettings) {
            OraABNSettings ABNSettings =
                (OraABNSettings)m_settings.getAlgorithmSettings();
            // All three ABN values are set whatever the model type is. Labels that jbInit did not
            // add to the layout simply hold text that is never shown.
            int runTimeLimit = ((BuildSettings)m_settings).getDesiredExecutionTimeInMinutes();
            String runTimeLimitStr = format.format(runTimeLimit);
            m_runTimeLimit.setText(runTimeLimitStr);

            int maxNumPredictors = ABNSettings.getMaximumNumberOfPredictors();
            String maxNumPredictorsStr = format.format(maxNumPredictors);
            m_maxPredictors.setText(maxNumPredictorsStr);

            int NBPredictors = ABNSettings.getNaiveBayesNumberOfPredictors();
            String NBPredictorsStr = format.format(NBPredictors);
            m_numNBPredictors.setText(NBPredictorsStr);

            String modelTypeStr =  ABNSettings.getModelType().name();
            m_modelBuildType.setText(modelTypeStr);

        }
        else if (m_settings.getAlgorithmSettings() instanceof NaiveBayesSettings) {
            // Both Naive Bayes thresholds are doubles formatted with the second formatter.
            NaiveBayesSettings NBSettings =
                (NaiveBayesSettings)m_settings.getAlgorithmSettings();
            double pairwiseThreshold = NBSettings.getPairwiseThreshold();
            m_pairwiseThreshold.setText(format10.format(pairwiseThreshold));
            
            double singletonThreshold = NBSettings.getSingletonThreshold();
            m_singletonThreshold.setText(format10.format(singletonThreshold));
        }
        else if (m_settings.getAlgorithmSettings() instanceof SVMClassificationSettings) {
            // Narrows to the Oracle settings class to reach getters such as the standard deviation
            // and outlier rate. Any other SVMClassificationSettings implementation throws
            // ClassCastException, which propagates to the constructor.
            OraSVMClassificationSettings algSettings =
                (OraSVMClassificationSettings)m_settings.getAlgorithmSettings();

            // Set kernel function
            m_kernelFunction.setText(algSettings.getKernelFunction().name());

            // If gaussian algorithm, set StandardDeviation and Kernel Cache Size
            if (algSettings.getKernelFunction().name().
                equalsIgnoreCase(KernelFunction.kGaussian.name())) {

                // Set standard deviation
                double standardDeviation = 0d;
                // Zero or negative values are shown as "not available", and so is any
                // RuntimeException from the getter. For example, 0.0 shows "not available" while
                // 1.5 is formatted.
                try {
                    standardDeviation = algSettings.getStandardDeviation();
                    if (standardDeviation > 0d)
                        m_standardDeviation.setText(format10.format(standardDeviation));
                    else
                        m_standardDeviation.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
                }
                catch (RuntimeException e) {
                    m_standardDeviation.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
                }
            
                // Set kernel cache size
                int kernelCacheSize = 0;
                try {
                    // Unlike the standard deviation, the cache size is formatted without a
                    // positive check, so a value of 0 is shown as "0".
                    kernelCacheSize = algSettings.getKernelCacheSize();
                    String kernelCacheSizeString = format.format(kernelCacheSize);
                    m_kernelCacheSize.setText(kernelCacheSizeString);
                }
                catch (RuntimeException e) {
                    m_kernelCacheSize.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
                }
            }
            // Set complexity factor
            if (! m_leafNodeData.getNodeType().equals("SVM_ONE_CLASS_MODEL")) {
                // Applies the same rule as the standard deviation: a value of 0 or less, or a
                // getter exception, shows "not available".
                double complexityFactor = 0d;
                try {
                    complexityFactor = algSettings.getComplexityFactor();
                    if (complexityFactor > 0d)
                        m_complexityFactor.setText(format10.format(complexityFactor));
                    else
                        m_complexityFactor.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
                }
                catch (RuntimeException e) {
                    m_complexityFactor.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
                }
            }
            // Set Outlier Rate if SVM One Class
            if (m_leafNodeData.getNodeType().equals("SVM_ONE_CLASS_MODEL")) {
                // Read only for one-class models and formatted without a range check. Only a
                // getter exception yields "not available".
                double outlierRate = 0d;
                try {
                    outlierRate = algSettings.getOutlierRate();
                    String outlierRateString = format10.format(outlierRate);
                    m_outlierRate.setText(outlierRateString);
                }
                catch (RuntimeException e) {
                    m_outlierRate.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
                }
            }
            // Set Tolerance
            double tolerance = 0d;
            // Tolerance is shown for every SVM model. A getter exception yields "not available".
            try {
                tolerance = algSettings.getTolerance();
                String toleranceString = format10.format(tolerance);
                m_tolerance.setText(toleranceString);
            }
            catch (RuntimeException e) {
                m_tolerance.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
            }
            // Calculate display string on Active Learning
            String displayString = "";
            // Maps the boolean to the localized yes or no string. A getter exception yields "not
            // available".
            try {
                if (algSettings.getActiveLearning())
                    displayString = DM4JResourceUtilities.getUIString("COMMON_YES");
                else
                    displayString = DM4JResourceUtilities.getUIString("COMMON_NO");
                m_learningEnabled.setText(displayString);
            }
            catch (RuntimeException e) {
                m_learningEnabled.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
            }
            //  Set autoNormalization string
            if (((OraModel)m_model).getBuildTransformation() != null) {
                OraTransformation transform = ((OraModel)m_model).getBuildTransformation();
                if (transform instanceof OraNormalizeTransform) {
                    OraNormalizeType normalizeType =
                        ((OraNormalizeTransform)transform).getNormalizeType();
                    if (normalizeType != null)
                        m_autoNormalization.setText(normalizeType.name());
                }
            }
            else
                m_autoNormalization.setText(DM4JResourceUtilities.getUIString("COMMON_NO"));
        }
        else if (m_settings.getAlgorithmSettings() instanceof TreeSettings) {
            // The cast to OraTreeSettings reaches the count and percentage size getters. Other
            // TreeSettings implementations throw ClassCastException to the constructor.
            OraTreeSettings treeSettings =
                (OraTreeSettings)m_settings.getAlgorithmSettings();

            m_hm.setText(treeSettings.getBuildHomogeneityMetric().name());
            // The depth is displayed as plain integer text, without the locale formatter used
            // elsewhere.
            m_maxDepth.setText(new Integer(treeSettings.getMaxDepth()).toString());

            double minNodeSizeCount =
                treeSettings.getMinNodeSize(SizeUnit.count);
            // The count comes back as a double and is truncated toward zero, so 10.0 shows "10"
            // and 10.7 also shows "10".
            Long minNodeSizeCountL = new Double(minNodeSizeCount).longValue();
            m_minNodeSize.setText(Long.toString(minNodeSizeCountL));
            double minNodeSizePercentage =
                treeSettings.getMinNodeSize(SizeUnit.percentage);
            // Percentages keep Double.toString form, so 5 percent shows "5.0".
            m_minPercentNode.setText(Double.toString(minNodeSizePercentage));

            double minRecsForSplit =
                treeSettings.getMinNodeSizeForSplit(SizeUnit.count);
            // The split count is truncated to a whole number in the same way as the node size.
            Long minRecsForSplitL = new Double(minRecsForSplit).longValue();
            m_minRecsForSplit.setText(Long.toString(minRecsForSplitL));
            double minPercentSplit =
                treeSettings.getMinNodeSizeForSplit(SizeUnit.percentage);
            m_minPercentForSplit.setText(Double.toString(minPercentSplit));
        }
        else {
            // Reached when the algorithm settings match none of the four types. The message names
            // the class of m_settings.
            throw new Exception("Unexpected functions settings object type" +
                                ((Object)m_settings).getClass().getName());
        }
    }

    /**
     * Rebuilds the settings table for the combo's selected entry of m_masArray, carrying over the
     * old table's grid selection manager. It expects m_settingTable, m_masArray and the combo to
     * be populated. Any exception is printed, and the cursor is still reset afterwards.
     */
    private void cbSelection_actionPerformed(ActionEvent e) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            int index = m_comboAlgorithmSelection.getSelectedIndex();
            // The selection manager is read from the table about to be replaced so that the new
            // table keeps the same selection behaviour.
            GeneralGridSelectionManager rgsm =
                (GeneralGridSelectionManager)m_settingTable.getGrid().
                    getGridSelectionManager();
            m_settingTable = new SettingTable(this, m_masArray[index]);
            // JViewport.add replaces the viewport's current view, so the new table takes the old
            // one's place.
            m_settingPanel.getViewport().add(m_settingTable);
            m_settingTable.getGrid().setGridSelectionManager(rgsm);
            m_settingTable.load();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * A grid that shows one algorithm's settings as a single row. The constructor picks the column
     * headers from the settings type, and load builds the data model and applies the column
     * widths.
     */
    static class SettingTable extends Dm4jSpreadTable {
        ResourceBundle res;
        /**
         * Each names array pairs with the widths array of the same prefix, and both have the same
         * length. For example, Naive Bayes has 2 names and 2 widths, and the SVM Gaussian set has
         * 6 of each.
         */
        String[] m_NBColumnNames;
        int[] m_NBColWidths;
        String[] m_SVMLinearColumnNames;
        int[] m_SVMLinearColWidths;
        String[] m_SVMGaussianColumnNames;
        int[] m_SVMGaussianColWidths;
        String[] m_ABNColumnNames;
        int[] m_ABNColWidths;
        String[] m_CNBColumnNames;
        int[] m_CNBColWidths;
        String[] m_CABNColumnNames;
        int[] m_CABNColWidths;

        /**
         * obj must be an AlgorithmSettings, or the casts throw ClassCastException. Settings that
         * are not Naive Bayes, SVM or ABN keep the table's default column names.
         */
        SettingTable(ClassificationSettingsPanel outerPanel, Object obj) {
            super(obj);

            res = BrowserUtils.getBundleInstance();
            m_NBColumnNames = new String[] {
                DM4JResourceUtilities.getUIString("CLASS_TBL_SINGLETON_THRESHOLD"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_PAIRWISE_THRESHOLD") 
            };
            m_NBColWidths = new int[] {50, 50};
            m_SVMLinearColumnNames = new String[] {
                DM4JResourceUtilities.getUIString("CLASS_TBL_KERNEL_FUNCTION"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_COMPLEXITY_FACTOR"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_TOLERANCE"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_AUTO_NORMALIZATION") 
            };
            m_SVMLinearColWidths = new int[] {50, 50, 50, 50};
            m_SVMGaussianColumnNames = new String[] {
                DM4JResourceUtilities.getUIString("CLASS_TBL_KERNEL_FUNCTION"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_STANDARD_DEVIATION"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_KERNEL_CACHE_SIZE"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_COMPLEXITY_FACTOR"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_TOLERANCE"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_AUTO_NORMALIZATION") 
            };
            m_SVMGaussianColWidths = new int[] {50, 50, 50, 50, 50, 50};
            m_ABNColumnNames = new String[] {
                DM4JResourceUtilities.getUIString("CLASS_RUN_TIME_LIMIT"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_NETWORK_FEATURE_DEPTH"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_NETWORK_FEATURES_COUNT"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_PRUNED_NETWORK_FEATURES") 
            };
            m_ABNColWidths = new int[] {25, 25, 25, 25};
            m_CNBColumnNames = new String[] {
                DM4JResourceUtilities.getUIString("CLASS_TBL_SINGLETON_THRESHOLD"),
                DM4JResourceUtilities.getUIString("CLASS_TBL_PAIRWISE_THRESHOLD") 
            };
            m_CNBColWidths = new int[] {50, 50};
            m_CABNColumnNames = new String[] {
                DM4JResourceUtilities.getUIString("CLASS_TBL_MAX_NETWORK_FEATURE_DEPTH") 
            };
            m_CABNColWidths = new int[] {100};

            if (((AlgorithmSettings)obj) instanceof NaiveBayesSettings)
                setColumnNames(m_NBColumnNames);
            else if (((AlgorithmSettings)obj) instanceof SVMClassificationSettings) {
                // Uses the same case-insensitive kernel-name test as the outer panel to choose
                // between the Gaussian and linear header sets.
                if (((SVMClassificationSettings)obj).getKernelFunction().name().
                    equalsIgnoreCase(KernelFunction.kGaussian.name()))
                    setColumnNames(m_SVMGaussianColumnNames);
                else                           
                    setColumnNames(m_SVMLinearColumnNames);

            }
            else if (((AlgorithmSettings)obj) instanceof OraABNSettings)
                setColumnNames(m_ABNColumnNames);

            // Installs a fresh selection manager before the loading status is shown. The outer
            // panel may replace it after construction.
            getGrid().setGridSelectionManager(
                new GeneralGridSelectionManager(0, 0, 0));
            try {
                // Shows a loading indicator until load() installs the real models. A failure here
                // is only printed.
                displayLoadingStatus();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Requires the data item given to the constructor. It applies the widths once before
         * reading the column count and again after setModels, and it ignores failures the second
         * time.
         */
        public void load() throws Exception {
            final AlgorithmSettings settings = (AlgorithmSettings)getDataItem();
            if (null == settings) {
                throw new Exception("Cannot load data. AlgorithmSettings not supplied");
            }

            if (settings instanceof NaiveBayesSettings)
                setColumnWidths(m_NBColWidths, true);
            else if (settings instanceof SVMClassificationSettings) {
                if (((SVMClassificationSettings)settings).getKernelFunction().
                    name().equalsIgnoreCase(KernelFunction.kGaussian.name()))
                    setColumnWidths(m_SVMGaussianColWidths, true);
                else                           
                    setColumnWidths(m_SVMLinearColWidths, true);
            }
            else if (settings instanceof OraABNSettings)
                setColumnWidths(m_ABNColWidths, true);

            // The column count comes from the headers set in the constructor. For example, Naive
            // Bayes settings give 2, so the model gets two columns.
            final int itemCount = getColModel().getItemCount();

            // Builds one data row. setData takes the column first, then the row. Naive Bayes fills
            // the singleton then the pairwise threshold into columns 0 and 1. SVM fills the kernel
            // name, complexity factor and tolerance into columns 0 to 2. ABN adds an empty row.
            Dm4jSortableTwoDModel model = new Dm4jSortableTwoDModel() {
                public void load(Object data) {
                    AlgorithmSettings algSettings = (AlgorithmSettings)data;
                    
                    addColumns(0, itemCount);
                    if (algSettings instanceof NaiveBayesSettings) {
                        NaiveBayesSettings NBSettings = (NaiveBayesSettings)algSettings;
                        addRows(0, 1);
                        // Appending an empty string turns the double into its Double.toString
                        // text, so 0.01 becomes "0.01".
                        setData(0, 0, NBSettings.getSingletonThreshold()+"");
                        setData(1, 0, NBSettings.getPairwiseThreshold()+"");
                    }
                    else if (algSettings instanceof SVMClassificationSettings) {
                        SVMClassificationSettings SVMSettings = (SVMClassificationSettings)algSettings;
                        addRows(0, 1);
                        setData(0, 0, SVMSettings.getKernelFunction().name()+"");
                        setData(1, 0, SVMSettings.getComplexityFactor()+"");
                        setData(2, 0, SVMSettings.getTolerance()+"");
                    }
                    else if (algSettings instanceof OraABNSettings) {
                        OraABNSettings AbnSettings = (OraABNSettings)algSettings;
                        addRows(0, 1);
                    }
                }
            };
            model.load(settings);

            setVerticalSeparatorsVisible(true);
            // Installs the new data model together with the existing column model, so the headers
            // set in the constructor remain.
            setModels(model, getColModel(), null);

            // Turns off header selection, header input and column moving, so the headers stay
            // fixed in the order the data model fills them.
            Header header = getColumnHeader();
            header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
            header.setItemInputHandler(null);
            header.setCanMoveItems(false);
            try {
                if (settings instanceof NaiveBayesSettings)
                    setColumnWidths(m_NBColWidths, true);
                else if (settings instanceof SVMClassificationSettings) {
                    if (((SVMClassificationSettings)settings).getKernelFunction().
                        name().equalsIgnoreCase(KernelFunction.kGaussian.name()))
                        setColumnWidths(m_SVMGaussianColWidths, true);
                    else                           
                        setColumnWidths(m_SVMLinearColWidths, true);
                }
                else if (settings instanceof OraABNSettings)
                    setColumnWidths(m_ABNColWidths, true);
            }
            catch (Exception e) {
                // column widths are cosmetic; failures are ignored
            }
        }
    }
}
