/*
 * Builds a dialog in which the user maps three columns of a multiple record case table (the
 * sequence id, the attribute name and the value) and, on OK, writes them back to the
 * MultiRecordCaseData step state. The constructor fills one combo box per column through
 * addMapping, each with a blank first entry and the state's current mapping preselected, then
 * displays the dialog. The dialog's action listener sends only the "ok" command to okPressed.
 * okPressed checks that no mapping is blank and that all three differ, then stores them with the
 * single-metric flag. If showing the validations throws, the OK event is cancelled and the wizard
 * aborts.
 */
package oracle.dmt.dm4j.wizard.steps.commonsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * Dialog in which the user maps the columns of multiple record case data:
 * the sequence id (identifies the case), the attribute name and the value.
 * OK stores the mapping in the data step once the three columns are chosen
 * and differ.
 */
public class MRCFormatDialog extends DM4JDialog
{
  /**
   * Fixed width and height of the dialog in pixels, handed to displayDialog at the end of the
   * constructor.
   */
  private static final int WIDTH = 500;
  private static final int HEIGHT = 380;

  /**
   * Read while the dialog is built and written only by okPressed, after validation succeeds.
   */
  private final MultiRecordCaseData m_state;
  private final JComboBox m_sequenceId = new JComboBox();
  private final JComboBox m_attributeName = new JComboBox();
  private final JComboBox m_value = new JComboBox();
  /**
   * Placed on the panel only when showSingleMetric is true; when hidden it is never set from the
   * state, so OK stores false as the single-metric setting.
   */
  private final JCheckBox m_singleMetric = new JCheckBox();

  /**
   * Shows the dialog modally.
   * @param parent the dialog of the wizard
   * @param state the data step whose mapping is edited
   * @param showSingleMetric whether the single-metric choice is offered
   */
  public MRCFormatDialog(JDialog parent, MultiRecordCaseData state,
                         boolean showSingleMetric)
  {
    super(parent, ResourceUtilities.getUILabel("MRC_FORMAT_DIALOG_TITLE"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_state = state;
    GriddedPanel panel = new GriddedPanel();
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("MRC_FORMAT_DESCRIPTION") + "\n\n" +
                        ResourceUtilities.getUILabel("MRC_FORMAT_HINT"));
    // The description fills row 0 across all three columns (label, combo box and hint) of the
    // mapping rows below it.
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, row++, 0, 3, 1, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("MRC_FORMAT_DATA_SOURCE")),
                       GriddedPanel.COL1_LABEL, row, 0);
    panel.addComponent(new JLabel(state.getSelectedSchemaName() + "." + state.getSelectedTableName()),
                       GriddedPanel.COL_VALUE, row++, 1);
    // The sequence id and value combo boxes offer the numeric columns followed by the string
    // columns, while the attribute name combo box offers only string columns.
    Vector numbers = state.getColumnNamesContainingNumbers();
    Vector strings = state.getColumnNamesContainingStrings();
    // A new Vector is built, so adding the string columns leaves the state's vector of numeric
    // columns unchanged.
    Vector all = new Vector(numbers);
    all.addAll(strings);
    row = addMapping(panel, row, "MRC_FORMAT_SEQUENCE_ID", "MRC_FORMAT_HINT_SEQUENCE_ID",
                     m_sequenceId, all, state.getSequenceIDMapping());
    row = addMapping(panel, row, "MRC_FORMAT_ATTRIBUTE_NAME", "MRC_FORMAT_HINT_ATTRIBUTE_NAME",
                     m_attributeName, strings, state.getAttributeNameMapping());
    row = addMapping(panel, row, "MRC_FORMAT_VALUE", "MRC_FORMAT_HINT_VALUE",
                     m_value, all, state.getValueMapping());
    if (showSingleMetric)
    {
      m_singleMetric.setText(ResourceUtilities.getUILabel("MRC_FORMAT_SINGLE_METRIC"));
      m_singleMetric.setSelected(state.isSingleMetric());
      panel.addComponent(m_singleMetric, GriddedPanel.COL1_LABEL, row, 1);
    }
    // Only the "ok" command gets any handling here; the other buttons are left to DM4JDialog.
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if ("ok".equals(e.getActionCommand()))
          okPressed((DM4JEvent) e);
      }
    });
    DialogUtilities.displayDialog(this, panel, new Dimension(WIDTH, HEIGHT), "dm4j_mrc_format_html");
  }

  /**
   * Puts a label, a combo box and a hint on one grid row and returns the next free row, so the
   * constructor can chain the three calls.
   */
  private static int addMapping(GriddedPanel panel, int row, String labelKey,
                                String hintKey, JComboBox combo, Vector columns,
                                String selected)
  {
    JLabel label = new JLabel(ResourceUtilities.getUILabel(labelKey));
    label.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(labelKey));
    label.setLabelFor(combo);
    // The blank entry comes first, so it is what is shown when the current mapping is not among
    // the columns; okPressed treats it as "not chosen" because its length is 0.
    combo.addItem("");
    for (int i = 0; i < columns.size(); i++)
      combo.addItem(columns.get(i));
    combo.setSelectedItem(selected);
    panel.addComponent(label, GriddedPanel.COL1_LABEL, row, 0);
    panel.addFilledComponent(combo, GriddedPanel.COL_VALUE, row, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel(hintKey)), GriddedPanel.COL_VALUE, row, 2);
    return row + 1;
  }

  /**
   * The three columns must be chosen and differ; then they go to the data step.
   */
  private void okPressed(DM4JEvent event)
  {
    String sequenceId = (String) m_sequenceId.getSelectedItem();
    String attributeName = (String) m_attributeName.getSelectedItem();
    String value = (String) m_value.getSelectedItem();
    Vector validations = new Vector();
    // A set of the three names has fewer than three members when two of them are equal; for
    // example, sequence id "ID", attribute name "ID" and value "VAL" give a size of 2 and the
    // duplicate error.
    HashSet names = new HashSet();
    names.add(sequenceId);
    names.add(attributeName);
    names.add(value);
    // Blank mappings are checked first, so three blank choices report the empty-names error rather
    // than the duplicate one.
    if (sequenceId.length() == 0 || attributeName.length() == 0 || value.length() == 0)
      validations.add(new StateValidation(DataStateError.MRC_NAMES_EMPTY));
    else if (names.size() < 3)
      validations.add(new StateValidation(DataStateError.MRC_DUPLICATE_NAMES));
    try
    {
      // The mapping is written only when displayValidations returns true, so an OK that is turned
      // down leaves the state as it was.
      if (DialogUtilities.displayValidations(validations, event, this))
      {
        m_state.setSequenceIDMapping(sequenceId);
        m_state.setAttributeNameMapping(attributeName);
        m_state.setValueMapping(value);
        m_state.setSingleMetric(m_singleMetric.isSelected());
      }
    }
    catch (Exception ex)
    {
      // The OK event is cancelled and the exception is passed to the wizard's abort handling.
      event.cancel();
      m_state.getparentWizardState().doAbortCancel(ex);
    }
  }
}
