/*
 * Builds a wizard step panel where the user pairs case-table columns with related-table columns,
 * picks a relationship type, and then either ticks which related columns to include or defines
 * aggregated mappings. jbInit lays out the key-mapping table, the type combo box and two
 * sub-panels that share one grid position, and the combo's listener sets which sub-panel is
 * visible for the chosen type. Three nested table models hold the rows being edited: key pairs in
 * a private vector, mappings as copied Mapping objects, and include flags beside the related
 * table's own Column objects. initTableCellEditors runs after the three JTables exist. Edits reach
 * the related Table only through doValidation, which checks the rows and then writes join columns,
 * mappings or column visibility, and the relationship type back.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Mapping;
import oracle.dmt.dm4j.activity.data.RelationshipType;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.commonsteps.TableSorter;

public class EditRelationshipPanel extends GriddedPanel
{
  /**
   * _table is the related table being edited and receives every result of doValidation, while
   * _caseTable is used only to fill the case-column choices in initTableCellEditors.
   */
  private Table                  _table = null;
  private Table                  _caseTable = null;
  private MultiLineLabel         mlblStepDescription       = new MultiLineLabel();
  
  /**
   * Both sub-panels are added at the same grid row and column, so the combo listener's visibility
   * settings decide which one the user sees.
   */
  private GriddedPanel _columnsTablePanel = new GriddedPanel(); //container for Types 1 & 3
  private GriddedPanel _mappingTablePanel = new GriddedPanel(); //container for Types 2 & 4
  
  //Key Columns table:
  private JTable                 _relatedColumnsTable = null;
  //Selected Columns table ("manual relate" panel): 
  private JTable                 _selectedColumnsTable = null;
  //Mapping table ("aggregate" panel):
  private JTable                 _mapColumnsTable = null;

  /**
   * Holds RelationshipType items, and doValidation reads its selection to choose which checks and
   * write-backs run.
   */
  private JComboBox              _relationshipChoice = null;
  
  /**
   * Both tables are stored before jbInit because the layout code builds its models and editors
   * from them.
   */
  public EditRelationshipPanel(Table relationship, Table caseTable) {
    _table = relationship;
    _caseTable = caseTable;
    jbInit();
  }

  /**
   * Lays out the panel from top to bottom, with y as the next grid row; the models are filled from
   * _table here, so they reflect the table as it was when the panel was built.
   */
  private void jbInit()
  {
    // coordinates of the gridpanel
    int x = 0, y = 0;
    mlblStepDescription.setText("In order to join the related table with your case table, you must first add the key column mappings required to perform the join. Then you can define the relationship type.");
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, y++, x, 5, 1, 1);
      
    JLabel jLabel_tableColumns =  new JLabel();
    jLabel_tableColumns.setText("Key Column Mappings:");
    addComponent(jLabel_tableColumns, new Insets(1,10,0,0), y++, x);
    // The model reads the table's case and join column lists once, and later cell edits stay in
    // the model until doValidation.
    RelationshipTableModel tableModel = new RelationshipTableModel(this, _table);

    //Create table and scrollpane for Key Columns mappings
    _relatedColumnsTable = new JTable(tableModel);
    JScrollPane scroller = new JScrollPane();
    scroller.getViewport().add(_relatedColumnsTable);
    addFilledComponent(scroller, new Insets(0, 10, 0, 10), y, x, 4, 3, 1);
    //Button to add a new row
    JButton btnAdd = new JButton("New");
    // New sits in column 4 at the row where the scroll pane starts, and y is advanced so Delete
    // goes on the row below it.
    addFilledComponent(btnAdd, new Insets(30, 5, 0, 10), y++, 4, 1, 1, 2);
    btnAdd.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        RelationshipTableModel model = (RelationshipTableModel)_relatedColumnsTable.getModel();
        // The new row holds the Select placeholder in both cells, which doValidation rejects until
        // both are replaced by Column choices.
        model.addRow();
      }
    });
    JButton btnDelete = new JButton("Delete");
    addFilledComponent(btnDelete, new Insets(5, 5, 0, 10), y++, 4, 1, 1, 2);
    btnDelete.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // getSelectedRows returns indices in ascending order, so with rows 1 and 3 selected the
        // loop removes 3 and then 1; removing 1 first would shift the old row 3 to index 2 and
        // delete the wrong row.
        int rows[] = _relatedColumnsTable.getSelectedRows();
        RelationshipTableModel model =
          (RelationshipTableModel)_relatedColumnsTable.getModel();
        // remove from the last one, otherwise, the index changed.
        for (int i = rows.length - 1; i >= 0; i--) {
          model.removeRow(rows[i]);
        }
      }
    });
    // One more row is skipped so the separator starts below the area taken by the key table.
    y++;

    JSeparator seperator = new JSeparator();
    seperator.setBorder(BorderFactory.createTitledBorder(""));
    addFilledComponent(seperator, new Insets(15, 10, 0, 10),
      y++, x, 5, 1, 2);

    addFilledComponent(new JLabel(
      "Relationship Type:"),
      new Insets(30, 10, 0, 5), y, x, 1, 1, 0);
    _relationshipChoice = new JComboBox();
    // Only one to one and one to many are offered here. Many to one and many to many are still
    // handled by the listener below and by doValidation.
    _relationshipChoice.addItem(RelationshipType.getRelationship(RelationshipType.ONE_TO_ONE));
    _relationshipChoice.addItem(RelationshipType.getRelationship(RelationshipType.ONE_TO_MANY));
    // The listener is registered before the initial setSelectedItem so that selecting the stored
    // relationship can set the panel visibility; one-to-one and many-to-one show the
    // column-selection panel, one-to-many and many-to-many the mapping panel.
    _relationshipChoice.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Object src = e.getSource();
          if (src instanceof JComboBox) {
            RelationshipType type = (RelationshipType)((JComboBox)src).getSelectedItem();
            _columnsTablePanel.setVisible(type.getTypeValue() == RelationshipType.ONE_TO_ONE ||
                                          type.getTypeValue() == RelationshipType.MANY_TO_ONE);
            _mappingTablePanel.setVisible(type.getTypeValue() == RelationshipType.ONE_TO_MANY ||
                                          type.getTypeValue() == RelationshipType.MANY_TO_MANY);
          }
        }
    });

    // The initial choice comes from _table, so the combo opens on the table's current relationship
    // type.
    _relationshipChoice.setSelectedItem(_table.getRelationship());

    addFilledComponent(_relationshipChoice, new Insets(27, 10, 0, 10), y++, 1, 3, 1, 2);

    //We add a panel (_columnsTablePanel) and then add the components/grid to the panel.
    int iTablePanelRow = 0;

    // Add in the panel for "title" plus "selection table" 
    MultiLineLabel mlblMapBDescription = new MultiLineLabel();
    mlblMapBDescription.setText("Select columns that you wish to include in the join.");
    mlblMapBDescription.setPreferredRows(2);
    mlblMapBDescription.setMinimumRows(2);
    mlblMapBDescription.setTextWrapper(WordWrapper.getTextWrapper());
    _columnsTablePanel.addFilledComponent(mlblMapBDescription, new Insets(10, 0, 0, 0), iTablePanelRow++, 
        0, 4,  1, 1);

    JLabel mapbColumns = new JLabel("Selected Table Columns:");
    _columnsTablePanel.addFilledComponent(mapbColumns, new Insets(10,0,0,0), iTablePanelRow++, 0, 4,  1, 2);
    // instantiate your TableModel
    SelectedColumnsModel columnsModel = new SelectedColumnsModel(this, _table);
    // create a TableSorter and tell it to use the TableModel
    TableSorter sorter = new TableSorter( columnsModel );
    _selectedColumnsTable = new JTable(sorter);
    // Binding the header lets clicks on the column headers drive the sorter.
    sorter.setTableHeader(_selectedColumnsTable.getTableHeader());
    JScrollPane pane = new JScrollPane();
    pane.getViewport().add(_selectedColumnsTable);
    _columnsTablePanel.addFilledComponent(pane, new Insets(0, 0, 0, 0), 
        iTablePanelRow, 0, 3, 3, 1);
    
    // And add the panel to the main panel
    addFilledComponent(_columnsTablePanel, new Insets(0, 10, 0, 10), y, x, 5, 3, 1);

    //
    //Construction the panel for "aggregation" 
    //
    //We add a panel (_mappingTablePanel) and then add the components/grid to the panel.
    int iMappingTablePanelRow = 0;
    MultiLineLabel mlblMapDescription = new MultiLineLabel();
    mlblMapDescription.setText("Set the \"Group By\" column to your aggregation level and then select the \"Value Column\" you want to aggregate along with an \"Aggregation\" method.");
    mlblMapDescription.setPreferredRows(2);
    mlblMapDescription.setMinimumRows(2);
    mlblMapDescription.setTextWrapper(WordWrapper.getTextWrapper());
    _mappingTablePanel.addFilledComponent(mlblMapDescription, new Insets(10, 0, 0, 0), 
                            iMappingTablePanelRow++, 0, 4,  1, 1);
    JLabel jLabel_MapColumns =  new JLabel();
    jLabel_MapColumns.setText("Transactional Column Mappings:"); 
    _mappingTablePanel.addFilledComponent(
        jLabel_MapColumns, new Insets(10,0,0,0), iMappingTablePanelRow++, 0, 4,  1, 2);
    
    //mapping table model
    final MappingTableModel mmodel = new MappingTableModel(this, _table);
    //body table
    _mapColumnsTable = new JTable(mmodel);
    JScrollPane paneMap = new JScrollPane();
    paneMap.getViewport().add(_mapColumnsTable);
    
    //Buttons to add and delete mapping rows
    JButton btnNew = new JButton("New");
    JButton btnDel = new JButton("Delete");
    // The scroll pane takes columns 0 to 2, and the New and Delete buttons stack beside it in
    // column 3.
    _mappingTablePanel.addFilledComponent(
      paneMap, new Insets(0, 0, 0, 0), iMappingTablePanelRow, 0, 3, 3, 1);
    _mappingTablePanel.addFilledComponent(
      btnNew, new Insets(30, 5, 0, 5), iMappingTablePanelRow++, 3, 1, 1, 2);
    _mappingTablePanel.addFilledComponent(
      btnDel, new Insets(5, 5, 0, 5), iMappingTablePanelRow++, 3, 1, 1, 2);
    btnNew.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
         mmodel.addRow();
      }
     });
    btnDel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int rows[] = _mapColumnsTable.getSelectedRows();
        // remove from the last one, otherwise, the index changed.
        for (int i = rows.length - 1; i >= 0; i--) { mmodel.removeRow(rows[i]); }
      }
    });
    
    // Add mapping tableand label to main panels
    addFilledComponent(_mappingTablePanel, new Insets(0, 10, 0, 10), y, x, 
        5, 3, 1);
    
    //Set up cell editors for the key column and mapping tables
    initTableCellEditors();
    
    //Set up column width.
    initTableColWidth();
  }
  
  /**
   * Keeps key column pairs in its own vector of two-element rows instead of the DefaultTableModel
   * storage, overriding row count and cell access to use it; a cell holds either a Column or the
   * Select placeholder string.
   */
  static class RelationshipTableModel extends DefaultTableModel
  {
    private Vector _dataVector;

    /**
     * These indexes address each two-element row vector and match the order of the two addColumn
     * calls in the constructor.
     */
    public static final int COLUMN_CASE_COL = 0;
    public static final int COLUMN_JOIN_COL = 1;
    public static final int COLUMN_COUNT = 2;
    private final EditRelationshipPanel owner;

    public RelationshipTableModel(EditRelationshipPanel owner, Table table)
    {
      super();
      this.owner = owner;
      _dataVector = new Vector();
      addColumn("Case Table Column");
      addColumn("Related Table Column");
      
      // Entry i of both lists forms one pair, so the two lists are expected to have equal length.
      ArrayList caseColumns = table.getCaseTableJoinColumns(); 
      ArrayList joinColumns = table.getJoinColumns(); 

      // A size mismatch is only reported as a printed stack trace; construction continues and
      // addRows builds one row per join column.
      if (caseColumns.size() != joinColumns.size()) {
        new Exception("Mismatched case columns and join columns").printStackTrace();
      }
      
      addRows(caseColumns, joinColumns);
    }

    public int getRowCount()
    {
      // The null check covers calls made while the DefaultTableModel constructor runs, before
      // _dataVector has been assigned.
      return _dataVector == null ? 0 : _dataVector.size();
    }
    
    public boolean isCellEditable(int i, int j)
    {
      // Every cell is editable, and the combo editors from initTableCellEditors limit the choices
      // to the placeholder or a column.
      return true;
    }
    
    public Object getValueAt(int row, int column)
    {
      Vector v = (Vector)_dataVector.get(row);
      return v.get(column);
    }

    public void setValueAt(Object object, int row, int column)
    {
      // Stores whatever the combo editor returns, a Column or the placeholder string, and notifies
      // the table so the cell repaints.
      Vector v = (Vector)_dataVector.get(row);
      v.setElementAt(object, column);
      fireTableCellUpdated(row, column);
    }

    
    public void addRow()
    {
      Vector newentry = new Vector();
      newentry.add(new String("<Select>"));
      newentry.add(new String("<Select>"));
      
      // The old size is the new row's index, so with 2 existing rows the insert event covers row 2
      // only.
      int count = _dataVector.size();
      _dataVector.add(newentry);
      fireTableRowsInserted(count, count);
    }

    /**
     * Appends one row per pair and fires a single insert event for the whole range; with 3 pairs
     * and no existing rows, countFrom is 0 and countTo ends at 2.
     */
    private void addRows(final ArrayList caseColumns,
                         final ArrayList joinColumns)
    {
      int countFrom, countTo;
      int joins = joinColumns.size();

      countFrom = countTo = _dataVector.size();

      if (joins != 0) {
        for (int i = 0; i < joins; i++) {
          if (i != 0) countTo++;
          Column caseColumn = (Column) caseColumns.get(i);
          Column joinColumn = (Column) joinColumns.get(i);
          Vector newEntry = new Vector();
          newEntry.add(caseColumn);
          newEntry.add(joinColumn);
          _dataVector.add(newEntry);
        }
      } else {
        // With no stored join columns, one placeholder row is added so the user starts with a pair
        // to fill in.
        addRow();
      }
      fireTableRowsInserted(countFrom, countTo);
    }
    
    public void removeRow(int index)
    {
      // Removes one row and notifies the table; callers deleting several rows pass indices from
      // the highest down.
      _dataVector.remove(index);
      fireTableRowsDeleted(index, index);
    }

  }


  /***
   * Construct the transactional 'Aggregated' column mappings.
   */
  static class MappingTableModel extends DefaultTableModel
  {
    /**
     * The mappings returned by getTxnMappings are copied here. Cell edits and row adds or removes
     * therefore change only these copies until doValidation writes them back.
     */
    private ArrayList _mappings;

    /**
     * Each index selects one Mapping field in getValueAt and setValueAt, in the same order as the
     * addColumn calls in the constructor.
     */
    public static final int COLUMN_ALIAS = 0;
    public static final int COLUMN_VALUE_COL = 1;
    public static final int COLUMN_NAME_COL = 2;
    public static final int COLUMN_SUFFIX = 3;
    public static final int COLUMN_AGGREGATION = 4;
    public static final int COLUMN_COUNT = 5;
    private final EditRelationshipPanel owner;

    public MappingTableModel(EditRelationshipPanel owner, Table table)
    {
      super();
      this.owner = owner;
      // _mappings is null while the columns are added, so getRowCount reports 0 rows during that
      // setup.
      _mappings = null;

      addColumn("Alias");
      addColumn("Value Column");
      addColumn("Group By Column");
      addColumn("Suffix");
      addColumn("Aggregation");

      // A null list from the table yields an empty model rather than an error.
      ArrayList tx = table.getTxnMappings();
      if (tx != null) { //Get all existed mappings
        _mappings = new ArrayList();
        for (int i = 0; i < tx.size(); i++) {
          Mapping src = (Mapping)tx.get(i);
          Mapping m = new Mapping();
          m.setAlias(src.getAlias());
          m.setValueColumn(src.getValueColumn());
          m.setNameColumn(src.getNameColumn());
          m.setSuffix(src.getSuffix());
          m.setAggregation(src.getAggregation());
          _mappings.add(m);
        }
      }
      else
      {
        _mappings = new ArrayList();
      }
        
    }

    public int getRowCount()
    {
      return _mappings == null ? 0 : _mappings.size();
    }
    
    public boolean isCellEditable(int i, int j)
    {
      return true;
    }
    
    public Object getValueAt(int row, int column)
    {
      Mapping m = (Mapping)_mappings.get(row);

      // A null value or group-by column is shown as the Select placeholder string, which
      // doValidation treats as unset; an unknown column index yields an empty string.
      if (column == COLUMN_ALIAS) {
        return m.getAlias();
      } else if (column == COLUMN_VALUE_COL) {
        Column vcol = m.getValueColumn();
        return (vcol == null ? "<Select>" : vcol);
      } else if (column == COLUMN_NAME_COL) {
        Column ncol = m.getNameColumn();
        return (ncol == null ? "<Select>" : ncol);
      } else if (column == COLUMN_SUFFIX) {
        return m.getSuffix();
      } else if (column == COLUMN_AGGREGATION) {
        return m.getAggregation();
      } else {
        return "";
      }
    }

    public void setValueAt(Object object, int row, int column)
    {
      // Casts follow the column: Column for the value and group-by cells, String for the others;
      // the combo editor on both column cells holds only Column items, so those casts receive
      // Columns.
      Mapping m = (Mapping)_mappings.get(row);

      if (column == COLUMN_ALIAS) {
        m.setAlias((String)object);
      } else if (column == COLUMN_VALUE_COL) {
        m.setValueColumn((Column)object);
      } else if (column == COLUMN_NAME_COL) {
        m.setNameColumn((Column)object);
      } else if (column == COLUMN_SUFFIX) {
        m.setSuffix((String)object);
      } else if (column == COLUMN_AGGREGATION) {
        m.setAggregation((String)object);
      }
      
      fireTableCellUpdated(row, column);
    }

    public void addRow()
    {
      // A new Mapping starts with null columns, which getValueAt displays as the Select
      // placeholder.
      addRow(new Mapping());
    }

    public void addRow(Mapping m)
    {
      // The row is appended before the event, so with 3 existing mappings the size becomes 4 and
      // the event names row 3.
      _mappings.add(m);
      int count = _mappings.size();
      fireTableRowsInserted(count - 1, count - 1);
    }

    /**
     * Appends each given mapping through addRow, which fires one event per row; an empty list adds
     * one blank mapping instead.
     */
    private void addRows(ArrayList mappings)
    {
      int countFrom, countTo;
      int size = mappings.size();

      countFrom = countTo = _mappings.size();

      if (size != 0) {
        for (int i = 0; i < size; i++) {
          if (i != 0) countTo++;
          addRow((Mapping)mappings.get(i));
        }
      } else {
        addRow();
      }
    }
    
    public void removeRow(int index)
    {
      // Only the model's copy is removed; the table's mappings change when doValidation replaces
      // them.
      _mappings.remove(index);
      fireTableRowsDeleted(index, index);
    }
  }

  /**
   * Table Model that let the user select what columns should be included or excluded.
   */
  static class SelectedColumnsModel extends DefaultTableModel
  {
    /**
     * INCLUDE_COLUMN holds a Boolean flag and NAME_COLUMN the Column object itself, both kept in
     * DefaultTableModel's own row storage.
     */
    static final int INCLUDE_COLUMN = 0;
    static final int NAME_COLUMN = 1;
    static final int COLUMN_COUNT = 2;
    private final EditRelationshipPanel owner;

    /**
     * Builds one row per entry of the related table's column map, in the map's iteration order;
     * each row keeps the table's own Column object, so doValidation can set visibility on it
     * directly.
     */
    public SelectedColumnsModel(EditRelationshipPanel owner, Table table)
    {
      super();
      this.owner = owner;
      addColumn("Include");
      addColumn("Column Name");
      int count = 0;
      for (Iterator iter = table.getColumns().entrySet().iterator(); iter.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)iter.next();
        Column col = (Column)entry.getValue();
        Vector v = new Vector();
        // The include flag starts from the column's current visibility, so a reopened panel shows
        // the last saved choice.
        v.add(new Boolean(col.getIsVisible()));
        v.add(col);
        insertRow(count++,v);
      }
      if (count > 0) { this.fireTableRowsInserted(0,count-1); }
    }

    public boolean isCellEditable( int row, int column)
    {
      // Only the include checkbox can be edited, and the column names stay fixed.
      return column == 0;
    }

    //The column class is taken from the value in the first row.
    public Class getColumnClass( int column )
    { return getValueAt( 0, column ).getClass(); }

  }

  /**
   * Gives the include column a preferred width of 10 and the name column the rest of the header's
   * preferred width, so a 300-pixel header yields 10 and 290.
   */
  private void initTableColWidth()
  {
    Dimension d = _selectedColumnsTable.getTableHeader().getPreferredSize() ;
    _selectedColumnsTable.getColumnModel().getColumn(0).setPreferredWidth(10);
    _selectedColumnsTable.getColumnModel().getColumn(1).setPreferredWidth(d.width - 10);
  }

  /**
   * Runs after jbInit has created all three JTables; the key-table editors offer the Select
   * placeholder followed by every column, so a pair can be set back to unset, while the mapping
   * editors list only related-table columns and four aggregation names.
   */
  public void initTableCellEditors()
  {
    JComboBox keyComboBox1 = new JComboBox();
    JComboBox keyComboBox2 = new JComboBox();
    
    //Fill in column choices for key column mappings
    keyComboBox1.addItem("<Select>");
    // Columns appear in the iteration order of each table's column map.
    for (Iterator iter = _caseTable.getColumns().entrySet().iterator(); iter.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)iter.next();
      Column col = (Column)entry.getValue();
      keyComboBox1.addItem(col);
    }
    keyComboBox2.addItem("<Select>");
    for (Iterator iter = _table.getColumns().entrySet().iterator(); iter.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)iter.next();
      Column col = (Column)entry.getValue();
      keyComboBox2.addItem(col);
    }
    // Column 0 of the key table takes case-table columns and column 1 takes related-table columns,
    // matching COLUMN_CASE_COL and COLUMN_JOIN_COL.
    _relatedColumnsTable.getColumnModel().getColumn(0).setCellEditor(
                                   new DefaultCellEditor(keyComboBox1));
    _relatedColumnsTable.getColumnModel().getColumn(1).setCellEditor(
                                   new DefaultCellEditor(keyComboBox2));


    JComboBox keyComboBox3 = new JComboBox();
    JComboBox keyComboBox4 = new JComboBox();
    //Fill in column choices for group by column mappings
    for (Iterator iter = _table.getColumns().entrySet().iterator(); iter.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)iter.next();
      Column col = (Column)entry.getValue();
      keyComboBox3.addItem(col);
      keyComboBox4.addItem(col);
    }

    //Column editor for value column
    _mapColumnsTable.getColumnModel().getColumn(MappingTableModel.COLUMN_VALUE_COL).setCellEditor(
                                   new DefaultCellEditor(keyComboBox3));
    //Column editor for name/keycolumn column
    _mapColumnsTable.getColumnModel().getColumn(MappingTableModel.COLUMN_NAME_COL).setCellEditor(
                                   new DefaultCellEditor(keyComboBox3));
    
    //Column editor for Aggregation function column
    JComboBox keyComboBox5 = new JComboBox();
    // The aggregation names are plain strings, stored as chosen through setAggregation in
    // setValueAt.
    keyComboBox5.addItem("SUM");
    keyComboBox5.addItem("AVG");
    keyComboBox5.addItem("MIN");
    keyComboBox5.addItem("MAX");
    _mapColumnsTable.getColumnModel().getColumn(MappingTableModel.COLUMN_AGGREGATION).setCellEditor(
                                   new DefaultCellEditor(keyComboBox5));
    
  }
  
  /**
   * Checks run in order, and the first failure shows an error dialog and returns false: at least
   * one key row, two Columns in every key row, and for one-to-one at least one included column.
   * Only after these pass does it write the join columns, then the type-specific data, then the
   * relationship type to _table, and return true.
   */
  public boolean doValidation()
  {
    ArrayList caseColumns = new ArrayList();
    ArrayList joinColumns = new ArrayList();
    
    //Below is to collect Key Column Mappings data.
    RelationshipTableModel model = (RelationshipTableModel)_relatedColumnsTable.getModel();
    int rowCount = model.getRowCount();
    // Implicitly enforce required fields
    RelationshipType t = (RelationshipType)_relationshipChoice.getSelectedItem();
    // The key table is empty only after the user deletes every row, since the model's constructor
    // always leaves at least one row.
    if (rowCount == 0) {
      JOptionPane.showOptionDialog(this,
         "At least one relationship column pair must be defined.\n\nClick \"New\" to add a relationship.",
         DM4JVersion.getFullBrowserName(),
         JOptionPane.DEFAULT_OPTION,
         JOptionPane.ERROR_MESSAGE,
         null,
         null, // array of buttons/Objects
         null); // default button
      return false;
    }

    //Check key columns data
    for(int i = 0; i < rowCount; i++) {
      Object key1 = model.getValueAt(i, RelationshipTableModel.COLUMN_CASE_COL);
      Object key2 = model.getValueAt(i, RelationshipTableModel.COLUMN_JOIN_COL);
      // The Select placeholder is a String, so any row not fully chosen fails this test.
      if ( !(key1 instanceof Column) || !(key2 instanceof Column) ) {
        JOptionPane.showOptionDialog(this,
           "All column relationships must be defined.\n\nSelect all related columns.",
           DM4JVersion.getFullBrowserName(),
           JOptionPane.DEFAULT_OPTION,
           JOptionPane.ERROR_MESSAGE,
           null,
           null, // array of buttons/Objects
           null); // default button
        return false;
      }
    }
    
    //check that at least one column is included for one to one
    if (t.getTypeValue() == RelationshipType.ONE_TO_ONE) {
      // The sorter wraps the model, so rows are read through getTableModel in model order; order
      // does not matter here because every row is examined.
      SelectedColumnsModel m =
        (SelectedColumnsModel)((TableSorter)this._selectedColumnsTable.getModel()).getTableModel();
      int selected = 0;
      int count = m.getRowCount();
      for(int i = 0; i < count; i++) {
	// selected becomes 1 at the first ticked row and the loop stops there; with flags false, true,
	// false it stops at row 1, and with none ticked or no rows at all it stays 0.
	selected = (Boolean)m.getValueAt(i, SelectedColumnsModel.INCLUDE_COLUMN) ? 1 : 0;
	if (selected == 1) break;
      }
      if (selected == 0) {
	JOptionPane.showOptionDialog(this,
          "At least one column from this related table must be included.",
	  DM4JVersion.getFullBrowserName(),
	  JOptionPane.DEFAULT_OPTION,
	  JOptionPane.ERROR_MESSAGE,
	  null,
	  null, // array of buttons/Objects
          null); // default button
	return false;
      }
    }

    //OK, Key Column data checked, collect all key column mappings data,
    for(int i = 0; i < rowCount; i++) {
      // Every row passed the instanceof test above, so these casts succeed, and entry i of both
      // lists forms one join pair.
      caseColumns.add((Column)model.getValueAt(i, RelationshipTableModel.COLUMN_CASE_COL));
      joinColumns.add((Column)model.getValueAt(i, RelationshipTableModel.COLUMN_JOIN_COL));
    }
    
    //Set the join/key column mappings
    _table.setCaseTableJoinColumns(caseColumns);
    _table.setJoinColumns(joinColumns);

    // One-to-many and many-to-many store aggregation mappings and leave column visibility as it
    // was.
    if ((t.getTypeValue() == RelationshipType.ONE_TO_MANY) ||
        (t.getTypeValue() == RelationshipType.MANY_TO_MANY))
    {
      // Option 2: Aggregation mode.
      MappingTableModel mapModel = (MappingTableModel)_mapColumnsTable.getModel();
      // An empty mapping table passes the check and stores an empty list.
      int mapRowCount = mapModel.getRowCount();
      //Check data validity for aggregation
      for(int i = 0; i < mapRowCount; i++) {
        Object key1 =
          mapModel.getValueAt(i, MappingTableModel.COLUMN_VALUE_COL);
        Object key2 =
          mapModel.getValueAt(i, MappingTableModel.COLUMN_NAME_COL);
        // A null value or group-by column reads back as the placeholder string and fails here.
        if ( !(key1 instanceof Column) || !(key2 instanceof Column) ) {
          JOptionPane.showOptionDialog(this,
            "All column mappings must be defined.\n\nSelect all related columns.",
            DM4JVersion.getFullBrowserName(),
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.ERROR_MESSAGE,
            null,
            null, // array of buttons/Objects
            null); // default button
          return false;
        }
      }
      //Collect mapping individual data here
      ArrayList mappings = new ArrayList();
      for(int i = 0; i < mapRowCount; i++) {
        String alias = (String)mapModel.getValueAt(i, MappingTableModel.COLUMN_ALIAS);
        Column valueCol = (Column)mapModel.getValueAt(i, MappingTableModel.COLUMN_VALUE_COL);
        Column nameCol = (Column)mapModel.getValueAt(i, MappingTableModel.COLUMN_NAME_COL);
        String suffix = (String)mapModel.getValueAt(i, MappingTableModel.COLUMN_SUFFIX);
        
        String agg = (String)mapModel.getValueAt(i, MappingTableModel.COLUMN_AGGREGATION);
        // New Mapping objects are built from the model's copies, so the table receives fresh
        // objects rather than the ones being edited.
        Mapping m = new Mapping();
        m.setAlias(alias);
        m.setValueColumn(valueCol);
        m.setNameColumn(nameCol);
        m.setSuffix(suffix);
        m.setAggregation(agg);
        mappings.add(m);
      }
      _table.setTxnMappings(mappings);
    }
    else if (
           (t.getTypeValue() == RelationshipType.ONE_TO_ONE) ||
           (t.getTypeValue() == RelationshipType.MANY_TO_ONE)
             ) {
      // Option 1: Manual mode.
      //Figure out what columns should be visible
      SelectedColumnsModel m =
        (SelectedColumnsModel)((TableSorter)this._selectedColumnsTable.getModel()).getTableModel();
      // Each row's Column is the related table's own object, so setting visibility here changes
      // the table directly, and mappings are left as they were.
      int count = m.getRowCount();
      for(int i = 0; i < count; i++) {
        Column col = (Column)m.getValueAt(i, SelectedColumnsModel.NAME_COLUMN);
        col.setIsVisible((Boolean)m.getValueAt(i, SelectedColumnsModel.INCLUDE_COLUMN));
      }
    }
    
    //Finally, set Table relationship to the new selected Type.
    _table.setRelationship(t);
    
    return true;
  } //End doValidation

}
