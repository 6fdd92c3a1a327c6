package oracle.dmt.dm4j.datasources;

import oracle.dmt.dm4j.DM4JStringUtils;

/**
 * One transactional (multi-record) source of a ComplexDataStructure: a table or view with a case
 * id column, a name column and a value column, or a view definition standing in for it. Data type
 * 0 means numerical values, 1 categorical.
 */
public class TXColumn
{
  public String m_txSchemaName;
  public String m_txTableName;
  public int m_dataType;
  public boolean m_isSingleMetrics;
  public String m_nameColumn;
  public String m_txColumnCaseId;
  public String m_valueColumn;
  public String m_uniqueName;
  public String m_viewDefinition = null;
  public boolean m_isTable = true;
  public StringBuffer m_sqlQuery = null;

  public TXColumn(String txSchemaName, String txTableName, int dataType,
                  boolean isSingleMetrics, String nameColumn, String txColumnCaseId,
                  String valueColumn, String uniqueName)
  {
    m_txSchemaName = txSchemaName;
    m_txTableName = txTableName;
    m_dataType = dataType;
    m_isSingleMetrics = isSingleMetrics;
    m_nameColumn = nameColumn;
    m_txColumnCaseId = txColumnCaseId;
    m_valueColumn = valueColumn;
    m_uniqueName = uniqueName;
  }

  public TXColumn(TXColumn column)
  {
    this(column.m_txSchemaName, column.m_txTableName, column.m_dataType,
         column.m_isSingleMetrics, column.m_nameColumn, column.m_txColumnCaseId,
         column.m_valueColumn, column.m_uniqueName);
    m_viewDefinition = column.m_viewDefinition;
    m_isTable = column.m_isTable;
    m_sqlQuery = (column.m_sqlQuery == null) ? null : new StringBuffer(column.m_sqlQuery.toString());
  }

  public String getTxSchemaName()
  {
    return m_txSchemaName;
  }

  public String getTxTableName()
  {
    return m_txTableName;
  }

  public boolean getIsSingleMetrics()
  {
    return m_isSingleMetrics;
  }

  public String getNameColumn()
  {
    return m_nameColumn;
  }

  public String getTxColumnCaseId()
  {
    return m_txColumnCaseId;
  }

  public String getValueColumn()
  {
    return m_valueColumn;
  }

  public String getUniqueName()
  {
    return m_uniqueName;
  }

  public boolean isNumeric()
  {
    return m_dataType == 0;
  }

  public void setIsTable(boolean isTable)
  {
    m_isTable = isTable;
  }

  public StringBuffer getSqlQuery()
  {
    return m_sqlQuery;
  }

  public void setSqlQuery(StringBuffer sqlQuery)
  {
    m_sqlQuery = sqlQuery;
  }

  /**
   * Where the data is read from: the quoted, schema-qualified table ("S"."T"), or for a view
   * definition the definition in parentheses.
   */
  public String getDataLocation()
  {
    if (!m_isTable)
      return "(" + m_viewDefinition + ")";
    String table = DM4JStringUtils.addDoubleQuotes(m_txTableName);
    if (m_txSchemaName == null || m_txSchemaName.length() == 0)
      return table;
    return DM4JStringUtils.addDoubleQuotes(m_txSchemaName) + "." + table;
  }
}
