/*
 * Wizard step for choosing the schema and table that supply mining data. Combo selections are
 * written into DataSourceState. Choosing a new schema reloads the table list and columns, and
 * choosing a new table reloads the columns. Either change invalidates the activity state. The
 * m_ignore flags mute the combo listeners while the panel fills the combos itself, so those
 * changes are not taken as user choices. Inside a build activity wizard the panel also shows a
 * related-tables check box and a sortable spread table of the table's columns. Its first grid
 * column holds a check box that sets each column's visibility in the columns data source.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.Collator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.MRCFormatDialog;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class
DataSourcePanel extends DM4JStep
  {
    /**
     * Holds schema, table and column data for this step; its parent wizard state decides whether
     * build-only controls are shown.
     */
    DataSourceState  m_state;
    MultiRecordCaseData m_mrcState;
    /**
     * May be null, in which case jbInit adds no description row and the schema row becomes row 0.
     */
    String                m_panelDescriptionResourceKey;


    MultiLineLabel        mlblStepDescription      = new MultiLineLabel();

    JLabel                lblSchemaName            = new JLabel();
    JLabel                lblSchemaNameValue       = new JLabel();

    JLabel                lblTableName             = new JLabel();
    JLabel                lblTableNameValue        = new JLabel();

    JComboBox             _comboSchema             = new JComboBox();
    DefaultComboBoxModel  _schemaModel;

    JComboBox             _comboTable              = new JComboBox();
    JCheckBox             _relatedTables           = new JCheckBox();
    DefaultComboBoxModel  _tableModel;

    JLabel                lblTableTitle            = new JLabel("Select Columns:");

    JScrollPane           spreadScroll             = new JScrollPane();
    ComponentSpreadTable  spreadTable              = new ComponentSpreadTable(null);

    MultiLineLabel        mlblFormatDescription    = new MultiLineLabel();
    JRadioButton          optMRCFormatYes          = new JRadioButton();
    JRadioButton          optMRCFormatNo           = new JRadioButton();
    ButtonGroup           groupMRCFormat           = new ButtonGroup();
    JButton               butFormatDetails         = new JButton();

    JLabel                lblFiller                = new JLabel();


    /**
     * Set to true while loadSchemaCombo and loadTableCombo repopulate the combos, because
     * JComboBox.setSelectedItem fires action events that would otherwise reach the user-change
     * handlers.
     */
    boolean               m_ignoreSchemaComboEvent    = false;
    boolean               m_ignoreTableComboEvent     = false;

    public
    DataSourcePanel(DataSourceState state, String panelDescriptionResourceKey)
        throws Exception
      {
        super(state);

        try
          {
            m_state = state;
            m_panelDescriptionResourceKey = panelDescriptionResourceKey;

            setState();
            jbInit();
          }

        catch(Exception ex)
          {
            throw ex;
          }
      }


    private void
    setState()
        throws Exception
      {
      }


    private void
    jbInit()
        throws Exception
      {
        // A label and its control share one row, and row advances only after the control. The
        // result is labels in grid column 0 and values in column 1.
        int row = 0;

        // add the description at the top
        if(m_panelDescriptionResourceKey != null)
          {
            mlblStepDescription.setText(ResourceUtilities.getUILabel(m_panelDescriptionResourceKey));
            mlblStepDescription.setPreferredRows(3);
            mlblStepDescription.setMinimumRows(3);
            mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
            addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row ++, 0, 2, 1, 1);
          }

        lblSchemaName.setText(ResourceUtilities.getUILabel("SCHEMA_NAME")); // $NON-NLS-1$
        lblSchemaName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("SCHEMA_NAME")); // $NON-NLS-1$
        lblSchemaName.setLabelFor(_comboSchema);
        addComponent(lblSchemaName, GriddedPanel.COL1_LABEL, row, 0);

        _comboSchema.addActionListener(new ActionListener()
          {
            public void
            actionPerformed(ActionEvent e)
              {
                comboSchema_actionPerformed(e);
              }
          });
        addFilledComponent(_comboSchema, GriddedPanel.COL_VALUE, row ++, 1);

        lblTableName.setText(ResourceUtilities.getUILabel("TABLE_NAME")); // $NON-NLS-1$
        lblTableName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("TABLE_NAME")); // $NON-NLS-1$
        lblTableName.setLabelFor(_comboTable);
        addComponent(lblTableName, GriddedPanel.COL1_LABEL, row, 0);

        _comboTable.addActionListener(new ActionListener()
          {
            public void
            actionPerformed(ActionEvent e)
              {
                comboTable_actionPerformed(e);
              }
          });
        addFilledComponent(_comboTable, GriddedPanel.COL_VALUE, row ++, 1);

        // only a build activity wizard offers related tables and column selection
        if (m_state.getparentWizardState() instanceof BuildActivityWizardState)
          {
            // This caption is a literal string, unlike the other captions, which come from
            // ResourceUtilities.
            _relatedTables.setText("Join additional data with case table");
            _relatedTables.setSelected(false);
            // Shows or hides the wizard's related data source page to match the check box; the
            // cast assumes the wizard is a BuildActivityWizard, which holds because this block
            // only runs under a BuildActivityWizardState.
            _relatedTables.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JCheckBox wizTabPane = (JCheckBox)e.getSource();
                    BuildActivityWizard wizard = 
                      (BuildActivityWizard)m_state.getparentWizardState()
                                                  .getWizard();
                                                  
                    wizard.getRelatedDataSourcePage().setVisible(
                      wizTabPane.isSelected());
                }
            });
            addFilledComponent(_relatedTables, GriddedPanel.COL_VALUE, row ++, 1);
            // The title sits in column 0 of the same row as the spread table; row advances on the
            // next call.
            addFilledComponent(lblTableTitle, GriddedPanel.COL1_LABEL, row, 0);

            spreadScroll.getViewport().add(spreadTable, null);
            addFilledComponent(spreadScroll, GriddedPanel.COL_VALUE, row ++, 1, 2, 5, 1);
          }

        // The filler takes the last row and row is not advanced, since nothing is added after it.
        addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0, 2, 2, 1);
      }

    /**
     * Rebinds the spread table to the current TableColumnsDataSource and reattaches its painter,
     * handlers and widths. Callers run it after every column reload, and only under a build
     * wizard, where the spread table exists.
     */
    protected void
    setSpread() throws Exception
      {
        // set the column model

        spreadTable.setModels2(m_state.getTableColumnsDataSource(), m_state.getTableColumnsDataSource().getColumnDataSource(), null);

        Grid        grid = spreadTable.getGrid();
        Header      header = null;
        GeneralGridSelectionManager gridSelectionManager = null;

        // the first grid column is a check box that shows or hides the table column

        grid.setColumnPainter(0, CheckPainter.getPainter());
        // The handler receives this panel so it can reach m_state's column data source when a box
        // is toggled.
        grid.setColumnCellInputHandler(0, new SelectColumnInputHandler(this)); 

        // set the header model

        header = spreadTable.getColumnHeader();

        // A null header selection manager stops header clicks from selecting items, so the clicks
        // only drive the sort handler set below.
        header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());

        header.setCanMoveItems(false);

        TableColumnsDataSource colDataSource = m_state.getTableColumnsDataSource();

        // set the matrix input handler to sort columns when a header is clicked
        header.setItemInputHandler(new MySortInputHandler(colDataSource));


        // set the sort comparators
        colDataSource.setColumnComparator(0,  new StringComparator(Collator.getInstance()));
        // Collator.getInstance() uses the default locale, so names sort by that locale's rules
        // rather than by raw character codes.
        colDataSource.setColumnComparator(1,      new StringComparator(Collator.getInstance()));

        // Adds space-key sorting on the focused header item on top of the standard header key
        // handling.
        header.setHeaderKeyHandler(new KeyHandler(this));

        // set the grid selection model
        gridSelectionManager =  new GeneralGridSelectionManager(0, 2, 0);

        spreadTable.getGrid().setGridSelectionManager(gridSelectionManager);

        // set the columns sizes

        int[]           columnWidths = new int[m_state.getTableColumnsDataSource().getColumnCount()];

        // Java zero-fills the array, so any column beyond the first two gets width 0; with three
        // columns the widths are {15, 85, 0}.
        columnWidths[0] = 15;
        columnWidths[1] = 85;

        spreadTable.setColumnWidths(columnWidths, true);
      }

    /**
     * ActionListener handler used to taken when the user selects
     * another schema name.
     * 
     * @param e
     */
    private void
    comboSchema_actionPerformed(ActionEvent e)
      {
        // Any exception during the change cancels the wizard through doAbortCancel rather than
        // propagating to Swing.
        try
          {
            if(!m_ignoreSchemaComboEvent)
              {
                JComboBox   combo = (JComboBox) e.getSource();
                String selection = (String) combo.getSelectedItem();

                // Reselecting the current schema does nothing, so the table list is not reloaded
                // and the activity state stays valid.
                if(!m_state.getSelectedSchemaName().equals(selection))
                  {
                    m_state.setSelectedSchemaName(selection);

                    // loadTableCombo mutes the table combo's listener while refilling it, so the
                    // table selection comes from the state and not from a fired event.
                    loadTableCombo(this);
                    m_state.invalidateActivityState();
                  }
              }
          }

        catch(Exception ex)
          {
            this.getparentWizardState().doAbortCancel(ex);
          }
      }

    /**
     * actionlistener handler used to manage when the user selects 
     * another table in the combo
     * 
     * @param e
     */
    private void
    comboTable_actionPerformed(ActionEvent e)
      {
        try
          {
            if(!m_ignoreTableComboEvent)
              {
                JComboBox   combo = (JComboBox) e.getSource();
                String selection = (String) combo.getSelectedItem();

                // As with schemas, choosing the table already selected changes nothing.
                if(!m_state.getSelectedTableName().equals(selection))
                  {
                    m_state.setSelectedTableName(selection);
                    m_state.invalidateActivityState();

                    // Columns are reloaded after the state records the new table, so the load
                    // reads the new table name.
                    m_state.loadColumnsDataSource(this);

                    // reset the spread table with the new columns collection
                    if(this.m_state.getparentWizardState() instanceof BuildActivityWizardState)
                      this.setSpread();
                  }
              }
          }

        catch(Exception ex)
          {
            this.getparentWizardState().doAbortCancel(ex);
          }
      }

    public void
    init()
        throws Exception
      {
        // Schemas load first because the table list depends on the selected schema; the table load
        // passes a null requestor.
        loadSchemaCombo();
        loadTableCombo(null);
        loadDefaultValues();
      }


    public void
    reinit()
        throws Exception
      {
        init();
      }

    /**
     * loads the schema names into the schema combo and selects the
     * current schema without firing a combo event.
     */
    private void
    loadSchemaCombo()
      {
        m_ignoreSchemaComboEvent = true;
        // reload the user schema names model
        _schemaModel = new DefaultComboBoxModel(m_state.getSchemaNames());
        // The selection is set on the model before it is installed, so the combo shows the current
        // schema at once.
        _schemaModel.setSelectedItem(m_state.getSelectedSchemaName());

        _comboSchema.setModel(_schemaModel);
        _comboSchema.setSelectedItem(m_state.getSelectedSchemaName());
        // Listeners are live again from here, so later combo changes are treated as user choices.
        m_ignoreSchemaComboEvent = false;
      }

    /**
     * reloads the table names of the selected schema and the columns
     * of the selected table without firing a combo event.
     */
    private void
    loadTableCombo(Component requestor)
        throws Exception
      {
        m_ignoreTableComboEvent = true;
        // reload the table names model
        _tableModel = new DefaultComboBoxModel(m_state.getTableNames());
        _tableModel.setSelectedItem(m_state.getSelectedTableName());

        _comboTable.setModel(_tableModel);
        _comboTable.setSelectedItem(m_state.getSelectedTableName());

        // Columns are loaded for the table now selected in the state; the requestor is passed
        // straight through to the state.
        m_state.loadColumnsDataSource(requestor);

        if(this.m_state.getparentWizardState() instanceof BuildActivityWizardState)
          this.setSpread();

        m_ignoreTableComboEvent = false;
      }


    private void
    loadDefaultValues()
      {
      }


    private void
    optMRCFormat_actionPerformed(ActionEvent e)
                    {
      // the details button is enabled only for the multiple record case format
      if(optMRCFormatYes.isSelected())
        {
          m_mrcState.setMultipleRecordCaseFormat(true);
          butFormatDetails.setEnabled(true);
        }
      else
        {
          m_mrcState.setMultipleRecordCaseFormat(false);
          butFormatDetails.setEnabled(false);
        }

      // Either format choice invalidates the activity state, even when the choice matches the
      // previous one.
      m_state.invalidateActivityState();
    }


    private void
    butFormatDetails_actionPerformed(ActionEvent e)
      {
        try
          {
            // The dialog is parented to the wizard dialog and edits m_mrcState directly.
            new MRCFormatDialog(getparentWizardState().getDialog(), m_mrcState, true);
          }

        catch(Exception ex)
          {
            m_state.getparentWizardState().doAbortCancel(ex);
          }

        // This follows the catch, so the activity state is invalidated even when opening the
        // dialog fails.
        m_state.invalidateActivityState();
      }

    /**
     * Sorts the column data source when a header item is released; it adds nothing to
     * SortInputHandler.
     */
    private class
    MySortInputHandler extends SortInputHandler
      {
        public
        MySortInputHandler(SortableTwoDModel matrix)
          {
            super(matrix);
          }

        /**
         * The default implementation of this method is that when mouse is released,
         * the header items are sorted. Subclasses may override
         * this method to add other behavior. Such subclasses typically
         * call super.mouseReleased(e, header, i) to get the default
         * behavior, in addition to their custom behavior.
         */
        public void
        mouseReleased(MouseEvent evt, Header header, int i)
          {
            super.mouseReleased(evt, header, i);
          }
      }


    /**
     * Header key handler for the spread table, installed by setSpread.
     */
    private static class
    KeyHandler extends StandardHeaderKeyHandler
      {
        private final DataSourcePanel panel;


        private
        KeyHandler(DataSourcePanel panel)
          {
            this.panel = panel;
          }


        /**
         * Sorts by the focused header item when the space key is released.
         */
        public void
        handleKeyEvent(Header header, KeyEvent e)
          {
            // The cast relies on setSpread having installed a SortInputHandler as the header's
            // item input handler. The event is then passed on, so standard key handling still
            // runs.
            if(e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_SPACE)
              ((SortInputHandler) header.getItemInputHandler()).sort(header.getFocusItem());

            super.handleKeyEvent(header, e);
          }
      }


    /**
     * Grid input handler for the check box column, installed by setSpread on grid column 0.
     */
    private static class
    SelectColumnInputHandler extends BooleanInputHandler
      {
        private final DataSourcePanel panel;


        private
        SelectColumnInputHandler(DataSourcePanel panel)
          {
            this.panel = panel;
          }


        /**
         * Toggles the check box and shows or hides the matching table column.
         *
         * @returns the new check box value
         */
        protected Object
        getNewValue(Grid grid, int selectionType, int columnIndex, Object value)
          {
            Object newValue = super.getNewValue(grid, selectionType, columnIndex, value);

            // BooleanInputHandler yields the toggled Boolean, so this cast holds for the check box
            // column.
            Boolean checked = (Boolean) newValue;

            // Visibility is keyed by the grid column index passed in, and the checked value is
            // used as the visible flag.
            panel.m_state.getTableColumnsDataSource().setColumnVisible(columnIndex, checked);

            // The value is returned unchanged, so the grid stores the same state that was pushed
            // to the data source.
            return newValue;
          }
      }
  }
