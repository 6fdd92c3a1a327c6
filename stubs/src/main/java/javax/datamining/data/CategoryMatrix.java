/*
 * Stand-in for the standard data-mining API (javax.datamining): a matrix of values indexed by pairs of categories.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

public interface CategoryMatrix
{
  double getValue(Object actualCategory, Object predictedCategory);

  void setValue(Object actualCategory, Object predictedCategory, double value);
}
