/*
 * Stand-in for the standard data-mining API (javax.datamining): a named attribute.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

public interface Attribute
{
  String getName();
}
