/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a condition of a rule: attribute, comparison and value(s).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.rule;

import javax.datamining.ComparisonOperator;
import javax.datamining.rule.SimplePredicate;

public class OraSimplePredicate implements SimplePredicate
{
  private final String m_attributeName;
  private final ComparisonOperator m_operator;
  private final Object[] m_values;

  public OraSimplePredicate(String attributeName, ComparisonOperator operator, Object[] values)
  {
    m_attributeName = attributeName;
    m_operator = operator;
    m_values = values;
  }

  public String getAttributeName()
  {
    return m_attributeName;
  }

  public ComparisonOperator getComparisonOperator()
  {
    return m_operator;
  }

  // A number compared to one value.
  public boolean isNumericalValue()
  {
    return m_values.length == 1 && m_values[0] instanceof Double;
  }

  public Double getNumericalValue()
  {
    return isNumericalValue() ? (Double)m_values[0] : null;
  }

  public Object[] getCategoryValues()
  {
    return isNumericalValue() ? null : m_values.clone();
  }
}
