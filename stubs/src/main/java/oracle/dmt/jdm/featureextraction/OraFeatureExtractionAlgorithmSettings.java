/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): feature extraction algorithm settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

import javax.datamining.base.AlgorithmSettings;

public interface OraFeatureExtractionAlgorithmSettings extends AlgorithmSettings
{
}
