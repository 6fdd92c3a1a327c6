/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): non-negative matrix factorization settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.nmf;

import oracle.dmt.jdm.featureextraction.OraFeatureExtractionAlgorithmSettings;

public interface OraNMFAlgorithmSettings extends OraFeatureExtractionAlgorithmSettings
{
  long getMaxNumberOfIterations();

  double getMinConvergenceTolerance();

  long getSeedValue();
}
