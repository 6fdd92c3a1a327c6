/*
 * Stand-in for the standard data-mining API (javax.datamining): a named object kept by the mining server.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining;

public interface MiningObject
{
  String getName();
}
