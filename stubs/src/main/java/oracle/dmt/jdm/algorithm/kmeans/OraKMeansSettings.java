/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): k-means settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.kmeans;

import javax.datamining.MiningAlgorithm;
import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.datamining.algorithm.kmeans.KMeansSettings;

import oracle.dmt.jdm.base.OraAlgorithmSettings;

import standin.mining.Enums;

public class OraKMeansSettings extends OraAlgorithmSettings implements KMeansSettings
{
  private String m_distanceFunction = Enums.ref(ClusteringDistanceFunction.euclidean);
  private int m_maxNumberOfIterations = 3;
  private double m_minErrorTolerance = 0.01;
  private double m_minPercentageAttrSupport = 0.1;
  private int m_numberOfBins = 10;
  private String m_splitCriterion = Enums.ref(OraSplitCriterion.clusterVariance);

  public OraKMeansSettings()
  {
    super(MiningAlgorithm.kMeans);
  }

  public ClusteringDistanceFunction getDistanceFunction()
  {
    return Enums.get(m_distanceFunction);
  }

  public void setDistanceFunction(ClusteringDistanceFunction distanceFunction)
  {
    m_distanceFunction = Enums.ref(distanceFunction);
  }

  public int getMaxNumberOfIterations()
  {
    return m_maxNumberOfIterations;
  }

  public void setMaxNumberOfIterations(Integer iterations)
  {
    m_maxNumberOfIterations = iterations.intValue();
  }

  public double getMinErrorTolerance()
  {
    return m_minErrorTolerance;
  }

  public void setMinErrorTolerance(Double tolerance)
  {
    m_minErrorTolerance = tolerance.doubleValue();
  }

  // The share of a cluster's cases an attribute's values must cover to enter the cluster's rule.
  public double getMinPercentageAtrrSupport()
  {
    return m_minPercentageAttrSupport;
  }

  public void setMinPercentageAtrrSupport(Double support)
  {
    m_minPercentageAttrSupport = support.doubleValue();
  }

  public int getNumberOfBins()
  {
    return m_numberOfBins;
  }

  public void setNumberOfBins(Integer bins)
  {
    m_numberOfBins = bins.intValue();
  }

  public OraSplitCriterion getSplitCriterion()
  {
    return Enums.get(m_splitCriterion);
  }

  public void setSplitCriterion(OraSplitCriterion criterion)
  {
    m_splitCriterion = Enums.ref(criterion);
  }
}
