/*
 * Stand-in for the standard data-mining API (javax.datamining): makes category sets.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

public interface CategorySetFactory
{
  CategorySet create(AttributeDataType dataType);
}
