package oracle.dmt.dm4j.datasources;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * A case table plus a map of transaction columns keyed by unique name. The map is a TreeMap, so
 * iteration follows sorted key order. That order fixes the txnTable1, txnTable2 alias numbering in
 * the generated views.
 */
public class ComplexDataStructure implements Serializable {

  /**
   * Unique name of of the complex data structure  
   */
  protected String          m_name            = null;


  /**
   * Unique name of the case table or view
   */
  protected String          m_caseTable       = null;

  /**
   * schema of the case table or view
   */
  protected String          m_caseSchema      = null;

  /**
   * the case ID
   */
  protected String          m_caseId          = null;

  /**
   * a map of transaction columns (the unique name is the key) 
   * that pertain to m_caseTable
   */
  protected TreeMap         m_columnMap       = null;

  // SQL query to define a view of the case data
  protected StringBuffer m_sqlCaseQuery = new StringBuffer();

  /**
   * The map is created here so the add methods can put into it. setColumnMap may later replace it.
   */
  public ComplexDataStructure() {
    // Default CTOR
    m_columnMap = new TreeMap();
  }

  public ComplexDataStructure(String          name,
                              String          caseTable,
                              String          caseSchema,
                              String          caseId) {
    this();
    m_name          = name;
    m_caseTable     = caseTable;
    m_caseSchema    = caseSchema;
    m_caseId        = caseId;

  }

  public StringBuffer getSQLCaseQuery() {
    return m_sqlCaseQuery;
  }
  
  
  public void setSQLCaseQuery(StringBuffer sqlCaseQuery) {
    this.m_sqlCaseQuery = sqlCaseQuery;
  }
  
  public String getCaseTable() {
    return m_caseTable;
  }

  public void setCaseTable(String caseTable) {
    this.m_caseTable = caseTable;
  }

  public String getCaseSchema() {
    return m_caseSchema;
  }

  public void setCaseSchema(String caseSchema) {
    this.m_caseSchema = caseSchema;
  }

  public TreeMap getColumnMap() {
    return m_columnMap;
  }

  public void setColumnMap(TreeMap columnMap) {
    this.m_columnMap = columnMap;
  }

  /**
   * Returns null when the key is absent.
   */
  public TXColumn getTXColumn(String key) {
    return (TXColumn)m_columnMap.get(key);
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    this.m_name = name;
  }
  
  public String getCaseId() {
    return m_caseId;
  }

  public void setCaseId(String caseId) {
    this.m_caseId = caseId;
  }

  public String getValueColumn(String key) {
    String valueColumn = null;
    TXColumn column = (TXColumn)m_columnMap.get(key);
    if(column == null) {
      valueColumn = null;
    } else {
      valueColumn = column.getValueColumn();
    }
    return valueColumn;
  }

  /**
   * Example: ("DMUSER", "T", "C") gives "DMUSER:T:C". A null part is appended as "null".
   */
  public static String createUniqueName(String tableSchema,
                                        String tableName,
                                        String columnName) {
    StringBuffer uniqueName = new StringBuffer();
    uniqueName.append(tableSchema).append(":").append(tableName).append(":").append(columnName);
    return uniqueName.toString();
  }


  /**
   * Returns null unless the map holds exactly one column. The single-column getters below then
   * return null or false. Throws if that one entry maps to null.
   */
  public TXColumn getTXColumn() throws Exception {
    TXColumn txColumn = null;
    Collection collection = m_columnMap.values();
    if(collection == null || collection.size() != 1) {
      txColumn = null;
    } else {
      Iterator it = collection.iterator();
      txColumn = (TXColumn)it.next();
      if(txColumn == null) {
        throw new Exception();
      }
    }
    return txColumn;
  }
  /**
   * Get the value column name for a transaction or single metrics
   * @return value column name 
   */
  public String getValueColumn() throws Exception {
    String valueColumn = null;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      valueColumn = null;
    } else {
      valueColumn = txColumn.getValueColumn();
    }
    return valueColumn;
  }

  
  
  /**
   * Get the data column name identifier for a transaction or single metrics
   * @return name column name 
   */
  public String getAttributeNameColumn() throws Exception {
    String nameColumn = null;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      nameColumn = null;
    } else {
      nameColumn = txColumn.getNameColumn();
    }
    return nameColumn;
  }

  /**
   * Get the Case Id column name for a transaction or single metrics
   * @return case id of a transaction or single metrics
   */
  public String getCaseIdColumn() throws Exception {
    String caseIdColumn = null;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      caseIdColumn = null;
    } else {
      caseIdColumn = txColumn.getTxColumnCaseId();
    }
    return caseIdColumn;
  }


  /**
   * get the name of the OAA table that manages the transactions or single metrics
   * @return the name of the table containing the transaction or single metrics
   */
  public String getTableName() throws Exception {
    String tableName = null;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      tableName = null;
    } else {
      tableName = txColumn.getTxTableName();
    }
    return tableName;
  }

  /**
   * get the name of the schema that holds the OAA table that manages 
   * the transactions or single metrics
   * @return the name of the schema that holds the OAA table that manages 
   * the transactions or single metrics
   */
  public String getSchemaName() throws Exception {
    String schemaName = null;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      schemaName = null;
    } else {
      schemaName = txColumn.getTxSchemaName();
    }
    return schemaName;
  }

  /**
   * Get the data location for a transaction or single metrics
   * @return the data location 
   */
  public String getDataLocation() throws Exception {
    String dataLocation = null;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      dataLocation = null;
    } else {
      dataLocation = txColumn.getDataLocation();
    }
    return dataLocation;
  }

  /**
   * Determine if we are dealing with transaction data or single metric data
   * @return true if this is single metrics
   */
  public boolean isSingleMetric() throws Exception {
    // Returns false when there are zero or several columns, not only when the column is not single
    // metrics.
    boolean isSingleMetric = false;
    TXColumn txColumn = getTXColumn();
    if(txColumn == null) {
      isSingleMetric = false;
    } else {
      isSingleMetric = txColumn.getIsSingleMetrics();
    }
    return isSingleMetric;
  }

  /**
   * Create a complex data structure for output that has the output columns
   * (representing new tables) that are used as the schema of the new CDS structure
   * @param structureName - The name of the output cds
   * @param inputCDS - The complex data structure of the building data
   * @param caseTable - The name of the new output table
   * @return ComplexDataStructure used by the input page
   */
  public static ComplexDataStructure createOutputComplexDataStructure(String structureName,
                                                                      ComplexDataStructure inputCDS,
                                                                      String caseTable) {
    // The connection is used only when generating unique table names, and is closed in finally.
    // Any exception, including a null inputCDS or caseTable, makes the method return null rather
    // than a partial structure.
    Connection jdmConn = null;
    ComplexDataStructure randomCDS = null;
    try {
      jdmConn = DM4JConnectionManager.getDbConnection();
      randomCDS = new ComplexDataStructure(structureName,
                                           caseTable,
                                           inputCDS.getCaseSchema(),
                                           inputCDS.getCaseId());  
      
      TreeMap columnMap = inputCDS.getColumnMap();
      if(columnMap != null && !columnMap.isEmpty()) {
        Iterator it = columnMap.keySet().iterator();
        TXColumn txColumn = null;
        String key = null;
        String m_txTableName = null;
        String validTableName = null;
        // Strips the view prefix. For example, "DM4J$VSALES" gives "SALES", so each transaction
        // table is named from "DM4J$XSALES".
        if(caseTable.startsWith("DM4J$V")) {
          int viewLength = "DM4J$V".length();
          validTableName = caseTable.substring(viewLength, caseTable.length());
        } else {
          validTableName = caseTable;
        } 
        StringBuffer buf = new StringBuffer();
        while(it.hasNext()) {
          key = (String)it.next();
          txColumn = (TXColumn)columnMap.get(key);
          if(txColumn != null) {
            buf = new StringBuffer();
            // Each column gets its own generated name from the same base, so several columns do
            // not share one output table.
            buf.append("DM4J$X").append(validTableName);
            // try to make a valid name
            
            m_txTableName = ValidationUtil.createUniqueTableNameUsingRandom(buf.toString(),
                                                                            jdmConn,
                                                                            "");
            // Stores a new TXColumn under the same unique name, so the output map keys match the
            // input map's keys. The input structure's entries are not modified.
            randomCDS.addTxDataSourceTable(txColumn, m_txTableName);                                                               
          }     
        }
      }
    } catch(Exception exc) {
      randomCDS = null;
    } finally {
      try {
        if (jdmConn != null)
          jdmConn.close();
        } catch (Exception exc) {
      }
    }
    return randomCDS;
  }


public void addTxDataSource(String m_txSchemaName,
                            String m_txTableName, 
                            int     m_dataType,
                            boolean m_isSingleMetrics,
                            String  m_nameColumn,
                            String  m_txColumnCaseId,
                            String  m_valueColumn,
                            String  m_uniqueName) {
  TXColumn txColumn = new TXColumn(m_txSchemaName,
                                   m_txTableName, 
                                   m_dataType,
                                   m_isSingleMetrics,
                                   m_nameColumn,
                                   m_txColumnCaseId,
                                   m_valueColumn,
                                   m_uniqueName);
  // Columns added this way are always marked as tables, not views.
  txColumn.setIsTable(true);
  // A second column with the same unique name replaces the first.
  m_columnMap.put(txColumn.getUniqueName(),txColumn);
}

/**
 * Add a TXColumn to the column map
 * @param txColumn
 */
public void addTxDataSource(TXColumn txColumn) {
  // Stores a new TXColumn built from the argument, not the argument object itself.
  TXColumn newTXColumn = new TXColumn(txColumn);
  m_columnMap.put(newTXColumn.getUniqueName(),newTXColumn);
}

/**
 * Add a Transaction column in a database table
 * @param txColumn - The TXColumn in the data base
 * @param m_txTableName - The new table name
 */
public void addTxDataSourceTable(TXColumn txColumn,
                                 String m_txTableName) {
  // A null column is ignored, leaving the map unchanged.
  if(txColumn == null) {
    return;
  }
  TXColumn newTXColumn = new TXColumn(txColumn);
  // Points the column at the new table and clears any view definition, so the entry describes a
  // table only.
  newTXColumn.m_txTableName = m_txTableName;  
  newTXColumn.m_viewDefinition = null;  
  newTXColumn.m_isTable = true;
  // replace the value of the table, if it exists
  m_columnMap.put(newTXColumn.getUniqueName(),newTXColumn);
}

public void addTxDataSourceView(TXColumn txColumn,
                                String m_viewDefinition) {
  TXColumn newTXColumn = new TXColumn(txColumn.m_txSchemaName,
                                         txColumn.m_txTableName, 
                                         txColumn.m_dataType,
                                         txColumn.m_isSingleMetrics,
                                         txColumn.m_nameColumn,
                                         txColumn.m_txColumnCaseId,
                                         txColumn.m_valueColumn,
                                         txColumn.m_uniqueName);
  // A view entry has no table name. m_viewDefinition must be non-null, because the
  // StringBuffer(String) constructor throws on null.
  newTXColumn.m_txTableName = null;
  newTXColumn.m_viewDefinition = m_viewDefinition;
  newTXColumn.m_sqlQuery = new StringBuffer(m_viewDefinition);
  newTXColumn.m_isTable =  false;
  // replace the value of the table, if it exists
  m_columnMap.put(newTXColumn.getUniqueName(),newTXColumn);
}

  /**
   * Obtain the enhanced query to define the CDS used for model build/apply
   * @param tableSchema The schema where the view is to be placed
   * @param viewName The name of the view
   * @return the SQL string to create the view, or null on failure
   */
  public String getSQLComplexQueryViewDefinition(String tableSchema,
                                                 String viewName) {                                      
    String queryPrefix = null;
    StringBuffer selectBuffer = new StringBuffer();
    StringBuffer fromBuffer   = new StringBuffer();
    StringBuffer whereBuffer  = new StringBuffer();
    Connection jdmConn = null;
    try {
      jdmConn = DM4JConnectionManager.getDbConnection();
      // Let's first obtain the case columns
      TableColumnsModel tcm = new TableColumnsModel(jdmConn,
                                                    m_caseSchema,
                                                    m_caseTable);
      // Case columns are written unquoted-trimmed, each wrapped in double quotes and qualified by
      // the caseTable alias.
      Vector columnDetails = tcm.getColumnsByDataType(1, true);
      for(int i = 0; i < columnDetails.size(); i++) {
        if(selectBuffer.length() > 0) {
          selectBuffer.append(", ");
        }
        Object columnName = columnDetails.get(i);
        selectBuffer.append("caseTable.\""+ columnName+"\"");
      }
      // obtain the data source alisases
      fromBuffer.append("\"").append(DM4JStringUtils.trimDoubleQuotes(m_caseSchema)).
                 append("\".\"").
                 append(DM4JStringUtils.trimDoubleQuotes(m_caseTable)).
                 append("\" caseTable");
      TXColumn txColumn = null;
      // first add all the columns to the table that correspond to txc columns
      Iterator it = getColumnMap().values().iterator();
      // keep track of the number of columns
      int count = 1;
      while (it.hasNext() ) {
        txColumn = (TXColumn)it.next();

        String schema = txColumn.getTxSchemaName();
        String table =  txColumn.getTxTableName();
        String caseId = txColumn.getTxColumnCaseId();
        String nameCol = txColumn.getNameColumn();
        String valueCol = txColumn.getValueColumn();
        String uniqueName = txColumn.getUniqueName();
        boolean isNumeric = txColumn.isNumeric();

        selectBuffer.append(", ");
        selectBuffer.append("txnTable"+count+"."+"\""+uniqueName+"\"");
        
        StringBuffer txnBuffer = new StringBuffer();
        // One nested collection per case, because the subquery groups by case id, so joining does
        // not multiply case rows. Example for a categorical column: (SELECT "CUST_ID",
        // CAST(COLLECT(DM_Nested_Categorical("ASSET_TYPE", "ASSET_DESCRIPTION")) AS
        // DM_Nested_Categoricals) "NAME" FROM "DMUSER"."CUSTOMER_ASSETS" GROUP BY "CUST_ID")
        // txnTable2
        txnBuffer.append("(SELECT \"").append(caseId).append("\", ").
                  append(  "  CAST(COLLECT(").
                  append(isNumeric ? 
                                    "DM_Nested_Numerical" :
                                    "DM_Nested_Categorical").
                  append("(\"" ).append(nameCol).
                  append("\", \"").append(valueCol).append("\")) ").
                  append("    AS ").
                  append(isNumeric ? 
                                    "DM_Nested_Numericals" :
                                    "DM_Nested_Categoricals").
                  append(") \"").append(uniqueName).append("\" ").
                  append("FROM \"").append(schema).append("\".\"").
                  append(table).
                  append("\" ").
                  append("GROUP BY \"").append(caseId).
                  append("\") txnTable"+count);

        // create the from buffer
        fromBuffer.append(", ");
        fromBuffer.append(txnBuffer);
        // create the where buffer (outer join on the transaction table)
        if(whereBuffer.length() > 0) {
          whereBuffer.append(" AND ");   
        }
        // The Oracle (+) marker makes this an outer join on the transaction side. Cases with no
        // transactions are kept, with a null nested column.
        whereBuffer.append("caseTable.\""+m_caseId+"\""+
                           " = "+
                           "txnTable"+count+".\""+caseId+"\""+
                           "(+)");
        count++;
      }
      StringBuffer queryBuffer = new StringBuffer();
      queryBuffer.append("CREATE OR REPLACE VIEW ") ;
      queryBuffer.append("\"").append(DM4JStringUtils.trimDoubleQuotes(tableSchema)).append("\".\"");
      queryBuffer.append(DM4JStringUtils.trimDoubleQuotes(viewName)).append("\" AS SELECT ");
      queryBuffer.append(selectBuffer).
                  append(" FROM ").
                  append(fromBuffer);
      queryPrefix = queryBuffer.toString();
      // WHERE is added only when at least one transaction column exists. Otherwise the view
      // selects the case table alone.
      if(whereBuffer.length() > 0) {
        queryPrefix = queryPrefix + " WHERE " + whereBuffer;
      }
    } catch(Exception exc) {
      exc.printStackTrace();
    } finally {
      try {
        if (jdmConn != null)
          jdmConn.close();
        } catch (Exception exc) {
      }
    }
    // Null if any step threw, since the catch block leaves queryPrefix unset.
    return queryPrefix;  
  }

  /**
   * Fixed sample structures with literal names. createComplexDataStructure3 and
   * createComplexDataStructure4 have no case table, schema or id.
   */
  public static ComplexDataStructure createComplexDataStructure1() {
    ComplexDataStructure cds = new ComplexDataStructure("TestStructure",
                                                        "CENSUS_2D_BUILD_UNBINNED",
                                                        "DMUSER",
                                                        "PERSON_ID");  
    cds.addTxDataSource("DMUSER", 
                        "CUSTOMER_INVESTMENT",
                        0,
                        true, 
                        "INVESTMNET_ID",
                        "CUST_ID",
                        "QUANTITY",
                        "NAME");
    cds.addTxDataSource("DMUSER", 
                        "CUSTOMER_ASSETS",
                        1,
                        true, 
                        "ASSET_TYPE",
                        "CUST_ID",
                        "ASSET_DESCRIPTION",
                        "NAME");
    return cds;
  }

  public static ComplexDataStructure createComplexDataStructure2() {
    ComplexDataStructure cds = new ComplexDataStructure("TestStructure",
                                                        "CENSUS_2D_BUILD_UNBINNED",
                                                        "DMUSER",
                                                        "PERSON_ID");  
    return cds;
  }

  public static ComplexDataStructure createComplexDataStructure3() {
    ComplexDataStructure cds = new ComplexDataStructure("TestStructure", null, null, null);    
    cds.addTxDataSource("DMUSER", 
                        "CENSUS_TX_BUILD",
                        0,
                        false, 
                        "ANAME",
                        "SEQ_ID",
                        "VALUE",
                        "NAME");
    return cds;
  }

  public static ComplexDataStructure createComplexDataStructure4() {
    ComplexDataStructure cds = new ComplexDataStructure("TestStructure", null, null, null);    
    cds.addTxDataSource("DMUSER", 
                        "CENSUS_TX_BUILD",
                        0,
                        true, 
                        "ANAME",
                        "SEQ_ID",
                        "VALUE",
                        "NAME");
    return cds;
  }

  
  /**
   * Each drop failure is printed and not rethrown, so one missing object does not stop the
   * remaining drops. The case table is dropped first, then every transaction table.
   */
  public void drop(Connection con) throws Exception {
    try {
      dropTable(con, getCaseSchema(), getCaseTable());
    } catch(Exception exc) {
      exc.printStackTrace();
    }
    Iterator it =  m_columnMap.keySet().iterator();
    Object key = null;
    TXColumn txColumn = null;
    while(it.hasNext()) {
      key = it.next();
      txColumn = (TXColumn)m_columnMap.get(key);
      try {
        dropTable(con, txColumn.getTxSchemaName(),
                  txColumn.getTxTableName());
      } catch(Exception exc) {
        exc.printStackTrace();
      }
    }
  }

  /**
   * Tries a view drop first and falls back to a table drop. Only the fallback's exception reaches
   * the caller.
   */
  private void dropTable(Connection con,
                         String tableSchema,
                         String tableName)  throws Exception {
    try {
      DatabaseMetadata.dropView(con, tableSchema, tableName);
    } catch(Exception exc3) {
      DatabaseMetadata.dropTable(con, tableSchema, tableName);
    }
  }

  /**
   * Same as getSQLComplexQueryViewDefinition, but joins the transaction
   * tables with an inner join instead of an outer join.
   * 
   * @param tableSchema - The table schema where the view is to be placed
   * @param viewName - The name of the view
   * @return AR SQL String to create a view, or null on failure
   */
  public String getARSQLComplexQueryViewDefinition(String tableSchema,
                                                   String viewName) {
    String queryPrefix = null;
    StringBuffer selectBuffer = new StringBuffer();
    StringBuffer fromBuffer   = new StringBuffer();
    StringBuffer whereBuffer  = new StringBuffer();
    Connection jdmConn = null;
    try {
      jdmConn = DM4JConnectionManager.getDbConnection();
      // Let's first obtain the case columns
      TableColumnsModel tcm = new TableColumnsModel(jdmConn,
                                                    m_caseSchema,
                                                    m_caseTable);
      Vector columnDetails = tcm.getColumnsByDataType(1, true);
      for(int i = 0; i < columnDetails.size(); i++) {
        if(selectBuffer.length() > 0) {
          selectBuffer.append(", ");
        }
        Object columnName = columnDetails.get(i);
        selectBuffer.append("caseTable.\""+ columnName+"\"");
      }
      // obtain the data source alisases
      fromBuffer.append("\"").append(DM4JStringUtils.trimDoubleQuotes(m_caseSchema)).
                 append("\".\"").
                 append(DM4JStringUtils.trimDoubleQuotes(m_caseTable)).
                 append("\" caseTable");
      TXColumn txColumn = null;
      // first add all the columns to the table that correspond to txc columns
      Iterator it = getColumnMap().values().iterator();
      // keep track of the number of columns
      int count = 1;
      while (it.hasNext() ) {
        txColumn = (TXColumn)it.next();

        String schema    = txColumn.getTxSchemaName();
        String table     = txColumn.getTxTableName();
        String caseId    = txColumn.getTxColumnCaseId();
        String nameCol   = txColumn.getNameColumn();
        String valueCol  = txColumn.getValueColumn();
        String uniqueName = txColumn.getUniqueName();        
        boolean isNumeric = txColumn.isNumeric();

        selectBuffer.append(", ");
        selectBuffer.append("txnTable"+count+"."+"\""+uniqueName+"\"");
        
        StringBuffer txnBuffer = new StringBuffer();
        txnBuffer.append("(SELECT \"").append(caseId).append("\", ").
                  append(  "  CAST(COLLECT(").
                  append(isNumeric ? 
                                    "DM_Nested_Numerical" :
                                    "DM_Nested_Categorical").
                  append("(\"" ).append(nameCol).
                  append("\", \"").append(valueCol).append("\")) ").
                  append("    AS ").
                  append(isNumeric ? 
                                    "DM_Nested_Numericals" :
                                    "DM_Nested_Categoricals").
                  append(") \"").append(uniqueName).append("\" ").
                  append("FROM \"").append(schema).append("\".\"").
                  append(table).
                  append("\" ").
                  append("GROUP BY \"").append(caseId).
                  append("\") txnTable"+count);

        // create the from buffer
        fromBuffer.append(", ");
        fromBuffer.append(txnBuffer);
        // create the where buffer
        if(whereBuffer.length() > 0) {
          whereBuffer.append(" AND ");   
        }
        // Without (+) this is an inner join, so a case appears only if it has rows in every
        // transaction table.
        whereBuffer.append("caseTable.\""+m_caseId+"\""+
                           " = "+
                           "txnTable"+count+".\""+caseId+"\"");
        count++;
      }
      StringBuffer queryBuffer = new StringBuffer();
      queryBuffer.append("CREATE OR REPLACE VIEW ") ;
      queryBuffer.append("\"").append(DM4JStringUtils.trimDoubleQuotes(tableSchema)).append("\".\"");
      queryBuffer.append(DM4JStringUtils.trimDoubleQuotes(viewName)).append("\" AS SELECT ");
      queryBuffer.append(selectBuffer).
                  append(" FROM ").
                  append(fromBuffer);
      queryPrefix = queryBuffer.toString();
      if(whereBuffer.length() > 0) {
        // WHERE is added only when at least one transaction column exists.
        queryPrefix = queryPrefix + " WHERE " + whereBuffer;
      }
    } catch(Exception exc) {
      exc.printStackTrace();
    } finally {
      try {
        if (jdmConn != null)
          jdmConn.close();
        } catch (Exception exc) {
      }
    }
    // Null if any step threw, since the catch block leaves queryPrefix unset.
    return queryPrefix;  
}  
}
