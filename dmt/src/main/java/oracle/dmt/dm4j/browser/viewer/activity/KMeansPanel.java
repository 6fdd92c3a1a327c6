/*
 * Builds a Swing form for editing a k-means build options object (`KMeansBuildStepOptions`) that
 * the caller shares with this panel, and writes the user's edits back into it. The constructor
 * stores the object and calls `jbInit`, which lays out the grid, fills both combo boxes, wires the
 * listeners, snapshots the current option values and copies them into the widgets. The two combo
 * boxes write into the options object as soon as their selection changes, while the five number
 * fields are copied only by `processUserInput` when OK arrives. Cancel, or a failure while
 * applying OK, puts the snapshot back, and the Restore button re-initialises the object and
 * refreshes the widgets. Two ignore flags stop selections made by the code itself from being
 * written back as if the user had made them.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.jdm.algorithm.kmeans.OraClusteringDistanceFunction;
import oracle.dmt.jdm.algorithm.kmeans.OraSplitCriterion;

// This is a KMeans parameter dialog for the following fields:
//
// int KmeansNumberOfClusters
// ClusteringDistanceFunction DistanceFunction
// OraSplitCriterion SplitCriterion
// double MinimumErrorTolerance
// int MaximumIterations
// double MinimumSupportPercentage
// int NumberOfBins
//
public class KMeansPanel extends JPanel
{
  /******************************************************************************
   ***                                                                        ***
   ***  Data Members                                                          ***
   ***                                                                        ***
   *****************************************************************************/
  KMeansBuildStepOptions m_state;
  /**
   * Host dialog; it receives the Restore button and, unless it is an `AdvancedSettingsDialog`, the
   * OK/Cancel listener, so it must be set before `jbInit` runs.
   */
  DM4JDialog m_parentDialog;

  /**
   * One grid-bag layout shared by every row; each `add` call below gives explicit (column, row)
   * cells, so the order of the `row++` steps decides the vertical order on screen.
   */
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel mlblStepDescription_1 = new MultiLineLabel();
  MultiLineLabel mlblStepDescription_2 = new MultiLineLabel();
  /**
   * Not placed inside this panel: when enabled it is handed to the parent dialog's own button area
   * through `addCustomButton`.
   */
  JButton butRestore = new JButton();

  JLabel lblKMeansMaxNumberOfClusters = new JLabel();
  /**
   * Number field for the cluster count; it accepts unsigned integers, and its value reaches
   * `m_state` only in `processUserInput`.
   */
  DM4JNumberTextField txtKMeansMaxNumberOfClusters = new DM4JNumberTextField();

  JLabel lblMinimumErrorToleranceHint1 = new JLabel();
  DM4JNumberTextField txtMinimumErrorTolerance = new DM4JNumberTextField();
  JLabel lblMinimumErrorTolerance = new JLabel();

  JLabel lblMaximumIterationsHint1 = new JLabel();
  DM4JNumberTextField txtMaximumIterations = new DM4JNumberTextField();
  JLabel lblMaximumIterations = new JLabel();

  JLabel lblDistanceFunction = new JLabel();
  JComboBox comboDistanceFunction = new JComboBox();
  /**
   * While true, `comboDistanceFunction_actionPerformed` ignores events, so selections made by
   * `loadDistanceFunctionCombo` and `setSettings` do not overwrite the stored distance function.
   */
  boolean m_ignoreDistanceFunctionEvent = false;
  /**
   * Model built from the names the options object reports; `setSettings` and the handler compare
   * the selected entry against the fixed strings "Euclidean" and "Cosine".
   */
  DefaultComboBoxModel m_distanceFunctionModel;

  JLabel lblSplitCriterion = new JLabel();
  JComboBox comboSplitCriterion = new JComboBox();
  boolean m_ignoreSplitCriterionEvent = false;
  DefaultComboBoxModel m_splitCriterionModel;

  JLabel lblMinimumSupportHint1 = new JLabel();
  DM4JNumberTextField txtMinimumSupport = new DM4JNumberTextField();
  JLabel lblMinimumSupport = new JLabel();

  JLabel lblNumberOfBinsHint1 = new JLabel();
  DM4JNumberTextField txtNumberOfBins = new DM4JNumberTextField();
  JLabel lblNumberOfBins = new JLabel();

  JLabel lblFiller = new JLabel();

  /**
   * Snapshot of the seven option values, taken by `savePriorState` and written back by
   * `restorePriorState` on Cancel or on an exception during OK; the Restore button does not
   * refresh it.
   */
  Integer priorKmeansNumberOfClusters;
  Integer priorMaximumIterations;
  Double priorMinimumErrorTolerance;
  ClusteringDistanceFunction priorDistanceFunction;
  OraSplitCriterion priorSplitCriterion;
  Double priorMinimumSupport;
  Integer priorNumberOfBins;

  /**
   * When true, no Restore button is created; the fields themselves stay editable.
   */
  boolean m_disable = false;
  KMeansBuildStepOptions m_copyState = null;


  /******************************************************************************
   ***                                                                        ***
   ***  Methods                                                               ***
   ***                                                                        ***
   *****************************************************************************/
  /*
   * Constructor
   *
   */
  public KMeansPanel(DM4JDialog parentDialog, KMeansBuildStepOptions state) throws Exception
  {
    // Passes `disable` as false, so panels built this way always get a Restore button.
    this(parentDialog, state, false);
  }
  public KMeansPanel(DM4JDialog parentDialog, KMeansBuildStepOptions a_state, boolean disable) throws Exception
  {
    /*
     * Set the data members
     *
     */
    try
    {
      // These assignments must come before `jbInit`, because the combo loaders, `setSettings` and
      // the Restore button all read `m_state` or `m_parentDialog`.
      m_parentDialog = parentDialog;
      m_state = a_state;
      m_disable = disable;
      m_copyState = new KMeansBuildStepOptions(a_state);

      /*
       * Initialize the GUI
       *
       */
      jbInit();
    }
    catch(Exception e)
    {
      // Rethrows the same exception, so a failure while building the GUI reaches the caller
      // unchanged.
      throw e;
    }
  }


  /**
   * Component initialization
   */
  private void jbInit() throws Exception
  {
    //
    //-----------------------------------------------------------------
    //  Style constants
    //-----------------------------------------------------------------
    //
    int rowStart = 0;
    int column = 0;
    // Insets are in pixels; field rows get a top inset of `labelTopInset + vspace` (5 + 10 = 15),
    // while hint rows use 0 so they sit directly under their field.
    int labelTopInset    = 5;
    int leftInset        = 10;
    int labelBottomInset = 0;
    int rightInset       = 10;
    int fldHorizontalPadding = 0;
    int fldVerticalPadding   = 0;
    int fieldWidth = 24;
    int fieldLarge = 10;
    int vspace = 10;
    // Preferred width of the two description labels, in columns of text, used together with word
    // wrapping.
    int descColumns = 60;
    int defaultColumn = 0;

    //
    //-----------------------------------------------------------------
    //  Build the GUI
    //-----------------------------------------------------------------
    //
    setLayout(gridBagLayout);
    /*
     * Description field
     *
     */
    mlblStepDescription_1.setText(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    // Both preferred and minimum row counts are 2, so the wrapped text keeps at least two lines
    // even when the dialog shrinks.
    mlblStepDescription_1.setPreferredRows(2);
    mlblStepDescription_1.setMinimumRows(2);
    mlblStepDescription_1.setPreferredColumns(descColumns);
    mlblStepDescription_1.setTextWrapper(WordWrapper.getTextWrapper());
    // Row 0 spans both grid columns with `weightx` 1.0 and `BOTH` fill, so the description
    // stretches with the panel's width.
    add(mlblStepDescription_1,  new GridBagConstraints(defaultColumn, rowStart, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(labelTopInset, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    rowStart++;
    /*
     * Description Field
     *
     */
    int row = rowStart;
    // The second description goes in row 1; `row` then counts up from here, so the cluster field
    // lands in row 2 and the filler in row 13.
    column = 0;
    mlblStepDescription_2.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_DESCRIPTION"));
    mlblStepDescription_2.setPreferredRows(2);
    mlblStepDescription_2.setMinimumRows(2);
    mlblStepDescription_2.setPreferredColumns(descColumns);

    mlblStepDescription_2.setTextWrapper(WordWrapper.getTextWrapper());
    add(mlblStepDescription_2,  new GridBagConstraints(column, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(labelTopInset, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Restore Button
     *
     */
    if (!m_disable)
    {
      // Created only for an enabled panel; the label and mnemonic come from the same resource key.
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(
            new java.awt.event.ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                butRestore_actionPerformed(e);
              }
            });
      // Adds the button to the parent dialog, so a panel constructed twice on one dialog would add
      // two Restore buttons.
      m_parentDialog.addCustomButton(butRestore);
    }
    /*
     * Maximum number of clusters (a.k.a KmeansNumberOfClusters)
     *
     */
    row++;
    // Each field row follows the same pattern: the label in column 0, `setLabelFor` so its
    // mnemonic moves focus to the field, then the field in column 1.
    column = 0;
    lblKMeansMaxNumberOfClusters.setText(ResourceUtilities.getUILabel("KMEANS_NUMBER_CLUSTERS"));
    lblKMeansMaxNumberOfClusters.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("KMEANS_NUMBER_CLUSTERS"));
    lblKMeansMaxNumberOfClusters.setLabelFor(txtKMeansMaxNumberOfClusters);
    // The label fills its cell horizontally, while the field beside it uses `NONE` and keeps the
    // size set later by `setTextBoxSize`.
    add(lblKMeansMaxNumberOfClusters, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    txtKMeansMaxNumberOfClusters.setLocale(Locale.getDefault());
    // Integer data type with signed entry turned off; `processUserInput` later casts `getNumber()`
    // to `Integer` for this field.
    txtKMeansMaxNumberOfClusters.setDataType(Integer.TYPE);
    txtKMeansMaxNumberOfClusters.setSigned(false);
    add(txtKMeansMaxNumberOfClusters, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * DistanceFunction
     *
     */
    row++;
    column = 0;
    lblDistanceFunction.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_DISTANCE_FUNCTION"));
    lblDistanceFunction.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_KMEANS_DISTANCE_FUNCTION"));
    lblDistanceFunction.setLabelFor(comboDistanceFunction);
    add(lblDistanceFunction, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    // The combo is loaded before its listener is attached, so the index-0 selection made while
    // loading has no handler to reach.
    loadDistanceFunctionCombo();
    comboDistanceFunction.addActionListener(
          new java.awt.event.ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              comboDistanceFunction_actionPerformed(e);
            }
          });
    // The combo spans two columns with `weightx` 1.0, taking the horizontal slack of this row
    // without stretching, since its fill is `NONE`.
    add(comboDistanceFunction, new GridBagConstraints(column, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * SplitCriterion
     *
     */
    row++;
    column = 0;
    lblSplitCriterion.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_SPLIT_CRITERION"));
    lblSplitCriterion.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_KMEANS_SPLIT_CRITERION"));
    lblSplitCriterion.setLabelFor(comboSplitCriterion);
    add(lblSplitCriterion, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    // Same order as the distance function combo: load first, then attach the handler.
    loadSplitCriterionCombo();
    comboSplitCriterion.addActionListener(
          new java.awt.event.ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              comboSplitCriterion_actionPerformed(e);
            }
          });
    add(comboSplitCriterion, new GridBagConstraints(column, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Minimum error tolerance
     *
     */
    row++;
    column = 0;
    lblMinimumErrorTolerance.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE"));
    lblMinimumErrorTolerance.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE"));
    lblMinimumErrorTolerance.setLabelFor(txtMinimumErrorTolerance);
    add(lblMinimumErrorTolerance, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    txtMinimumErrorTolerance.setLocale(Locale.getDefault());
    // Decimal entry is enabled with the setting 9, and the value is typed as `Double`, matching
    // the cast in `processUserInput`.
    txtMinimumErrorTolerance.setDecimal(true, 9);
    txtMinimumErrorTolerance.setDataType(Double.class);
    txtMinimumErrorTolerance.setSigned(false);
    add(txtMinimumErrorTolerance, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Minimum error tolerance hint
     *
     */
    row++;
    column=1;
    lblMinimumErrorToleranceHint1.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_HINT1"));
    // The hint's text also becomes the field's accessible description, so screen readers announce
    // the hint when the field has focus.
    txtMinimumErrorTolerance.getAccessibleContext().setAccessibleDescription(lblMinimumErrorToleranceHint1.getText());
    // The hint sits in column 1 of its own row, under the field, with a top inset of 0 so it stays
    // visually tied to the field.
    add(lblMinimumErrorToleranceHint1, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Maximum iterations
     *
     */
    row++;
    column = 0;
    lblMaximumIterations.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_MAXIMUM_ITERATIONS"));
    lblMaximumIterations.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_KMEANS_MAXIMUM_ITERATIONS"));
    lblMaximumIterations.setLabelFor(txtMaximumIterations);
    add(lblMaximumIterations, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    txtMaximumIterations.setLocale(Locale.getDefault());
    txtMaximumIterations.setDataType(Integer.TYPE);
    txtMaximumIterations.setSigned(false);
    add(txtMaximumIterations, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Maximum iterations hint
     *
     */
    row++;
    column=1;
    lblMaximumIterationsHint1.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_MAXIMUM_ITERATIONS_HINT1"));
    txtMaximumIterations.getAccessibleContext().setAccessibleDescription(lblMaximumIterationsHint1.getText());
    add(lblMaximumIterationsHint1, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Minimum Support percentage
     *
     */
    row++;
    column = 0;
    lblMinimumSupport.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_SUPPORT"));
    lblMinimumSupport.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_KMEANS_MINIMUM_SUPPORT"));
    lblMinimumSupport.setLabelFor(txtMinimumSupport);
    add(lblMinimumSupport, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    txtMinimumSupport.setLocale(Locale.getDefault());
    txtMinimumSupport.setDecimal(true, 9);
    txtMinimumSupport.setDataType(Double.class);
    txtMinimumSupport.setSigned(false);
    add(txtMinimumSupport, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Minimum support hint
     *
     */
    row++;
    column=1;
    lblMinimumSupportHint1.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_SUPPORT_HINT"));
    txtMinimumSupport.getAccessibleContext().setAccessibleDescription(lblMinimumSupportHint1.getText());
    add(lblMinimumSupportHint1, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * Number of bins
     *
     */
    row++;
    column = 0;
    lblNumberOfBins.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_NUMBER_OF_BINS"));
    lblNumberOfBins.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_KMEANS_NUMBER_OF_BINS"));
    lblNumberOfBins.setLabelFor(txtNumberOfBins);
    add(lblNumberOfBins, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    column++;
    txtNumberOfBins.setLocale(Locale.getDefault());
    txtNumberOfBins.setDataType(Integer.TYPE);
    txtNumberOfBins.setSigned(false);
    add(txtNumberOfBins, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(labelTopInset+vspace, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));
    /*
     * Number of bins hint
     *
     */
    row++;
    column=1;
    lblNumberOfBinsHint1.setText(ResourceUtilities.getUILabel("ALGO_KMEANS_NUMBER_OF_BINS_HINT"));
    txtNumberOfBins.getAccessibleContext().setAccessibleDescription(lblNumberOfBinsHint1.getText());
    add(lblNumberOfBinsHint1, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    /*
     * END the filler panel
     *
     */
    column = 0;
    row++;
    // The filler is the only component with `weighty` 1.0, so it takes all extra vertical space
    // and keeps the rows above packed at the top.
    add(lblFiller, new GridBagConstraints(column, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(labelTopInset, leftInset, labelBottomInset, rightInset), fldHorizontalPadding, fldVerticalPadding));

    //
    //-----------------------------------------------------------------
    //  Set the number field sizes
    //-----------------------------------------------------------------
    //
    JComponent txtBoxes[] =
      {txtKMeansMaxNumberOfClusters,
       txtMinimumErrorTolerance,
       txtMaximumIterations,
       txtMinimumSupport,
       txtNumberOfBins};
    // Applies one size, with the arguments 60 and 20, to all five number fields together, so they
    // line up in column 1.
    ResourceUtilities.setTextBoxSize(txtBoxes, 60, 20);

    //
    //-----------------------------------------------------------------
    //  Add listeners
    //-----------------------------------------------------------------
    //
    if (!(m_parentDialog instanceof AdvancedSettingsDialog))
    {
      // With an `AdvancedSettingsDialog` host, no OK/Cancel handling is attached here; the number
      // fields then reach `m_state` only through a direct call to the public `processUserInput`,
      // and no snapshot restore happens.
      addOKHelpCancelListeners();
    }

    //
    //-----------------------------------------------------------------
    //  Initialize the values
    //-----------------------------------------------------------------
    //
    savePriorState();
    // `init` loads the widgets from `m_state` and then snapshots again, so the prior values match
    // what the user first sees.
    init();
  }

  /**
   * init
   */
  protected void init()
  {
    // The widgets are filled before the snapshot; because the ignore flags stop combo write-back,
    // `setSettings` leaves `m_state` unchanged.
    setSettings();
    savePriorState();
  }
  /**
   * setSettings
   */
  protected void setSettings()
  {
    //
    //-----------------------------------------------------------------
    //  Initialize the GUI
    //-----------------------------------------------------------------
    //
    m_ignoreDistanceFunctionEvent = true;
    // Both flags are raised first, because `setSelectedItem` below fires action events that would
    // otherwise reach the handlers and write to `m_state`.
    m_ignoreSplitCriterionEvent = true;
    /*
     * Text field values
     *
     */
    txtKMeansMaxNumberOfClusters.setNumber(m_state.getKmeansNumberOfClusters());
    // The number fields are set directly from the getters; nothing is written back until
    // `processUserInput` runs.
    txtMinimumErrorTolerance.setNumber(m_state.getMinimumErrorTolerance());
    txtMaximumIterations.setNumber(m_state.getMaximumIterations());
    // A distance function that is neither euclidean nor cosine matches no branch, so the combo
    // keeps whatever it showed before, which is index 0 right after loading.
    if (m_state.getDistanceFunction().equals(ClusteringDistanceFunction.euclidean))
    {
      // The model must contain exactly this string; for a non-editable `JComboBox`, selecting an
      // item that is not in the list leaves the selection unchanged.
      comboDistanceFunction.setSelectedItem("Euclidean");
    }
    else if (m_state.getDistanceFunction().equals(OraClusteringDistanceFunction.cosine))
    {
      comboDistanceFunction.setSelectedItem("Cosine");
    }
    // Same mapping for the split criterion: `clusterSize` shows as "Size" and `clusterVariance` as
    // "Variance"; any other value leaves the selection as it was.
    if (m_state.getSplitCriterion().equals(OraSplitCriterion.clusterSize))
    {
      comboSplitCriterion.setSelectedItem("Size");
    }
    else if (m_state.getSplitCriterion().equals(OraSplitCriterion.clusterVariance))
    {
      comboSplitCriterion.setSelectedItem("Variance");
    }
    // The support field receives the stored support percentage, and the bins field the stored
    // number of bins.
    txtMinimumSupport.setNumber(m_state.getMinimumSupportPercentage());
    txtNumberOfBins.setNumber(m_state.getNumberOfBins());

    // The flags are cleared only after every selection has been made, so user changes from now on
    // are written to `m_state` again.
    m_ignoreDistanceFunctionEvent = false;
    m_ignoreSplitCriterionEvent = false;
  }

  /**
   * savePriorState
   */
  protected void savePriorState()
  {
    //
    //-----------------------------------------------------------------
    //  Save the current state
    //-----------------------------------------------------------------
    //
    priorKmeansNumberOfClusters = m_state.getKmeansNumberOfClusters();
    // Copies each getter's current value into the matching `prior` field; no widget is read here,
    // so this must run while `m_state` holds the values to return to.
    priorMinimumErrorTolerance = m_state.getMinimumErrorTolerance();
    priorMaximumIterations = m_state.getMaximumIterations();
    priorDistanceFunction = m_state.getDistanceFunction();
    priorSplitCriterion = m_state.getSplitCriterion();
    priorMinimumSupport = m_state.getMinimumSupportPercentage();
    priorNumberOfBins = m_state.getNumberOfBins();
  }
  /**
   * restorePriorState
   */
  protected void restorePriorState()
  {
    //
    //-----------------------------------------------------------------
    //  Restore the previous state
    //-----------------------------------------------------------------
    //
    m_state.setKmeansNumberOfClusters(priorKmeansNumberOfClusters);
    // Writes every snapshot value back, including the two combo-driven options, because those were
    // already changed in `m_state` while the user made selections; the widgets are not refreshed
    // here.
    m_state.setMinimumErrorTolerance(priorMinimumErrorTolerance);
    m_state.setMaximumIterations(priorMaximumIterations);
    m_state.setDistanceFunction(priorDistanceFunction);
    m_state.setSplitCriterion(priorSplitCriterion);
    m_state.setMinimumSupportPercentage(priorMinimumSupport);
    m_state.setNumberOfBins(priorNumberOfBins);
  }

  /**
   * processUserInput
   */
  public void processUserInput()
  {
    //
    //-----------------------------------------------------------------
    //  Process the user input
    //-----------------------------------------------------------------
    //
    m_state.setKmeansNumberOfClusters( (Integer) txtKMeansMaxNumberOfClusters.getNumber());
    // Only the five number fields are read; the distance function and split criterion were stored
    // by the combo handlers at selection time. The casts assume each field returns the type set by
    // `setDataType`.
    m_state.setMinimumErrorTolerance( (Double) txtMinimumErrorTolerance.getNumber());
    m_state.setMaximumIterations( (Integer) txtMaximumIterations.getNumber());
    m_state.setMinimumSupportPercentage( (Double) txtMinimumSupport.getNumber());
    m_state.setNumberOfBins( (Integer) txtNumberOfBins.getNumber());
  }

  /**
   * addOKHelpCancelListeners
   */
  protected void addOKHelpCancelListeners()
  {
    //
    //-----------------------------------------------------------------
    //  Add the listeners
    //-----------------------------------------------------------------
    //
    m_parentDialog.addActionListener(
          new java.awt.event.ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              // Every action from the parent dialog is passed on; the handler acts only on the
              // "ok" and "cancel" commands and ignores all others.
              m_parentDialog_actionPerformed(e);
            }
          });
  }

  //
  //-----------------------------------------------------------------
  //  Listener and Command methods
  //-----------------------------------------------------------------
  //
  /**
   * m_parentDialog_actionPerformed
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    //
    //-----------------------------------------------------------------
    //  Handler for the OK and Cancel buttons
    //-----------------------------------------------------------------
    //
    String actionCommand =  e.getActionCommand();
    // OK path: copy the fields into `m_state`, validate, then let `DialogUtilities` show any
    // messages.
    if ("ok" == actionCommand)
    {
      // Filled by `m_state.validate` with validation results, then passed to `displayValidations`.
      Vector v = new Vector();
      try
      {
        // Must run before `validate`, since validation checks the values in `m_state` and not the
        // widgets.
        processUserInput();
        m_state.validate(v);
        // Casts the event to `DM4JEvent`, so this handler expects the parent dialog to fire events
        // of that type.
        DialogUtilities.displayValidations(v, (DM4JEvent) e, m_parentDialog);
      }
      catch(Exception ex)
      {
        // Any exception while copying or validating opens a system error dialog on the main frame
        // and then puts the snapshot back into `m_state`.
        DialogUtilities.createSystemErrorDialog(BrowserFrame.getMainFrame(), ex);
        restorePriorState();
      }
    }
    else if ("cancel" == actionCommand)
    {
      // Cancel discards all edits, including combo selections already written, by restoring the
      // snapshot.
      restorePriorState();
    }
  }
  /**
   * butRestore_actionPerformed
   */
  protected void butRestore_actionPerformed(ActionEvent e)
  {
    //
    //-----------------------------------------------------------------
    //  Restore all the fields
    //-----------------------------------------------------------------
    //
    m_state.init(null);
    // `m_state.init(null)` re-initialises the options, and `setSettings` then refreshes every
    // widget from them; the snapshot is untouched, so a later Cancel still returns to the values
    // from before Restore.
    setSettings();
  }

  /**
   * loadSplitCriterionCombo
   */
  protected void loadSplitCriterionCombo()
  {
    //
    //-----------------------------------------------------------------
    //  Load the split criterion combo box up and select the first one
    //-----------------------------------------------------------------
    //
    m_ignoreSplitCriterionEvent = true;
    // The combo entries are exactly the names `getAvailableSplitCriterionNames` returns, in the
    // same order.
    m_splitCriterionModel = new DefaultComboBoxModel(m_state.getAvailableSplitCriterionNames());
    comboSplitCriterion.setModel(m_splitCriterionModel);
    // Index 0 requires a non-empty model: `setSelectedIndex(0)` on an empty list throws
    // `IllegalArgumentException`, which propagates out of `jbInit` and the constructor.
    comboSplitCriterion.setSelectedIndex(0);
    m_ignoreSplitCriterionEvent = false;
  }
  /**
   * comboSplitCriterion_actionPerformed
   */
  protected void comboSplitCriterion_actionPerformed(ActionEvent e)
  {
    //
    //-----------------------------------------------------------------
    //  Handler for change selections to the split criterion combo box
    //-----------------------------------------------------------------
    //
    try
    {
      // Events raised while the combo is loaded or set by code are skipped, so only user
      // selections reach `m_state`.
      if (!m_ignoreSplitCriterionEvent)
      {
        JComboBox combo = (JComboBox) e.getSource();
        String selectedCriterion = (String) combo.getSelectedItem();
        // An entry other than "Size" or "Variance" changes nothing, and any exception here, such
        // as from a null selection, is caught and dropped, leaving the stored criterion as it was.
        if (selectedCriterion.compareTo("Size") == 0)
        {
          m_state.setSplitCriterion(OraSplitCriterion.clusterSize);
        }
        else if (selectedCriterion.compareTo("Variance") == 0)
        {
          // Takes effect at once, before OK, which is why Cancel must restore the prior split
          // criterion.
          m_state.setSplitCriterion(OraSplitCriterion.clusterVariance);
        }
      }
    }
    catch(Exception ex)
    {
    }
  }


  protected void loadDistanceFunctionCombo()
  {
    //
    //-----------------------------------------------------------------
    //  Load the distance function combo box up and select the first one
    //-----------------------------------------------------------------
    //
    m_ignoreDistanceFunctionEvent = true;
    // The model is built from `getAvailableDistanceFunctionNames`; `setSettings` can only select
    // an entry whose text is "Euclidean" or "Cosine".
    m_distanceFunctionModel = new DefaultComboBoxModel(m_state.getAvailableDistanceFunctionNames());
    comboDistanceFunction.setModel(m_distanceFunctionModel);
    // As with the split criterion combo, an empty names list makes this call throw
    // `IllegalArgumentException`.
    comboDistanceFunction.setSelectedIndex(0);
    m_ignoreDistanceFunctionEvent = false;
  }

  protected void comboDistanceFunction_actionPerformed(ActionEvent e)
  {
    //
    //-----------------------------------------------------------------
    //  Handler for change selections to the distance function combo box
    //-----------------------------------------------------------------
    //
    try
    {
      // The flag check keeps `setSettings` and `loadDistanceFunctionCombo` from writing their own
      // selections back into `m_state`.
      if (!m_ignoreDistanceFunctionEvent)
      {
        JComboBox combo = (JComboBox) e.getSource();
        String selectedFunction = (String) combo.getSelectedItem();
        // Maps the display string to a constant: "Euclidean" gives
        // `ClusteringDistanceFunction.euclidean`; any other text leaves the state unchanged.
        if (selectedFunction.compareTo("Euclidean") == 0)
        {
          m_state.setDistanceFunction(ClusteringDistanceFunction.euclidean);
        }
        else if (selectedFunction.compareTo("Cosine") == 0)
        {
          // "Cosine" maps to `OraClusteringDistanceFunction.cosine`; the write is immediate, and
          // exceptions are caught and dropped, so a failed write keeps the previous value.
          m_state.setDistanceFunction(OraClusteringDistanceFunction.cosine);
        }
      }
    }
    catch(Exception ex)
    {
    }
  }
}
