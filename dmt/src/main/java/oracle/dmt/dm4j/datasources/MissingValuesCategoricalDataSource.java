package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

/**
 * The categorical attributes of the missing values wizard with their most frequent value; a
 * missing value is replaced by "MODE" (the most frequent value), a given value, or not ("NONE").
 * MissingValuesDataSource loads it (setAdditionalSource).
 */
public class MissingValuesCategoricalDataSource extends MissingValuesDataSource
{
  public MissingValuesCategoricalDataSource(Connection conn, boolean singleRecord)
  {
    super(conn, singleRecord);
  }

  protected void createData() throws Exception
  {
    createRows("categorical");
  }

  public String getTransformation(int row)
  {
    return (String)super.getTransformation(row);
  }

  public String getDataType(int row)
  {
    return (String)getData(COLUMN_NAMES.DTYPE, row);
  }

  public String getMiningType(int row)
  {
    return (String)getData(COLUMN_NAMES.MTYPE, row);
  }

  /**
   * The most frequent value.
   */
  public String getMode(int row)
  {
    return (String)getData(COLUMN_NAMES.EXTRA_DATA_3, row);
  }
}
