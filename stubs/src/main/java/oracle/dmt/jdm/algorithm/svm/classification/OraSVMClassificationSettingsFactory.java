/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of SVM classification settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.svm.classification;

public class OraSVMClassificationSettingsFactory
{
  public OraSVMClassificationSettings create()
  {
    return new OraSVMClassificationSettings();
  }
}
