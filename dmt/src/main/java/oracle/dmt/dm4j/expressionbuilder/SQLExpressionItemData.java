/*
 * Offers the expression builder's SQL functions by category. Each static array holds one
 * category's templates, and each public getter wraps its array into a new Vector of items through
 * toItems, in array order. An item keeps its template whole for insertion, while toString cuts it
 * at the first parenthesis so a tree shows only the function's name.
 */
package oracle.dmt.dm4j.expressionbuilder;

import java.util.Vector;

/**
 * A SQL function the expression builder offers: the tree shows its name, and picking it inserts
 * its template (the call with its arguments named).
 */
public class SQLExpressionItemData
{
  /**
   * Each template is the function name followed by its argument list in parentheses. toString
   * relies on the name ending at the first '('; a template without one, such as SYSDATE, is shown
   * whole.
   */
  private static final String[] CHARACTER = {
    "ASCII(char)", "CHR(n)", "CONCAT(char1, char2)", "INITCAP(char)", "INSTR(string, substring)",
    "LENGTH(char)", "LOWER(char)", "LPAD(expr1, n, expr2)", "LTRIM(char, set)",
    "REPLACE(char, search_string, replacement_string)", "RPAD(expr1, n, expr2)", "RTRIM(char, set)",
    "SOUNDEX(char)", "SUBSTR(char, position, substring_length)",
    "TRANSLATE(expr, from_string, to_string)", "TRIM(char)", "UPPER(char)"
  };
  private static final String[] CONVERSION = {
    "CAST(expr AS type_name)", "TO_CHAR(expr, fmt)", "TO_DATE(char, fmt)", "TO_NUMBER(expr, fmt)"
  };
  private static final String[] DATE = {
    "ADD_MONTHS(date, n)", "CURRENT_DATE", "EXTRACT(YEAR FROM date)", "LAST_DAY(date)",
    "MONTHS_BETWEEN(date1, date2)", "NEXT_DAY(date, char)", "ROUND(date, fmt)", "SYSDATE",
    "TRUNC(date, fmt)"
  };
  private static final String[] NUMERIC = {
    "ABS(n)", "CEIL(n)", "COS(n)", "EXP(n)", "FLOOR(n)", "LN(n)", "LOG(n2, n1)", "MOD(n2, n1)",
    "POWER(n2, n1)", "ROUND(n, integer)", "SIGN(n)", "SIN(n)", "SQRT(n)", "TRUNC(n1, n2)"
  };
  /**
   * These are also cut at the first parenthesis, so AVG(expr) OVER (PARTITION BY expr) is labelled
   * AVG, the same label as in AGGREGATE; only the template tells them apart.
   */
  private static final String[] ANALYTICAL = {
    "AVG(expr) OVER (PARTITION BY expr)", "COUNT(expr) OVER (PARTITION BY expr)",
    "DENSE_RANK() OVER (ORDER BY expr)", "MAX(expr) OVER (PARTITION BY expr)",
    "MIN(expr) OVER (PARTITION BY expr)", "RANK() OVER (ORDER BY expr)",
    "ROW_NUMBER() OVER (ORDER BY expr)", "SUM(expr) OVER (PARTITION BY expr)"
  };
  private static final String[] AGGREGATE = {
    "AVG(expr)", "COUNT(expr)", "MAX(expr)", "MIN(expr)", "STDDEV(expr)", "SUM(expr)",
    "VARIANCE(expr)"
  };
  private static final String[] NULL_VALUE_SUBSTITUTION = {
    "COALESCE(expr1, expr2)", "NULLIF(expr1, expr2)", "NVL(expr1, expr2)",
    "NVL2(expr1, expr2, expr3)"
  };

  private String m_template;

  public SQLExpressionItemData(String template)
  {
    m_template = template;
  }

  /**
   * @return The text inserted into the expression
   */
  public String getTemplate()
  {
    return m_template;
  }

  /**
   * @return The function's name, as the tree shows it
   */
  public String toString()
  {
    // For LPAD(expr1, n, expr2), indexOf gives 4 and substring(0, 4) gives LPAD. CURRENT_DATE has
    // no parenthesis, so the -1 keeps it whole.
    int paren = m_template.indexOf('(');
    return (paren < 0) ? m_template : m_template.substring(0, paren);
  }

  public static Vector getCharacterFunctions()
  {
    return toItems(CHARACTER);
  }

  public static Vector getConversionFunctions()
  {
    return toItems(CONVERSION);
  }

  public static Vector getDateFunctions()
  {
    return toItems(DATE);
  }

  public static Vector getNumericFunctions()
  {
    return toItems(NUMERIC);
  }

  public static Vector getAnalyticalFunctions()
  {
    return toItems(ANALYTICAL);
  }

  public static Vector getAggregateFunctions()
  {
    return toItems(AGGREGATE);
  }

  public static Vector getNullValueSubstitutionFunctions()
  {
    return toItems(NULL_VALUE_SUBSTITUTION);
  }

  private static Vector toItems(String[] templates)
  {
    // A new Vector of new items is built on every call, sized to the array, so a caller that
    // changes it leaves the static arrays and other callers' lists as they were.
    Vector items = new Vector(templates.length);
    for (int i = 0; i < templates.length; i++)
    {
      items.add(new SQLExpressionItemData(templates[i]));
    }
    return items;
  }
}
