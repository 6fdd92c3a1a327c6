/*
 * Wizard step panel for association-rule data mapping. From the columns of the table held in the
 * shared ARDataSourceState, the user picks one item column in the first combo and any number of
 * case ID columns in a check-box JTable, and may also choose a lookup schema, table, item column
 * and description column. The constructor lays out the controls, and loadDefaultValues then fills
 * them from the state; as selections change, the combo and check-box listeners reload the
 * dependent combos from database metadata. Selecting an item in a combo programmatically fires
 * that combo's action listeners too, so the order of the load steps decides what is finally shown.
 * When the parent dialog sends ok, the checked case IDs are validated through the state, and only
 * if no messages come back is every choice written back; getAliasedViewDefinition turns those
 * choices into SQL that nests the items of each case.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.ARDataSourceState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TableColumnsModel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * the panel for mapping association rules table columns
 */
public class ARMappingPanel extends GriddedPanel 
{
  /**
   * Shared wizard state: the load methods read it, and only a validated ok in
   * m_parentDialog_actionPerformed writes to it.
   */
  ARDataSourceState  m_state;
  /**
   * Table model behind tblCaseIDs; it is replaced whenever the item column changes, so a reference
   * to an older model no longer reflects the table.
   */
  CaseIDsModel         m_model;
  /**
   * Data table whose columns feed both the item combo and the case ID rows; loadAliasedNameCombo
   * sets it before any handler reads it.
   */
  Table                m_selectedTable;
  /**
   * Case ID columns captured by processUserInput; this is null, not empty, when no row is checked,
   * because getCaseIDs only creates its Vector on the first hit.
   */
  Vector               m_caseIds;
  /**
   * Source of the ok and cancel action events handled in m_parentDialog_actionPerformed.
   */
  DM4JDialog          m_parentDialog;

  MultiLineLabel mlblStepDescription  = new MultiLineLabel();
  
  JLabel                lblAliasedNameCombo  = new JLabel();
  JComboBox             comboAliasedName     = new JComboBox();
  /**
   * Each model below is replaced with a new instance on every reload rather than edited in place.
   */
  DefaultComboBoxModel  mdlAliasedNameModel;
    
  JCheckBox             chkUseLookup           = new JCheckBox();
  JLabel                lblLookupSchemaName    = new JLabel();
  JComboBox             comboLookupSchemaName  = new JComboBox();
  DefaultComboBoxModel  mdllookupSchemaModel ;
  JLabel                lblLookupTableName     = new JLabel();
  JComboBox             comboLookupTableName   = new JComboBox();
  DefaultComboBoxModel  mdllookupTableModel; 
  JLabel                lblLookupTableItem     = new JLabel();
  JComboBox             comboLookupTableItem   = new JComboBox();
  DefaultComboBoxModel  mdllookupTableItem;
  JLabel                lbltableDescription    = new JLabel();
  JLabel                lblLookupTableItemDescription    = new JLabel();
  JComboBox             comboLookupTableItemDescription   = new JComboBox();
  DefaultComboBoxModel  mdllookupTableItemDescription;

  /**
   * Two columns, a check box and a column name, with one row per data column other than the chosen
   * item column.
   */
  JTable                tblCaseIDs                 = new JTable();
  
   /**
    * Passed in as a MessageFormat argument because a literal single quote in a pattern opens a
    * quoted section and would not be written out.
    */
   private static String SINGLE_QUOTE   ="'";
   /**
    * Placeholders: {0} item column, {1} quoted comma-separated case ID columns, {2} owner, {3}
    * table, {4} single quote. DENSE_RANK gives rows with equal case ID values the same number, so
    * rows keyed (A,1), (A,1), (B,2) get DMR$CASE_ID 1, 1, 2, and GROUP BY then yields two rows,
    * each holding a nested collection of item values.
    */
   private static String MULTIKEY_QUERY_NO_LOOKUP_NUM = "SELECT DMR$CASE_ID, CAST(COLLECT(DM_Nested_Numerical({4}ITEM{4}, {0})) AS DM_Nested_Numericals) ITEM_NESTED\n" +
                                                   "FROM \n" +
                                                    "(SELECT {0}, {1}, DENSE_RANK() OVER (ORDER BY {1}) DMR$CASE_ID FROM {2}.{3})\n" +
                                                    "GROUP BY DMR$CASE_ID";
  
  /**
   * Same shape and placeholders as the numerical template but builds DM_Nested_Categorical
   * entries; chosen whenever the item column's mining type is not "numerical".
   */
  private static String MULTIKEY_QUERY_NO_LOOKUP_CAT = "SELECT DMR$CASE_ID, CAST(COLLECT(DM_Nested_Categorical({4}ITEM{4}, {0})) AS DM_Nested_Categoricals) ITEM_NESTED\n" +
                                                   "FROM \n" +
                                                    "(SELECT {0}, {1}, DENSE_RANK() OVER (ORDER BY {1}) DMR$CASE_ID FROM {2}.{3})\n" +
                                                    "GROUP BY DMR$CASE_ID";
  
  
  
 /**
  * Placeholders: {0} is the lookup description column, {1} the lookup schema, {2} the lookup table,
  * {3} the data table, {4} the data join column, {5} the lookup item column, {6} the case ID list,
  * {7} a single quote and {8} the data table owner. The Oracle (+) outer join keeps data rows that have no lookup match,
  * and their {0} is null.
  */
 private static String MULTIKEY_QUERY_LOOKUP="WITH DVIEW AS\n" +
                                            "(SELECT lookup.{0}, data.* from {1}.{2} lookup, {8}.{3} data where data.{4} = lookup.{5}(+) )\n" +
                                            "SELECT DMR$CASE_ID, CAST(COLLECT(DM_Nested_Categorical({7}ITEM{7}, {0} ) ) AS DM_Nested_Categoricals) ITEM_NESTED\n" +
                                            "FROM \n" +
                                            "(SELECT {0},{6}, DENSE_RANK() OVER (ORDER BY {6}) DMR$CASE_ID FROM DVIEW )\n" +
                                            "GROUP BY DMR$CASE_ID";
    
  /**
   * jbInit must run first, because it seeds the lookup check box from the state and attaches the
   * listeners that the default loads then trigger.
   */
  public ARMappingPanel( DM4JDialog parentDialog,  ARDataSourceState state) throws Exception
  {
    m_parentDialog = parentDialog;
    m_state = state;
    jbInit();
    loadDefaultValues();
  }
   
  /**
   * Lays the grid out top to bottom; a label is added at row and its combo at row++, so each label
   * shares a grid row with its value.
   */
  private void jbInit() throws Exception 
  {
    // current grid row
    int row = 0;
 
    // Step Description
    mlblStepDescription.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_DESCRIPTION"));
    mlblStepDescription.setPreferredRows(5);
    mlblStepDescription.setMinimumRows(5);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, TOP_DESC,row++, 0, 3,1,1);
    
    // aliased name combo
    lblAliasedNameCombo.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_NESTED_NAME"));
    lblAliasedNameCombo.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_NESTED_NAME"));
    lblAliasedNameCombo.setLabelFor(comboAliasedName);
    addFilledComponent(lblAliasedNameCombo, COL1_LABEL, row, 0, 1, 1, 1);
    comboAliasedName.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          comboAliasedName_actionPerformed(e);
        }
      });
    addFilledComponent(comboAliasedName, COL_VALUE, row++, 1, 1, 1, 1);
    
    // chkUseLookup checkbox
    chkUseLookup.setSelected( m_state.isLookupTable());
    chkUseLookup.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_USE_LOOKUP"));
    chkUseLookup.setMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_USE_LOOKUP"));
    chkUseLookup.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          optUseLookup_actionPerformed(e);
        }
      });
    addFilledComponent(chkUseLookup, COL1_LABEL, row++,0,2,1,1);
    // Empty label used as a spacer row under the check box.
    addFilledComponent(new JLabel(), COL1_LABEL, row++,0,2,1,1);
    
    // lblLookupSchemaName combo
    lblLookupSchemaName.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_LOOKUP_SCHEMA_NAME"));
    lblLookupSchemaName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_LOOKUP_SCHEMA_NAME"));
    lblLookupSchemaName.setLabelFor(comboLookupSchemaName);
    addFilledComponent(lblLookupSchemaName, COL1_LABEL, row, 0, 1, 1, 1);
    comboLookupSchemaName.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          comboLookupSchemaName_actionPerformed(e);
        }
      });
    addFilledComponent(comboLookupSchemaName, COL_VALUE, row++, 1, 1, 1, 1);
    
    // lblLookupTableName combo
    lblLookupTableName.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_LOOKUP_TABLE_NAME"));
    lblLookupTableName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_LOOKUP_TABLE_NAME"));
    lblLookupTableName.setLabelFor(comboLookupTableName);
    addFilledComponent(lblLookupTableName, COL1_LABEL, row, 0, 1, 1, 1);
    comboLookupTableName.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          comboLookupTableName_actionPerformed(e);
        }
      });
    addFilledComponent(comboLookupTableName, COL_VALUE, row++, 1, 1, 1, 1);
    
    // lblLookupTableItem combo
    lblLookupTableItem.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM"));
    lblLookupTableItem.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM"));
    lblLookupTableItem.setLabelFor(comboLookupTableItem);
    addFilledComponent(lblLookupTableItem, COL1_LABEL, row, 0, 1, 1, 1);
    comboLookupTableItem.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          comboLookupTableItem_actionPerformed(e);
        }
      });
    addFilledComponent(comboLookupTableItem, COL_VALUE, row++, 1, 1, 1, 1);
    
    // lblLookupTableItem Description combo
    lblLookupTableItemDescription.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM_DESCRIPTION"));
    lblLookupTableItemDescription.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM_DESCRIPTION"));
    lblLookupTableItemDescription.setLabelFor(comboLookupTableItemDescription);
    addFilledComponent(lblLookupTableItemDescription, COL1_LABEL, row, 0, 1, 1, 1);
    comboLookupTableItemDescription.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          comboLookupTableItemDescription_actionPerformed(e);
        }
      });
    addFilledComponent(comboLookupTableItemDescription, COL_VALUE, row++, 1, 1, 1, 1);
    
    // lblcaseIdTableDscription
    lbltableDescription.setText(ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_CASE_IDS_TABLE_DESCRIPTION"));
    lbltableDescription.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("AR_MAPPING_DIALOG_CASE_IDS_TABLE_DESCRIPTION"));
    addFilledComponent(lbltableDescription, COL1_LABEL, row++, 1, 1, 1, 1);
    
    // caseIdtable
    tblCaseIDs.setPreferredScrollableViewportSize(new Dimension(200, 70));
    addFilledComponent( new JScrollPane(tblCaseIDs), COL_VALUE, row++, 0, 3, 3, 1);
    
    addFilledComponent(new JLabel(),  COL1_LABEL, row, 0, 3, 1, 1);

    // OK/Cancel buttons
    addOKHelpCancelListeners();    
  }
  
   /**
   *  optUseLookup_actionPerformed
   *
   * @param e ActionEvent
   */
  private void optUseLookup_actionPerformed(ActionEvent e) 
  {
    // The wait cursor stays until the finally block restores it, even when a metadata call throws.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try
    {
      String oldItem =  (String)comboLookupSchemaName.getSelectedItem();
      // The schema combo is still empty when the box was unchecked at startup, because
      // loadDefaultLookupData returned early; it is filled from the state here.
      if( oldItem == null)
      {
        loadDefaultLookupSchemaCombo();
        oldItem =  (String)comboLookupSchemaName.getSelectedItem();
      }
      // Selecting an item fires comboLookupSchemaName_actionPerformed, which reloads the table
      // list and lookup columns for that schema whatever the check box says.
      comboLookupSchemaName.setSelectedItem(oldItem);
      // Does nothing when the box is unchecked; otherwise it lists the schema's tables, forces the
      // first one and loads its columns.
      loadLookupTableCombo();
      
      // When lookup is off the combos are only disabled, not cleared, so turning it back on shows
      // their last values.
      comboLookupSchemaName.setEnabled(   chkUseLookup.isSelected());
      comboLookupTableName.setEnabled(    chkUseLookup.isSelected());
      comboLookupTableItem.setEnabled(    chkUseLookup.isSelected());
      comboLookupTableItemDescription.setEnabled( chkUseLookup.isSelected());
    }
    catch( Exception excp)
    {
      // Failures are only printed; the combos stay in whatever state they had reached.
      excp.printStackTrace();
    }
    finally
    {
     this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }
  
  /**
   * comboAliasedName_actionPerformed
   *
   * @param e ActionEvent
   */
  private void comboAliasedName_actionPerformed(ActionEvent e)
  {
    try
    {
      // Rebuilds the case ID rows from the table's columns and leaves out the newly chosen item
      // column, so it cannot also be checked as a case ID.
      LinkedHashMap columns = m_selectedTable.getColumns();
      Vector v = new Vector(columns.values());
      
      ArrayList listNameBool = new ArrayList(v.size());
      int index = 0;
      
      Column caseIdColumn = (Column)comboAliasedName.getSelectedItem();
      
      for( int i=0; i<v.size(); i++)
      {
        Column col = (Column)v.elementAt(i);
        if( !caseIdColumn.equals(col))
        {
          NameBoolean nb = new NameBoolean(false, col);
          listNameBool.add(index++, nb);
        }
      }
      
      
      // Every row of the newly built model starts unchecked.
      m_model = new CaseIDsModel( this, listNameBool);
      Vector caseIdList = m_model.getSelectedList();
                
      if( caseIdList != null && false == caseIdList.isEmpty() )
      {
        for( int i = 0; i < caseIdList.size(); i++)
        {
          Column column = (Column)caseIdList.elementAt(i);
          m_model.updateIndex(column);
        }
      }
    
      // Swapping the model makes the JTable redraw with the new rows.
      tblCaseIDs.setModel(m_model);
    }
    catch( Exception excp)
    {
      excp.printStackTrace();
    }
  }
  
  /**
   * comboLookupSchemaName_actionPerformed
   *
   * @param e ActionEvent
   */
  private void comboLookupSchemaName_actionPerformed(ActionEvent e) 
  {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try
    {
      // Lists the tables and views the wizard's connection can see in the chosen schema, then
      // selects the first one, or an empty string when there are none.
      String ownerName = (String)comboLookupSchemaName.getSelectedItem();
      Vector tables =  DatabaseMetadata.getAccessableTablesAndViews(m_state.getparentWizardState().getConnection(), ownerName );
      this.mdllookupTableModel  = new DefaultComboBoxModel( tables);
      comboLookupTableName.setModel(  mdllookupTableModel);
      
      String  tableName = null;
      
      if( tables != null && !tables.isEmpty())
        tableName = (String)tables.elementAt(0);
      else
        tableName = "";
        
      // When the table is in the list, selecting it also fires
      // comboLookupTableName_actionPerformed, which loads that table's columns.
      comboLookupTableName.setSelectedItem(tableName);
      setLookupTableFileds( ownerName,  tableName);
    }
    catch( Exception excp)
    {
      excp.printStackTrace();
    }
    finally
    {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
    }
    
  }
  
  /**
   * comboLookupTableName_actionPerformed
   *
   * @param e ActionEvent
   */
  private void comboLookupTableName_actionPerformed(ActionEvent e) 
  {
    // Reloads the item and description columns for the chosen table within the currently selected
    // schema.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try
    {
      String ownerName = (String)comboLookupSchemaName.getSelectedItem();
      String tableName = (String)comboLookupTableName.getSelectedItem();
      setLookupTableFileds( ownerName,  tableName);
    }
    catch( Exception excp)
    {
      excp.printStackTrace();
    }
    finally
    {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
    }
  }
  
  /**
   * comboLookupTableItem_actionPerformed
   *
   * @param e ActionEvent
   */
  private void comboLookupTableItem_actionPerformed(ActionEvent e) 
  {
    
  }
  
  /**
   * comboLookupTableItemDescription_actionPerformed
   *
   * @param e ActionEvent
   */
  private void comboLookupTableItemDescription_actionPerformed(ActionEvent e) 
  {
    
  }
   
  /**
   * Enablement is applied last because neither load touches it; the four lookup combos follow the
   * check box.
   */
  private void loadDefaultValues()
  {
    loadAliasedNameCombo();
    loadDefaultLookupData();
    
    comboLookupSchemaName.setEnabled(   chkUseLookup.isSelected());
    comboLookupTableName.setEnabled(    chkUseLookup.isSelected());
    comboLookupTableItem.setEnabled(    chkUseLookup.isSelected());
    comboLookupTableItemDescription.setEnabled( chkUseLookup.isSelected());
    
  }

  private void loadDefaultLookupData()
  {
    // With lookup off, the lookup combos stay empty until the check box is first ticked.
    if( !this.chkUseLookup.isSelected())
      return;
    
    
    // Schema and table lists come from the state here, not from a database query.
    mdllookupSchemaModel = new DefaultComboBoxModel(m_state.getLookupSchemaNames());
    comboLookupSchemaName.setModel(  mdllookupSchemaModel );
    String ownerName = m_state.getLookupSchemaName();
    // If the stored schema is in the list, selecting it fires the schema handler, which queries
    // its tables and picks the first; the next lines then overwrite that with the stored table
    // list and table.
    comboLookupSchemaName.setSelectedItem( ownerName );
    
    mdllookupTableModel = new DefaultComboBoxModel(m_state.getLookupTables());
    comboLookupTableName.setModel( this.mdllookupTableModel);
    String tableName = m_state.getLookupTableName();
    comboLookupTableName.setSelectedItem(tableName);
    
    // Runs last, so the stored item and description names replace the first-column defaults that
    // the fired handlers chose.
    loadDefaultLookupTableFileds( ownerName, tableName);
  }

  private void loadAliasedNameCombo()
  {
    // Must be set before the selection below, because selecting fires
    // comboAliasedName_actionPerformed, which reads m_selectedTable.
    m_selectedTable = m_state.getTableColumnsDataSource().getTable();
    LinkedHashMap columns = m_selectedTable.getColumns();
    Vector v = new Vector(columns.values());
    
    mdlAliasedNameModel = new DefaultComboBoxModel(v);
    comboAliasedName.setModel( mdlAliasedNameModel );
    
    // Uses the stored item column when the state has one, otherwise the first column.
    Column selected = m_state.getAliasedName();
    if( selected != null)
        comboAliasedName.setSelectedItem(selected);
    else
        comboAliasedName.setSelectedIndex(0);
        
        
    // The same row build as comboAliasedName_actionPerformed; this model replaces the unchecked
    // one that handler installed during the selection above.
    ArrayList listNameBool = new ArrayList(v.size());
    int index = 0;
    
    Column caseIdColumn = (Column)comboAliasedName.getSelectedItem();
    
    for( int i=0; i<v.size(); i++)
    {
      Column col = (Column)v.elementAt(i);
      if( !caseIdColumn.equals(col))
      {
        NameBoolean nb = new NameBoolean(false, col);
        listNameBool.add(index++, nb);
      }
    }
        
        
    m_model = new CaseIDsModel( this, listNameBool);
    // Checks come from the state's saved case ID list; updateIndex skips any saved column that has
    // no row, such as the item column itself.
    Vector caseIdList = m_state.getCaseIDList();
                
    if( caseIdList != null && false == caseIdList.isEmpty() )
    {
      for( int i = 0; i < caseIdList.size(); i++)
      {
        Column column = (Column)caseIdList.elementAt(i);
        m_model.updateIndex(column);
      }
    }
    
    tblCaseIDs.setModel( m_model);
  }
  
  
  /**
   * loadDefaultLookupSchemaCombo
   *
   */
  private void loadDefaultLookupSchemaCombo() throws Exception
  {
    // If the stored schema is in the list, selecting it fires
    // comboLookupSchemaName_actionPerformed, which queries that schema's tables.
    mdllookupSchemaModel = new DefaultComboBoxModel(m_state.getLookupSchemaNames());
    comboLookupSchemaName.setModel(  mdllookupSchemaModel );
    String ownerName = m_state.getLookupSchemaName();
    comboLookupSchemaName.setSelectedItem( ownerName );
  }
  
  private void loadLookupTableCombo()throws Exception
  {
     // Unlike the schema handler, this honors the check box, and it always forces the first table,
     // discarding any earlier table choice.
     if( !this.chkUseLookup.isSelected())
      return;
    
    String ownerName = (String)comboLookupSchemaName.getSelectedItem();
    Vector tables =  DatabaseMetadata.getAccessableTablesAndViews(m_state.getparentWizardState().getConnection(), ownerName );
    this.mdllookupTableModel  = new DefaultComboBoxModel( tables);
    comboLookupTableName.setModel(  mdllookupTableModel);
    // Needs at least one table; with an empty list setSelectedIndex(0) throws
    // IllegalArgumentException, which the check-box handler's catch prints.
    comboLookupTableName.setSelectedIndex(0);
    
    String tableName = (String)comboLookupTableName.getSelectedItem();
    setLookupTableFileds( ownerName, tableName);
  }
   
   /**
   *  Fills the lookup item and description combos with the columns of the given lookup table.
   *
   * @param lookupSchemaName
   * @param lookupTableName
   */
  private void setLookupTableFileds(String lookupSchemaName, String lookupTableName)
  {
     try
     {
        // Queries column metadata for the given schema and table over the wizard's connection.
        TableColumnsModel columnsModel = new TableColumnsModel( 
                                                               m_state.getparentWizardState().getConnection(),
                                                               lookupSchemaName,  
                                                               lookupTableName);
      
        boolean hasNumericColumns =true;
        
        // One column list backs both combos, but each gets its own model, so their selections stay
        // independent; both start on the first entry.
        Vector comboList =  columnsModel.getColumnsByDataType( 1,  hasNumericColumns);
        this.mdllookupTableItem = new DefaultComboBoxModel(comboList);
        comboLookupTableItem.setModel(  mdllookupTableItem);
        
        // With no columns returned this throws, the catch prints it, and the description combo
        // keeps its previous model and selection.
        comboLookupTableItem.setSelectedIndex(0);
        
        this.mdllookupTableItemDescription = new DefaultComboBoxModel(comboList);
        comboLookupTableItemDescription.setModel(  mdllookupTableItemDescription);
        
        comboLookupTableItemDescription.setSelectedIndex(0);
     }
     catch( Exception excp)
     {
      excp.printStackTrace();
     }
  }
  
  /**
   *  Fills the lookup item and description combos and selects the values stored in the state.
   *
   * @param lookupSchemaName
   * @param lookupTableName
   */
  private void loadDefaultLookupTableFileds(String lookupSchemaName, String lookupTableName)
  {
    try
    {
      // Same metadata query as setLookupTableFileds, but selects the item and description names
      // stored in the state instead of the first entries.
      TableColumnsModel columnsModel = new TableColumnsModel(  
                                                              m_state.getparentWizardState().getConnection(), 
                                                              lookupSchemaName, 
                                                              lookupTableName);
      
      boolean hasNumericColumns =true;
        
      Vector comboList =  columnsModel.getColumnsByDataType( 1,  hasNumericColumns);
      this.mdllookupTableItem = new DefaultComboBoxModel(comboList);
      comboLookupTableItem.setModel(  mdllookupTableItem);
      comboLookupTableItem.setSelectedItem( m_state.getLookupItemName());
        
      this.mdllookupTableItemDescription = new DefaultComboBoxModel(comboList);
      comboLookupTableItemDescription.setModel(  mdllookupTableItemDescription);
      comboLookupTableItemDescription.setSelectedItem( m_state.getLookupItemDesciption());
    }
    catch( Exception excp)
    {
      excp.printStackTrace();
    }
  }
  
  /**
   * Called on cancel; since the state is written only on a validated ok, cancel leaves it as it
   * was loaded.
   */
  protected void restoreSettings()
  {
    
  }

  protected void processUserInput()
  {
	 // May store null when nothing is checked, and validateCaseIds receives that value unchanged.
	 m_caseIds = m_model.getCaseIDs();
  }
  
  /**
   * Registers on the parent dialog, so this panel receives the dialog's ok and cancel events.
   */
  protected void addOKHelpCancelListeners()
  {
    m_parentDialog.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          m_parentDialog_actionPerformed(e);
        }
      });
  }
  
   protected void m_parentDialog_actionPerformed(ActionEvent e)
   {
     // Only the ok and cancel commands are acted on; any other command does nothing here.
     String cmd = e.getActionCommand();
     if( "ok" == cmd)
     {
       try
       {
         processUserInput();
         
         // Validate input
         Vector validations = new Vector();
         m_state.validateCaseIds(validations, m_caseIds);
            
          // The event is cast to DM4JEvent, so the parent dialog must send that type with ok.
          DM4JEvent dm4jEvent = (DM4JEvent)e;
          // When validation returns any message, the messages are shown and nothing is written to
          // the state.
          if (validations.size()>0) 
            DialogUtilities.displayValidations(validations, dm4jEvent, m_parentDialog);
          else
          {
            // Writes the item column, the lookup flag and, when it is checked, the four lookup
            // names, then the case ID list.
            m_state.setAliasedViewDefinition( true );
            Column caseIdColumn = (Column)comboAliasedName.getSelectedItem();
            m_state.setAliasedName(caseIdColumn);
            
            m_state.setUseLookupTable( this.chkUseLookup.isSelected());
            // With the box unchecked, the lookup names already in the state are left as they were.
            if( this.chkUseLookup.isSelected())
            {
              m_state.setLookupSchemaName((String)comboLookupSchemaName.getSelectedItem());
              m_state.setLookupTableName( (String)comboLookupTableName.getSelectedItem());
              m_state.setLookupItemName( (String)comboLookupTableItem.getSelectedItem());
              m_state.setLookupItemDesciption( (String)comboLookupTableItemDescription.getSelectedItem());
            }
            m_state.setCaseIDList(m_caseIds);
          }
       }       
       catch( Exception excp)
       {
         // Any exception clears the view-definition flag, whether it was thrown before or after
         // the flag was set to true.
         m_state.setAliasedViewDefinition( false );
         excp.printStackTrace();
       }
     }
      else if ("cancel" == cmd) 
      {
         restoreSettings();
      }
   }
  
  /**
   * Builds the query from the current widget values and m_caseIds, so processUserInput must
   * already have run and m_caseIds must be non-null.
   */
  private String getAliasedViewDefinition()
  {
    String tableName   = m_selectedTable.getName();
    String tableOwner  = m_selectedTable.getSchema();
    Column caseIdColumn = (Column)comboAliasedName.getSelectedItem();
    
    StringBuffer strCaseIds = new StringBuffer();
    
    // Case IDs ORDER_ID and STORE become "ORDER_ID","STORE", each name first passed through
    // processQuotedName, with no comma after the last.
    for( int i=0; i<m_caseIds.size(); i++)
    {
      Column col = (Column)m_caseIds.elementAt(i);
      strCaseIds.append("\"" + DM4JStringUtils.processQuotedName( col.getName() )+ "\"");
      if( i < m_caseIds.size()-1)
        strCaseIds.append(",");
    }
    
    String query     = null;
    Object []values  = null;
    // With a lookup, the item column becomes the data-side join key and the lookup description is
    // what gets collected, so the result is always categorical.
    if( true == this.chkUseLookup.isSelected())
     {
       String lookupSchemaName = (String)comboLookupSchemaName.getSelectedItem();
       String lookupTableName  = (String)comboLookupTableName.getSelectedItem();
       String lookupColItem    = (String)comboLookupTableItem.getSelectedItem();
       String descrinptionItem = (String)comboLookupTableItemDescription.getSelectedItem();
       
       query = MULTIKEY_QUERY_LOOKUP;
       values =  new Object[]{
                              "\"" + descrinptionItem + "\"", 
                              "\"" + lookupSchemaName + "\"",
                              "\"" + lookupTableName  + "\"",
                              "\"" + tableName        + "\"",
                              "\"" + caseIdColumn.getName() + "\"",
                              "\"" + lookupColItem    + "\"",
                              strCaseIds.toString(),
                              SINGLE_QUOTE,
                              "\"" + tableOwner       + "\""};
      }
      else
      {
        // The item column's mining type selects the numerical or categorical nesting template.
        query = caseIdColumn.getMiningType().equals("numerical") ? MULTIKEY_QUERY_NO_LOOKUP_NUM : MULTIKEY_QUERY_NO_LOOKUP_CAT;
        
        // Example: item PROD, case IDs ORDER_ID and STORE, table SH.SALES fill {0} "PROD", {1}
        // "ORDER_ID","STORE", {2} "SH", {3} "SALES", giving DM_Nested_Categorical('ITEM', "PROD")
        // over FROM "SH"."SALES".
        values =  new Object[]{
                              "\"" + caseIdColumn.getName()  + "\"",
                               strCaseIds.toString(),
                              "\"" + tableOwner  + "\"",
                              "\"" + tableName   + "\"",
                               SINGLE_QUOTE};
      }
      
      // MessageFormat fills each {n} by position, so the order of values must match the template's
      // numbering.
      return MessageFormat.format(query, values);
  }
  
  
  /**
   * One case ID row: a data column and its checked flag, kept as a Boolean so getValueAt can
   * return it directly.
   */
  class NameBoolean
  {
    Column   m_Column;
    Boolean  m_bSelected;
    
    String getColumnName()
    {
      return m_Column.getName();
    }
    
    String getColumnDataType()
    {
      return m_Column.getDataType();
    }
    NameBoolean(boolean bSelected , Column col)
    {
      m_bSelected = new Boolean(bSelected);
      m_Column = col;
    }
  }
  
  /**
   * Table model over a list of NameBoolean rows; the check state lives in those row objects, so
   * getSelectedList, getCaseIDs, setValueAt and updateIndex all read or change the same rows.
   */
  static class CaseIDsModel extends AbstractTableModel 
  {
    private String[] columnNames;
    private ArrayList  m_data; // ArrayList of NameBoolean
    
    private final ARMappingPanel panel;
  
    CaseIDsModel(ARMappingPanel panel, ArrayList  data)
    {
      this.panel = panel;
      // Header labels are resolved once, at construction.
      columnNames = new String[] {
          ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_UNI_CASE_ID_TABLE_SELECT"),
          ResourceUtilities.getUILabel("AR_MAPPING_DIALOG_UNI_CASE_ID_TABLE_ATTRIBUTE")
                                };
    
      m_data = data;
    }
    
    public int getColumnCount() {
       return columnNames.length;
    }
    
    public int getRowCount() {
       return m_data.size();
    }
    
    public String getColumnName(int col) {
       return columnNames[col];
    }
    
    /**
     * Column 0 gives the Boolean flag, column 1 the column name, and any other index gives null.
     */
    public Object getValueAt(int row, int col)
    {
      NameBoolean nb = (NameBoolean)m_data.get(row);
      if( col == 0)
        return  nb.m_bSelected;
      else if ( col == 1)
        return nb.getColumnName();
      else
        return null;
    }
    
    /**
     * Returns the checked columns in row order, as an empty Vector, never null, when none are
     * checked.
     */
    public Vector getSelectedList()
    {
      Vector list = new Vector();
      for( int i=0; i<m_data.size(); i++)
      {
        NameBoolean nb = (NameBoolean)m_data.get(i);
        if( nb.m_bSelected)
          list.add(nb.m_Column);
      }
      return list;
    }
    
    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell, so the first column shows a check box
     * rather than text ("true"/"false").
     */
    public Class getColumnClass(int c) {
       // Takes the class from row 0's value, so the result is Boolean for column 0 and String for
       // column 1.
       return getValueAt(0, c).getClass();
    }
    
    /*
     * Only the selection column is editable.
     */
    public boolean isCellEditable(int row, int col) {
       if (col == 0)
         return true;
       else
         return false;
    }

    /*
     * Only the selection column can be changed.
     */
    public void setValueAt(Object value, int row, int col) 
    {
      // Writes to the name column are ignored, consistent with isCellEditable.
      if( col !=0)
         return;
      NameBoolean nb = (NameBoolean)m_data.get(row);
      // Stores a new Boolean built from the edited value; the cast expects the check-box editor to
      // hand back a Boolean.
      nb.m_bSelected = new Boolean( ((Boolean)value).booleanValue() );
       // Notifies the JTable so the edited cell repaints.
       fireTableCellUpdated(row, col);
    }
    
    /**
     * The same scan as getSelectedList, but it returns null rather than an empty Vector when
     * nothing is checked, so callers must handle both results.
     */
    public Vector getCaseIDs()
    {
       Vector ids = null;
       for( int i=0; i<m_data.size(); i++)
       {
          NameBoolean nb = (NameBoolean)m_data.get(i);
          if( nb.m_bSelected)
          {
            if( ids == null)
              ids = new Vector();
              
            ids.add(nb.m_Column);
          }
       }
       return ids;
    }
    
         /**
          * Checks the first row whose column equals custColumn and stops; a column with no row
          * changes nothing, and no row is ever unchecked here.
          */
         public void updateIndex(Column custColumn)
    {
      if( m_data == null)
        return;
      
      
      for( int i=0; i<m_data.size(); i++)
      {
        NameBoolean nb = (NameBoolean)m_data.get(i);
        if( nb.m_Column.equals(custColumn) )
        {
          nb.m_bSelected = new Boolean(true); 
          break;
        }
      }
    }
    
  }
}
