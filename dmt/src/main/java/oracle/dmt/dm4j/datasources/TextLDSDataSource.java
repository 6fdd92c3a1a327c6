package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transformsteps.TextDataState;

/**
 * The attributes of the table of the text transformation.
 */
public class TextLDSDataSource extends LDSDataSource
{
  public TextLDSDataSource(Connection conn, TextDataState dataState, String schema, String table,
                           boolean allowTextDataTypes, boolean gatherStatistics)
  {
    super(conn, dataState, schema, table, allowTextDataTypes, gatherStatistics);
  }

  /**
   * Rows (as decimal strings) of the text attributes if textAttributes, else of the other
   * attributes, which can identify the cases of the text.
   */
  public Vector getInEligibleTextSequenceAttributes(boolean textAttributes)
  {
    Vector rows = new Vector();
    for (int i = 0; i < getRowCount(); i++)
    {
      if ("text".equals(getData(MINING_TYPE, i)) == textAttributes)
        rows.add(Integer.toString(i));
    }
    return rows;
  }
}
