/*
 * Stand-in for the standard data-mining API (javax.datamining): apply settings of a clustering model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.clustering;

import javax.datamining.task.apply.ApplySettings;

public interface ClusteringApplySettings extends ApplySettings
{
  // Null unless mapped by cluster identifiers.
  int[] getMappedClusterIdentifiers();

  // Null unless mapped by rank.
  Integer getRanks();
}
