/*
 * Stand-in for the standard data-mining API (javax.datamining): makes clustering build settings.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.clustering;

public interface ClusteringSettingsFactory
{
  ClusteringSettings create();
}
