package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

/**
 * MissingValuesDataSource of the attribute list of a complex data structure: its case table and
 * nested sources.
 */
public class CDSMissingValuesDataSource extends MissingValuesDataSource
{
  public CDSMissingValuesDataSource(Connection conn, CDSLDSDataSource lds, String userSchemaName,
                                    String viewName, boolean singleRecord) throws Exception
  {
    super(conn, lds, lds.getDataStructure().getCaseTable(), lds.getDataStructure().getCaseSchema(),
          userSchemaName, viewName, null, null, null, singleRecord);
  }
}
