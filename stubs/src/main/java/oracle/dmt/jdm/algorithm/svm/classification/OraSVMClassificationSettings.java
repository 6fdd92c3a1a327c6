/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): support vector
 * machine settings (classification, and one-class when the build has no target).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.svm.classification;

import javax.datamining.MiningAlgorithm;
import javax.datamining.algorithm.svm.classification.SVMClassificationSettings;

import oracle.dmt.jdm.algorithm.svm.OraSVMSettings;

public class OraSVMClassificationSettings extends OraSVMSettings implements SVMClassificationSettings
{
  private double m_outlierRate = 0.1;

  public OraSVMClassificationSettings()
  {
    super(MiningAlgorithm.svmClassification);
  }

  // The share of the build cases a one-class model treats as outliers.
  public double getOutlierRate()
  {
    return m_outlierRate;
  }

  public void setOutlierRate(double rate)
  {
    m_outlierRate = rate;
  }
}
