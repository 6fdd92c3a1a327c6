/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of classification test tasks.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

public class OraClassificationTestTaskFactory
{
  public OraClassificationTestTask create(String testDataName, String modelName, String testMetricsName)
  {
    return new OraClassificationTestTask(testDataName, modelName, testMetricsName);
  }
}
