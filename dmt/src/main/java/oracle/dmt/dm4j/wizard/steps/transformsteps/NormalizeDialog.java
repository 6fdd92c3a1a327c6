/*
 * Modal editor for one attribute's normalization scheme. The combo lists only the scheme types
 * that NormalizeScheme.getSchemes returns for the state's normalized flag; m_types maps each combo
 * index to a type, and the type indexes KEYS. Choosing a scheme relabels the two argument fields
 * and shows or hides them. Refresh and OK both parse the visible arguments, store them with
 * setScheme, recompute the statistics on the wizard's connection and redraw the table. OK sets the
 * save flag only when that recompute succeeds. The constructor ends by displaying the dialog.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeState;

/**
 * Defines the scheme of one attribute: the scheme, its arguments, and the
 * statistics of the attribute before and after it (Refresh computes them on
 * the sampled data). OK keeps the scheme (NormalizeState.getSave()).
 */
public class NormalizeDialog extends DM4JDialog
{
  /** UIBundle keys of the formula and the description of each scheme type */
  private static final String[][] KEYS = {
    { "NORMALIZE_SCHEME_NO_SELECTION", "NORMALIZE_SCHEME_SEL_DESC" },
    { "NORMALIZE_SCHEME_EXP", "NORMALIZE_SCHEME_EXP_DESC" },
    { "NORMALIZE_SCHEME_LN", "NORMALIZE_SCHEME_LN_DESC" },
    { "NORMALIZE_SCHEME_LN2", "NORMALIZE_SCHEME_LN_DESC" },
    { "NORMALIZE_SCHEME_LOG", "NORMALIZE_SCHEME_LN_DESC" },
    { "NORMALIZE_SCHEME_SQRT", "NORMALIZE_SCHEME_SQRT_DESC" },
    { "NORMALIZE_SCHEME_EXP2", "NORMALIZE_SCHEME_EXP_DESC" },
    { "NORMALIZE_SCHEME_MEAN", "NORMALIZE_SCHEME_MEAN_DESC" },
    { "NORMALIZE_SCHEME_SCALE", "NORMALIZE_SCHEME_SCALE_DESC" },
    { "NORMALIZE_SCHEME_ZSCORE", "NORMALIZE_SCHEME_ZSCORE_DESC" } };

  /**
   * Gives access to the database connection that refresh passes to computeNewStats.
   */
  private final WizardState m_wizardState;
  private final NormalizeState m_state;
  /**
   * Maps combo index to scheme type. Each type is used as a row of KEYS, so every type getSchemes
   * returns must lie between 0 and KEYS.length - 1.
   */
  private final int[] m_types;
  private final JComboBox m_scheme = new JComboBox();
  private final MultiLineLabel m_description = new MultiLineLabel();
  private final JLabel m_arg1Label = new JLabel();
  private final JLabel m_arg2Label = new JLabel();
  private final JTextField m_arg1 = new JTextField(8);
  private final JTextField m_arg2 = new JTextField(8);
  /**
   * Three columns: the statistic's label, its original value and its value after the scheme.
   * showStats rebuilds the rows.
   */
  private final DefaultTableModel m_stats = new DefaultTableModel();

  /**
   * Shows the dialog modally.
   */
  public NormalizeDialog(WizardState wizardState, NormalizeState state)
  {
    super(wizardState.getDialog(), ResourceUtilities.getUILabel("NORMALIZE_SCHEME_DIALOG_TITLE"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_wizardState = wizardState;
    m_state = state;
    // The choice of schemes depends on whether the attribute is already normalized.
    m_types = NormalizeScheme.getSchemes(state.isNormalized());
    GriddedPanel panel = new GriddedPanel();
    // row advances after each grid row is used; the argument row puts two label and field pairs in
    // columns 0 to 3.
    int row = 0;
    panel.addFilledComponent(new JLabel(state.getAttributeName()), GriddedPanel.TOP_DESC, row++, 0, 4, 1, 1);
    for (int i = 0; i < m_types.length; i++)
      m_scheme.addItem(ResourceUtilities.getUILabel(KEYS[m_types[i]][0]));
    panel.addComponent(ViewNamePanel.label("NORMALIZE_SCHEME_FORMULA", m_scheme), GriddedPanel.COL1_LABEL, row, 0);
    panel.addFilledComponent(m_scheme, GriddedPanel.COL_VALUE, row++, 1, 3, 1, 1);
    m_description.setTextWrapper(WordWrapper.getTextWrapper());
    m_description.setPreferredRows(3);
    panel.addFilledComponent(m_description, GriddedPanel.COL1_CONTROL, row++, 0, 4, 1, 1);
    panel.addComponent(m_arg1Label, GriddedPanel.COL1_LABEL, row, 0);
    panel.addComponent(m_arg1, GriddedPanel.COL_VALUE, row, 1);
    panel.addComponent(m_arg2Label, GriddedPanel.COL1_LABEL, row, 2);
    panel.addComponent(m_arg2, GriddedPanel.COL_VALUE, row++, 3);
    m_stats.setColumnIdentifiers(new Object[] {
      ResourceUtilities.getUILabel("NORMALIZE_SCHEME_STATISTICS"),
      ResourceUtilities.getUILabel("NORMALIZE_SCHEME_ORG_VALUES"),
      ResourceUtilities.getUILabel("NORMALIZE_SCHEME_NEW_VALUES") });
    JScrollPane stats = new JScrollPane(new JTable(m_stats));
    stats.setPreferredSize(new Dimension(380, 130));
    panel.addFilledComponent(stats, GriddedPanel.COL1_CONTROL, row++, 0, 4, 1, 1);
    JButton refresh = new JButton(ResourceUtilities.getUILabel("REFRESH_BUTTON"));
    refresh.setMnemonic(ResourceUtilities.getUIMnemonic("REFRESH_BUTTON"));
    panel.addComponent(refresh, GriddedPanel.SIDE_RELATED_CONTROL, row, 3);
    // Preselects the state's saved type. If that type is not among m_types, the combo keeps its
    // first item, which JComboBox selects automatically when the first item is added.
    for (int i = 0; i < m_types.length; i++)
    {
      if (m_types[i] == state.getSchemeType())
        m_scheme.setSelectedIndex(i);
    }
    // Float.toString renders each argument with a decimal point; for example, 1 becomes "1.0".
    m_arg1.setText(Float.toString(state.getArg1()));
    m_arg2.setText(Float.toString(state.getArg2()));
    // These first calls run before any listener is attached, so setSelectedIndex above does not
    // trigger schemeChanged. showStats displays the statistics already held in the state without
    // recomputing them.
    schemeChanged();
    showStats();
    m_scheme.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        schemeChanged();
      }
    });
    refresh.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        refresh();
      }
    });
    // On the dialog's "ok" command, refresh must succeed before the save flag is set. A failure
    // calls cancel() on the event instead, and the error message comes from refresh.
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if ("ok".equals(e.getActionCommand()))
        {
          if (refresh())
            m_state.setSave(true);
          else
            ((DM4JEvent) e).cancel();
        }
      }
    });
    DialogUtilities.displayDialog(this, panel, new Dimension(480, 420), "dm4j_xform_normalize_scheme_html");
  }

  private int selectedType()
  {
    // Math.max turns a selection index of -1 into 0, so no selection falls back to the first
    // listed type.
    return m_types[Math.max(m_scheme.getSelectedIndex(), 0)];
  }

  /**
   * Shows the description and the arguments of the scheme chosen.
   */
  private void schemeChanged()
  {
    int type = selectedType();
    m_description.setText(ResourceUtilities.getUILabel(KEYS[type][1]));
    String arg1 = null;
    String arg2 = null;
    // LN1 and LOG take one argument; LN2, MEAN and SCALE take two; every other type takes none and
    // hides both fields. For example, SCALE shows the new minimum and new maximum fields.
    if (type == NormalizeScheme.LN1 || type == NormalizeScheme.LOG)
      arg1 = "NORMALIZE_SCHEME_VAR1";
    else if (type == NormalizeScheme.LN2)
    {
      arg1 = "NORMALIZE_SCHEME_VAR1";
      arg2 = "NORMALIZE_SCHEME_VAR2";
    }
    else if (type == NormalizeScheme.MEAN)
    {
      arg1 = "NORMALIZE_SCHEME_NEW_VAR";
      arg2 = "NORMALIZE_SCHEME_NEW_MEAN";
    }
    else if (type == NormalizeScheme.SCALE)
    {
      arg1 = "NORMALIZE_SCHEME_NEW_MIN";
      arg2 = "NORMALIZE_SCHEME_NEW_MAX";
    }
    m_arg1Label.setText(arg1 == null ? "" : ResourceUtilities.getUILabel(arg1));
    m_arg2Label.setText(arg2 == null ? "" : ResourceUtilities.getUILabel(arg2));
    // refresh reads this visibility to decide which fields to parse, and a hidden field counts as
    // 0.
    m_arg1.setVisible(arg1 != null);
    m_arg2.setVisible(arg2 != null);
  }

  /**
   * Computes the statistics of the attribute under the scheme chosen.
   * @return false when the arguments are not numbers or the computation failed
   */
  private boolean refresh()
  {
    try
    {
      // A visible field holding text such as "abc" throws NumberFormatException. The catch below
      // turns that into the error message and a false result.
      float arg1 = m_arg1.isVisible() ? Float.parseFloat(m_arg1.getText().trim()) : 0f;
      float arg2 = m_arg2.isVisible() ? Float.parseFloat(m_arg2.getText().trim()) : 0f;
      // The scheme is stored before the recompute so computeNewStats works with the new type and
      // arguments. If the recompute then fails, the state keeps the new scheme anyway.
      m_state.setScheme(selectedType(), arg1, arg2);
      m_state.computeNewStats(m_wizardState.getConnection());
      showStats();
      return true;
    }
    catch (Exception ex)
    {
      // The exception's localized message is passed as the only format argument of the
      // preview-failed label.
      JOptionPane.showMessageDialog(this,
        MessageFormat.format(ResourceUtilities.getUILabel("NORMALIZE_SCHEME_PREVIEW_FAILED"),
                             new Object[] { ex.getLocalizedMessage() }),
        ResourceUtilities.getUILabel("NORMALIZE_SCHEME_ERR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  private void showStats()
  {
    NormalizeScheme scheme = m_state.getScheme();
    // Clearing the rows first keeps repeated refreshes from appending. The table then gets six
    // rows: minimum, maximum, mean, standard deviation, skewness and kurtosis. Original values
    // come from the scheme and new values from the state.
    m_stats.setRowCount(0);
    m_stats.addRow(new Object[] { ResourceUtilities.getUILabel("NORMALIZE_SCHEME_MIN_VALUE"),
                                  new Float(scheme.getOrgMin()), new Float(m_state.getNewMin()) });
    m_stats.addRow(new Object[] { ResourceUtilities.getUILabel("NORMALIZE_SCHEME_MAX_VALUE"),
                                  new Float(scheme.getOrgMax()), new Float(m_state.getNewMax()) });
    m_stats.addRow(new Object[] { ResourceUtilities.getUILabel("NORMALIZE_SCHEME_AVG_VALUE"),
                                  new Float(scheme.getOrgMean()), new Float(m_state.getNewMean()) });
    m_stats.addRow(new Object[] { ResourceUtilities.getUILabel("NORMALIZE_SCHEME_STD_VALUE"),
                                  new Float(scheme.getOrgStd()), new Float(m_state.getNewStd()) });
    m_stats.addRow(new Object[] { ResourceUtilities.getUILabel("NORMALIZE_SCHEME_SKEW_VALUE"),
                                  new Float(scheme.getOrgSkewness()), new Float(m_state.getNewSkewness()) });
    m_stats.addRow(new Object[] { ResourceUtilities.getUILabel("NORMALIZE_SCHEME_KURT_VALUE"),
                                  new Float(scheme.getOrgKurtosis()), new Float(m_state.getNewKurtosis()) });
  }
}
