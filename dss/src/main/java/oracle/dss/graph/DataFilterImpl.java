package oracle.dss.graph;

import oracle.dss.util.DataAccess;
import oracle.dss.util.ErrorHandler;

/**
 * Filters the data to only include the measures that are significant for the graph.
 */
public abstract class DataFilterImpl implements DataFilter {
  public DataFilterImpl()
  {
  }

  /**
   *
   * Used internally to set the currentGraphType
   */
  public void setGraphType(int graphType)
  {
    // The category decides the group size, and each category keeps its own stored measure array,
    // so switching to another type of the same category reuses that category's filter.
    m_graphType = graphType;

    m_graphCategory = getGraphCategory(m_graphType);
    m_currentGroupSize = getGroupSize(m_graphCategory);

    if(m_graphCategory != NON_FILTER_TYPE)
    {
      if(m_measuresArrays[m_graphCategory] != null)
      {
        // A filter exists for the current graph type
        m_currentArray = m_measuresArrays[m_graphCategory];
        m_filterOn = true;
        // Listeners are told to refetch only when a stored filter becomes active. Switching to an
        // unfiltered category clears the filter without notifying them.
        needRec();
      }
      else
      {
        m_currentArray = null;
        m_filterOn = false;
      }
    }
    else
    {
      m_currentArray = null;
      m_filterOn = false;
    }
  }

  /**
   *
   * Used internally to set whether data rows are shown as series
   */
  public void setDataRowShownAsASeries(boolean value)
  {
    m_seriesAreRows = value;
  }

  /**
   * Returns an array of the measures that are set for application. The array
   * returned is for the currently applied measures. If no measures are set
   * or no filter is required, null is returned.
   *
   * @return The array of measures, or null if there is no filter
   */
  public int[] getMeasures()
  {
    return m_currentArray;
  }

  /**
   * Returns an array of the measures that are set for the graph type
   * that is specified. If no measures are set for that graph type, null
   * is returned.
   *
   * @param graphType the type for which the measures are to be extracted.
   * @return The array of measures, or null if there is no filter for the specified type.
   */
  public int[] getMeasures(int graphType)
  {
    int gc = getGraphCategory(graphType);
    if(gc == NON_FILTER_TYPE)
      return null;
    return m_measuresArrays[gc];
  }

  /**
   * Applies a new set of measures to the currently set graph type.
   * The size of the measures array set as the parameter is dependant on the
   * graph type. Different graph types use different numbers of measures to
   * properly plot the graph and defining this in the array ensures that the
   * graph is display correctly. If an attempt is made to set an array of the wrong
   * size or with values out of bounds, the set is ignored and an error is logged.
   * If the graph does not need a filter an error is logged.
   * @param measures An array that is used for the measure filter.
   * @param totalMeasures The total number of measures that are in the underlying data.
   */
  public void setMeasures(int[] measures, int totalMeasures)
  {
    // Checks run in this order, and the first failure logs and returns with nothing changed. A
    // null array throws here. Before setGraphType is called, the group size is -1, so every array
    // fails this check. For a non-filter category the group size is 1, so only a one-element array
    // gets past this check to the next one.
    if(measures.length != m_currentGroupSize)
    {
      getErrorHandler().log(m_unequalLength, getClass().getName(), m_method_setMeasures2);
      return;
    }

    if(m_graphCategory == NON_FILTER_TYPE)
    {
      getErrorHandler().log(m_nonFilterArray, getClass().getName(), m_method_setMeasures2);
      return;
    }
    if(totalMeasures < m_currentGroupSize)
    {
      getErrorHandler().log(m_lessTotalMeasures, getClass().getName(), m_method_setMeasures2);
      return;
    }
    for(int i = 0; i < m_currentGroupSize; i++)
    {
      // Each index must be at most totalMeasures - 1. For example, with 5 measures the largest
      // allowed index is 4.
      if(measures[i] > totalMeasures - 1)
      {
        getErrorHandler().log(
              "measure index in the specified array at index " + i +
              " is greater than (totalMeasures - 1)", getClass().getName(), m_method_setMeasures2);
        return;
      }
    }
    // Pairwise check for duplicates. Group sizes are at most 5, so the quadratic loop stays small.
    for(int i = 0; i < m_currentGroupSize; i++)
    {
      for(int j = i + 1; j < m_currentGroupSize; j++)
        if(measures[i] == measures[j])
        {
          getErrorHandler().log(
            	"measure index in the specified array at index " + i +
            	" is same as the one at the index " + j +
              	". Measure indexes should be unique.",
              	getClass().getName(),
              	m_method_setMeasures2);
          return;
        }

    }

    // The caller's array is stored by reference, so later changes to it change the active filter.
    m_measuresArrays[m_graphCategory] = measures;
    m_currentArray = m_measuresArrays[m_graphCategory];
    m_totalMeasures = totalMeasures;
    m_filterOn = true;
    // setDirty also resets m_oneGrpLabel. The next getRows or getColumns call sets it again.
    setDirty(true);
    needRec();
  }

  /**
   * Sets an array of measures for the graph type that is specified. Any
   * preexisting measure array for that graph type is overwritten. Any filter
   * that is set for other graph types stays unaffected by this change. The
   * filter that is of the same type as the current graph type is applied only
   * if it is set.
   *
   * @param graphType
   * @param measures
   * @param totalMeasures
   */
  public void setMeasures(int graphType, int[] measures, int totalMeasures)
  {
    int gc = getGraphCategory(graphType);
    int gs = getGroupSize(gc);

    if(gc == NON_FILTER_TYPE)
    {
      getErrorHandler().log(m_nonFilterArray, getClass().getName(), m_method_setMeasures3);
      return;
    }
    if(measures.length != gs)
    {
      getErrorHandler().log(m_unequalLength, getClass().getName(), m_method_setMeasures3);
      return;
    }
    if(totalMeasures < gs)
    {
      getErrorHandler().log(m_lessTotalMeasures, getClass().getName(), m_method_setMeasures3);
      return;
    }
    for(int i = 0; i < gs; i++)
    {
      if(measures[i] > totalMeasures - 1)
      {
        getErrorHandler().log(
              "measure index in the specified array at index " + i +
              " is greater than (totalMeasures - 1)",
              getClass().getName(),
              m_method_setMeasures3);
        return;
      }
    }
    for(int i = 0; i < gs; i++)
    {
      for(int j = i + 1; j < gs; j++)
        if(measures[i] == measures[j])
        {
          getErrorHandler().log(
            	"measure index in the specified array at index " + i +
              	" is same as the one at the index " + j +
              	". Measure indexes should be unique.",
              	getClass().getName(),
              	m_method_setMeasures3);
          return;
        }

    }

    m_measuresArrays[gc] = measures;
    // The total is shared by all categories, so it is overwritten even when gc is not the current
    // category.
    m_totalMeasures = totalMeasures;
    // A filter for another category is only stored. It takes effect when setGraphType later
    // selects that category.
    if (m_graphCategory == gc)
    {
      m_currentArray = m_measuresArrays[m_graphCategory];
      m_filterOn = true;
      setDirty(true);
      needRec();
    }

  }

  /**
   * Clears all measure filters and turns filtering off.
   */
  public void refresh()
  {
    m_filterOn=false;
    m_totalMeasures = -1;
    // It does not call needRec or set the dirty flag.
    for (int i = 0; i < TOTAL_CATEGORIES; i++)
      m_measuresArrays[i] = null;

    m_currentArray=null;
  }

  /**
   * Returns the number of filtered columns in the record set. If no filter is applied,
   * the number of columns in the underlying data is returned.
   * @return the number of columns
   */
  public int getColumns()
  {
    int retval = 0;
    try
    {
      retval = getDataAccess().getEdgeExtent(DataAccess.COLUMN_EDGE);
      if (m_seriesAreRows && m_filterOn)
      {
        //check for one group labels in the underlying data
        m_oneGrpLabel = (retval/m_totalMeasures) == 1;
        // Whole groups of m_totalMeasures columns each become groups of m_currentGroupSize
        // columns, and a trailing partial group is dropped. For example, 10 columns with 5
        // measures and a group size of 2 give 2 groups, which is 4 columns.
        return (retval/m_totalMeasures) * m_currentGroupSize;
      }
      else
        if (m_seriesAreRows)
          m_oneGrpLabel = (retval/m_currentGroupSize) == 1;
    }
    catch (Exception e)
    {
      // Any failure reading the extent reports zero columns.
      return 0;
    }
    return retval;
  }

  /**
   * Returns the number of filtered rows in the record set. If no filter is applied,
   * the number of rows in the underlying data is returned.
   * @return the number of rows
   */
  public int getRows()
  {
    int retval = 0;
    try
    {
      retval = getDataAccess().getEdgeExtent(DataAccess.ROW_EDGE);

      if (!m_seriesAreRows && m_filterOn)
      {
        //check for one group labels in the underlying data
        m_oneGrpLabel =(retval/m_totalMeasures) == 1;
        // Same group arithmetic as getColumns, applied to rows when series are columns.
        return (retval/m_totalMeasures) * m_currentGroupSize;
      }
      else
        if(!m_seriesAreRows)
          m_oneGrpLabel = (retval/m_currentGroupSize) == 1;
    }
    catch (Exception e)
    {
      return 0;
    }
    return retval;
  }

  /**
   * Reading the flag clears it, so only the first caller after a change sees true.
   */
  public boolean isDirty()
  {
    // flush the flag after this call
    boolean retval = m_isDirtyFlag;
    m_isDirtyFlag = false;
    return retval;
  }

  public void setDirty(boolean isDirty)
  {
    m_isDirtyFlag = isDirty;
    m_oneGrpLabel=false;
  }

  public int getDataAccessColumn(int column)
  {
    if (m_seriesAreRows && m_filterOn)
      return getDataAccessIndex(column);
    else
      return column;
  }

  public int getDataAccessRow(int row)
  {
    if (!m_seriesAreRows && m_filterOn)
      return getDataAccessIndex(row);
    else
      return row;
  }

  public int getFilteredColumn(int column)
  {
    int maxCols = 0;
    try
    {
      maxCols = getDataAccess().getEdgeExtent(DataAccess.COLUMN_EDGE);
    }
    catch (Exception e)
    {
      return -1;
    }
    // Indexes outside the underlying extent map to -1.
    if(column > maxCols - 1 || column < 0)
      return -1;
    if (m_seriesAreRows && m_filterOn)
    {
      int retval = getFilteredIndex(column);
      // An index past the filtered column count, including one in a dropped partial group, also
      // maps to -1.
      if (retval > getColumns()-1)
        return -1;
      else
        return retval;
    }
    else
      return column;
  }

  public int getFilteredRow(int row)
  {
    int maxRows = 0;
    try
    {
      maxRows = getDataAccess().getEdgeExtent(DataAccess.ROW_EDGE);
    }
    catch (Exception e)
    {
      return -1;
    }
    if(row > maxRows - 1 || row < 0)
      return -1;
    if (!m_seriesAreRows && m_filterOn)
    {
      int retval = getFilteredIndex(row);
      if (retval > getRows()-1)
        return -1;
      else
        return retval;
    }
    else
      return row;
  }

  /**
   * getValue returns the value of the grid.
   * @param row the zero-based row index
   * @param col the zero-based column index
   * @return the grid value
   */
  public abstract Object getValue(int row, int col);

  /**
   * The objects that use the filter data are notified when the measures
   * are applied so that they can get the more filtered data
   */
  protected abstract void needRec();

  protected abstract DataAccess getDataAccess();

  protected abstract ErrorHandler getErrorHandler();

  public int getTotalMeasures()
  {
    return m_totalMeasures;
  }

  public void setTotalMeasures(int totalMeasures)
  {
    this.m_totalMeasures = totalMeasures;
  }

  public int[][] getMArray()
  {
    return m_measuresArrays;
  }

  public void setMArray(int[][] ma)
  {
    this.m_measuresArrays = ma;
  }

  protected int getGroupSize(int graphCategory)
  {
    int retval;
    switch(graphCategory)
    {
    case SCATTER_TYPE:
    case OC_TYPE:
    case HL_TYPE:
      retval = GROUP_SIZE_TWO;
      break;

    case SCATTER_LABELS_TYPE:
    case BUBBLE_TYPE:
    case HLV_TYPE:
    case OCV_TYPE:
    case HLC_TYPE:
      retval = GROUP_SIZE_THREE;
      break;

    case BUBBLE_LABELS_TYPE:
    case OHLC_TYPE:
    case HLCV_TYPE:
      retval = GROUP_SIZE_FOUR;
      break;

    case OHLCV_TYPE:
      retval = GROUP_SIZE_FIVE;
      break;

    default:
      // Non-filter categories get a group size of 1.
      retval = 1;
      break;
    }
    return retval;
  }

  protected int getGraphCategory(int graphType)
  {
    int retval;
    switch(graphType)
    {
    case 61:
    case 62:
    case 65:
    case 66:
      retval = SCATTER_TYPE;
      break;

    case 63:
    case 64:
      retval = SCATTER_LABELS_TYPE;
      break;

    case 89:
    case 91:
      retval = BUBBLE_TYPE;
      break;

    case 90:
    case 92:
      retval = BUBBLE_LABELS_TYPE;
      break;

    case 71:
    case 83:
      retval = OHLCV_TYPE;
      break;

    case 70:
    case 79:
    case 80:
    case 81:
      retval = OHLC_TYPE;
      break;

    case 82:
      retval = HLV_TYPE;
      break;

    case 84:
      retval = OCV_TYPE;
      break;

    case 72:
      retval = OC_TYPE;
      break;

    case 73:
    case 74:
    case 75:
      retval = HL_TYPE;
      break;

    case 76:
    case 77:
    case 78:
      retval = HLC_TYPE;
      break;

    case 88:
      retval = HLCV_TYPE;
      break;

    // Any graph type not listed needs no measure filter.
    default:
      retval = NON_FILTER_TYPE;
    }
    return retval;
  } 

  // return the filtered row, column given an index into the underlying data
  private int getFilteredIndex(int row_col)
  {
    if (row_col < 0)
    {
      return row_col;
    }
    // For example, with 5 measures and m_currentArray {3,1}, index 8 is in group 1 with remainder
    // 3. That matches slot 0, giving 1*2+0 = 2. Index 7 has remainder 2, which is not in the
    // filter, so the result is -1.
    int groupno = row_col / m_totalMeasures;
    int rem = row_col % m_totalMeasures;
    int filter_index;

    int i;
    for(i = 0; i < m_currentGroupSize; i++)
    {
      if(m_currentArray[i] == rem)
        break;
    }
    filter_index = groupno * m_currentGroupSize + i;
    if (i == m_currentGroupSize)
      filter_index = -1;
    return filter_index;
  }

  // return the underlying data access index to a given filtered row, column
  private int getDataAccessIndex(int row_col)
  {
    if (row_col < 0)
    {
      return row_col;
    }
    // This is the inverse of getFilteredIndex. With 5 measures and {3,1}, filtered index 3 is in
    // group 1 at slot 1, giving 1*5+1 = 6.
    int groupno = row_col / m_currentGroupSize;
    int rem = row_col % m_currentGroupSize;
    return groupno * m_totalMeasures + m_currentArray[rem];
  }

  protected int m_graphType = 17;
  protected boolean m_filterOn;
  protected boolean m_seriesAreRows;
  protected boolean m_isDirtyFlag;
  protected boolean m_oneGrpLabel;
  /**
   * Indexed by category, 0 to TOTAL_CATEGORIES - 1. A null slot means that category has no filter.
   */
  protected int[][] m_measuresArrays = new int[TOTAL_CATEGORIES][];
  /**
   * -1 means no total has been set, which is also the value refresh restores.
   */
  protected int m_totalMeasures = -1;
  protected int[] m_currentArray;
  protected int m_graphCategory = NON_FILTER_TYPE;
  /**
   * Stays -1 until setGraphType is called.
   */
  protected int m_currentGroupSize = NON_FILTER_TYPE;


  protected static final int NON_FILTER_TYPE = -1;
  protected static final int SCATTER_TYPE = 0;
  protected static final int SCATTER_LABELS_TYPE =1;
  protected static final int BUBBLE_TYPE = 2;
  protected static final int BUBBLE_LABELS_TYPE = 3;
  protected static final int OHLCV_TYPE = 4;
  protected static final int OHLC_TYPE = 5;
  protected static final int HLV_TYPE=6;
  protected static final int OCV_TYPE=7;
  protected static final int OC_TYPE=8;
  protected static final int HL_TYPE=9;
  protected static final int HLC_TYPE=10;
  protected static final int HLCV_TYPE=11;
  protected static final int TOTAL_CATEGORIES = 12;

  protected static final int GROUP_SIZE_TWO = 2;
  protected static final int GROUP_SIZE_THREE = 3;
  protected static final int GROUP_SIZE_FOUR = 4;
  protected static final int GROUP_SIZE_FIVE = 5;

  protected int d_totalMeasures;
  
  protected static final String m_method_setMeasures2 = "setMeasures(int measures[], int totalMeasures)";
  protected static final String m_method_setMeasures3 = "setMeasures(int graphType, int measures[], int totalMeasures)";
  
  protected static final String m_unequalLength = "measure array length is not equal to the group size";
  protected static final String m_nonFilterArray = "measure array set for graph type that does not need a filter";
  protected static final String m_lessTotalMeasures = "total number of measures are less than the group size";

}
