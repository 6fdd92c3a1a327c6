/*
 * Panel for choosing how an apply step reports feature results: the most probable feature, a
 * user-checked set of feature IDs, or the top N features. The constructor reads a
 * FeatureApplyStepOptions and its feature ID data source. jbInit lays out a seven-row grid and
 * ends with loadState, which fills the checkbox table and selects the radio button matching the
 * stored option. Each radio click writes the chosen option into the same state object at once and
 * toggles the table and count field. processUserInput copies the option, the top-N count and the
 * checked IDs back into that state.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.FeatureApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.FeatureIdSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class FeatureApplyOptionsPanel extends GriddedPanel
{
  /**
   * The caller's state object, read at load and written both by the radio listeners and by
   * processUserInput; the cast in the constructor does not copy it.
   */
  FeatureApplyStepOptions m_state;
  DM4JDialog m_parentDialog;

  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JLabel lblFeatureIdsCountName      = new JLabel();
  JLabel lblFeatureIdsCountValue     = new JLabel();
  JRadioButton optProbablePrediction = new JRadioButton();
  JRadioButton optSpecificPredictionValues = new JRadioButton();;
  JRadioButton optTopNPredictions    = new JRadioButton();;
  ButtonGroup groupApplyOptions      = new ButtonGroup();
  JScrollPane paneSpread             = new JScrollPane();
  /**
   * Table over the feature ID source: column 0 holds Boolean check marks and column 1 the feature
   * ID strings that resetFeatureSpread matches against.
   */
  ComponentSpreadTable spreadTable         = new  ComponentSpreadTable(null);
  JLabel lblTopNValue                = new JLabel();
  oracle.dmt.dm4j.DM4JNumberTextField txtTopNValue = new oracle.dmt.dm4j.DM4JNumberTextField();
  /**
   * Width settings handed to the spread table, one entry per column: the checkbox column, then the
   * ID column.
   */
  private int[] m_colWidths = new int[]{15,85};
  JLabel lblFiller                   = new JLabel();

  FeatureApplyStepOptions m_copyState = null;
  /**
   * Taken from the state; it backs both the checkbox table and the feature count label.
   */
  FeatureIdSource m_featureIdSource = null;
  boolean m_disable = false;

  public FeatureApplyOptionsPanel(DM4JDialog parentDialog, ApplyStepOptions state, boolean disable) throws Exception
  {
    try
    {
      m_parentDialog = parentDialog;
      // The cast throws ClassCastException if the caller passes any other ApplyStepOptions
      // subtype.
      m_state =  (FeatureApplyStepOptions) state;
      m_disable = disable;
      m_copyState = new FeatureApplyStepOptions(m_state);
      // Must be set before jbInit, because loadState at the end of jbInit dereferences it.
      m_featureIdSource = m_state.getFeatureIdDataSource();
      jbInit();
    }
    catch(Exception ex)
    {
      // Rethrown unchanged, so a failure from the cast, the data source lookup or the layout
      // reaches the caller.
      throw ex;
    }
  }

  private void jbInit() throws Exception
  {
    // Rows run from 0 down the GridBag. The count row and the first radio add groupGap to topInset
    // (15 instead of 5) to set them apart. The two labels placed under an option add labelIndent
    // to leftInset (34 instead of 10).
    int currentRow   = 0;
    int currentCol   = 0;
    int topInset     = 5;
    int leftInset    = 10;
    int bottomInset  = 0;
    int rightInset   = 10;
    int padX         = 0;
    int padY         = 0;
    int labelIndent  = 24;
    int groupGap     = 10;
    int textFieldCols = 60;  
    
    
    mlblStepDescription.setText(BrowserUtils.getActivityBundleInstance().getString("APPLY_OPTIONS_STEP_DESCRIPTION"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setPreferredColumns(textFieldCols);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    
    // The description spans three columns and takes all extra width through weightx 1.0.
    add(mlblStepDescription, new GridBagConstraints(currentCol, currentRow, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInset, leftInset, bottomInset, rightInset), padX, padY));
    
    
    currentRow+=1;
    int featureCountRow = currentRow;
    int featureCountColumn = 0;
    
    lblFeatureIdsCountName.setText(ResourceUtilities.getUILabel("APPLY_OPTION_NMF_FEATURE_ID_COUNT"));
    lblFeatureIdsCountName.setLabelFor(lblFeatureIdsCountValue);
    
    add(lblFeatureIdsCountName, new GridBagConstraints(featureCountColumn, featureCountRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInset + groupGap, leftInset + labelIndent, bottomInset, rightInset), padX, padY));  
    add(lblFeatureIdsCountValue, new GridBagConstraints(featureCountColumn + 1, featureCountRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topInset + groupGap, leftInset, bottomInset, rightInset), padX, padY));
    
    currentRow+=1;
    int probablePredictionRow = currentRow;
    int probablePredictionColumn = 0;
    
    optProbablePrediction.setText(ResourceUtilities.getUILabel("APPLY_OPTION_FEATURE_PROBABLE_OPTION"));
    optProbablePrediction.setMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_FEATURE_PROBABLE_OPTION"));
    // All three radios share one ButtonGroup, so selecting one deselects the others.
    groupApplyOptions.add(optProbablePrediction);
    // All three listeners call the same handler, which reads the selection state rather than the
    // event source.
    optProbablePrediction.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optApplyOptions_actionPerformed(e);
        }
      });
    add(optProbablePrediction, new GridBagConstraints(probablePredictionColumn, probablePredictionRow, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInset + groupGap, leftInset, bottomInset, rightInset), padX, padY));  
    
    
    currentRow+=1;
    int specificLabelRow = currentRow;
    int specificLabelColumn = 0;
    
    optSpecificPredictionValues.setText(ResourceUtilities.getUILabel("APPLY_OPTION_SPECIFIC_OPTION"));
    optSpecificPredictionValues.setMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_SPECIFIC_OPTION"));
    groupApplyOptions.add(optSpecificPredictionValues);
    optSpecificPredictionValues.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optApplyOptions_actionPerformed(e);
        }
      });
    add(optSpecificPredictionValues, new GridBagConstraints(specificLabelColumn, specificLabelRow, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInset, leftInset, bottomInset, rightInset), padX, padY));  
    

    currentRow+=1;
    int spreadRow = currentRow;
    int spreadColumn = 0;
    paneSpread.getViewport().add(spreadTable, null);
    // The scroll pane is the only component with weighty 1.0, so it absorbs extra height when the
    // dialog is resized.
    add(paneSpread, new GridBagConstraints(spreadColumn, spreadRow, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topInset, leftInset, bottomInset, rightInset), padX, padY));
    

    currentRow+=1;
    int TNPredictionRow = currentRow;
    int TNPredictionColumn = 0;
    
    optTopNPredictions.setText(ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_OPTION"));
    optTopNPredictions.setMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_TOPN_OPTION"));
    groupApplyOptions.add(optTopNPredictions);
    optTopNPredictions.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optApplyOptions_actionPerformed(e);
        }
      });
    add(optTopNPredictions, new GridBagConstraints(TNPredictionColumn, TNPredictionRow, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInset, leftInset, bottomInset, rightInset), padX, padY));  
    
    currentRow+=1;
    int topNValueRow = currentRow;
    int topNValueColumn = 0;
    
    lblTopNValue.setText(ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_VALUE"));
    lblTopNValue.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_TOPN_VALUE"));
    lblTopNValue.setLabelFor(txtTopNValue);
    add(lblTopNValue, new GridBagConstraints(topNValueColumn, topNValueRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topInset, leftInset + labelIndent, bottomInset, rightInset), padX, padY));  
    
    topNValueColumn+=1;
    txtTopNValue.setLocale(java.util.Locale.getDefault());
    // Input is restricted to unsigned ints; processUserInput relies on this when it casts
    // getNumber() to Integer.
    txtTopNValue.setDataType(int.class);
    txtTopNValue.setSigned(false);
    add(txtTopNValue, new GridBagConstraints(topNValueColumn, topNValueRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topInset, leftInset, bottomInset, rightInset), padX, padY));
    
   // Must come last, because it sets selection and enablement on the components created above.
   loadState();
  }

  /**
   * Updates enablement and stores the option in m_state immediately, so a click changes the state
   * even before processUserInput runs.
   */
  protected void optApplyOptions_actionPerformed(ActionEvent e)
  {
    if(optProbablePrediction.isSelected())
    {
      enableMostProbablePredication();
      m_state.setCurApplyOption(ApplyStepOptions.PROBABLE_TARGET);
     }
    else if (optSpecificPredictionValues.isSelected())
    {
      enableSelectedPredications();
      m_state.setCurApplyOption(ApplyStepOptions.SPECIFIC_TARGETS);
    }
    else if (optTopNPredictions.isSelected())
    {
      enableTopN();
      m_state.setCurApplyOption(ApplyStepOptions.TOPN_TARGETS);
    }
  }

  protected void enableMostProbablePredication()
  {
    spreadTable.setEnabled(false);
    txtTopNValue.setEnabled(false);
  }

  protected void enableTopN() {
    txtTopNValue.setEnabled(true);
  }

  protected void enableSelectedPredications() {
    spreadTable.setEnabled(true);
    txtTopNValue.setEnabled(false);
  }

  /**
   * Binds the data source as both data and column source, draws column 0 as checkboxes edited by a
   * boolean handler, and makes header clicks sort through SortInputHandler. Header selection is
   * turned off and columns cannot be moved.
   */
  protected void setFeatureSpread() throws Exception
  {
    spreadTable.setModels2(m_featureIdSource, m_featureIdSource.getColumnDataSource(), null);
    spreadTable.setColumnWidths(m_colWidths, true);
    spreadTable.getGrid().setColumnPainter(0, oracle.bali.ewt.grid.CheckPainter.getPainter());
    spreadTable.getGrid().setColumnCellInputHandler(0, oracle.bali.ewt.grid.BooleanInputHandler.getCellInputHandler());

    oracle.bali.ewt.header.Header columnHeader = spreadTable.getColumnHeader();

    columnHeader.setHeaderSelectionManager(oracle.bali.ewt.header.GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    columnHeader.setCanMoveItems(false);
    columnHeader.setItemInputHandler(new SortInputHandler(m_featureIdSource));
    // Collator-based string comparators sort both columns as text in the default locale, so an ID
    // of "10" sorts before "9".
    m_featureIdSource.setColumnComparator(0, new oracle.bali.share.sort.StringComparator(java.text.Collator.getInstance()));
    m_featureIdSource.setColumnComparator(1, new oracle.bali.share.sort.StringComparator(java.text.Collator.getInstance()));

    oracle.bali.ewt.grid.GeneralGridSelectionManager manager = new oracle.bali.ewt.grid.GeneralGridSelectionManager(0, 2, 1);

    spreadTable.getGrid().setGridSelectionManager(manager);
  }


  
  /**
   * Loads the state
   * @throws exception
   */
  protected void loadState() throws Exception  {
    setFeatureSpread();
    setOptionSettings();    
  }

  /**
   * Copies m_state onto the controls: the formatted row count, the radio matching
   * getCurApplyOption (compared with compareTo) together with its enablement, and the stored top-N
   * number. If the option equals none of the three constants, no radio is selected by this call.
   */
  protected void setOptionSettings() throws Exception {
    lblFeatureIdsCountValue.setText(oracle.dmt.dm4j.DM4JNumericFormat.format(m_featureIdSource.getRowCount()));  

    if(this.m_state.getCurApplyOption().compareTo(ApplyStepOptions.PROBABLE_TARGET) == 0)
    {
      optProbablePrediction.setSelected(true);
      this.enableMostProbablePredication();
    }
    if(this.m_state.getCurApplyOption().compareTo(ApplyStepOptions.TOPN_TARGETS) == 0)
    {
      optTopNPredictions.setSelected(true);
      this.enableTopN();
    }
    else if(this.m_state.getCurApplyOption().compareTo(ApplyStepOptions.SPECIFIC_TARGETS) == 0)
    {
      optSpecificPredictionValues.setSelected(true);
      this.enableSelectedPredications();
    }

    txtTopNValue.setNumber(m_state.getCurNumberOfTopNPredictions());
  }


  /**
   * Rebuilds the check marks from m_state: each row is cleared, then checked if its column 1 ID
   * equals any stored prediction. With predictions ["3","7"] and rows "1","3","7", rows 1 and 2
   * end up checked. A null list leaves every row unchecked.
   */
  protected void resetFeatureSpread() throws Exception
  {
      Vector predictions =  m_state.getCurPredictions();
      for(int i=0;i<m_featureIdSource.getRowCount();i++)
      {     
        m_featureIdSource.setData(0, i, new Boolean(false));
        for(int j=0;predictions != null && j<predictions.size();j++)
        {
          // Each stored prediction must be a String, or the cast throws ClassCastException.
          String id = (String) predictions.get(j);
          Object id2 = m_featureIdSource.getData(1, i);      
          if(id.equals(id2))
          {
            m_featureIdSource.setData(0, i, new Boolean(true));
          }
        }
      }
  }


  /**
   * Writes the panel's current choices into m_state.
   */
  public void processUserInput()
  {
    boolean probableSelected = optProbablePrediction.isSelected();
    boolean targetedSelected = optSpecificPredictionValues.isSelected();
    boolean topNSelected = optTopNPredictions.isSelected();
    
    // Probable wins, then top-N; any other case, including no selection, is stored as
    // SPECIFIC_TARGETS.
    m_state.setCurApplyOption(probableSelected ? ApplyStepOptions.PROBABLE_TARGET :  topNSelected? ApplyStepOptions.TOPN_TARGETS: ApplyStepOptions.SPECIFIC_TARGETS);
    m_state.setCurNumberOfTopNPredictions ((Integer) txtTopNValue.getNumber());
    // The check marks the user set in the table reach the state only here, through the data
    // source.
    m_state.setCurPredictions(m_featureIdSource.getIncludedFeatureIDs(true));
  }

  /**
   * Restores the controls and check marks from m_state. Any exception is caught and ignored, so
   * whatever ran before it stays applied.
   */
  void butRestore_actionPerformed(ActionEvent e)
  {
      try
      {
        this.setOptionSettings();
        this.resetFeatureSpread();
      }
      catch(Exception ex)
      {

      }
  }  
}
