package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JStringUtils;

/**
 * Counts the cases of a complex data structure: the rows of its case table, or when it has none,
 * the distinct case ids of its transactional table.
 */
public class CDSCaseCountDataSource extends CaseCountDataSource
{
  public CDSCaseCountDataSource(Connection dbConnection, ComplexDataStructure cds) throws Exception
  {
    super(dbConnection, getSchemaName(cds), getTableName(cds),
          DM4JStringUtils.trimDoubleQuotes(cds.getCaseIdColumn()));
    m_isTransactional = !hasCaseTable(cds);
  }

  static boolean hasCaseTable(ComplexDataStructure cds)
  {
    return cds.getCaseTable() != null && cds.getCaseTable().length() > 0;
  }

  static String getSchemaName(ComplexDataStructure cds) throws Exception
  {
    return DM4JStringUtils.trimDoubleQuotes(hasCaseTable(cds) ? cds.getCaseSchema() : cds.getSchemaName());
  }

  static String getTableName(ComplexDataStructure cds) throws Exception
  {
    return DM4JStringUtils.trimDoubleQuotes(hasCaseTable(cds) ? cds.getCaseTable() : cds.getTableName());
  }
}
