/*
 * Stand-in for the standard data-mining API (javax.datamining): statistics of a numerical attribute.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.statistics;

public interface NumericalStatistics
{
}
