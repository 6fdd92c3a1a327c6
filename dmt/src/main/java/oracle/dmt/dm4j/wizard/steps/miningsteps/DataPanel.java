/*
 * Fills a schema combo from the schemas readable over the wizard's connection, and a
 * single-selection list from the tables and views of the chosen schema. It keeps the DataState's
 * schema and table names in step with these controls. load, run by both init and reinit, rebuilds
 * both controls from scratch and then selects the names the state already holds. Changing the
 * schema reloads the list, and each change of the list's selection is written to the state at
 * once.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose the data: a schema the user can read, and one of its
 * tables or views.
 */
public class DataPanel extends DM4JStep
{
  private final DataState m_state;
  private final JComboBox m_schemas = new JComboBox();
  private final JList m_tables = new JList();
  /**
   * True while load fills the controls, so the two listeners ignore the events that filling fires.
   */
  private boolean m_loading = false;

  public DataPanel(WizardState wizardState, DataState state, String descriptionKey)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(descriptionKey));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    JLabel schemaLabel = new JLabel(ResourceUtilities.getUILabel("SCHEMA_NAME"));
    schemaLabel.setLabelFor(m_schemas);
    addComponent(schemaLabel, COL1_LABEL, 1, 0);
    addFilledComponent(m_schemas, COL_VALUE, 1, 1);
    JLabel tableLabel = new JLabel(ResourceUtilities.getUILabel("TABLE_NAME"));
    tableLabel.setLabelFor(m_tables);
    addComponent(tableLabel, COL1_LABEL, 2, 0, 2, 1);
    m_tables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    addFilledComponent(new JScrollPane(m_tables), COL1_CONTROL, 3, 0, 2, 2, GridBagConstraints.BOTH);
    m_schemas.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Guarded so that load, which calls loadTables itself after choosing the state's schema,
        // does not reload the list for every item it adds.
        if (!m_loading)
          loadTables();
      }
    });
    // the choice is the step's data at once: the data source dialog of a copy reads it on OK
    m_tables.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (!m_loading)
          processUserInput();
      }
    });
  }

  /**
   * Fills the schemas and the tables of the chosen one; the data of the step is selected.
   */
  public void load() throws Exception
  {
    // Without the flag, replacing the items and the list data would fire the selection listener,
    // which would write the first schema and no table into the state before the state's names are
    // read back below.
    m_loading = true;
    try
    {
      Vector schemas = DatabaseMetadata.getAccessibleSchemas(m_wizardState.getConnection());
      m_schemas.removeAllItems();
      for (int i = 0; i < schemas.size(); i++)
        m_schemas.addItem(schemas.get(i));
      // With no stored schema, the first schema added stays selected.
      if (m_state.getSelectedSchemaName() != null)
        m_schemas.setSelectedItem(m_state.getSelectedSchemaName());
      loadTables();
      m_tables.setSelectedValue(m_state.getSelectedTableName(), true);
    }
    finally
    {
      m_loading = false;
    }
  }

  private void loadTables()
  {
    try
    {
      String schema = (String) m_schemas.getSelectedItem();
      // A null schema, as when no schema is readable, gives an empty list without querying the
      // connection.
      m_tables.setListData(schema == null ? new Vector() :
                           DatabaseMetadata.getAccessableTablesAndViews(m_wizardState.getConnection(), schema));
    }
    catch (Exception e)
    {
      // Failures go to the wizard's abort handling because loadTables runs from a listener and
      // cannot throw.
      m_wizardState.doAbortCancel(e);
    }
  }

  public void init() throws Exception
  {
    load();
  }

  public void reinit() throws Exception
  {
    load();
  }

  protected void processUserInput()
  {
    m_state.setSelectedSchemaName((String) m_schemas.getSelectedItem());
    m_state.setSelectedTableName((String) m_tables.getSelectedValue());
  }
}
