package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * Hierarchical grid model listing tables and their visible columns,
 * with an alias, input flag and data type for each column.
 */
public class SupplementalsTableModel extends HArrayTwoDModel
{
  /**
   * Tables shown by the grid, in load order. This is the same Vector passed to the constructor and
   * returned by getTables.
   */
  private Vector _tables;
  /**
   * These cell indices are shared by every instance. Each row fills all four through
   * setExpandedData, so COLUMN_COUNT must stay one past the highest index.
   */
  public static int NAME_COLUMN = 0;
  public static int ALIAS_COLUMN = 1;
  public static int INPUT_COLUMN = 2;
  public static int DATA_TYPE_COLUMN = 3;
  public static int COLUMN_COUNT = 4;
  
  private boolean _isDirty;
  /**
   * Maps each alias to its Column so duplicate aliases can be rejected. It holds the aliases
   * registered when columns are loaded and those set through this model.
   */
  private LinkedHashMap _uniqueAliases;
  private Integer _seq;


  /**
   * Creates the model for the given tables.
   * @param rows int
   * @param tables Vector
   */
  public SupplementalsTableModel(int rows, 
                                 Vector tables) 
  {
    super(COLUMN_COUNT, rows);
    _isDirty = false;
    _uniqueAliases = new LinkedHashMap();
    _seq = new Integer(1);
    _tables = tables;
  }

  public boolean isDirty() 
  {
    return _isDirty;
  }

  public void setDirty(boolean isDirty) 
  {
    _isDirty = isDirty;
  }

  public int getColumnCount() 
  {
    return COLUMN_COUNT;
  }

  /**
   * Returns the NAME cell's data: a Table on table rows, a Column on column rows.
   */
  public Object getObjectAtIndex(int row) 
  {
    return ((HDataObject) this.getExpandedData(0, row)).getData();
  }

  /**
   * Only valid on table rows; a column row fails the cast with ClassCastException.
   */
  public Table getTableAtIndex(int row) 
  {
    return (Table)(((HDataObject) this.getExpandedData(0, row)).getData());
  }
  
  /**
   * Populate the table
   */
  public void load() throws Exception 
  {
    populate(_tables);
  }

  
  /**
   * Populate the table model with relational tables and columns.
   * @param immediateDescendants Vector
   * @throws Exception
   */
  private void populate(Vector immediateDescendants) throws Exception 
  {
    try {
      // addTable returns the row it was given, so every table is inserted at the same root row.
      Iterator tableItr = immediateDescendants.iterator();
      int row = 0;
      while (tableItr.hasNext()) {
        row = addTable((Table) tableItr.next(), row);
      }
    } catch (Exception e) {
      throw e;
    }
  }


  /**
   * Add a row for the table, followed by rows for its visible columns
   * unless the table is a transactional relationship.
   * @param table Table
   * @param row int
   * @throws Exception
   * @return int the row of the table
   */
  private int addTable(Table table, int row) throws Exception 
  {
    // Returns the row it was given: row is advanced past the table row for the column rows, then
    // stepped back.
    addTableRowData(table, row);
    row += 1; //Advance
    LinkedHashMap columns = table.getColumns();
    // Skip if transactional
    if (!table.isTransactionalRelationship()) {
      Iterator columnItr = columns.entrySet().iterator();
      // Column rows start directly below the table row, and only visible columns take an index, so
      // hidden ones leave no gaps. row - 1 is the table row they hang under.
      int colRow = row; 
      while (columnItr.hasNext()) {
        Column column1 = (Column) ((Map.Entry) columnItr.next()).getValue();
        if (column1.getIsVisible()) {
          addColumnRowData(column1, colRow++, row - 1);
        }
      }
    }
    return --row;
  }


  /**
   * Table row, set empty cells for the alias, input and data type,
   * then expand Table row for subsequent columns.
   * @param table Table
   * @param row int
   */
  private void addTableRowData(Table table, int row) 
  {
    addRootRows(row, 1);
    this.setExpandedData(NAME_COLUMN, row, table);
    this.setExpandedData(ALIAS_COLUMN, row, "");
    this.setExpandedData(INPUT_COLUMN, row, "");
    this.setExpandedData(DATA_TYPE_COLUMN, row, "");
    
    //Preserve Expand State
    this.expandExpandedRow(row);
  }


  /**
   * Column row, set cells for column name and the related Supplemental name.
   * @param column Column
   * @param row int
   * @param parentRow int
   */
  private void addColumnRowData(Column column, int row, int parentRow) 
  {
    if (column.getIsVisible()) {
      addRowsAtDepth(row, 1, 1, parentRow);
      
      // Column
      this.setExpandedData(NAME_COLUMN, row, column);
      
      // UNIQUE Column name for supplemental
      generateUniqueAlias(column);
      this.setExpandedData(ALIAS_COLUMN, row, column.getAlias());
      
      //Input
      this.setExpandedData(INPUT_COLUMN, row, column.getIsInput());
      
      // SQL Type
      this.setExpandedData(DATA_TYPE_COLUMN, row, column.getDataType());
    }
    
    //preserve expand state
    this.expandExpandedRow(parentRow);
  }


/**
 * setAliasAtIndex
 * @param row int
 * @param alias String
 * @return String
 */
public String setAliasAtIndex(int row, String alias) 
  {
    // row must be a column row; a table row fails the Column cast.
    Column column = (Column) getObjectAtIndex(row);
    Column uniqueColumn = (Column) _uniqueAliases.get(alias);
    // Re-entering the column's own alias changes nothing and leaves the model clean.
    if (column == uniqueColumn) {
      return column.getAlias();
    }
    if (uniqueColumn == null) {
      // The old alias entry is dropped first so other columns can take that name.
      _uniqueAliases.remove(column.getAlias());
      column.setAlias(alias);
      _uniqueAliases.put(column.getAlias(), column);
      _isDirty = true;
    } else {
      // On a clash the alias stays as it was and the model stays clean. The returned alias lets
      // the caller put the cell back.
      JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), "Specified alias is in use. Please enter a unique value", DM4JVersion.getFullBrowserName(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, (Object[])null, null);
    }
    return column.getAlias();
  }
	
  
  /**
   * setInputAtIndex
   * @param row int
   * @param isInput Boolean
   */
  public void setInputAtIndex(int row, Boolean isInput) 
  {
    // Unlike an alias change, this does not mark the model dirty.
    Column column = (Column) getObjectAtIndex(row);
    column.setIsInput(isInput);
  }


  /**
   * generateUniqueAlias
   * @param newColumn Column
   */
  private void generateUniqueAlias(Column newColumn) 
  {
    Column uniqueColumn = (Column) _uniqueAliases.get(newColumn.getAlias());
    if (uniqueColumn != null) {
      boolean isUnique = false;
      String uniqueAlias = null;
      while (isUnique == false) {
        uniqueAlias = newColumn.getAlias() + "_" + _seq.toString();
        if (uniqueAlias.length() >= 30) {
          // expand pattern to pass in a substring value that is 
          // guaranteed to not be longer than 30 chars.
          uniqueAlias = uniqueAlias.substring(0, (30 - _seq.toString().length()) - 1);
          uniqueAlias = (uniqueAlias + "_" + _seq.toString()).substring(0, 30);
        }
        _seq = new Integer(_seq.intValue() + 1);
        if (_uniqueAliases.get(uniqueAlias) == null) {
          isUnique = true;
        }
      }
      newColumn.setAlias(uniqueAlias);
      _uniqueAliases.put(newColumn.getAlias(), newColumn);
    } else {
      _uniqueAliases.put(newColumn.getAlias(), newColumn);
    }
  }

  public Vector getTables() 
  {
    return _tables;
  }
}
