/*
 * Shows, read-only, how a feature extraction model was built: its type, its algorithm type, three
 * algorithm setting values and a table of the model's attributes with an export button. The
 * constructor takes the build settings from the model. jbInit then lays the labels and the
 * attribute table out on the grid, and runTimePanelLoad afterwards loads the table and writes the
 * setting values into the value labels held as fields. Both steps accept only settings whose
 * algorithm settings are OraFeatureExtractionAlgorithmSettings, and throw otherwise; the
 * constructor prints that exception and keeps whatever rows were already added. The nested
 * SettingTable builds a one-row grid over an AlgorithmSettings object, with column headers that
 * cannot be selected or moved.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.datamining.base.AlgorithmSettings;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.AttributeTable;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionAlgorithmSettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings;

public class FeatureExtractionSettingsPanel extends GriddedPanel 
{
    /**
     * The model type text is fixed at construction, while the other value labels start empty and
     * are filled by runTimePanelLoad.
     */
    JLabel m_modelType = new JLabel(DM4JResourceUtilities.getUIString("FEATU_EXTRACTION"));
    JLabel m_algorithmType = new JLabel();

    JLabel m_runTimeLimit = new JLabel();
    JLabel m_featureDepth = new JLabel();


    JLabel m_modelBuildType =new JLabel();
    JLabel m_minimumConvergenceTolerance = new JLabel();
    JLabel m_maxNumberOfIterations = new JLabel();
    JLabel m_randomSeed = new JLabel();

    JScrollPane m_attribPanel = new JScrollPane();
    JScrollPane m_settingPanel = new JScrollPane();
    SettingTable m_settingTable = null;
    AttributeTable m_attribTable = null;


    /**
     * Both fields are set once in the constructor, and later steps read the build settings from
     * m_settings rather than from the model again.
     */
    OraFeatureExtractionSettings m_settings = null;
    OraFeatureExtractionModel m_model = null;

    /**
    FeatureExtractionSettingsPanel - constructor
    **/
    public FeatureExtractionSettingsPanel(OraFeatureExtractionModel model)
    {
        m_model = model;
        // The build settings must be OraFeatureExtractionSettings, or this cast throws before the
        // try block, so the exception reaches the caller.
        m_settings = (OraFeatureExtractionSettings) m_model.getBuildSettings();

        try
        {
            // The order matters, because runTimePanelLoad calls load on the attribute table that
            // jbInit creates. If jbInit throws, runTimePanelLoad is skipped and the panel keeps
            // only the rows added so far.
            jbInit();
            runTimePanelLoad();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the help Id for feature extraction setting panel. If it is docked 
     * to model viewer then help id returned is specific for model viewer 
     * else the help id is specific to the setting panel.
     */
    public String getHelpId() {
        // The returned id depends on whether the panel is docked directly inside a
        // FeatureExtractionModelViewer, which is checked on the current parent at call time.
        if (getParent() instanceof FeatureExtractionModelViewer) {
            if (m_settings.getAlgorithmSettings() instanceof  OraFeatureExtractionAlgorithmSettings)
                return "NMF_FEATURE_EXTRACTION_MODEL";
            else
                return "NMF_FEATURE_EXTRACTION_MODEL";
        }
        else {
            if (m_settings.getAlgorithmSettings() instanceof OraFeatureExtractionAlgorithmSettings)
                return "FEATURE_EXTRACTION_NMF_SETTING";
            else
                return "FEATURE_EXTRACTION_NMF_SETTING";
        }
    }

    /**
   * Builds all display components: the model and algorithm type rows,
   * the algorithm setting rows and the attribute table with its export button.
   *
   *@exception Exception throws if the algorithm settings are not feature
   * extraction algorithm settings.
   */
    private void jbInit() throws Exception 
    {
        //Resource bundle
        DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();

        // Each row is shared by a label in column 0 and a value in column 1, and only the value's
        // call advances row. Traced through: type is row 0, algorithm type row 1, the settings
        // heading row 2, tolerance 3, iterations 4, seed 5, and the attributes label and export
        // button row 6. The table starts at row 7.
        int row = 0;

        JLabel label0 = new JLabel();
        label0.setText(DM4JResourceUtilities.getUIString("COMMON_TYPE"));
        addComponent(label0, GriddedPanel.TOPLABELITEMINSETS, row, 0);
        addComponent(m_modelType, GriddedPanel.TOPVALUEITEMINSETS, row++, 1);
    
        JLabel label0a = new JLabel();
        label0a.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITHM_TYPE"));
        addComponent(label0a, GriddedPanel.MIDLABELITEMINSETS, row, 0);

        // The algorithm type label shows the NMF text only for feature extraction algorithm
        // settings, and the not-available text for anything else.
        if (m_settings.getAlgorithmSettings() instanceof OraFeatureExtractionAlgorithmSettings) 
            m_algorithmType.setText(DM4JResourceUtilities.getUIString("FEATU_MODEL_TYPE_NMF")); 
        else
           m_algorithmType.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));

        addComponent(m_algorithmType, GriddedPanel.MIDVALUEITEMINSETS, row++, 1);
    
        if (m_settings.getAlgorithmSettings() instanceof OraFeatureExtractionAlgorithmSettings) 
        {
            OraFeatureExtractionAlgorithmSettings ofeatureExtractionalSettings = (OraFeatureExtractionAlgorithmSettings) m_settings.getAlgorithmSettings(); 

            JLabel label4 = new JLabel();
            label4.setText(DM4JResourceUtilities.getUIString("COMMON_ALGORITM_SETTINGS"));
            // The heading has no value beside it, so row is advanced on the label itself.
            addComponent(label4, GriddedPanel.TOPLABELITEMINSETS, row++, 0);
            
            JLabel label4a = new JLabel();
            label4a.setText(DM4JResourceUtilities.getUIString("FEATU_MIN_CONVERGENCE_TOLERANCE"));
            addComponent(label4a, GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 0);      
            addComponent(m_minimumConvergenceTolerance, GriddedPanel.MIDVALUEITEMINSETS , row++, 1);
              
            JLabel label4b = new JLabel();
            label4b.setText(DM4JResourceUtilities.getUIString("FEATU_MAX_NUMBER_ITERATIONS"));
            addComponent(label4b, GriddedPanel.MIDINDENTEDLABELITEMINSETS , row, 0);      
            addComponent(m_maxNumberOfIterations, GriddedPanel.MIDVALUEITEMINSETS, row++, 1);      
            
            JLabel label4c = new JLabel();
            label4c.setText(DM4JResourceUtilities.getUIString("FEATU_RANDOM_SEED"));
            addComponent(label4c, GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 0);      
            addComponent(m_randomSeed, GriddedPanel.MIDVALUEITEMINSETS, row++, 1); 
    
            JLabel label3 = new JLabel();
            label3.setText(DM4JResourceUtilities.getUIString("COMMON_ATTRIBUTES"));
            label3.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(bundle,"COMMON_ATTRIBUTES"));
            // The attributes label sits at the bottom-left of its cell, and the export button sits
            // at the bottom-right of column 2 in the same row, so both line up just above the
            // table.
            addAnchoredComponent(label3, GriddedPanel.TOPLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.SOUTHWEST);

            m_attribTable = new AttributeTable(m_model);
            JButton exportButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
            exportButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
            addAnchoredComponent(exportButton, GriddedPanel.MIDLABELITEMINSETS , row++, 2, 1, 1, GridBagConstraints.SOUTHEAST);
            exportButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    try {
                        ExportDialog dialog = new ExportDialog(BrowserFrame.getMainFrame(), DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
                        // Export runs only when the user did not cancel the dialog. Any failure
                        // during export is printed, not shown to the user.
                        if (false == dialog.isCancelled()) {
                            dialog.export(m_attribTable);
                        }
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            m_attribPanel.getViewport().add(m_attribTable);
            // Linking the label to the table lets the label's mnemonic move focus to the table.
            label3.setLabelFor(m_attribTable);
            // With a null preferred size, Swing computes the scroll pane's preferred size from its
            // layout and content instead of a fixed value.
            m_attribPanel.setPreferredSize(null);
           
            // The table spans three columns (0 to 2, matching the export button's column) and six
            // rows, and fills the space both ways.
            addFilledComponent(m_attribPanel, GriddedPanel.MIDLABELITEMINSETS, row, 0, 3, 6, GridBagConstraints.BOTH);
    
            //Attribute table selection manager
            GeneralGridSelectionManager gridSelectionManager = new GeneralGridSelectionManager(0, 2, 0);
            m_attribTable.getGrid().setGridSelectionManager(gridSelectionManager);
    
            //Add table context menu
            Dm4jSpreadTableExcelAdapter excelAdapter = new Dm4jSpreadTableExcelAdapter(m_attribTable);

            // This moves row past the six grid rows that the table occupies.
            row += 6;
        } 
        else 
        {
            // The constructor catches this exception, so a model with other algorithm settings
            // shows only the type and algorithm type rows.
            throw new Exception("Unexpected functions settings object type" + m_settings.getClass().getName());
        }
    }

    /**
  * Loads the attribute table and fills in the algorithm setting values.
  */
    private void runTimePanelLoad() throws Exception 
    {
        // The table must already exist here, which holds only after jbInit has finished without
        // throwing.
        m_attribTable.load();

        if (m_settings.getAlgorithmSettings() instanceof OraFeatureExtractionAlgorithmSettings) 
        {
             // The tolerance, which is a fractional value, is formatted with this separately
             // obtained NumberFormat. The iteration count and seed use the static
             // DM4JNumericFormat.format.
             NumberFormat nonEUNumberFormat = DM4JNumericFormat.getInstance(false, 10, 10);
             OraFeatureExtractionAlgorithmSettings ofeatureExtractionalSettings = (OraFeatureExtractionAlgorithmSettings) m_settings.getAlgorithmSettings(); 
             // This assumes the feature extraction algorithm settings are also
             // OraNMFAlgorithmSettings. Otherwise a ClassCastException propagates to the
             // constructor, which prints it and leaves the three value labels empty.
             OraNMFAlgorithmSettings nmfalgorithmSetting = (OraNMFAlgorithmSettings) ofeatureExtractionalSettings;
             m_minimumConvergenceTolerance.setText(nonEUNumberFormat.format(nmfalgorithmSetting.getMinConvergenceTolerance()));
             m_maxNumberOfIterations.setText(DM4JNumericFormat.format(nmfalgorithmSetting.getMaxNumberOfIterations()));          
             m_randomSeed.setText(DM4JNumericFormat.format(nmfalgorithmSetting.getSeedValue()));          
        }
        else 
        {
             throw new Exception("Unexpected functions settings object type" + m_settings.getClass().getName());
        }
    }
    
    /**
     * A grid over a single AlgorithmSettings object, with one column for convergence tolerance and
     * one for maximum iterations.
     */
    static class SettingTable extends Dm4jSpreadTable
    {
        String[] m_ColumnNames; 
        int []  m_ColWidths;

        SettingTable(FeatureExtractionSettingsPanel panel, Object data) 
        {
            super(data);

            // The two names and the two widths are paired by index, and each width is 50.
            m_ColumnNames = new String[]
                                       {
                                           DM4JResourceUtilities.getUIString("FEATU_TBL_MIN_CONVERGENCE_TOLERANCE"), 
                                           DM4JResourceUtilities.getUIString("FEATU_TBL_MAX_NUMBER_ITERATIONS")
                                       };

                                       m_ColWidths = new int[]{50,50};
    
                                       AlgorithmSettings  miningAlgorithmSettings  = (AlgorithmSettings) data;

                                       if (miningAlgorithmSettings instanceof OraFeatureExtractionAlgorithmSettings) 
                                       {
                                           // Column names are applied only for feature extraction
                                           // settings, so for any other settings the column model
                                           // may hold no columns.
                                           setColumnNames(m_ColumnNames);
                                       }

                                       //settings table selection manager
                                       GeneralGridSelectionManager gridSelectionManager = new GeneralGridSelectionManager(0, 0, 0);
                                       getGrid().setGridSelectionManager(gridSelectionManager);

                                       try 
                                       {
                                           // The table is marked as loading until load is called.
                                           displayLoadingStatus();
                                       }
                                       catch(Exception e)
                                       {
                                           e.printStackTrace();
                                       }
        }


        public void load() throws Exception
        {
            AlgorithmSettings miningAlgorithmSettings = (AlgorithmSettings) getDataItem();
            // The data item is the object passed to the constructor, and loading without it fails
            // at once.
            if (null == miningAlgorithmSettings) 
            {
                throw new Exception("Cannot load data. MiningAlgorithmSettings not supplied");
            }

            if (miningAlgorithmSettings instanceof OraFeatureExtractionAlgorithmSettings) 
                setColumnWidths(m_ColWidths, true);

            // The count comes from the column model set up in the constructor, which is 2 when the
            // names were applied. It is final so the anonymous model below can use it.
            final int colModelCount = getColModel().getItemCount();

            Dm4jSortableTwoDModel twoDModel = new Dm4jSortableTwoDModel(){
                public void load(Object data)
                {

                    AlgorithmSettings miningAlgorithmSettings = (AlgorithmSettings) data;
                      // Columns are added for every column in the column model, so the data model
                      // and the header stay the same width.
                      addColumns(0, colModelCount);

                    if (miningAlgorithmSettings instanceof OraFeatureExtractionAlgorithmSettings) 
                    {
                        OraFeatureExtractionAlgorithmSettings ofeatureExtractionalSettings = (OraFeatureExtractionAlgorithmSettings) miningAlgorithmSettings; 
                        // Feature extraction settings get exactly one data row, and any other
                        // settings get none.
                        addRows(0,1);
                    }
                }
            };

            twoDModel.load(miningAlgorithmSettings);
            setVerticalSeparatorsVisible(true);
            // The column model is reused, and the data model replaces any earlier one, so calling
            // load again rebuilds the grid.
            setModels(twoDModel, getColModel(),null /* Let Dm4jSpreadTable create the RowHeaderModel . */);
            Header columnHeader = getColumnHeader();
            // With no selection manager, no input handler and moving turned off, clicks on the
            // column header do nothing and the columns stay in their fixed order.
            columnHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
            columnHeader.setItemInputHandler(null);
            columnHeader.setCanMoveItems(false);

            try
            {
                   // The widths are applied again after setModels, and any failure here is ignored
                   // so that a width problem cannot abort the load.
                   if (miningAlgorithmSettings instanceof OraFeatureExtractionAlgorithmSettings) 
                    setColumnWidths(m_ColWidths, true);

            }
            catch(Exception e) {}
        }

    }
}
