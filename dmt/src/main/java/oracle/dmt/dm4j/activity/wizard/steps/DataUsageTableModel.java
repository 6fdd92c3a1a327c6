/*
 * Builds a two-level grid for choosing how table columns are used in mining: each source table
 * gets a root row, followed by child rows for its visible columns, or for its visible
 * transactional mappings when the table has a transactional relationship. While rows are added,
 * applyHeuristics presets each column's input, sparsity and mining type from statistics looked up
 * by alias and from user preference thresholds. The public cell setters then apply edits to both
 * the Column objects and the grid cells. They track one target and one text input column by row
 * index, count sparse inputs, and keep aliases unique through the shared DataUsageState alias map.
 * load must run before any row-index accessor.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Mapping;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.DataUsageState;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.datasources.CDSStatsDataSource;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;

public class DataUsageTableModel extends HArrayTwoDModel {
  // source tables used to populate the table rows
  private Vector _tables;

  // parent activity type; for heuristics
  private ActivityType _activityType;

  // center model state object between wizard pages
  private DataUsageState _dataUsagePageState = null;
  
  // columns in view
  public static int NAME_COLUMN = 0;
  public static int ALIAS_COLUMN = 1;
  public static int TARGET_COLUMN = 2;
  public static int INPUT_COLUMN = 3;
  public static int DATA_TYPE_COLUMN = 4;
  public static int MINING_TYPE_COLUMN = 5;
  public static int SPARSITY_COLUMN = 6;
  /**
   * Passed to the superclass as the number of grid columns, so it must stay one greater than the
   * highest column index above.
   */
  public static int COLUMN_COUNT = 7;

  // singletons to track only 1 target, and 1 text seed column
  private int _targetRowIndex = -1;
  /**
   * A row index of -1 means nothing is selected; each table field is the root-row table that is
   * parent of the selected column's row.
   */
  private Table _targetTable = null;
  private Column _targetColumn = null;
  private int _textRowIndex = -1;
  private Table _textTable = null;
  private Column _textColumn = null;

  // stats data source for heuristics
  private CDSStatsDataSource _statsDs = null;
  
  /**
   * Preference thresholds are read once at construction, so later preference changes do not affect
   * this model.
   */
  private int _numCategoricalCutoff;
  private int _maxCatBins;
  private float _percentUniqueThresholdCat;

  // has user edited table since previous state
  private boolean _isDirty = false;

  // count of columns flagged as sparse that are input
  private int _sparseAttrCount = 0;

  public DataUsageTableModel(int initialSize, Vector tables, CDSStatsDataSource stats, ActivityType activityType, DataUsageState state) {
    // Creates the grid with COLUMN_COUNT columns and initialSize rows; populate inserts all
    // further rows itself.
    super(COLUMN_COUNT, initialSize);
    _tables = tables;
    _activityType = activityType;
    _dataUsagePageState = state;
    _statsDs = stats;
    UserPreferences up = UserPreferences.getInstance(); 
    _numCategoricalCutoff = up.getCutoffForNumberForCategorical();
    _maxCatBins = up.getMaxCategoricalBin();
    _percentUniqueThresholdCat = up.getPercentUniqueThresholdCategorical();
  }
  
  public boolean isDirty()
  {
    return _isDirty;
  }    
  
  public void setDirty(boolean val)
  {
    _isDirty = val;
  }

  public boolean getSparseInputsExist()
  {
    return (_sparseAttrCount > 0);
  }
  
  public Column getTargetColumn()
  {
    return _targetColumn;
  }
  
  public Table getTargetTable()
  {
    return _targetTable;
  }
  
  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }
  
  public Column getColumnAtIndex(int rowIndex)
  {
    // The name cell of every row wraps the row's object, so this cast only works on child rows;
    // root rows hold a Table there.
    return (Column)((HDataObject)getExpandedData(0, rowIndex)).getData();
  }

  public boolean isOptionalCategoricalAtIndex(int rowIndex)
  {
    Column col = getColumnAtIndex(rowIndex);
    // Exact, case-sensitive match on the two numeric type names; every other type, including other
    // numeric spellings, returns false.
    if (col.getDataType().equals("NUMBER") || col.getDataType().equals("FLOAT"))
      return true;

    return false;
  }

  public boolean isOptionalTextDataTypeAtIndex(int rowIndex)
  {
    Column col = getColumnAtIndex(rowIndex);
    if (col.getDataType().equals("CHAR") || col.getDataType().equals("VARCHAR2"))
      return true;
    
    return false;
  }

  public Table getTableAtIndex(int rowIndex)
  {
    // Counterpart of getColumnAtIndex for root rows, reading the same name cell.
    return (Table)((HDataObject)getExpandedData(0, rowIndex)).getData();
  }
  
  public void load()
    throws Exception
  {
    populate(_tables);
  }
  
  private void populate(Vector tables)
    throws Exception
  {
    try
    {
      int i = 0;
      // The row index carries across tables because addTable returns the next free row: a table at
      // row 0 with three visible columns fills rows 0 to 3 and returns 4, so the next table's root
      // row is 4.
      for (Iterator it = tables.iterator(); it.hasNext();)
      {
        Table table = (Table)it.next();
        
        i = addTable(table, i);
      }
    }
    catch (Exception e)
    {
      // Rethrows unchanged, so rows added before the failure stay in the grid.
      throw e;
    }
  }
  
  private int addTable(Table table, int rowIndex)
    throws Exception
  {
    addTableRowData(table, rowIndex);
    
    // With no visible children the return value is rowIndex + 1, just past the root row.
    int childRowIndex = rowIndex + 1;

    LinkedHashMap columns = table.getColumns();
    // Transactional tables list their visible mappings instead of their columns; hidden entries
    // take no row.
    if (table.isTransactionalRelationship())
    {
      ArrayList mappings = table.getTxnMappings();
      for (int i = 0; i < mappings.size(); i++)
      {
        Mapping mapping = (Mapping)mappings.get(i);
        if (mapping.getIsVisible())
        {
          addMappingRowData(mapping, childRowIndex, rowIndex);
          childRowIndex++;
        }
      }
    }
    else
    {      
      int j = (rowIndex + 1);
      for (Iterator it = columns.entrySet().iterator(); it.hasNext();)
      {
        Map.Entry entry = (Map.Entry)it.next();
        Column column = (Column)entry.getValue();

        if (column.getIsVisible())
        {
          addColumnRowData(column, j, rowIndex);
          j++;
          childRowIndex = j;
        }
      }    
    }    
        
    return childRowIndex;
  }    

  private void addTableRowData(Table table, int rowIndex)
  {
    // Only the name cell of a root row holds an object; the other cells get empty strings.
    addRootRows(rowIndex, 1);

    setExpandedData(NAME_COLUMN, rowIndex, table);
    setExpandedData(ALIAS_COLUMN, rowIndex, ""); 
    setExpandedData(TARGET_COLUMN, rowIndex, ""); 
    setExpandedData(INPUT_COLUMN, rowIndex, ""); 
    setExpandedData(DATA_TYPE_COLUMN, rowIndex, "");
    setExpandedData(MINING_TYPE_COLUMN, rowIndex, "");
    setExpandedData(SPARSITY_COLUMN, rowIndex, ""); 

    expandExpandedRow(rowIndex);
  }

  private void addColumnRowData(Column column, int rowIndex, int parentRowIndex)
  {
    // Heuristics must run before the flags are read below, so the new row shows the preset input,
    // sparsity and mining type.
    applyHeuristics(column);
    
    if (column.getIsVisible())
    {
      addRowsAtDepth(rowIndex, 1, 1, parentRowIndex);
    
      setExpandedData(NAME_COLUMN, rowIndex, column);
      setExpandedData(ALIAS_COLUMN, rowIndex, column.getAlias());
      setExpandedData(TARGET_COLUMN, rowIndex, new Boolean(column.getIsTarget()));
      setExpandedData(INPUT_COLUMN, rowIndex, new Boolean(column.getIsInput()));
      setExpandedData(DATA_TYPE_COLUMN, rowIndex, column.getDataType()); 
      setExpandedData(MINING_TYPE_COLUMN, rowIndex, column.getMiningType());
      setExpandedData(SPARSITY_COLUMN, rowIndex, new Boolean(column.getIsSparse())); 
    }

    // Re-expands the parent after each insert so the new child row is shown under its table.
    expandExpandedRow(parentRowIndex);
  }
  
  private void addMappingRowData(Mapping mapping, int rowIndex, int parentRowIndex)
  {
    applyHeuristics(mapping);
    
    if (mapping.getIsVisible())
    {
      addRowsAtDepth(rowIndex, 1, 1, parentRowIndex);
      
      setExpandedData(NAME_COLUMN, rowIndex, mapping);
      setExpandedData(ALIAS_COLUMN, rowIndex, mapping.getAlias());
      // Mapping rows get an empty target cell rather than a Boolean, and the sparsity cell is
      // always true, matching what applyHeuristics sets for mappings.
      setExpandedData(TARGET_COLUMN, rowIndex, "");
      setExpandedData(INPUT_COLUMN, rowIndex, new Boolean(mapping.getIsVisible()));
      // Data and mining type come from the mapping's value column, not from the mapping itself.
      setExpandedData(DATA_TYPE_COLUMN, rowIndex, mapping.getValueColumn().getDataType()); 
      setExpandedData(MINING_TYPE_COLUMN, rowIndex, mapping.getValueColumn().getMiningType());
      setExpandedData(SPARSITY_COLUMN, rowIndex, new Boolean(true));
    }

    expandExpandedRow(parentRowIndex);
  }
  
  // preselect input and sparsity flags from column statistics
  private void applyHeuristics(Column col)
  {
    // Any exception, such as a failed statistics lookup, is printed and swallowed, leaving the
    // flags set so far and skipping the sparse-input count.
    try
    {    
      String alias = col.getAlias();
      
      // Mappings and text columns return early, before the count at the end, so neither ever adds
      // to _sparseAttrCount here.
      if (col instanceof Mapping)
      {
        col.setIsInput(true);
        col.setIsSparse(true);
        return;
      }

      // text columns are sparse and not preselected as input
      if ( col.getMiningType().equals("text") )
      {
          col.setIsSparse(true);
          col.setIsInput(false);
          return;
      }

      // Statistics are keyed by alias, so a column's alias must match the attribute name the stats
      // source knows.
      int numRows = _statsDs.getAttributeTotalCount(alias);
      int numDistinct = _statsDs.getAttributeDistinctCount(alias);
      int numNulls = _statsDs.getAttributeNullCount(alias);
      boolean isFloat = _statsDs.isFloat(alias);
      
      // With no rows the column is never an input; it is sparse only when the null count exceeds
      // one.
      if (numRows == 0)
      {
        col.setIsInput(false);
        if (numNulls > 1)
          col.setIsSparse(true);
      }
      else
      {
        // if 90% are null, mark sparse
        boolean isSparse = ((float)numNulls / (float)numRows) > .90;
        // Example: 1000 rows, 950 nulls gives 0.95 > 0.90, so sparse; 995 distinct gives 0.995 >
        // 0.99, so unique unless the stats mark it as float.
        boolean allNulls = (numNulls == numRows);
        boolean singleCategory = (numDistinct == 1);
        boolean uniqueCategory = ((float)numDistinct / (float)numRows) > .99;
        // ignore float with unique category--probably a continuous number, ok for input
        uniqueCategory = uniqueCategory && (!isFloat);

        col.setIsSparse(isSparse);
        
        boolean isInput = true;
        
        // From here on each check can only clear isInput, never set it back to true.
        if (allNulls || singleCategory || uniqueCategory)
          isInput = false;
        
        // If user has opted to define categorical attributes by default, only those
        // that qualify in terms of fewer counts and less than percent unique threshold
        // should be marked as an input to a mining technique
        if (col.getMiningType().equals("categorical"))
        {
          // Categorical columns stay input only with few distinct values and a low distinct ratio:
          // with 50 distinct in 1000 rows the ratio is 0.05, kept only if _maxCatBins is at least
          // 50 and 0.05 does not exceed the preference threshold.
          if (numDistinct > _maxCatBins)
          {
            isInput = false;
          }
          else if (numDistinct <= _maxCatBins &&
            ((float)numDistinct / (float)numRows) > _percentUniqueThresholdCat)
          {
            isInput = false;                    
          }                  
        }                  
        
        // for decision trees we disallow input attributes of nested data type
        if (_activityType.equals(ActivityType.DECISION_TREE) &&
            (col.getDataType().equals("DM_NESTED_NUMERICALS") ||
            col.getDataType().equals("DM_NESTED_CATEGORICALS")))
          isInput = false;
            
        // sparse attributes are not preselected as input for these algorithms
        if ((_activityType.equals(ActivityType.ADAPTIVE_NAIVE_BAYES) ||
            _activityType.equals(ActivityType.NAIVE_BAYES) ||
            _activityType.equals(ActivityType.ATTRIBUTE_IMPORTANCE) ||
            _activityType.equals(ActivityType.O_CLUSTER) ||
            _activityType.equals(ActivityType.DECISION_TREE)) && isSparse)
        {
              isInput = false;
        }
        
        // Disallow dummy columns from being used in data mining
        if (col.getDataType().equals("notApplicable" ))
            isInput = false;
        
        // Input is decided before the numeric-to-categorical switch below, so a column converted
        // there did not face the categorical bin checks.
        col.setIsInput(isInput);      
        
        if (TableColumnsDataSource.isNumber(col.getDataType()))
        {
          // automatically change mining type to categorical if numDistinct within threshold
          if ( numDistinct <= _numCategoricalCutoff )
            col.setMiningType("categorical");
        }
      }
          
      // Counted once per column at load; the setters below adjust the count after that.
      if ( col.getIsInput() && col.getIsSparse() )
          _sparseAttrCount++;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  

  ///////////////////////////////////////////////////////////////////////////
  //  Cell setters                                                         //
  ///////////////////////////////////////////////////////////////////////////

  public String setAliasAtIndex(int rowIndex, String alias)
  {
    // The alias map is keyed by alias and is shared through the page state; an unchanged alias
    // returns at once.
    Column col = getColumnAtIndex(rowIndex);
    Column tmpCol = (Column)_dataUsagePageState.getAliasMappings().get(alias);
    if ( col == tmpCol ) {
      // no change
      return col.getAlias();
    }
    
    // A free alias re-keys the column in the map; an alias held by another column shows an error
    // and keeps the old one. Either way the alias now in effect is returned.
    if ( tmpCol == null )
    {
        // store also in internal map, remove old entry, too
        _dataUsagePageState.getAliasMappings().remove(col.getAlias());
        col.setAlias(alias);
        _dataUsagePageState.getAliasMappings().put(col.getAlias(),col);
        _isDirty = true;
    }
    else
    {
      JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), "Specified alias is in use. Please enter a unique value", DM4JVersion.getFullBrowserName(),
                                   JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                   null, null, null);
    }
    
    return col.getAlias();
  }
  
  public void setMiningTypeAtIndex(int rowIndex, String miningType)
  {
    Column column = getColumnAtIndex(rowIndex);
    // Marked dirty on every call, even when the type does not change.
    _isDirty = true;
    column.setMiningType(miningType);
    // Leaving the text type releases the single text-column slot.
    if ( column == getTextColumn() && !column.getMiningType().equals( "text" ) )
      setTextColumn(null, -1);

    // if set to "text", and is input, deselect "text" column only if one has been already selected, and give info
    if ( column.getMiningType().equals( "text" ) && column.getIsInput() ) {
      // A second text input replaces the first: the earlier column loses its input flag and cell
      // before this one is recorded.
      if ( getTextColumn() != null ) {
        // alert
          JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), "Only one text column can be selected as input.\nPrevious text input selection has been cleared.", DM4JVersion.getFullBrowserName(),
                                                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                               null, null, null);
          int iTextIndex = getTextIndex();
          Column primerCol = getColumnAtIndex(iTextIndex);
          primerCol.setIsInput(false);
          setExpandedData(INPUT_COLUMN, iTextIndex, new Boolean(false));
      }
      setTextColumn(column, rowIndex);
    }
  }

  public void setTargetAtIndex(int rowIndex)
  {
    // Clears the previous target's flag and cell before recording the new one, so only one column
    // is flagged as target.
    Column primerCol = getTargetColumn();
    if ( primerCol != null ) {
      primerCol.setIsTarget(false);
      setExpandedData(TARGET_COLUMN, getTargetIndex(), new Boolean(false));
    }
    setTargetColumn(getColumnAtIndex(rowIndex), rowIndex);
    if ( _targetRowIndex != -1 )
      setExpandedData(TARGET_COLUMN, _targetRowIndex, new Boolean(false));
    setExpandedData(TARGET_COLUMN, rowIndex, new Boolean(true));
    // Only the input cell is cleared for the new target; the column's own input flag is left as it
    // was.
    setExpandedData(INPUT_COLUMN, rowIndex, new Boolean(false));
    _targetColumn.setIsTarget(true);
  }
  
  public Boolean setSparseAtIndex(int rowIndex, Boolean isSparse)
  { 
    Column column = getColumnAtIndex(rowIndex);
    // Mapping must be tested first because it extends Column and would also match the second
    // branch.
    if ( column instanceof Mapping ) { // Mapping extends column; so check here first
    // cannot be non sparse
        JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), "Transactional data columns cannot be marked as non sparse", DM4JVersion.getFullBrowserName(),
                                               JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                               null, null, null);
    } else if ( column instanceof Column) {
        // check here also for type text; cannot be non sparse
        boolean wasSparse = column.getIsSparse();
        // Text columns keep their sparsity; the error dialog is shown and the requested value is
        // ignored.
        if ( column.getMiningType().equals("text") ) {
            JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), "Text columns cannot be marked as non sparse", DM4JVersion.getFullBrowserName(),
                                                   JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                                   null, null, null);
        }
        else {
            column.setIsSparse(isSparse.booleanValue());
        }
        
        // keep track of sparse inputs
        if ( column.getIsInput() && wasSparse != column.getIsSparse() ) {
            if ( column.getIsSparse() ) {
                    _sparseAttrCount++;
                }
                else
                    _sparseAttrCount--;
            }
    }
    // Returns the sparsity now in effect, which may differ from the value requested.
    return new Boolean(column.getIsSparse());
  }

  public void setInputAtIndex(int rowIndex, Boolean isInput)
  {
    Column column = getColumnAtIndex(rowIndex);
    if ( column.getMiningType().equals( "text" ) ) {
      if ( isInput.booleanValue() ) {
        // Selecting a text column as input takes the single text slot, unchecking the previous
        // text input's flag and cell; deselecting any text column empties the slot.
        if ( getTextColumn() == null )
          setTextColumn(column, rowIndex);
        else {
          int iTextIndex = getTextIndex();
          Column primerCol = getColumnAtIndex(iTextIndex);
          primerCol.setIsInput(false);
          setExpandedData(INPUT_COLUMN, iTextIndex, new Boolean(false));
          setTextColumn(column, rowIndex);
        }
      } else
        setTextColumn(null, -1);
    }
    column.setIsInput(isInput.booleanValue()); 

    // keep track
    if ( column.getIsSparse() && !(column instanceof Mapping) ) {
        if ( column.getIsInput() ) 
            _sparseAttrCount++;
        else 
            _sparseAttrCount--;
     }
  }
  
  private void setTextColumn(Column column, int rowIndex)
  {
    _textColumn = column;
    _textRowIndex = rowIndex;
    // Row 0 is always the first table's root row, so any column row is at least 1; clearing with
    // -1 leaves _textTable as it was.
    if (rowIndex > 0)
      _textTable = getTableAtIndex(getParentRow(rowIndex));
  }
  
  /**
   * Clears the target fields, but only the given row's cell, so rowIndex should be the current
   * target row.
   */
  public void clearTargetSelectionAtIndex(int rowIndex)
  {
    if ( _targetColumn != null )
      _targetColumn.setIsTarget(false);
    _targetTable = null;
  	_targetColumn = null;
    _targetRowIndex = -1;
    setExpandedData(TARGET_COLUMN, rowIndex, new Boolean(false));
  }
    
  private void setTargetColumn(Column column, int rowIndex)
  {
    // The parent of a column row is its table's root row, which getTableAtIndex reads.
    _targetTable = getTableAtIndex(getParentRow(rowIndex));
    _targetColumn = column;
    _targetRowIndex = rowIndex;
  }
  
  private int getTextIndex()
  {
    return _textRowIndex;
  }
  
  public Column getTextColumn()
  {
    return _textColumn;
  }
  
  public Table getTextTable()
  {
    return _textTable;
  }
  
  public int getTargetIndex()
  {
    return _targetRowIndex;
  }
  
  public Vector getTables()
  {
    // Returns the same Vector the model was built from.
    return _tables;
  }
  
}
