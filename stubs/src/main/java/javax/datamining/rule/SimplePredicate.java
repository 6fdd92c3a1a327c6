/*
 * Stand-in for the standard data-mining API (javax.datamining): one attribute compared with values.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.rule;

import javax.datamining.ComparisonOperator;

public interface SimplePredicate extends Predicate
{
  String getAttributeName();

  // Null when the predicate compares with a number.
  Object[] getCategoryValues();

  ComparisonOperator getComparisonOperator();

  Double getNumericalValue();

  boolean isNumericalValue();
}
