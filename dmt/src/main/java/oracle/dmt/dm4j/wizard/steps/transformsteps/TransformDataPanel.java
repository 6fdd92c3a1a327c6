/*
 * Picks the schema and the table or view a transformation reads and, when the state is a
 * MultiRecordCaseData, the single- or multiple-record case format. init fills the schema combo
 * from the connection's metadata, then the table combo for the selected schema; after that, each
 * schema change refills the tables. The m_filling flag, shared by init and schemaChanged, keeps
 * the combo events fired while init fills the lists from loading tables a second time. Choosing
 * the multiple format, or pressing details, saves the names and may open the format dialog.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.MRCFormatDialog;

/**
 * Choice of the schema and the table or view a transformation reads, and,
 * for a multiple-record data state, of the case format and its mapping.
 */
public class TransformDataPanel extends DM4JStep
{
  private final DataState m_state;
  private final JComboBox m_schema = new JComboBox();
  private final JComboBox m_table = new JComboBox();
  private final JRadioButton m_single = new JRadioButton();
  private final JRadioButton m_multiple = new JRadioButton();
  private final JButton m_details = new JButton();
  /**
   * True only while init runs; while it is set, schemaChanged returns at once.
   */
  private boolean m_filling = false;

  public TransformDataPanel(DataState state, String descriptionKey)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(descriptionKey));
    addFilledComponent(description, TOP_DESC, row++, 0, 3, 1, 1);
    addComponent(ViewNamePanel.label("SCHEMA_NAME", m_schema), COL1_LABEL, row, 0);
    addFilledComponent(m_schema, COL_VALUE, row++, 1, 2, 1, 1);
    addComponent(ViewNamePanel.label("TABLE_NAME", m_table), COL1_LABEL, row, 0);
    addFilledComponent(m_table, COL_VALUE, row++, 1, 2, 1, 1);
    // JComboBox fires this on programmatic selection changes too, including those init makes while
    // filling the schema list.
    m_schema.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        schemaChanged();
      }
    });
    // The format controls are laid out and wired only for a multiple-record state. For other
    // states the buttons exist but are never shown, so formatChanged cannot run.
    if (state instanceof MultiRecordCaseData)
    {
      addFilledComponent(new JLabel(ResourceUtilities.getUILabel("DATA_FORMAT_DESCRIPTION")),
                         TOPLABELITEMINSETS, row++, 0, 3, 1, 1);
      button(m_single, "SINGLE_RECORD_CASE_OPTION");
      button(m_multiple, "MULTIPLE_RECORD_CASE_OPTION");
      ButtonGroup group = new ButtonGroup();
      group.add(m_single);
      group.add(m_multiple);
      m_details.setText(ResourceUtilities.getUILabel("DATA_FORMAT_DETAILS_BUTTON"));
      m_details.setMnemonic(ResourceUtilities.getUIMnemonic("DATA_FORMAT_DETAILS_BUTTON"));
      addComponent(m_single, COL1_INDENTED1_CONTROL, row++, 0, 2, 1);
      addComponent(m_multiple, COL1_INDENTED1_CONTROL, row, 0, 2, 1);
      // The details button sits in the third column, on the same row as the multiple-record
      // option.
      addComponent(m_details, COL_VALUE, row++, 2);
      ActionListener formatListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // One listener serves all three controls, and only a press of the details button forces
          // the dialog open.
          formatChanged(e.getSource() == m_details);
        }
      };
      m_single.addActionListener(formatListener);
      m_multiple.addActionListener(formatListener);
      m_details.addActionListener(formatListener);
    }
    addFilledComponent(new JLabel(), COL1_LABEL, row, 0, 3, 1, 1);
  }

  private static void button(JRadioButton button, String key)
  {
    button.setText(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
  }

  public void init() throws Exception
  {
    m_filling = true;
    try
    {
      m_schema.removeAllItems();
      Vector schemas = DatabaseMetadata.getAccessibleSchemas(getparentWizardState().getConnection());
      // The saved schema is put first when the connection does not list it, so setSelectedItem can
      // still select it in the non-editable combo.
      if (!schemas.contains(m_state.getSelectedSchemaName()))
        schemas.add(0, m_state.getSelectedSchemaName());
      for (int i = 0; i < schemas.size(); i++)
        m_schema.addItem(schemas.get(i));
      m_schema.setSelectedItem(m_state.getSelectedSchemaName());
      // Tables are loaded explicitly here because the flag blocks the load schemaChanged would
      // otherwise perform.
      fillTables();
      if (m_state instanceof MultiRecordCaseData)
      {
        boolean multiple = ((MultiRecordCaseData) m_state).isMultipleRecordCaseFormat();
        m_multiple.setSelected(multiple);
        m_single.setSelected(!multiple);
        // Details can be used only in the multiple-record format.
        m_details.setEnabled(multiple);
      }
    }
    finally
    {
      // Clearing the flag in finally means a failed metadata query does not leave later schema
      // changes ignored.
      m_filling = false;
    }
  }

  public void reinit() throws Exception
  {
    init();
  }

  private void fillTables() throws Exception
  {
    m_table.removeAllItems();
    // Reads the tables and views of the schema selected in the combo, not the saved one. The saved
    // table is selected when it is listed; otherwise the first entry stays selected.
    Vector tables = DatabaseMetadata.getAccessableTablesAndViews(
      getparentWizardState().getConnection(), (String) m_schema.getSelectedItem());
    for (int i = 0; i < tables.size(); i++)
      m_table.addItem(tables.get(i));
    m_table.setSelectedItem(m_state.getSelectedTableName());
  }

  private void schemaChanged()
  {
    if (m_filling)
      return;
    try
    {
      fillTables();
    }
    catch (Exception ex)
    {
      // A failure is passed to the wizard state's doAbortCancel instead of escaping the event
      // handler.
      getparentWizardState().doAbortCancel(ex);
    }
  }

  /**
   * The multiple-record format needs the mapping of the columns: the format
   * dialog is shown when it is chosen and when the details are asked for.
   */
  private void formatChanged(boolean details)
  {
    MultiRecordCaseData state = (MultiRecordCaseData) m_state;
    try
    {
      // Saves the current schema and table first, because the column load below reads them from
      // the state.
      processUserInput();
      m_details.setEnabled(m_multiple.isSelected());
      state.setMultipleRecordCaseFormat(m_multiple.isSelected());
      // The dialog opens when details are asked for, or when the multiple format has no sequence
      // ID mapping yet. Switching to multiple with an empty mapping opens it, switching again once
      // a mapping exists does not, and choosing single never opens it.
      if (m_multiple.isSelected() && (details || state.getSequenceIDMapping().length() == 0))
      {
        // the state loads the columns of the data source of the browser context
        BrowserContext context = getparentWizardState().getBrowserContext();
        context.setSchemaName(state.getSelectedSchemaName());
        context.setDataSourceName(state.getSelectedTableName());
        state.load();
        new MRCFormatDialog(getparentWizardState().getDialog(), state, true);
      }
    }
    catch (Exception ex)
    {
      getparentWizardState().doAbortCancel(ex);
    }
  }

  protected void processUserInput()
  {
    try
    {
      // A null selection leaves the saved name unchanged. Setter failures go to doAbortCancel,
      // since this method declares no exceptions.
      if (m_schema.getSelectedItem() != null)
        m_state.setSelectedSchemaName(m_schema.getSelectedItem().toString());
      if (m_table.getSelectedItem() != null)
        m_state.setSelectedTableName(m_table.getSelectedItem().toString());
    }
    catch (Exception ex)
    {
      getparentWizardState().doAbortCancel(ex);
    }
  }
}
