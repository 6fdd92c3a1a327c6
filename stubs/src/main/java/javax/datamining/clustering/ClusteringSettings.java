/*
 * Stand-in for the standard data-mining API (javax.datamining): build settings of a clustering model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.clustering;

import javax.datamining.base.AlgorithmSettings;
import javax.datamining.base.BuildSettings;

public interface ClusteringSettings extends BuildSettings
{
  void setAlgorithmSettings(AlgorithmSettings settings);

  void setMaxNumberOfClusters(int maxNumberOfClusters);
}
