package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

/**
 * AttrValueCountDataSource over a complex data structure: the attribute is a column of its case
 * table, or when it has none, an attribute of its transactional table.
 */
public class CDSAttrValueCountDataSource extends AttrValueCountDataSource
{
  private String m_dataLocation;

  public CDSAttrValueCountDataSource(Connection conn, ComplexDataStructure cds,
                                     String attributeName, int caseCount,
                                     Double samplePercentage, Long sampleNumberOfCases)
    throws Exception
  {
    super(conn, null, null, attributeName, caseCount, samplePercentage.doubleValue(),
          sampleNumberOfCases.longValue());
    if (CDSCaseCountDataSource.hasCaseTable(cds))
    {
      m_schemaName = cds.getCaseSchema();
      m_tableName = cds.getCaseTable();
      m_dataLocation = super.getDataLocation();
    }
    else
    {
      m_dataLocation = cds.getDataLocation();
      m_sequenceIdColumn = cds.getCaseIdColumn();
      m_nameColumn = cds.getAttributeNameColumn();
      m_valueColumn = cds.getValueColumn();
    }
  }

  protected String getDataLocation()
  {
    return m_dataLocation;
  }
}
