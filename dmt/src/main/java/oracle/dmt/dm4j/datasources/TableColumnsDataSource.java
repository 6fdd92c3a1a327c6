/*
 * Loads the column list of one database table into a two-column grid model, one row per table
 * column, holding a Boolean include cell and a Column object cell. createData runs a data
 * dictionary query bound to the schema and table name. It builds each Column with its name, types
 * and a default mining type, then fills both the grid and a name-ordered map that is stored on the
 * Table. _NameRow maps each column name to its row index and has to be rebuilt whenever rows move,
 * which sort does. getAllAttributes and getColumn read the Table that createData fills.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class TableColumnsDataSource extends DM4JDataSource
{
	protected String m_dataLocation = null;

	/**
	 * createColumns builds headers only for INCLUDE and NAME, so DATA_TYPE is not a grid column.
	 */
	private static final int COLUMN_COUNT = 2;

	public static final int INCLUDE = 0;

	public static final int NAME = 1;
  
  public static final int DATA_TYPE = 2;

  protected static final String PRIMARY_KEY = "P";

	protected String _attribute_column_name = null;

	/**
	 * Maps column name to its current grid row; filled by createData and rebuilt by sort.
	 */
	protected Hashtable _NameRow = new Hashtable();

	/**
	 * Null after the schema/table constructor until createData creates it; the other constructor
	 * supplies one that createData then updates.
	 */
	private Table _table = null;

	public TableColumnsDataSource(Connection conn, String schema, String table)
			throws Exception
	{
		super(conn, schema, table);
	}
	
	public TableColumnsDataSource(Connection conn, Table table)
	{
		super(conn, table.getSchema(), table.getName());
		// createData later overwrites this Table's schema, name and columns with the query
		// results.
		_table = table;
	}

	public void setAutoclose(boolean value)
	{
		// Stores the flag in the inherited m_loadFromDMS field; nothing in this class reads it.
		m_loadFromDMS = value;
	}

	public String getDataSource()
	{
		// Joins the names unquoted, e.g. schema S and table T give S.T.
		return m_schema + "." + m_table;
	}


	public void createData() throws Exception
	{
		Connection conn = m_conn;
		String schema = m_schema;
		String table = m_table;

		// The inline view lists columns belonging to enabled primary-key constraints. The (+)
		// outer joins keep every column of the table, with CONSTRAINT_TYPE null for columns not in
		// such a key. Rows come back sorted by column name, which sets both the grid order and the
		// map order.
		String query = "SELECT c.COLUMN_NAME, c.DATA_TYPE, con.CONSTRAINT_TYPE "
         + "FROM all_tab_columns c, "
         + "(SELECT cn.OWNER, cn.TABLE_NAME, cn.COLUMN_NAME, cd.CONSTRAINT_TYPE "
         + "FROM all_cons_columns cn, all_constraints cd "
         + "WHERE cn.OWNER = cd.OWNER "
         + "AND cn.TABLE_NAME = cd.TABLE_NAME "
         + "AND cn.CONSTRAINT_NAME = cd.CONSTRAINT_NAME "
         + "AND 'P' = cd.CONSTRAINT_TYPE "
         + "AND 'ENABLED' = cd.STATUS) con "
         + "WHERE c.OWNER = ? "
         + "AND c.TABLE_NAME = ? "
         + "AND c.OWNER = con.OWNER(+) "
         + "AND c.TABLE_NAME = con.TABLE_NAME(+) "
         + "AND c.COLUMN_NAME = con.COLUMN_NAME(+) "
         + "ORDER BY column_name ASC";

		CallableStatement cstmt = null;
		ResultSet rset = null;

		try
		{
			cstmt = conn.prepareCall(query);

			// Owner and table are bound as parameters, so they must match the data dictionary
			// spelling exactly, case included.
			int i = 1;
			cstmt.setString(i++, schema);
			cstmt.setString(i++, table);

			rset = cstmt.executeQuery();

			int row = 0;
      // Keeps insertion order, so the Table's columns follow the query's name order.
      LinkedHashMap columnMap = new LinkedHashMap();
      
			while (rset.next())
			{
        boolean primaryKey = false;
        boolean targetAttribute = false;
        
				String columnName = rset.getString("COLUMN_NAME");
        String dataType = rset.getString("DATA_TYPE");
        String constraintType = rset.getString("CONSTRAINT_TYPE");

        if(constraintType != null && constraintType.equals(PRIMARY_KEY))
        {
          boolean isPrimaryKey = true;
        }
        
        if(primaryKey == false && targetAttribute == false)
        {
          // A new Column starts visible and, following that, marked as input; the data type is
          // stored both as the original and the current type.
          Column column = new Column();
          column.setName(columnName);
          column.setAlias(columnName);
          column.setIsVisible(true);
          column.setIsInput(column.getIsVisible()); // default is visible = input
          column.setOriginalDataType(dataType);
          column.setDataType(dataType);
          column.setMiningType(getDefaultMiningType(dataType));
          columnMap.put(column.getName(), column);
          
          // Grid row, name map entry and row counter advance together, so _NameRow points at the
          // row holding that Column.
          addRows(row, 1);
  				super.setData(INCLUDE, row, new Boolean(column.getIsVisible()));
  				super.setData(NAME, row, column);
  				_NameRow.put(columnName, new Integer(row));
          
          row += 1;
        }
			}
          
      // Reuses the Table given to the constructor if there is one; its columns are replaced by the
      // freshly built map.
      if(_table == null)
      {
        _table = new Table();
      }
      _table.setSchema(schema);
      _table.setName(table);
      _table.setColumns(columnMap);
		}
		finally
		{
			if (cstmt != null)
				cstmt.close();
			if (rset != null)
				rset.close();
		}
	}
  
  /**
   * Matches exact upper-case type names. Anything else, such as TIMESTAMP or a lower-case name,
   * gets notApplicable, and a null type throws NullPointerException from equals. DATE counts as
   * numerical here.
   */
  public static String getDefaultMiningType(String oracleDataType)
  {
    String miningType = null;
    if(oracleDataType.equals("NUMBER") || oracleDataType.equals("FLOAT") || oracleDataType.equals("DATE"))
      miningType = "numerical";
    else if(oracleDataType.equals("VARCHAR2") || oracleDataType.equals("CHAR"))
      miningType = "categorical";
    else if(oracleDataType.equals("DM_NESTED_NUMERICALS"))
      miningType = "nested numerical";
    else if(oracleDataType.equals("DM_NESTED_CATEGORICALS"))
      miningType = "nested categorical";
    else if(oracleDataType.equals("NVARCHAR2") || oracleDataType.equals("NCHAR"))
      miningType = "notApplicable";
    else if(oracleDataType.equals("BFILE") || oracleDataType.equals("BLOB") || oracleDataType.equals("CLOB") || oracleDataType.equals("LONG") || oracleDataType.equals("XMLTYPE") || oracleDataType.equals("RAW") || oracleDataType.equals("LONG RAW"))
      miningType = "text";
    else
    {
      miningType = "notApplicable";
    } 
    
    return miningType;
  }
  
  /**
   * Only NUMBER and FLOAT count; DATE does not, although getDefaultMiningType treats it as
   * numerical.
   */
  public static boolean isNumber(String dataType)
  {
    boolean numberType = false;
    if(dataType.equals("NUMBER") || dataType.equals("FLOAT"))
      numberType = true;  
    return numberType;
  }
	
  
  /**
   * The argument is a grid row index. Only the Column object changes; the INCLUDE cell, which
   * getAttributes(true) reads, keeps its value.
   */
  public void setColumnVisible(int column, boolean visible)
  {
    Column data = (Column) super.getData(NAME, column);
    data.setIsVisible(visible);
    data.setIsInput(visible); // default is input = visible
  }
  
  public Table getTable()
  {
    return _table;
  }
  
  /**
   * Needs _table set, that is after createData or the Table constructor.
   */
  public LinkedHashMap getAllAttributes()
  {
    return _table.getColumns();
  }
  
  public Column getColumn(String columnName)
  {
    return (Column) _table.getColumns().get(columnName);
  }
  
	// Our DataSource interface methods
	protected ArrayOneDModel createColumns() throws Exception
	{
		// Header texts come from resource lookups and are placed at the INCLUDE and NAME
		// positions.
		addColumns(0, COLUMN_COUNT);

		String[] columns = new String[COLUMN_COUNT];

		columns[INCLUDE] = DM4JResourceUtilities.getUIString("COMMON_SELECT");
		columns[NAME] = ResourceUtilities.getUILabel("DATA_USAGE_ATTRIBUTE_NAME");

		// Creating new ArrayOneDModel
		return new ArrayOneDModel(columns);
	}

  /**
   * 
   * @param visible Returns only the visible attributes
   * @return
   */
	public ArrayList getAttributes(boolean visible)
	{
    // With visible true, rows are picked by the Boolean in the INCLUDE cell, not by the Column's
    // own visible flag; either way the Column objects come back in current grid order.
    Boolean Selected = Boolean.FALSE;
    ArrayList List;
    if(visible)
    {
      List = new ArrayList(getRowCount());

      for (int i = 0; i < getRowCount(); i++)
      {
        Selected = (Boolean) getData(INCLUDE, i);

        if (Selected.booleanValue())
        {
          List.add(getData(NAME, i));
        }
      }
      
      return List;
    }

    List = new ArrayList(getRowCount());

    for (int i = 0; i < getRowCount(); i++)
    {
      List.add(getData(NAME, i));
    }    
		return List;
	}

	// returns the row in the table corresponding to name or -1 if not valid
	// nameCol
	public int getAttributeIndex(String name)
	{
		// Returns -1 for unknown names; indexes stay correct only because sort rebuilds the map
		// after reordering rows.
		Integer row = (Integer) _NameRow.get(name);
		if (row == null)
			return -1;
		return row.intValue();
	}

  public String getAttributeDataType(String attributeName)
  {
    String attributeDataType = null;
    // Returns null when the name has no row, otherwise the Column's current data type.
    int index = getAttributeIndex(attributeName);
    if(index >= 0)
    {
      attributeDataType = ((Column) getData(NAME, index)).getDataType();
    }
    return attributeDataType;
  }
  
	public void sort(int column, boolean ascending)
	{
    
		// The base class reorders rows first, then each name is mapped to its new row so lookups
		// by name still reach the right Column.
		super.sort(column, ascending);
		_NameRow.clear();
		for (int i = 0; i < getRowCount(); i++)
		{
			Column data = (Column) getData(NAME, i);
			_NameRow.put(data.getName(), new Integer(i));
		}
	}
}
