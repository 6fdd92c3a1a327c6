/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): SQL of binning transformations.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.binning;

public class OraBinningTransformImpl
{
  /**
   * A query of the label of each bin, as rows (col, bin, label): "[lower,upper]" for the first bin
   * of a number and "(lower,upper]" for the others; the category itself for a category. Either
   * table may be null.
   */
  public static String getUnbinningClause(Object categoricalBinTable, String numericalBinTable)
  {
    StringBuffer sql = new StringBuffer();
    if (numericalBinTable != null)
      sql.append("SELECT col, bin, Decode(bin,'1','[','(') || TO_CHAR(lv) || ',' || TO_CHAR(val) || ']' label ")
         .append("FROM (SELECT col, bin, last_value(val) over (PARTITION BY col ORDER BY val ")
         .append("rows BETWEEN unbounded preceding AND 1 preceding) lv, val FROM ").append(numericalBinTable).append(")");
    if (categoricalBinTable != null)
      sql.append(sql.length() > 0 ? " UNION ALL " : "").append("SELECT col, bin, val label FROM ").append(categoricalBinTable);
    return sql.toString();
  }
}
