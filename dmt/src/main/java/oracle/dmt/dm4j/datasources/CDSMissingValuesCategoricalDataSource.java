package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

/**
 * MissingValuesCategoricalDataSource of the attribute list of a complex data structure; it takes
 * the structure from the CDSMissingValuesDataSource that loads it.
 */
public class CDSMissingValuesCategoricalDataSource extends MissingValuesCategoricalDataSource
{
  public CDSMissingValuesCategoricalDataSource(Connection conn, boolean singleRecord)
  {
    super(conn, singleRecord);
  }
}
