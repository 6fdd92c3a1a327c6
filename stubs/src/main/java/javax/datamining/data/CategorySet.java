/*
 * Stand-in for the standard data-mining API (javax.datamining): an ordered set of categories.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

public interface CategorySet
{
  void addCategory(Object value, CategoryProperty property);

  int getSize();

  Object getValue(int index);

  Object[] getValues();
}
