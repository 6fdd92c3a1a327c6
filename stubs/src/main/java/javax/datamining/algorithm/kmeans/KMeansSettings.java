/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of the k-means algorithm.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.algorithm.kmeans;

import javax.datamining.base.AlgorithmSettings;

public interface KMeansSettings extends AlgorithmSettings
{
}
