/*
 * Stand-in for the standard data-mining API (javax.datamining): the algorithm-specific content of a model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.base;

public interface ModelDetail
{
}
