/*
 * Stand-in for the standard data-mining API (javax.datamining): a table of build or apply data.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

public interface PhysicalDataSet
{
}
