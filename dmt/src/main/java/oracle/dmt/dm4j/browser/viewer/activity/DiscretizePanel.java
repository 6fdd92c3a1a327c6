/*
 * Shows and edits the binning (discretization) settings held in a DiscretizationStepOptions
 * object: a numeric strategy and bin count, a categorical strategy and bin count, and a read-only
 * case count. The constructor copies the incoming state as a snapshot, lays out the widgets on a
 * grid, and then fills them from the live state. Edits are written back to the live state only by
 * processUserInput, which runs when the parent dialog fires "ok", unless the parent is an
 * AdvancedSettingsDialog, in which case no dialog listener is registered. "cancel" rolls the live
 * state back from the snapshot, and the Restore button resets it for the snapshot's activity type.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class DiscretizePanel extends JPanel
{
  /**
   * Pixel insets (top, left, bottom, right) and internal padding shared by every
   * GridBagConstraints built in jbInit.
   */
  int tInd = 5;
  int lInd = 10;
  int bInd = 0;
  int rInd = 10;
  int wPad = 0;
  int hPad = 0;
  
  int l2Ind = 24;
  int bInstInd = 10;
  /**
   * tGroupInd is added to tInd for every row below the description, so each of those rows gets a
   * top inset of 5 + 10 = 15 pixels. rowLength sets the description's preferred width in columns.
   */
  int tGroupInd = 10;
  int rowLength = 60;

  /**
   * The live options object, edited in place and shared with whoever passed it in.
   */
  DiscretizationStepOptions m_state;

  DM4JDialog m_parentDialog;

  GridBagLayout gridBagLayout = new GridBagLayout();

  // the multi-line wrappable step description:
  MultiLineLabel mlblStepDescription = new MultiLineLabel();

  // the restore button that restores the defaults for the current activity type:
  JButton butRestore = new JButton();

  // the total number of cases:
  JLabel lblTotalNumberOfCases = new JLabel();
  JLabel lblTotalCaseCountValue = new JLabel();

  /**
   * These resource labels are the combo items themselves, so a treatment string read from the
   * state is selected only if it equals one of them, and the selected label is what gets written
   * back.
   */
  static String QUANTILE_BINNING = ResourceUtilities.getUILabel("QUANTILE_BINNING_STRATEGY_DIALOG_DESCRIPTION");

  static String EQUAL_WIDTH_BINNING = ResourceUtilities.getUILabel("EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION");

  static String TOPN_BINNING = ResourceUtilities.getUILabel("TOPN_BINNING_STRATEGY_DIALOG_DESCRIPTION");

  static String NONE = ResourceUtilities.getUILabel("NONE");

  // the discretization treatment
  JLabel lblNumericalStrategy = new JLabel();

  /**
   * Replaced in jbInit by a combo filled with the strategy labels; this first empty instance is
   * not added to the panel.
   */
  JComboBox numericalComboStrategy = new JComboBox();
  JLabel lblNumericalBinNumber = new JLabel();
  DM4JNumberTextField fldNumericalBinNumber = new DM4JNumberTextField();

  JLabel lblCategoricalStrategy = new JLabel();

  JComboBox categoricalComboStrategy = new JComboBox();
  JLabel lblCategoricalBinNumber = new JLabel();
  DM4JNumberTextField fldCategoricalBinNumber = new DM4JNumberTextField();

  JLabel lblFiller = new JLabel();

  /**
   * When true, the Restore button is not created or added to the parent dialog.
   */
  boolean m_disable = false;
  /**
   * Snapshot of the state as it was passed in, used as the rollback target for cancel and as the
   * source of the activity type for restore.
   */
  DiscretizationStepOptions m_copyState = null;

  public DiscretizePanel(DM4JDialog dialog, DiscretizationStepOptions state)
    throws Exception
  {
    this(dialog, state, false);
  }

  public DiscretizePanel(DM4JDialog parentDialog,
                         DiscretizationStepOptions state,
                         boolean disable)
    throws Exception
  {
    try
    {
      m_parentDialog = parentDialog;
      m_state = state;
      m_disable = disable;
      // The copy is taken before jbInit and loadState, so it holds the caller's values rather than
      // anything edited in this panel.
      m_copyState = new DiscretizationStepOptions(state);

      jbInit();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Builds a grid with the description on row 0 spanning three columns, the case count on row 1,
   * numeric strategy and bins on rows 2 and 3, categorical strategy and bins on rows 4 and 5, and
   * a filler on row 6. Each row counter is seeded from the previous one and incremented, e.g.
   * caseRow 1 becomes numericalRow 2.
   */
  private void jbInit()
    throws Exception
  {
    this.setLayout(gridBagLayout);

    int row = 0, spare = 0, column = 0;

    mlblStepDescription.setText(ResourceUtilities.getUILabel("BINNING_STRATEGY_DIALOG_DESCRIPTION"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setPreferredColumns(rowLength);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

    // Weight 1.0 and BOTH fill let the description take any extra width across all three columns.
    this.add(mlblStepDescription,
             new GridBagConstraints(column, row, 3, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.BOTH,
                                    new Insets(tInd, lInd, bInd, rInd), wPad,
                                    hPad));

    // the restore button is only offered when the panel is not disabled:
    if (!m_disable)
    {

      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            butRestore_actionPerformed(event);
          }
        });

      // The button goes into the parent dialog's button area, not into this panel's grid.
      m_parentDialog.addCustomButton(butRestore);
    }

    ++row;

    int caseRow = row, caseColumn = 0;

    lblTotalNumberOfCases.setText(ResourceUtilities.getUILabel("CASE_COUNT"));
    lblTotalNumberOfCases.setLabelFor(lblTotalCaseCountValue);

    add(lblTotalNumberOfCases,
        new GridBagConstraints(caseColumn, caseRow, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    int caseValueColumn = 1;

    lblTotalCaseCountValue.setLocale(Locale.getDefault());

    add(lblTotalCaseCountValue,
        new GridBagConstraints(caseValueColumn, caseRow, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    /******************* NUMERICAL DISCRETIZE TREATMENT**************************/
    lblNumericalStrategy =
      new JLabel(ResourceUtilities.getUILabel("DISCRETIZE_NUMERICAL_STRATEGY"));

    lblNumericalStrategy.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZE_NUMERICAL_STRATEGY"));

    // Array order is combo order, and with no explicit selection the first entry, quantile
    // binning, is shown.
    String numericalStrategies[] = { QUANTILE_BINNING, EQUAL_WIDTH_BINNING, NONE };

    numericalComboStrategy = new JComboBox(numericalStrategies);
    lblNumericalStrategy.setLabelFor(numericalComboStrategy);

    ++caseRow;
    int numericalRow = caseRow;

    add(lblNumericalStrategy,
        new GridBagConstraints(0, numericalRow, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));
    add(numericalComboStrategy,
        new GridBagConstraints(1, numericalRow, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    ++numericalRow;
    int numericalBinRow = numericalRow, numericalBinColumn = 0;

    lblNumericalBinNumber =
      new JLabel(ResourceUtilities.getUILabel("DISCRETIZE_NUMERICAL_BIN_NUMBER"));
    lblNumericalBinNumber.setLabelFor(fldNumericalBinNumber);
    lblNumericalBinNumber.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZE_NUMERICAL_BIN_NUMBER"));

    add(lblNumericalBinNumber,
        new GridBagConstraints(numericalBinColumn, numericalBinRow, 1, 1, 0.0,
                               0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    int numericalBinValueColumn = 1;

    fldNumericalBinNumber.setLocale(Locale.getDefault());
    // Both bin fields are set up the same way, as unsigned integer entry.
    fldNumericalBinNumber.setDataType(Integer.TYPE);
    fldNumericalBinNumber.setSigned(false);

    add(fldNumericalBinNumber,
        new GridBagConstraints(numericalBinValueColumn, numericalBinRow, 1, 1,
                               0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    /******************* CATEGORICAL DISCRETIZE TREATMENT**************************/

    lblCategoricalStrategy =
      new JLabel(ResourceUtilities.getUILabel("DISCRETIZE_CATEGORICAL_STRATEGY"));
    lblCategoricalStrategy.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZE_CATEGORICAL_STRATEGY"));

    String categoricalStrategies[] = { TOPN_BINNING, NONE };

    categoricalComboStrategy = new JComboBox(categoricalStrategies);
    lblCategoricalStrategy.setLabelFor(categoricalComboStrategy);

    ++numericalBinRow;
    int categoricalRow = numericalBinRow;

    add(lblCategoricalStrategy,
        new GridBagConstraints(0, categoricalRow, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));
    add(categoricalComboStrategy,
        new GridBagConstraints(1, categoricalRow, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    ++categoricalRow;
    int categoricalBinRow = categoricalRow, categoricalBinColumn = 0;

    lblCategoricalBinNumber =
      new JLabel(ResourceUtilities.getUILabel("DISCRETIZE_CATEGORICAL_BIN_NUMBER"));
    lblCategoricalBinNumber.setLabelFor(fldCategoricalBinNumber);
    lblCategoricalBinNumber.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZE_CATEGORICAL_BIN_NUMBER"));

    add(lblCategoricalBinNumber,
        new GridBagConstraints(categoricalBinColumn, categoricalBinRow, 1, 1,
                               0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    int categoricalBinValueColumn = 1;

    fldCategoricalBinNumber.setLocale(Locale.getDefault());
    fldCategoricalBinNumber.setDataType(Integer.TYPE);
    fldCategoricalBinNumber.setSigned(false);

    add(fldCategoricalBinNumber,
        new GridBagConstraints(categoricalBinValueColumn, categoricalBinRow, 1,
                               1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(tInd + tGroupInd, lInd, bInd, rInd),
                               wPad, hPad));

    int fillerColumn = 0;

    ++categoricalBinRow;

    // The filler is the only component with vertical weight, so it absorbs extra space and keeps
    // the rows packed at the top.
    add(lblFiller,
        new GridBagConstraints(fillerColumn, categoricalBinRow, 3, 1, 1.0, 1.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.BOTH,
                               new Insets(tInd, lInd, bInd, rInd), wPad,
                               hPad));

    ResourceUtilities.setTextBoxSize(new JComponent[]
                                     { fldNumericalBinNumber,
                                       fldCategoricalBinNumber }, 70, 20);

    // With an AdvancedSettingsDialog parent no ok/cancel listener is added, so this class neither
    // writes back nor rolls back on that dialog's buttons.
    if (!(m_parentDialog instanceof AdvancedSettingsDialog))
      addOKHelpCancelListeners();

    // Runs last, because it needs every widget to exist.
    loadState();

  }

  protected void loadState()
  {
    setDiscretizeSettings();
  }

  protected void setDiscretizeSettings()
  {
    // Concatenation with "" turns the case count into its decimal text.
    lblTotalCaseCountValue.setText(m_state.getCaseCount() + "");

    String numericalDiscretizeTreatment =
      m_state.getNumericalDiscretizeTreatment();

    // On a non-editable JComboBox, a value not in the list leaves the current selection unchanged,
    // so an unknown treatment keeps showing the previous or first item.
    numericalComboStrategy.setSelectedItem(numericalDiscretizeTreatment);

    fldNumericalBinNumber.setNumber(new Integer(m_state.getNumericalBinNumber()));

    String categoricalDiscretizeTreatment =
      m_state.getCategoricalDiscretizeTreatment();

    categoricalComboStrategy.setSelectedItem(categoricalDiscretizeTreatment);

    fldCategoricalBinNumber.setNumber(new Integer(m_state.getCategoricalBinNumber()));
  }

  /**
   * Copies the widgets into the live state. Strategies are always written, but a bin count is
   * written only when its field yields a number, so an empty field leaves the state's earlier
   * count in place.
   */
  public void processUserInput()
  {
    m_state.setNumericalDiscretizeTreatment(numericalComboStrategy.getSelectedItem().toString());

    if (fldNumericalBinNumber.getNumber() != null)
      m_state.setNumericalBinNumber(fldNumericalBinNumber.getNumber().intValue());

    m_state.setCategoricalDiscretizeTreatment(categoricalComboStrategy.getSelectedItem().toString());

    if (fldCategoricalBinNumber.getNumber() != null)
      m_state.setCategoricalBinNumber(fldCategoricalBinNumber.getNumber().intValue());
  }

  /**
   * Routes the parent dialog's button actions to m_parentDialog_actionPerformed. It is called once
   * from jbInit, and each extra call would add another listener.
   */
  protected void addOKHelpCancelListeners()
  {
    m_parentDialog.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          m_parentDialog_actionPerformed(event);
        }
      });
  }

  /**
   * On "ok", writes and validates the input. On "cancel", rolls back to the snapshot. Any other
   * command is ignored.
   */
  protected void m_parentDialog_actionPerformed(ActionEvent event)
  {
    String actionCommand = event.getActionCommand();

    if ("ok" == actionCommand)
    {
      // on "OK", store and validate the user input:
      Vector validations = new Vector();

      try
      {
        // The state is modified before validation, so values that fail validation are already
        // stored in m_state. The cancel branch's restore is what undoes them.
        processUserInput();

        m_state.validate(validations);
        DialogUtilities.displayValidations(validations, (DM4JEvent) event, m_parentDialog);
      }
      catch (Exception e)
      {
        // Any exception from writing, validating or displaying is shown in an error dialog, and
        // the event is cancelled.
        DialogUtilities.createSystemErrorDialog(m_parentDialog, e);
        ((DM4JEvent) event).cancel();
      }
    }
    else if ("cancel" == actionCommand)
    {
      // Copies the snapshot back into the live state. This discards both this session's edits and
      // anything written by an earlier ok that did not close the dialog.
      m_state.restoreSettings(m_copyState);
    }
  }

  protected void butRestore_actionPerformed(ActionEvent event)
  {
    // Re-initialises the live state to the defaults for the snapshot's activity type and
    // redisplays it. The snapshot itself is untouched, so a later cancel still returns to the
    // caller's original values.
    m_state.init(m_copyState.getActivityType());
    setDiscretizeSettings();
  }

}
