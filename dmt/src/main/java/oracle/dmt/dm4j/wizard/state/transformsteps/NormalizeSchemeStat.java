package oracle.dmt.dm4j.wizard.state.transformsteps;

import oracle.dmt.dm4j.datasources.NormalizeScheme;

/**
 * The SQL expressions of the normalize and numeric schemes, as the
 * histograms and the statistics of the transformed values read them. The
 * aggregates a scheme needs (AVG, VARIANCE, MIN, MAX of the attribute) are
 * taken over all rows the expression is selected from.
 */
public class NormalizeSchemeStat
{
  /**
   * @param name column of the attribute, unquoted
   * @param type scheme (NormalizeScheme constants)
   * @return the expression of the transformed value
   */
  public static String get2DSchemeFormula(String name, int type, float arg1, float arg2)
  {
    return getFormula("\"" + name + "\"", type, arg1, arg2);
  }

  /**
   * The expression on the value column of multiple record data; the rows it
   * is selected from are those of one attribute.
   * @param valueColumn the value column, unquoted
   */
  public static String getTxnSchemeFormula(String valueColumn, int type, float arg1, float arg2)
  {
    return getFormula("\"" + valueColumn + "\"", type, arg1, arg2);
  }

  static String getFormula(String x, int type, float arg1, float arg2)
  {
    String avg = "AVG(" + x + ") OVER ()";
    String variance = "VARIANCE(" + x + ") OVER ()";
    switch (type)
    {
      case NormalizeScheme.EXP1:
        return "EXP(" + x + ")";
      case NormalizeScheme.LN1:
        return "LN(" + x + " + " + arg1 + ")";
      case NormalizeScheme.LN2:
        return "LN((" + x + " - " + arg1 + ") / (" + arg2 + " - " + x + "))";
      case NormalizeScheme.LOG:
        return "LOG(10, " + x + " + " + arg1 + ")";
      case NormalizeScheme.SQRT:
        return "SQRT(" + x + ")";
      case NormalizeScheme.EXP2:
        return "(1 / EXP(" + avg + " - " + x + "))";
      case NormalizeScheme.MEAN:
        return "(SQRT(" + arg1 + " / NULLIF(" + variance + ", 0)) * (" + x + " + (" + arg2 +
               ") - " + avg + "))";
      case NormalizeScheme.SCALE:
        return "((" + x + " - MIN(" + x + ") OVER ()) / NULLIF(MAX(" + x + ") OVER () - MIN(" +
               x + ") OVER (), 0) * (" + arg2 + " - " + arg1 + ") + " + arg1 + ")";
      case NormalizeScheme.ZSCORE:
        return "((" + x + " - " + avg + ") / NULLIF(SQRT(" + variance + "), 0))";
      default:
        return x;
    }
  }
}
