/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): naive Bayes settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.naivebayes;

import javax.datamining.MiningAlgorithm;
import javax.datamining.algorithm.naivebayes.NaiveBayesSettings;

import oracle.dmt.jdm.base.OraAlgorithmSettings;

public class OraNaiveBayesSettings extends OraAlgorithmSettings implements NaiveBayesSettings
{
  private double m_pairwiseThreshold = 0;
  private double m_singletonThreshold = 0;

  public OraNaiveBayesSettings()
  {
    super(MiningAlgorithm.naiveBayes);
  }

  // Attribute values rarer than this share of the cases (alone, or together with a target value)
  // count as never seen.
  public double getPairwiseThreshold()
  {
    return m_pairwiseThreshold;
  }

  public void setPairwiseThreshold(double threshold)
  {
    m_pairwiseThreshold = threshold;
  }

  public double getSingletonThreshold()
  {
    return m_singletonThreshold;
  }

  public void setSingletonThreshold(double threshold)
  {
    m_singletonThreshold = threshold;
  }
}
