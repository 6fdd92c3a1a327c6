/*
 * Builds a Swing form for choosing how classification predictions are applied: three mutually
 * exclusive radio buttons select the most probable prediction, specific target values ticked in a
 * checkbox table, or the top N predictions counted in a numeric field. The constructor keeps the
 * options object and its target-values data source, then jbInit lays out the rows in a grid and
 * calls loadState. loadState configures the table, then reflects the stored option in the buttons
 * and enabled states. Radio clicks write the chosen option into the options object at once.
 * processUserInput writes the option, the top-N count and the ticked targets when the owner calls
 * it. butRestore_actionPerformed re-reads whatever the options object currently holds.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.ClassificationTargetSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 * Class ClassificationApplyOptionsPanel provides the panel which is used
 * to display options for the apply activity step.
 */

public class ClassificationApplyOptionsPanel extends GriddedPanel
{
  /**
   * Live options object, cast from ApplyStepOptions in the constructor; radio-button events and
   * processUserInput write into it directly.
   */
  ClassificationApplyStepOptions m_state;
  DM4JDialog m_parentDialog;

  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JLabel lblTargetName = new JLabel();
  JLabel lblTargetNameValue = new JLabel();
  JRadioButton optProbablePrediction = new JRadioButton();
  JRadioButton optSpecificPredictionValues = new JRadioButton();
  JRadioButton optTopNPredictions = new JRadioButton();
  ButtonGroup groupApplyOptions = new ButtonGroup();
  JScrollPane paneSpread = new JScrollPane();
  ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);
  JLabel lblTopNValue = new JLabel();
  DM4JNumberTextField txtTopNValue = new DM4JNumberTextField();
  /**
   * Widths passed to setColumnWidths for the include column (index 0) and the target-name column
   * (index 1) in setClassificationSpread.
   */
  private int[] m_colWidths = new int[]{15, 85};
  JLabel lblFiller = new JLabel();
  /**
   * Taken from m_state, so ticks made in the table change the options object's own data source;
   * resetClassificationSpread reads column 0 as a Boolean include flag and column 1 as the target
   * value string.
   */
  ClassificationTargetSource m_targetValuesDataSource = null;
  /**
   * Snapshot of the options built in the constructor, before any listener on this panel can write
   * to m_state.
   */
  ClassificationApplyStepOptions m_copyState = null;
  boolean m_disable = false;

  /**
   * Constructor for ClassificationApplyOptionsPanel class.
   * 
   * @param parent
   *          the parent dialog that this panel belongs to
   * @param state
   *          the options object from whom to load the option info for the panel
   * @param disable
   *          whether the panel should be read-only or not
   * 
   * @throws Exception
   * 
   */
  public ClassificationApplyOptionsPanel(DM4JDialog parent, 
                                          ApplyStepOptions state, 
                                          boolean disable) throws Exception
  {
    try
    {
      m_parentDialog = parent;
      // Throws ClassCastException if the caller passes an ApplyStepOptions that is not the
      // classification subtype.
      m_state = (ClassificationApplyStepOptions)state;
      m_disable = disable;
      m_copyState = new ClassificationApplyStepOptions(m_state);
      // Must be set before jbInit, because jbInit ends in loadState, which dereferences this data
      // source to build the table and fill the row count.
      m_targetValuesDataSource = m_state.getTargetValuesDataSource();
      jbInit();

    }
    catch (Exception e)
    {
      // Rethrows the same exception, so the caller sees the original failure from the cast, the
      // copy or the layout.
      throw e;
    }
  }

  /**
   * Initialize the panal
   * 
   * @throws Exception
   * 
   */
  private void jbInit() throws Exception
  {
    // Grid position and inset values for GridBagConstraints; topInset is raised and reset between
    // rows, while the others stay fixed for the whole layout.
    int row = 0; 
    int col = 0;
    int topInset = 5;
    int leftInset = 10;
    int bottomInset = 0;
    int rightInset = 10;
    int colSpan = 1; 
    int rowSpan = 1; 
    int l2Indent = 24; 
    int bInstIndent = 10; 
    int tGroupIndent = 10; 
    int maxRows = 2;
    int textLength = 60; 
    int wPad = 0; 
    int hPad = 0; 
    
    // Create the multi-line help widget.
    mlblStepDescription.setText(BrowserUtils.getActivityBundleInstance()
      .getString("APPLY_OPTIONS_STEP_DESCRIPTION"));
     // Fixing both preferred and minimum rows to maxRows keeps the description two lines tall even
     // when the panel shrinks.
     mlblStepDescription.setPreferredRows(maxRows);
     mlblStepDescription.setMinimumRows(maxRows);
     mlblStepDescription.setPreferredColumns(textLength);
     mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    // The description fills row 0 across three grid columns with weightx 1.0, so it takes extra
    // width; colSpan (1) is passed in the gridheight position.
    add(mlblStepDescription, new GridBagConstraints(col, 
                                                    row, 
                                                    3, 
                                                    colSpan, 
                                                    1.0, 
                                                    0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.BOTH, 
                                                    new Insets(topInset,
                                                               leftInset,
                                                               bottomInset, 
                                                               rightInset), wPad, hPad));
    row++;
    
    // gRow and gCol track the grid cell for the remaining rows, starting just below the
    // description at row 1.
    int gRow = row; 
    int gCol = col; 
    // Adds tGroupIndent only for the target row: topInset becomes 5 + 10 = 15 there and is reset
    // to 5 afterwards.
    topInset += tGroupIndent;
    lblTargetName.setText(ResourceUtilities
      .getUILabel("APPLY_OPTION_TARGET_NAME"));
    lblTargetName.setLabelFor(lblTargetNameValue);
    add(lblTargetName, new GridBagConstraints(gCol, 
                                              gRow, 
                                              1, 
                                              colSpan, 
                                              0.0, 
                                              0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE, 
                                              new Insets(topInset,
                                                         leftInset + l2Indent,
                                                         bottomInset,
                                                         rightInset), wPad, hPad));
    // Column 1 of the target row; its text is filled later by setOptionSettings.
    add(lblTargetNameValue, new GridBagConstraints(gCol + 1, 
                                                   gRow, 
                                                   1, 
                                                   colSpan, 
                                                   0.0, 
                                                   0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL, 
                                                   new Insets(topInset,
                                                              leftInset,
                                                              bottomInset, 
                                                              rightInset), wPad, hPad));
    topInset = 5;
    gRow++;

    gCol = 0;
    optProbablePrediction.setText(ResourceUtilities
      .getUILabel("APPLY_OPTION_PROBABLE_OPTION"));
    optProbablePrediction.setMnemonic(ResourceUtilities
      .getUIMnemonic("APPLY_OPTION_PROBABLE_OPTION"));
    // Adding all three radio buttons to one ButtonGroup makes selecting one deselect the others.
    groupApplyOptions.add(optProbablePrediction);
    // All three radio buttons share one handler, which inspects which button is selected rather
    // than the event source.
    optProbablePrediction.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optApplyOptions_actionPerformed(e);
        }
      });
    // Top inset 5 + 10 = 15 separates the radio group from the target row, and the button spans
    // both grid columns.
    add(optProbablePrediction, new GridBagConstraints(gCol, 
                                                      gRow, 
                                                      2, 
                                                      colSpan, 
                                                      0.0, 
                                                      0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, 
                                                      new Insets(topInset + tGroupIndent,
                                                                 leftInset,
                                                                 bottomInset, 
                                                                 rightInset), wPad, hPad));
    gRow++;
    topInset = 5;
    optSpecificPredictionValues.setText(ResourceUtilities
      .getUILabel("APPLY_OPTION_SPECIFIC_OPTION"));
    optSpecificPredictionValues.setMnemonic(ResourceUtilities
      .getUIMnemonic("APPLY_OPTION_SPECIFIC_OPTION"));
    groupApplyOptions.add(optSpecificPredictionValues);
    optSpecificPredictionValues.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optApplyOptions_actionPerformed(e);
        }
      });
    add(optSpecificPredictionValues, new GridBagConstraints(gCol, 
                                                            gRow, 
                                                            2, 
                                                            colSpan, 
                                                            0.0, 
                                                            0.0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE, 
                                                            new Insets(topInset,
                                                                       leftInset,
                                                                       bottomInset, 
                                                                       rightInset), wPad, hPad));
    gRow++;
    // The table sits inside a scroll pane, so long lists of target values scroll instead of
    // growing the panel.
    paneSpread.getViewport().add(spreadTable, null);
    // The only component with weighty 1.0, so it takes all extra vertical space, and with BOTH
    // fill the table grows with the dialog.
    add(paneSpread, new GridBagConstraints(gCol, 
                                           gRow, 
                                           2, 
                                           rowSpan, 
                                           1.0, 
                                           1.0,
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.BOTH, 
                                           new Insets(topInset, leftInset, 
                                                    bottomInset, rightInset), wPad, hPad));
    gRow++;
    optTopNPredictions.setText(ResourceUtilities
      .getUILabel("APPLY_OPTION_TOPN_OPTION"));
    optTopNPredictions.setMnemonic(ResourceUtilities
      .getUIMnemonic("APPLY_OPTION_TOPN_OPTION"));
    groupApplyOptions.add(optTopNPredictions);
    optTopNPredictions.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optApplyOptions_actionPerformed(e);
        }
      });
    add(optTopNPredictions, new GridBagConstraints(gCol, 
                                                   gRow, 
                                                   2, 
                                                   colSpan, 
                                                   0.0, 
                                                   0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, 
                                                   new Insets(topInset,
                                                              leftInset,
                                                              bottomInset, 
                                                              rightInset), wPad, hPad));
    // The top-N count row comes after the top-N radio button; its label is indented by leftInset +
    // l2Indent = 34 pixels so it reads as a sub-item of that button.
    gRow++;
    gCol = 0;
    lblTopNValue
      .setText(ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_VALUE"));
    lblTopNValue.setDisplayedMnemonic(ResourceUtilities
      .getUIMnemonic("APPLY_OPTION_TOPN_VALUE"));
    lblTopNValue.setLabelFor(txtTopNValue);
    add(lblTopNValue, new GridBagConstraints(gCol, 
                                             gRow, 
                                             1, 
                                             colSpan, 
                                             0.0, 
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, 
                                             new Insets(topInset,
                                                        leftInset + l2Indent,
                                                        bottomInset,
                                                        rightInset), wPad, hPad));

    gCol = 1;
    // Sets the field to parse integers without a sign, in the default locale's number format.
    txtTopNValue.setLocale(Locale.getDefault());
    txtTopNValue.setDataType(Integer.TYPE);
    txtTopNValue.setSigned(false);
     add(txtTopNValue, new GridBagConstraints(gCol, 
                                             gRow, 
                                             1, 
                                             colSpan, 
                                             0.0, 
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, 
                                             new Insets(topInset,
                                                        leftInset,
                                                        bottomInset,
                                                        rightInset), wPad, hPad));
    // Runs last, because it enables and disables the table and text field and so needs every
    // component already created and added.
    loadState();
  }

  /**
   * Callback triggered from the radio buttons to display status
   * 
   * @parameter event
   */

  protected void optApplyOptions_actionPerformed(ActionEvent event)
  {
    // Each branch enables the matching controls and stores the matching option constant on m_state
    // immediately, without waiting for processUserInput.
    if (optProbablePrediction.isSelected())
    {
      enableMostProbablePredication();
      m_state.setCurApplyOption(m_state.PROBABLE_TARGET);
    }
    else if (optSpecificPredictionValues.isSelected())
    {
      enableSelectedPredications();
      m_state.setCurApplyOption(m_state.SPECIFIC_TARGETS);
    }
    else if (optTopNPredictions.isSelected())
    {
      enableTopN();
      m_state.setCurApplyOption(m_state.TOPN_TARGETS);
    }
  }

  /**
   * Update the display for most probable prediction
   */
  protected void enableMostProbablePredication()
  {
    // Most-probable mode needs no extra input, so both the target table and the count field are
    // disabled.
    spreadTable.setEnabled(false);
    txtTopNValue.setEnabled(false);
  }

  /**
   * Update the display for top n prediction
   */

  protected void enableTopN()
  {
    spreadTable.setEnabled(false);
    txtTopNValue.setEnabled(true);

  }

  /**
   * Update the display for explicit prediction
   */

  protected void enableSelectedPredications()
  {
    spreadTable.setEnabled(true);
    txtTopNValue.setEnabled(false);
  }

  /**
   * Builds the spread portion of the dialog
   * 
   * @throws Exception
   * 
   */

  protected void setClassificationSpread() throws Exception
  {
    // Model column indices used for the comparators below: 0 is the include flag, 1 is the target
    // value.
    int INCLUDE_COLID = 0;
    int TARGETNAME_COLID = 1;

    // The target data source serves as the row model, and its column data source supplies the
    // column model.
    spreadTable.setModels2(m_targetValuesDataSource, 
                       m_targetValuesDataSource.getColumnDataSource(),
                       null);
    spreadTable.setColumnWidths(m_colWidths, true);
    // Column 0 is drawn as check boxes and edited with a boolean handler, so clicking a cell
    // toggles the include flag in the data source.
    spreadTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
    spreadTable.getGrid().setColumnCellInputHandler(0, 
                                                    BooleanInputHandler.getCellInputHandler());

    // disable the column selection capability and only allow column sort
    // capability
    Header columnHeader = spreadTable.getColumnHeader();
    // A null header selection manager stops clicks from selecting whole columns, and the sort
    // handler on the next lines turns header clicks into sorting instead.
    columnHeader
      .setHeaderSelectionManager(GeneralHeaderSelectionManager
        .getNullHeaderSelectionManager());
    // Header items cannot be dragged to reorder the columns.
    columnHeader.setCanMoveItems(false);
    // Clicking a column header sorts m_targetValuesDataSource using the comparator registered for
    // that column index.
    columnHeader
      .setItemInputHandler(new SortInputHandler(m_targetValuesDataSource));
    // Both columns, including the Boolean include column, are sorted as strings using a collator
    // for the default locale.
    m_targetValuesDataSource.setColumnComparator(INCLUDE_COLID, 
                                                new StringComparator(Collator
                                                   .getInstance()));
     m_targetValuesDataSource.setColumnComparator(TARGETNAME_COLID, 
                                                new StringComparator(Collator
                                                   .getInstance()));


    GeneralGridSelectionManager gridSelectionManager = 
      new GeneralGridSelectionManager(0,
                                      2,
                                      1);
    // Replaces the grid's default selection handling with the manager built just above.
    spreadTable.getGrid().setGridSelectionManager(gridSelectionManager);

  }

  /**
   * Loads state into the UI elements
   * 
   * @throws Exception
   * 
   */
  protected void loadState() throws Exception
  {
    // The table must be configured before setOptionSettings, which reads the data source's row
    // count and enables or disables the table.
    setClassificationSpread();
    setOptionSettings();
  }

  /**
   * Loads the option settings into the panel
   * 
   * @throws Exception
   * 
   */
  protected void setOptionSettings() throws Exception
  {
    // The label beside the target-name caption shows the number of rows in the target data source,
    // formatted by DM4JNumericFormat, for example "3" for three target values.
    lblTargetNameValue.setText(DM4JNumericFormat.format(m_targetValuesDataSource
      .getRowCount()));

    // compareTo == 0 tests equality with each option constant. If the stored option matches none
    // of the three, no button is changed and the enabled states stay as they were.
    if (m_state.getCurApplyOption().compareTo(m_state.PROBABLE_TARGET) == 0)
    {
      optProbablePrediction.setSelected(true);
      enableMostProbablePredication();
    }
    else if (m_state.getCurApplyOption().compareTo(m_state.TOPN_TARGETS) == 0)
    {
      optTopNPredictions.setSelected(true);
      enableTopN();
    }
    else if (m_state.getCurApplyOption()
      .compareTo(m_state.SPECIFIC_TARGETS) == 0)
    {
      optSpecificPredictionValues.setSelected(true);
      enableSelectedPredications();
    }

    // The count is loaded whatever option is chosen, so switching to top N later shows the stored
    // value.
    txtTopNValue.setNumber(m_state.getCurNumberOfTopNPredictions());

  }

  protected void resetClassificationSpread() throws Exception
  {
    // clear out the data before we rebuild
    Vector curPredictions = m_state.getCurPredictions();
    // For each row, the include flag is first cleared, then set to true if the row's column 1
    // value equals any string in the current predictions. For example, predictions ["A","C"] over
    // rows A, B, C give true, false, true. A null vector leaves every row unticked.
    for (int i = 0; i < m_targetValuesDataSource.getRowCount(); i++)
    {
      m_targetValuesDataSource.setData(0, i, new Boolean(false));
      for (int j = 0; 
           curPredictions != null && j < curPredictions.size(); 
           j++)
      {
        // Each prediction is cast to String, so a non-String element would throw
        // ClassCastException.
        if (((String)curPredictions.get(j)).equals(m_targetValuesDataSource
          .getData(1, i)))
        {
          m_targetValuesDataSource.setData(0, i, new Boolean(true));
        }
      }
    }
  }

  /**
   * Process the state related to the options panel.
   * 
   */
  public void processUserInput()
  {
    boolean probableSelected = optProbablePrediction.isSelected();
    boolean specificSelected = optSpecificPredictionValues.isSelected();
    boolean topNSelected = optTopNPredictions.isSelected();

    // Chooses probable first, then top N; if neither is selected, including when no button is
    // selected at all, SPECIFIC_TARGETS is stored.
    m_state.setCurApplyOption(probableSelected
      ? m_state.PROBABLE_TARGET
      : topNSelected
        ? m_state.TOPN_TARGETS
        : m_state.SPECIFIC_TARGETS);

    // The field was set to Integer.TYPE in jbInit, and getNumber's result is cast to Integer here.
    m_state.setCurNumberOfTopNPredictions((Integer)txtTopNValue.getNumber());

    // The chosen targets are read back from the shared data source's include flags rather than
    // from the table widget.
    m_state.setCurPredictions(m_targetValuesDataSource
      .getIncludedTargetValues(true));
  }

  /**
   * Re-reads whatever m_state holds, so the caller resets m_state first. The buttons and count
   * field are refreshed before the table ticks, and any exception ends the refresh with no
   * message.
   */
  void butRestore_actionPerformed(ActionEvent event)
  {
    try
    {
      setOptionSettings();
      resetClassificationSpread();
    }
    catch (Exception e)
    {
    }
  }

}
