/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): support vector
 * machine regression settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.svm.regression;

import javax.datamining.MiningAlgorithm;

import oracle.dmt.jdm.algorithm.svm.OraSVMSettings;

public class OraSVMRegressionSettings extends OraSVMSettings
{
  private double m_epsilon = 0.001;

  public OraSVMRegressionSettings()
  {
    super(MiningAlgorithm.svmRegression);
  }

  // Errors smaller than epsilon cost nothing.
  public double getEpsilon()
  {
    return m_epsilon;
  }

  public void setEpsilon(double epsilon)
  {
    m_epsilon = epsilon;
  }
}
