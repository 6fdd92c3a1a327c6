package oracle.dmt.dm4j.browser.table;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * Table Model for Selecting Supplemental Attributes
 */
public class SupplementalAttributeTableModel extends Dm4jSortableTwoDModel
{

  /**
   * Number of rows returned each fetch
   */
  int m_fetchSize = 100;  // Number of rows returned each fetch

  /**
   * Intentionally empty; the table is filled only through load(String, Map).
   */
  public void load(Object source) throws Exception
  {
    // this should do nothing
    // depending on a load(String) instead
    return;
  }

  private void updateTable(String query)
    {
      addRows(0,1);
      addColumns(0,1);

      Connection conn = null;
      Statement stmt = null;
      ResultSet rSet = null;
     
      try
      {
        int currentRow = 0;

        // create conn and statement for fetching
        conn = DM4JConnectionManager.getDbConnection();
        stmt = conn.createStatement();

        stmt.setFetchSize(m_fetchSize);

        rSet = stmt.executeQuery(query);
        String colHeader = null, colHeaderType = null;

        // The table grows in blocks of m_fetchSize whenever the next row index reaches the row
        // count. With 100 placeholder rows and 150 results, a second block is added after row 100,
        // and its 50 unused rows are removed after the loop.
        addRows(currentRow, m_fetchSize);
        addColumns(0, 1);

        boolean noResults = true;

        while( rSet.next() )
        {
          noResults = false;
          // Get next row from ResultSet
          colHeader = rSet.getString("COLUMN_NAME");
          colHeaderType = rSet.getString("DATA_TYPE");

          // The first setData argument is the column: 0 holds the name and 1 the data type.
          setData(0, currentRow, colHeader);
          setData(1, currentRow, colHeaderType);
          currentRow++;

          if( getRowCount() <= currentRow )
          {
            addRows(currentRow, m_fetchSize);
          }
        }

        // remove extra rows
        int placeholders = getRowCount() - currentRow;
        if( placeholders > 0 )
        {
          removeRows(currentRow, placeholders);
        }

        if (stmt != null)
          stmt.close();
          if (rSet != null)
          rSet.close();

        if( noResults )
        {
          // If there are no tuples in resultset, put note in data table
          addRows(0,1);
          setData(0, 0, DM4JResourceUtilities.getUIString
              ("COMMON_FILTER_ATTRIBUTES_NO_ROW"));
        }
      }
      catch( Exception ex )
      {
        // Any failure ends with the failure message in the first cell, and the exception is not
        // rethrown.
        addRows(0,1);
        setData(0, 0, DM4JResourceUtilities.getUIString
            ("COMMON_GET_FILTER_ATTRIBUTES_FAILED"));
      }
      finally
      {
        try
        {
          if (stmt != null)
            stmt.close();
          if (rSet != null)
            rSet.close();
          if( conn != null )
            conn.close();
        }
        catch( Exception ex )
        {
          ex.printStackTrace();
        }
      }
    }

  /**
   *   populates the table with the name and data type of the given
   *   columns of the given table
   *
   */
  public void load(String tableName, Map columns) throws Exception
  {

    // without a table or columns there is nothing to display

    if( columns == null || tableName == null )
    {
      addRows(0,1);

      setData( 0, 0, DM4JResourceUtilities.getUIString(
         "COMMON_FILTER_ATTRIBUTES_NO_ROW") );
      return;
    }

    String schema = null,table = null;

    String origQuery = null;

    String where = ""; // the where clauses together
    
    BrowserFrame.getMainFrame();

    try
    {
        origQuery = tableName;

        // A name of exactly two dot-separated parts, such as SALES.ORDERS, is split into schema
        // and table. Anything else, including a three-part name, is used whole as the table under
        // the connected user.
        StringTokenizer st = new StringTokenizer(origQuery, ".");
        
        if( st.countTokens() == 2)
        {
          schema = st.nextToken();
          table = st.nextToken();
        }
        else
        {
          schema = DM4JConnectionManager.getUser();
          table = origQuery;         
        }

        schema = DM4JStringUtils.processQuotedName(schema);        
        table = DM4JStringUtils.processQuotedName(table);
       
      // Column names come from the map's values, not its keys. An empty map leaves where empty, so
      // no query runs.
      Object[] columnArray = columns.values().toArray();
      String columnName = "";
      for (int i = 0; i < columnArray.length;i++ )  {

        columnName = DM4JStringUtils.processQuotedName(columnArray[i].toString());
        // quotes are doubled so the name stays inside the SQL literal
        if (where.length() > 0)
        {
            where = where + " OR COLUMN_NAME = '" + columnName.toUpperCase().replace("'", "''") + "'";
        }
        else
        {
            where = where + " COLUMN_NAME = '" + columnName.toUpperCase().replace("'", "''") + "'";
        }
        
      }
      
      // query to get all the column list
      if (where.length() > 0) {
        String preQuery =
              "select COLUMN_NAME, DATA_TYPE "+
              " from ALL_TAB_COLUMNS "+
              " where OWNER = '<schema>' AND TABLE_NAME = '<table>' " +
              " AND ( <column> ) " ;
        
        // Upper-casing matches how the dictionary view stores unquoted identifiers.
        String query = BrowserUtils.getReplacedString(preQuery, "<schema>", schema.toUpperCase().replace("'", "''"));
        query = BrowserUtils.getReplacedString(query, "<table>", table.toUpperCase().replace("'", "''"));
        query = BrowserUtils.getReplacedString(query, "<column>", where);
        
        updateTable(query);
      }
    }
    catch( Exception ex )
    {
      addRows(0,1);

      setData( 0, 0, DM4JResourceUtilities.getUIString(
         "COMMON_GET_FILTER_ATTRIBUTES_FAILED") );
    }
    
  }

}
