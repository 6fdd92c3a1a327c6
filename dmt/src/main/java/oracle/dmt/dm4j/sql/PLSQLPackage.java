package oracle.dmt.dm4j.sql;

/**
 * PL/SQL package generated for a transformation. The statements a
 * transformation runs are carried by its director; this class gives the
 * helpers used to write them.
 */
public class PLSQLPackage
{
  /**
   * Quotes each name as a database identifier: SALES gives "SALES".
   * @param parms names, unquoted
   * @return the quoted names, in the same order
   */
  public static String[] createQuotedParms(String[] parms)
  {
    String[] quoted = new String[parms.length];
    for (int i = 0; i < parms.length; i++)
      quoted[i] = "\"" + parms[i] + "\"";
    return quoted;
  }
}
