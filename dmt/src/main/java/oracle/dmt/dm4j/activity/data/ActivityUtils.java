package oracle.dmt.dm4j.activity.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.AssociationRulesActivity;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.activity.wizard.state.TransactionalTable;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedApplyTableDescriptor;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Contains utility methods for all types of activity (all tasks plus test)
 */

public class ActivityUtils
{
  private static String   DEFAULT_CASE_ID_NAME = "DMR$CASE_ID";
  private static String   SINGLE_QUOTE = "'";
  private static String   NAME = "NAME";
  private static String   VALUE = "VALUE";
  private static String   CASE_ID_GENERATOR =
    "SELECT {0}, DENSE_RANK() OVER (ORDER BY {0}) "  +
DEFAULT_CASE_ID_NAME +
    "  FROM {1}.{2}";  
  
  private static String   MULTIKEY_QUERY_NO_LOOKUP =
    "SELECT " + DEFAULT_CASE_ID_NAME +
    ", CAST({0} AS VARCHAR2(30)) as " + NAME + ", 1 as " + VALUE  + "\n" +
    "FROM " + 
    "\n(SELECT {0}, {1}, DENSE_RANK() OVER (ORDER BY {1}) "  +
DEFAULT_CASE_ID_NAME +
    "  FROM {2}.{3})" +
    "\n" +
    "ORDER BY " + DEFAULT_CASE_ID_NAME;
  
  private static String   quote = "\"";

  public static String   LOOKUP_VIEW_KEY = "KEY";
  public static String   LOOKUP_VIEW_VALUE = "VALUE";
    
  private static String   LOOKUP_VIEW_DEFINITION = 
    "CREATE OR REPLACE VIEW {4} AS " +
    "SELECT " +
    "CAST({0} AS VARCHAR2(4000)) as " + LOOKUP_VIEW_KEY + ", " +
    "CAST({1} AS VARCHAR2(4000)) as " + LOOKUP_VIEW_VALUE +  
    " from {2}.{3}"; 
  
  public static void updateUniqueAliasMappings(LinkedHashMap tableMap, Vector tables)
  {
    Iterator tableIter = tables.iterator();
    while(tableIter.hasNext())
    {
      Column column;
      Table table = (Table)tableIter.next();
      //Get column map
      LinkedHashMap columnMap = table.getColumns();
      Iterator colIter = columnMap.entrySet().iterator();
      //Backfill all set aliases 
      while(colIter.hasNext())
      {
        Map.Entry next = (Map.Entry)colIter.next();
        column = (Column)next.getValue();
        tableMap.put(column.getAlias(), column);
      }
    }
  }
  
  public static void generateUniqueAlias(Column column, LinkedHashMap tableMap, Integer uniqueId)
  {
    //If alias already exists then create a new one
    Column foundCol = (Column)tableMap.get(column.getAlias());
    if (foundCol != null)
    {
      boolean found = false;
      String newAlias = null;
      while(found == false)
      {
        newAlias = column.getAlias() + "_" + uniqueId.toString();
        if (newAlias.length() >= 30)
        {
          //Truncate the alias to 30 chars
          String truncAlias = 
            newAlias.substring(0,30 - uniqueId.toString().length() - 1);
          //Build new alias with truncated string
          newAlias = truncAlias + "_" + uniqueId.toString();
        }
        uniqueId = new Integer(uniqueId.intValue() + 1);
        //If alias not found then break out of loop
        if (tableMap.get(newAlias) == null)
        {
          found = true;
        }
      }
      column.setAlias(newAlias);
      //Add the new alias name to the map of existing aliases
      tableMap.put(column.getAlias(), column);
    }
    else
    //Otherwise add this column alias to list 
    {
      tableMap.put(column.getAlias(), column);
    }
  }

  /**
   * Creates a table in the user's schema that holds all columns of the given
   * table or view plus a generated DMR$CASE_ID column
   * @param conn The database connection to use during the operation of creating the table
   * @param curTable The source table or view
   * @return The descriptor of the newly created table
   */
  public static Table createTableWithCaseIdFromView(Connection conn, Table curTable) 
    throws Exception
  {
    //Loop over all columns in the view and inject the DMR$CASE_ID column
    StringBuffer viewSql = new StringBuffer();
    viewSql.append("SELECT ");
    Table viewTable = null;
    String caseIdCol = ActivityUtils.getCaseIdName();
    viewSql.append("rownum" + " as ");
    viewSql.append("\"" + caseIdCol + "\""); //Always one column for ID
    viewSql.append(", ");
    //Retrieve metadata about source table
    viewTable = ActivityUtils.getTableDescriptor(conn, curTable.getSchema(), 
      curTable.getName());
    LinkedHashMap sourceTableCols = viewTable.getColumns();
    Iterator colIter = sourceTableCols.entrySet().iterator();
    String columnSql = "";
    Map.Entry tableEntry = null;
    while(colIter.hasNext())
    {
      tableEntry = (Map.Entry)colIter.next(); 
      Column column = (Column)tableEntry.getValue();
      columnSql = columnSql + "\"" + column.getName() + "\"";
      //Only append comma if multiple columns
      if (colIter.hasNext())
      {
        columnSql = columnSql + ", ";
      }
    }
    //Assemble rest of sql
    viewSql.append(columnSql);
    viewSql.append(" FROM ");
    viewSql.append("\"" + curTable.getSchema() + "\"" + ".");
    viewSql.append("\"" + curTable.getName() + "\"");
    String objName = ValidationUtil.createUniqueTableName(
                                   ValidationUtil.addPrefixToName("DM4J$T", curTable.getName()),
                                   conn, 
                                   "");
    
    DatabaseMetadata.createTableAs(conn, 
                                   viewSql.toString(), 
                                   DM4JConnectionManager.getUser(), 
                                   objName);
    viewTable = ActivityUtils.getTableDescriptor(conn, DM4JConnectionManager.getUser(), 
                                             objName);
    //Mark the case id column as input and hide it
    LinkedHashMap newTableCols = viewTable.getColumns();
    Column dmr$caseIdCol = (Column)newTableCols.get(ActivityUtils.getCaseIdName());
    dmr$caseIdCol.setIsInput(true);
    dmr$caseIdCol.setIsVisible(false);
              
    return(viewTable);
  }
  
  /**
   * Create a set of transactional data sources
   * @param conn The database connection to use when executing
   * @param relations The list of relationships, which contains a relation for each txn table
   * @param caseIdName The specific case id name, which may not be the default DMR$CASE_ID
   * @param caseTable The case table source
   * @param includeText Indicates wheter or not the activity includes text
   * @return The list of txn data sources
   */
  public static ArrayList createTxnDataSources(Connection conn, 
                                               Vector relations, 
                                               String caseIdName, 
                                               Table caseTable,
                                               boolean includeText)
    throws Exception
    {
      Column curColumn = null;
      String schema = DM4JConnectionManager.getUser();
      ArrayList txnTables = new ArrayList();
      String viewName = null;
      //Loop over all relations and find the transactional ones
      Vector txnRelations = new Vector();
      for(int i = 0; i < relations.size(); i++)
      {
        Table curTable = (Table)relations.get(i);
        if (curTable.isTransactionalRelationship())
        {
          txnRelations.add(curTable);
        }
      }
      //Loop over all transactional data sources
      for(int i = 0; i < txnRelations.size(); i++)
      {
        Table txnTable = (Table)txnRelations.get(i);
        ArrayList txnColumns = txnTable.getTxnMappings();
        ArrayList joinCols = txnTable.getJoinColumns();
        ArrayList caseCols = txnTable.getCaseTableJoinColumns();
        int txnColumnSize = txnColumns.size();
        //Loop over all columns in txn table, including numbers, categoricals and
        //dates
        for(int j = 0; j < txnColumnSize; j++)
        {
          Mapping curMapping = (Mapping)txnColumns.get(j);
          if (curMapping.getIsVisible())
          {  
            //Retrieve related columns
            Column valueCol = curMapping.getValueColumn();
            Column nameCol = curMapping.getNameColumn();
            //Construct query for all columns
            StringBuffer queryBuf = new StringBuffer();
            //Generate a unique table name
            viewName = ValidationUtil.createUniqueTableName(
                                                          ValidationUtil.addPrefixToName("DM4J$", txnTable.getName()),
                                                          conn, 
                                                          "");
            //Transactional sources all have the following format:
            //SELECT <caseTable.DMR$CASE_ID>, caseName, <txn.value>
            int caseJoinSize = caseCols.size();
            StringBuffer txCaseJoinQueryBuffer = new StringBuffer();
            StringBuffer txJoinQueryBuffer = new StringBuffer();            
            //Loop over number of cols in case table to generate join
            StringBuffer caseTblWhereClause = new StringBuffer();   
            for (int k = 0; k < caseJoinSize; k++)
            {
              Column curCaseTblJoinCol = (Column)caseCols.get(k);  
              txCaseJoinQueryBuffer.append(
                (new StringBuffer(", ").append(curCaseTblJoinCol.getName())).toString()
                                        );
              curColumn = (Column)joinCols.get(k);
              //Get list of join column names, used for subquery, which must select
              //case columns separately
              if (k != 0)
              {
                txJoinQueryBuffer.append(", ");
              }
              txJoinQueryBuffer.append(curColumn.getName());
              //Construct a criteria for case table, which is the where clause of
              //the final main query, constructed as a multi table join
              caseTblWhereClause.append(
((new StringBuffer("caseTbl.")).append(quote).append(curCaseTblJoinCol.getName()).append(quote))
                                          .append(" = ")
.append("txnTbl.").append(quote).append(curColumn.getName()).append(quote)
                                       ).toString();
              if (k != (caseJoinSize - 1) )
              {
                caseTblWhereClause.append(" AND ");
              }
            }
            queryBuf.append(
((new StringBuffer("SELECT ")
                 .append("caseTbl.").append(caseIdName)).append(", ").append("txnTbl.")
                 .append(quote).append(curMapping.getAlias()).append(quote)
.append(" || '")
                 .append(escapeLiteral(curMapping.getSuffix())).append("'")
                                .append(" as ")
                                .append(quote).append(curMapping.getAlias()).append(quote)
                                .append(", ")
                                .append("txnTbl.").append(quote).append(valueCol.getName())
                                .append(quote) 
                                .append(" FROM ")
                                ).toString()
                           );
            //First inline view is the case table subquery
            queryBuf.append(
              (new StringBuffer("(SELECT rownum AS ")
                                .append(caseIdName)
                                .toString()).toString()
                           );
            queryBuf.append(txCaseJoinQueryBuffer);
            queryBuf.append(
              (
(new StringBuffer(" FROM ")
                                .append(caseTable.getFullName())
                                .append(" ORDER BY ")
                                .append(caseIdName)
                                .append(") caseTbl, ")
                )).toString()
                           );
            //Second inline view is the txn table, which is aggregated
            queryBuf.append("(SELECT ");   
            queryBuf.append(txJoinQueryBuffer);   
            queryBuf.append(
(new StringBuffer(", ")
                            .append(quote)
                            .append(nameCol.getName())
                            .append(quote)
                            .append(" AS ")
                            .append(quote)
                            .append(curMapping.getAlias())
                            .append(quote)
                            .append(", ")
                ).toString()           
                           );
            queryBuf.append(
(new StringBuffer().append(curMapping.getAggregation())
              .append("(")
              .append(quote)
              .append(valueCol.getName())
              .append(quote)
              .append(")")
              .append(" AS ")
              .append(quote)
              .append(valueCol.getName())
              .append(quote)
              .append(" FROM ")
              .append(txnTable.getFullName())
              .append(" GROUP BY ")
              .append(txJoinQueryBuffer)
              .append(", ")
              .append(quote)
              .append(nameCol.getName())
              .append(quote)
              .append(") txnTbl")).toString()
                           );
            //Construct join criteria for final main view, which is a 
            //mult table join
            //Where clause for case table to txn table join
            queryBuf.append(
(new StringBuffer(" WHERE ")
                        .append(caseTblWhereClause))
               .toString()
                           );
            DatabaseMetadata.createViewAs(conn, 
                                   queryBuf.toString(), 
                                   schema, 
                                   viewName);
            Table table = ActivityUtils.getTableDescriptor(conn, schema, viewName);
            //Create appropriate txn table with descriptions above
            TransactionalTable txnTbl = 
              new TransactionalTable(
                                     table,
                          table.getColumnByName(curMapping.getAlias()),
                          table.getColumnByName(valueCol.getName()),                                         
                          table.getColumnByName(caseIdName),
                          curMapping.getAlias()
                           );
            txnTables.add(txnTbl);  
          }
        }
      }
      return(txnTables);
    }
  
  /**
  * Creates a 2D data source from the given set of relations
  * @param conn The database connection to use in constructing the data source
  * @param relations The set of relations, which contains all related data source information
  * @param caseIdName The specific case id name, which may not be the default DMR$CASE_ID
  * @param caseTable The case table, which may or may not be the same as the leading
  * case table for a related column 
  * @param hasText Indicates whether or not the activity includes text
  * @return The table containing the complete set of data columns in a 2D format (no txn tables)
  */
  public static Table create2dDataSource(Connection conn,
                                        Vector relations,
                                         String caseIdName, 
                                        Table caseTable,
                                        boolean hasText
                                       )
                                       throws Exception
  {
    //Create the query which will form the 2D table
    StringBuffer query = new StringBuffer();
    String schema = DM4JConnectionManager.getUser();
    String viewName = new String();
    //Loop over all relations and find the non-transactional ones
    Vector nonTxnRelations = new Vector();
    for(int i = 0; i < relations.size(); i++)
    {
      Table curTable = (Table)relations.get(i);
      if (!curTable.isTransactionalRelationship())
      {
        nonTxnRelations.add(curTable);
      }
    }
    Table viewTable = null;
    //Generate a unique table name
    viewName =  ValidationUtil.createUniqueTableNameUsingRandom("DM4J$V" + caseTable.getName(), conn, "");
    String selectClause = "rownum as \"" + caseIdName + "\", ";
    if(caseTable.getColumns().get(caseIdName)!=null)
            selectClause = "";
    StringBuffer selItemBuf = new StringBuffer("SELECT " + selectClause);
    // Determine related columns from non transactional tables
    StringBuffer fromClause = new StringBuffer(" FROM ");
    StringBuffer whereClause = new StringBuffer(" ");
    for(int i = 0; i < nonTxnRelations.size(); i++) {
        Table curTable = (Table)nonTxnRelations.get(i);
        LinkedHashMap columns = curTable.getColumns();
        ArrayList joinCols = curTable.getJoinColumns();
        ArrayList caseCols = curTable.getCaseTableJoinColumns();
        // Constructing case Id where clause
        for(int j = 0; j < joinCols.size(); j++){
            Column curJoinCol = (Column)joinCols.get(j);
            Column curCaseCol = (Column)caseCols.get(j);
            whereClause.append("\"" + caseTable.getName() + "\"" + "." + "\"" + 
               curCaseCol.getName() + "\"" + " = " + "\"" + curTable.getName() + "\"" + "." +
               "\"" + curJoinCol.getName() + "\"");
            whereClause.append(" AND ");
        }
        fromClause.append("\"" + curTable.getSchema() + "\"" + "." + 
                  "\"" + curTable.getName() + "\"");
        if (i < (nonTxnRelations.size() - 1))
           fromClause.append(", ");
        Iterator colIter = columns.entrySet().iterator();
        while(colIter.hasNext())
        {
          //Retrieve from map
          Map.Entry tableEntry = (Map.Entry)colIter.next(); 
          Column column = (Column)tableEntry.getValue();
          //If text should not be included and this column is text then 
          //do not include it
          if (
            ((!hasText) && column.getMiningType().equals("text")) 
            ||
            (column.getDataType().equals("DM_NESTED_CATEGORICALS"))
            ||
            (column.getDataType().equals("DM_NESTED_NUMERICALS"))
            )
          {
            continue;
          }
          // A column the table does not have (the build target on apply data) is not read from it
          // but selected as null, so the build's transform views re-made over this view find it
          String colNames = column.getIsMissing() ? "NULL" : "\"" + curTable.getName() 
                + "\"" + "." + "\"" + column.getName() + "\"";
          String aliasName = " AS " + "\"" + column.getAlias()
                + "\"";
          String colBuffer;
          if (column.getDataType().equals("NUMBER") && column.getMiningType().equals("categorical"))
          {
            colBuffer = "TO_CHAR(" + colNames + ")" + aliasName;
          }
          else if (column.getDataType().equals("DATE"))
          {
           colBuffer = "TO_NUMBER(TO_CHAR(" + colNames + ", 'J'))"
             + aliasName;
          }
          else 
          {  
            colBuffer = colNames + aliasName;
          }
            //If not last col OR not the last table
          selItemBuf.append(colBuffer);
          if (colIter.hasNext() || i < (nonTxnRelations.size() - 1))
          {
            selItemBuf.append(", ");
          }
        }
      }
      //Remove trailing ", " from the select list
      if (selItemBuf.toString().endsWith(", ")) {
          selItemBuf.setLength(selItemBuf.length() - 2);
      }
      //Remove last " AND "
      int j = whereClause.lastIndexOf(" AND ");
      if(j == whereClause.length() - " AND ".length()) {
          whereClause = whereClause.replace(j, whereClause.length(), " ");
      }
      //If multiple non txn tables
      if (nonTxnRelations.size() > 1) {
          whereClause.insert(0, " WHERE ");
      }
      query.append(selItemBuf);
      query.append(fromClause);
      query.append(whereClause);
      query.append(" ORDER BY " + "\"" + caseIdName + "\"");
      //Create a view for the cases
      DatabaseMetadata.createViewAs(conn, query.toString(), schema, viewName);
      viewTable = ActivityUtils.getTableDescriptor(conn, schema, viewName);
     return(viewTable);
  }

  /**
   * Update the supplemental apply table given each apply table descriptor, which
   * itself contains a reference to an actual table instance
   * @param applyTables The list of apply table descriptors
   */
  public static void prepareApplyDataSources(Vector applyTables)
    {
      for(Iterator iter = applyTables.iterator(); iter.hasNext(); )
      {
        RelatedApplyTableDescriptor curApplyTable = (RelatedApplyTableDescriptor)iter.next();
        Table table = curApplyTable.getTable();
        Table applyTable = curApplyTable.getApplyTable();
        //Update the apply table with the new table information
        applyTable.update(table);
      }
    }
     /**
     * Updates the generic information, which is substantially immutable, but needed
     * for datasource contents to be the same, in the supplemental apply data source tables
     * @param applyTables
     */
    public static void prepareSupplementalApplyDataSources(Vector applyTables)
    {
      for(Iterator iter = applyTables.iterator(); iter.hasNext(); )
      {
        RelatedApplyTableDescriptor curApplyTable = (RelatedApplyTableDescriptor)iter.next();
        Table table = curApplyTable.getTable();
        Table applyTable = curApplyTable.getApplyTable();
        applyTable.setCaseTableJoinColumns(table.getCaseTableJoinColumns());
        applyTable.setJoinColumns(table.getJoinColumns());
        applyTable.setRelationship(table.getRelationship());
      }
    }

  /**
   * Construct a list of apply tables from a list of datasources/descriptors
   * @param applyTables The list of datasources/descriptors
   * @return The set of tables contained in the given list of datasources/descriptors
   */
  public static Vector getApplyTables(Vector applyTables)
    {
      Vector tables = new Vector();
      for(Iterator iter = applyTables.iterator(); iter.hasNext(); )
      {
        RelatedApplyTableDescriptor curApplyTable = (RelatedApplyTableDescriptor)iter.next();
        Table table = curApplyTable.getApplyTable();
        tables.add(table);
      }
      return(tables);
    }

  /**
   * Locate the apply table in Vector of apply tables, using the search parameters provided
   * in containedTable
   * @param applyTables The list of apply tables to search
   * @param containedTable The table which should be found
   * @return An Table descriptor which corresponds to containedTable, null otherwise
   */
  public static Table findApplyTable(Vector applyTables, Table containedTable)
    {
      Table foundTable = null;
      for(Iterator iter = applyTables.iterator(); iter.hasNext(); )
      {
        RelatedApplyTableDescriptor curApplyTable = (RelatedApplyTableDescriptor)iter.next();
        Table table = curApplyTable.getTable();
        if (
            (containedTable.getSchema().equals(table.getSchema()))
            &&
            (containedTable.getName().equals(table.getName()))
            )
        {
          foundTable = curApplyTable.getApplyTable();
          break;
        }
      }
      return(foundTable);
    }

  /**
   * Locate the case table in Vector of apply tables, and then replaces it with replacement table while
   * maintaining consistency between existing columns.
   * @param applyTables The list of apply tables to search
   * @param containedTable The table which should be found
   * @param replacementTable The replacement table which should be found
   * @param removeMissingCols Indicates whether or not missing cols/columns should be removed
   */
  public static void findAndReplaceCaseTable(Vector applyTables, 
    Table containedTable, Table replacementTable, boolean removeMissingCols)
    {
      Table applyTable = null;
      Table curCaseTable = null;
      //Search for case table, represented by relationship 0
      RelatedApplyTableDescriptor caseTableDesc = findCaseTableDescriptor(applyTables);
      applyTable = caseTableDesc.getApplyTable();
      curCaseTable = caseTableDesc.getTable();
      //Store new value selected by user, which has full dutaType info for all columns
      caseTableDesc.setApplyTable(replacementTable);
      //Look for new table, and replace its columns if same column name used
      LinkedHashMap newApplyTableCols = replacementTable.getColumns();
      LinkedHashMap oldApplyTableCols = applyTable.getColumns();
      Iterator allColumns = newApplyTableCols.entrySet().iterator();
      while(allColumns.hasNext())
      {
        Map.Entry tableEntry = (Map.Entry)allColumns.next();
        Column newCaseTableColumn = (Column)tableEntry.getValue();
        Column oldCaseTableColumn = (Column)oldApplyTableCols.get(newCaseTableColumn.getName());
        if (oldCaseTableColumn != null)
        {
          newCaseTableColumn.update(oldCaseTableColumn);
        }
        else if (removeMissingCols)
          allColumns.remove();
      }
    }
  
   /**
   * Retrieve the case table from the list of applyDataSources
   * @param applyDataSources A list of apply tables
   * @return The case table form the given list of apply tables
   */
  public static RelatedApplyTableDescriptor findCaseTableDescriptor(Vector applyDataSources)
    {
      for(Iterator iter = applyDataSources.iterator(); iter.hasNext(); )
      {
        RelatedApplyTableDescriptor curApplyTable = (RelatedApplyTableDescriptor)iter.next();
        //The case table is represented by relationship 0
        if (curApplyTable.getTable().getRelationship().equals(RelationshipType.CASE_TABLE))
        {
          return(curApplyTable);
        }
      }
      return(null);
      }
  
  
    /**
   * Creates the complex data structure from a list of transactional tables
   * @param caseTable the source table that provides the case ID
   * @param txnSources the source table that provides the transactional data sources
   * @param caseIdName the name of the case ID column
   */
  public static ComplexDataStructure createComplexDataStructure(
    Table caseTable,
    ArrayList txnSources,
    String caseIdName
    )
  {
    int txnSize = -1;
    TransactionalTable curTable = null;
    Table tmpTable = null;
    //Create the complex data structure, which is used to automatically join txn and case tables
    ComplexDataStructure 
      cds = new ComplexDataStructure(
        "ActivityData",
        caseTable.getName(),
        caseTable.getSchema(),
        caseIdName
        );
    //Add each transaction table to the complex structure
    txnSize = txnSources.size();
    for(int i = 0; i < txnSize; i++)
    {
      curTable = (TransactionalTable)txnSources.get(i);
      tmpTable = curTable.getTxnTable();
      //Determine category type by datatype: 0 for numerical, 1 otherwise
      int categoryType;
      if (curTable.getValueColumn().getMiningType().equals("numerical"))
      {
        categoryType = 0;
      }
      else
      {
        categoryType = 1;
      }
      cds.addTxDataSource(
        tmpTable.getSchema(),
        tmpTable.getName(),
        categoryType,
        true,
        curTable.getNameColumn().getName(), //Name of column where name of txn category is stored
        curTable.getCaseColumn().getName(), //ID of each case, which joins to case table
        curTable.getValueColumn().getName(),//Value of each transactional data item, can be numeric or categorical
        curTable.getAlias()
        );
    }
    return(cds);
  }
  
  /**
   * Provides the default name of the case id for the given datasource
   * @return The default case id column name
   */
  public static String getCaseIdName()
  {
    return(DEFAULT_CASE_ID_NAME);
  }
  
  //Constructs a table descriptor from the column metadata of the given
    //schema and table
    public static Table getTableDescriptor(Connection connection, 
                                    String schema,
                                    String tableName)
      throws Exception
    {
      Table table = new Table();
      String sql = "SELECT "
          +"c.COLUMN_NAME, c.DATA_TYPE, con.CONSTRAINT_TYPE "
          +"FROM all_tab_columns c, "
          +"(SELECT cn.OWNER, cn.TABLE_NAME, cn.COLUMN_NAME, cd.CONSTRAINT_TYPE "
          +"FROM all_cons_columns cn, all_constraints cd "
          +"WHERE cn.OWNER = cd.OWNER AND "
          +"cn.TABLE_NAME = cd.TABLE_NAME AND "
          +"cn.CONSTRAINT_NAME = cd.CONSTRAINT_NAME AND 'P' = cd.CONSTRAINT_TYPE AND 'ENABLED' = cd.STATUS) con "

         +"WHERE c.OWNER = ? AND "
         +"c.TABLE_NAME = ? AND "
         +"c.OWNER = con.OWNER(+) AND "
         +"c.TABLE_NAME = con.TABLE_NAME(+) AND "
         +"c.COLUMN_NAME = con.COLUMN_NAME(+) "
          +"ORDER BY column_name ASC";
      CallableStatement stmt = null;
      ResultSet rs = null;      
      try
      {
        stmt = connection.prepareCall(sql);
        int i = 1;
        stmt.setString(i++, schema);
        stmt.setString(i++, tableName);
        rs = stmt.executeQuery();
        String colName;
        String colType;
        LinkedHashMap map = new LinkedHashMap();
        while(rs.next())
        {
          colName = rs.getString("COLUMN_NAME");
          colType = rs.getString("DATA_TYPE");
          Column column = new Column();
          column.setName(colName);
          column.setAlias(colName);
          column.setIsVisible(true);
          column.setIsInput(column.getIsVisible());
          column.setOriginalDataType(colType);
          column.setDataType(colType);
          column.setMiningType(
            TableColumnsDataSource.getDefaultMiningType(colType)
            );
          map.put(column.getName(), column);
        }
        table = new Table();
        table.setSchema(schema);
        table.setName(tableName);
        table.setColumns(map);
      }
      finally
      {
        if (stmt != null)
        {
          stmt.close();
        }
        if (rs != null)
        {
          rs.close();
        }
      }
      return(table);
    }

    public static String mapStepToTaskType(AbstractMiningStep step)
    {
      String taskType = null;
      if (step instanceof BuildStep)
      {
        taskType = "BUILD";
      }
      else if (step instanceof ApplyStep)
      {
        taskType = "APPLY";
      }
      else if (step instanceof TestMetricStep)
      {
        taskType = "TEST";
      }
      else if (step instanceof ResidualPlotStep)
      {
        taskType = "PLOT";
      }
      else if (step instanceof TextStep)
      {
        taskType = "XTEXT";
      }
      return(taskType);
    }


    /**
     * Indicates whether or not a mining object exists, taking into account the activity
     * type to determine the type of data object to look for
     * @param oraConnection The current connection used for searching for mining objects
     * @param step The step that contains a reference to the mining object
     * @param objectName The name of the object
     * @return true if the object exists
     */
    public static boolean miningObjectExists(
      OraConnection oraConnection,
      AbstractMiningStep step,
      String objectName) throws Exception 
    {
      boolean exists = false;
      //Check to see if the object exists, depending on what type of activity
      //is being processed
      if (step instanceof TextStep)
      {
        ComplexDataStructure cds = step.getOutputDataDescriptor();
        exists = DatabaseMetadata.datasourceExists(oraConnection.getDatabaseConnection(), cds.getCaseSchema(),
                                                   cds.getCaseTable());
      }
      //Otherwise it's a Build step
      else if (step instanceof BuildStep)
      {
        exists = BrowserUtils.modelExists(oraConnection.getDatabaseConnection(), objectName);
      }   
      //Lastly, it's an apply or test step
      else 
      {
        exists = BrowserUtils.resultExists(oraConnection, objectName);
      }
      return exists;
    }
  
  /**
   * Returns mapping of activity type to ItemType.
   * ActivityType is a dm4j specific term where as ItemType is a jdm 
   * specific term.
   */
  public static String mapActivityTypeToItemType(ActivityType activityType) 
  {
      if(ActivityType.ATTRIBUTE_IMPORTANCE==activityType) 
      {
          return "ATTRIBUTE_IMPORTANCE_ACTIVITY";
      } 
      else if(ActivityType.ASSOCIATION_RULES==activityType) 
      {
          return "ASSOCIATION_RULES_ACTIVITY";
      } 
      else if((ActivityType.DECISION_TREE==activityType)
            ||(ActivityType.ADAPTIVE_NAIVE_BAYES==activityType)
            ||(ActivityType.NAIVE_BAYES==activityType)
            ||(ActivityType.SVM_CLASSIFICATION==activityType)) 
      {
          return "CLASSIFICATION_ACTIVITY";
      } 
      else if((ActivityType.DECISION_TREE_APPLY==activityType)
            ||(ActivityType.ADAPTIVE_NAIVE_BAYES_APPLY==activityType)
            ||(ActivityType.NAIVE_BAYES_APPLY==activityType)
            ||(ActivityType.SVM_CLASSIFICATION_APPLY==activityType)) 
      {
          return "CLASSIFICATION_ACTIVITY_APPLY";
      } 
      else if((ActivityType.DECISION_TREE_TEST==activityType)
            ||(ActivityType.ADAPTIVE_NAIVE_BAYES_TEST==activityType)
            ||(ActivityType.NAIVE_BAYES_TEST==activityType)
            ||(ActivityType.SVM_CLASSIFICATION_TEST==activityType)) 
      {
          return "CLASSIFICATION_ACTIVITY_TEST";
      } 
      else if((ActivityType.K_MEANS_CLUSTER==activityType)
            ||(ActivityType.O_CLUSTER==activityType)) 
      {
          return "CLUSTERING_ACTIVITY";
      } 
      else if((ActivityType.K_MEANS_CLUSTER_APPLY==activityType)
            ||(ActivityType.O_CLUSTER_APPLY==activityType)) 
      {
          return "CLUSTERING_ACTIVITY_APPLY";
      } 
      else if(ActivityType.SVM_REGRESSION==activityType) 
      {
          return "REGRESSION_ACTIVITY";
      } 
      else if(ActivityType.SVM_REGRESSION_APPLY==activityType) 
      {
          return "REGRESSION_ACTIVITY_APPLY";
      } 
      else if(ActivityType.SVM_REGRESSION_TEST==activityType) 
      {
          return "REGRESSION_ACTIVITY_TEST";
      } 
      else if(ActivityType.SVM_SINGLE_CLASS==activityType) 
      {
          return "ANOMALY_DETECTION_ACTIVITY";
      } 
      else if(ActivityType.SVM_SINGLE_CLASS_APPLY==activityType) 
      {
          return "ANOMALY_DETECTION_ACTIVITY_APPLY";
      } 
      else if(ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION==activityType) 
      {
          return "FEATURE_EXTRACTION_ACTIVITY";
      } 
      else if(ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION_APPLY==activityType) 
      {
          return "FEATURE_EXTRACTION_ACTIVITY_APPLY";
      } 
      return null;
  }
  
  public static Table create2dARDataSource(Connection conn,
                                          Table caseTable,
                                          String caseIdName,
                                          Table txnTable)
    throws Exception
  {
    //Create the query which will form the 2D table
    StringBuffer query = new StringBuffer();
    String schema = DM4JConnectionManager.getUser();
    Table viewTable = null;
    //Generate a unique table name
    String viewName = ValidationUtil.createUniqueTableNameUsingRandom("DM4J$V" + txnTable.getName(), conn, "");
    StringBuffer selItemBuf = new StringBuffer("SELECT " + "rownum as \"" + caseIdName + "\"");
    StringBuffer fromClause = new StringBuffer(" FROM ( select distinct \"" + caseIdName + 
                                               "\""+ " from ");
    StringBuffer whereClause = new StringBuffer(" ");
    //Retrieve related information for txn table
    String txTableName = caseTable.getName();
    String txTableSchema = caseTable.getSchema();
    ArrayList joinCols = caseTable.getCaseTableJoinColumns(); 
    StringBuffer caseColQueryBuf = new StringBuffer(); 
    //Loop over case columns
    for (int i = 0; i < joinCols.size(); i++)
    {
      Column curCaseCol = (Column)joinCols.get(i);
      caseColQueryBuf.append("\"" +  DM4JStringUtils.processQuotedName(curCaseCol.getName()) + "\"");
      if (i < joinCols.size() - 1)
      {
        caseColQueryBuf.append(",");
      }
    }
    String query1 = MessageFormat.format(CASE_ID_GENERATOR, new String[]{
      caseColQueryBuf.toString(),
      "\"" + txTableSchema + "\"",
      "\"" + txTableName + "\""
    });
    fromClause.append("(" + query1 + ")");
    int j = whereClause.lastIndexOf(" AND ");
    if(j == whereClause.length() + " AND ".length()) 
    {
      whereClause = whereClause.replace(j, whereClause.length(), " ");
    }
    query.append(selItemBuf);
    query.append(fromClause);
    query.append(whereClause);
    query.append(" ORDER BY " + "\"" + caseIdName + "\"" + ")");
    
    //Create a view for the cases
    DatabaseMetadata.createViewAs(conn, query.toString(), schema, viewName);
    viewTable = ActivityUtils.getTableDescriptor(conn, schema, viewName);
   return(viewTable);
  }
  
  public static ArrayList createARTxnDataSources(Connection conn,     
                                               AssociationRulesActivity activity,  
                                               Table txnTable)
    throws Exception
  {
    //Store a reference to the first join column, which is used in the ordering
    //option
    Column tmpColumn = (Column)txnTable.getJoinColumns().get(0);
    ArrayList txnTables = new ArrayList();
    //Retrieve related information for txn table
    String txTableName = txnTable.getName();
    String txTableSchema = txnTable.getSchema();
    String schema = DM4JConnectionManager.getUser();
    //Generate a unique table name
    String viewName = ValidationUtil.createUniqueTableName(
                                                          ValidationUtil.addPrefixToName("DM4J$", txnTable.getName()),
                                                          conn, 
                                                          "");
    //Build subquery for join on UniqueID
    StringBuffer caseColQueryBuf = new StringBuffer(); 
    ArrayList postJoinCols = txnTable.getCaseTableJoinColumns(); 
    for (int i = 0; i < postJoinCols.size(); i++)
    {
      Column curCaseCol = (Column)postJoinCols.get(i);
      caseColQueryBuf.append("\"" +  DM4JStringUtils.processQuotedName(curCaseCol.getName()) + "\"");
      if (i < postJoinCols.size() - 1)
      {
        caseColQueryBuf.append(",");
      }
    }
    //Attempt to build a new lookup view if appropriate
    String lookupColumn = null;
    String lookupValue = null;
    String lookupAgg = null;
    String lookupSuffix = null;
    //If lookups are being used then we have at least one lookup value to 
    //provide
    ArrayList aggMappings = txnTable.getTxnMappings();
    //Presently only 1 aggregation is supported for the filter case
    if ((aggMappings != null) && (aggMappings.size() == 1))
    {
      //Get first mapping
      Mapping curMapping = (Mapping)aggMappings.get(0);
      if (curMapping.getIsVisible())
      {
        lookupColumn = curMapping.getName();
        lookupValue = curMapping.getDataType();
        lookupAgg = curMapping.getAggregation();
        lookupSuffix = curMapping.getSuffix();
      }
    }
    String query = MessageFormat.format(MULTIKEY_QUERY_NO_LOOKUP, new String[]{
      "\"" +  tmpColumn.getName() + "\"",
      caseColQueryBuf.toString(),
      "\"" + txTableSchema + "\"",
      "\"" + txTableName + "\"",
      SINGLE_QUOTE
    });
    //Create the view
    DatabaseMetadata.createViewAs(
      conn, 
      query, 
      schema, 
      viewName
      );
    
    //If lookups are being used then we have at least one lookup value to 
    //provide
    if ((lookupAgg != null) &&
        (lookupSuffix != null) &&
        (lookupColumn != null) &&
        (lookupValue != null)
      )
    {
      //Generate a name for the lookup view, using the name of the last aggregation
      String lookupViewName = ValidationUtil.createUniqueTableName(
                                     lookupAgg,
                                     conn, 
                                     "");
      //Create view, if it doesn't fail, then set the name of the view
      //on the activity
      if (
            createLookupView(conn, lookupSuffix, lookupAgg, lookupColumn, 
                              lookupValue, lookupViewName)
         )
      {
        activity.setLookupView(lookupViewName);
      }
    }
    Table table = ActivityUtils.getTableDescriptor(conn, schema, viewName);
    TransactionalTable txnTbl = 
      new TransactionalTable(
                             table,
                             table.getColumnByName(NAME),
                             table.getColumnByName(VALUE),
                             table.getColumnByName(DEFAULT_CASE_ID_NAME),
                             tmpColumn.getName()
                             );
    txnTables.add(txnTbl);
    return(txnTables);
  }
  
  
  private static String escapeLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  private static boolean createLookupView(Connection conn, 
                                          String sourceKeyValues, 
                                          String sourceSchema, 
                                          String sourceTable, 
                                          String sourceLookupValues, 
                                          String lookupViewName)
  {
    //Construct the query to run
    String query = MessageFormat.format(LOOKUP_VIEW_DEFINITION, new String[]{
      sourceTable,
      sourceLookupValues,
      sourceKeyValues,
      sourceSchema,
      lookupViewName
      });
    //Create the lookup view
    Statement stmt = null;
    ResultSet rs = null;
    boolean status = true;
    try
    {
      stmt = conn.createStatement();
      stmt.execute( query );
    }
    catch (Exception e)
    {
      status = false;
      System.out.println(e);
    }
    finally
    {
      try { rs.close(); } catch ( Exception e ) {  };
      try { stmt.close(); } catch ( Exception e ) {  };        
    }
    return(status);
  }
}
