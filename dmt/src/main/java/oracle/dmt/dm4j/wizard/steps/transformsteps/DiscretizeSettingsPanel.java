/*
 * Shows the attributes of the discretize step in a table backed by the numerical or categorical
 * DiscretizeDataSource of the data usage step, with side buttons that bin or unbin the selected
 * rows. init binds the table to the model and hides all but the listed columns. Each button passes
 * its action command to strategy, which either marks rows unbinned itself or opens a binning
 * dialog whose panel works on the same table. After either path the step is marked dirty and the
 * table is repainted.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationDataUsageState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

/**
 * The numerical (or categorical) attributes with their binning; the binning
 * dialogs (equal width, winsorize, top N) bin the selected attributes, and
 * Unbin Selected takes the bins off.
 */
public class DiscretizeSettingsPanel extends DM4JStep
{
  /** columns of the model shown: name, bin type, number of bins, min, max (numerical) or distinct count */
  private static final int[] NUMERIC_COLUMNS = { DiscretizeDataSource.COLUMN_NAMES.NAME,
    DiscretizeDataSource.COLUMN_NAMES.BINTYPE, DiscretizeDataSource.COLUMN_NAMES.BINNUMBER,
    DiscretizeDataSource.COLUMN_NAMES.MIN, DiscretizeDataSource.COLUMN_NAMES.MAX };
  /**
   * Columns shown for categorical attributes: name, bin type, number of bins and distinct count.
   */
  private static final int[] CATEGORIC_COLUMNS = { DiscretizeDataSource.COLUMN_NAMES.NAME,
    DiscretizeDataSource.COLUMN_NAMES.BINTYPE, DiscretizeDataSource.COLUMN_NAMES.BINNUMBER,
    DiscretizeDataSource.COLUMN_NAMES.DISTINCT };

  private final WizardStepState m_state;
  /**
   * Set once at construction; it decides both which buttons are created and which model and column
   * list are used.
   */
  private final boolean m_numeric;
  private final ComponentSpreadTable m_table = new ComponentSpreadTable(null);

  public DiscretizeSettingsPanel(WizardStepState state, boolean numeric)
  {
    super(state);
    m_state = state;
    m_numeric = numeric;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("DISCRETIZE_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    JScrollPane pane = new JScrollPane(m_table);
    pane.setPreferredSize(new Dimension(450, 220));
    // The table spans four grid rows in column 0 so that the buttons in column 1 line up beside
    // it.
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 1, 4, 1);
    // Buttons fill column 1 from row 1 down: numeric gets equal width and winsorize on rows 1 and
    // 2 with unbin on row 3; categorical gets top N on row 1 with unbin on row 2.
    int row = 1;
    if (numeric)
    {
      addComponent(button("BINNING_STRATEGY_EQUAL_WIDTH_OPTION", "EQUAL"), SIDE_RELATED_CONTROL, row++, 1);
      addComponent(button("BINNING_STRATEGY_WINSORIZE_OPTION", "WINSORIZE"), SIDE_RELATED_CONTROL, row++, 1);
    }
    else
      addComponent(button("BINNING_STRATEGY_TOP_N_OPTION", "TOPN"), SIDE_RELATED_CONTROL, row++, 1);
    addComponent(button("UNBIN_SELECTED_BUTTON", "UNBIN"), SIDE_RELATED_CONTROL, row, 1);
  }

  private JButton button(String key, String command)
  {
    JButton button = new JButton(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    // The action command, not the label text, selects the branch in strategy.
    button.setActionCommand(command);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        strategy(e.getActionCommand());
      }
    });
    return button;
  }

  private DiscretizeDataSource getModel()
  {
    // Reads the model from the data usage step on every call, so the panel works on that step's
    // current model; the cast requires that step's state to be a DiscretizationDataUsageState.
    DiscretizationDataUsageState usage = (DiscretizationDataUsageState)
      getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
    return m_numeric ? usage.getNumericModel() : usage.getCategoricModel();
  }

  public void init() throws Exception
  {
    DiscretizeDataSource model = getModel();
    m_table.setModels2(model, model.getColumnDataSource(), null);
    int[] shown = m_numeric ? NUMERIC_COLUMNS : CATEGORIC_COLUMNS;
    // A column is visible only when its index equals one of the listed constants; with the numeric
    // list, for example, the distinct-count column is hidden.
    for (int col = 0; col < model.getColumnCount(); col++)
    {
      boolean visible = false;
      for (int i = 0; i < shown.length; i++)
        visible |= shown[i] == col;
      m_table.setColumnVisible(col, visible);
    }
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Bins the selected attributes with the binning dialog of the command, or
   * takes their bins off.
   */
  private void strategy(String command)
  {
    try
    {
      // Every action needs at least one selected row; otherwise an error dialog is shown and
      // nothing changes.
      if (m_table.isEmptySelection(m_table.getSelection()))
      {
        DialogUtilities.createUIErrorDialog(getparentWizardState().getDialog(),
                                            "ATTRIBUTE_SELECTION_REQUIRED");
        return;
      }
      if ("UNBIN".equals(command))
      {
        Vector rows = m_table.getSelectedIndexes(m_table.getSelection());
        // Each selected table index is passed as the row index of the model.
        for (int i = 0; i < rows.size(); i++)
          getModel().markAttributeUnBinned(((Integer) rows.get(i)).intValue());
      }
      else
      {
        DM4JDialog dialog = new DM4JDialog(getparentWizardState().getDialog(),
                                           ResourceUtilities.getUILabel("BINNING_STRATEGY_DIALOG_TITLE"),
                                           DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON);
        // Any command other than EQUAL or WINSORIZE gets the top N panel; each panel receives the
        // dialog, the wizard state and the table.
        javax.swing.JPanel panel =
          "EQUAL".equals(command) ? new EqualBinningSettingsPanel(dialog, getparentWizardState(), m_table) :
          "WINSORIZE".equals(command) ? new WinsorizeBinningSettingsPanel(dialog, getparentWizardState(), m_table) :
          (javax.swing.JPanel) new TopNBinningSetiingsPanel(dialog, getparentWizardState(), m_table);
        DialogUtilities.displayDialog(dialog, panel, new Dimension(420, 260));
      }
      // Reached after unbinning or after the binning dialog closes, whatever button closed it.
      m_state.setState(StepStateType.DIRTY);
      m_table.repaint();
    }
    catch (Exception ex)
    {
      // Any failure in the model or the dialogs aborts through the wizard state.
      getparentWizardState().doAbortCancel(ex);
    }
  }
}
