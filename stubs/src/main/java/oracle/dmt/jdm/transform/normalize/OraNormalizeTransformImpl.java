/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): SQL of normalization transformations.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.normalize;

public class OraNormalizeTransformImpl
{
  // A query of (col, shift, scale) rows of the normalization table.
  public static String getUnnormalizeClause(Object normalizationDefinitionTable)
  {
    return "SELECT col, shift, scale FROM " + normalizationDefinitionTable;
  }
}
