package oracle.dmt.dm4j.datasources;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Counts the cases of a table over a mining connection, or of a complex data structure when one
 * is given (see CDSCaseCountDataSource).
 */
public class CaseCountDataSource2 extends CaseCountDataSource
{
  public CaseCountDataSource2(Connection conn, String schemaName, String tableName,
                              ComplexDataStructure cds) throws Exception
  {
    super(((OraConnection) conn).getDatabaseConnection(),
          (cds == null) ? schemaName : CDSCaseCountDataSource.getSchemaName(cds),
          (cds == null) ? tableName : CDSCaseCountDataSource.getTableName(cds),
          (cds == null) ? null : DM4JStringUtils.trimDoubleQuotes(cds.getCaseIdColumn()));
    m_isTransactional = cds != null && !CDSCaseCountDataSource.hasCaseTable(cds);
  }
}
