/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of SVM regression settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.svm.regression;

public class OraSVMRegressionSettingsFactory
{
  public OraSVMRegressionSettings create()
  {
    return new OraSVMRegressionSettings();
  }
}
