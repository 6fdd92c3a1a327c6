/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the task that tests a regression model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.regression;

import javax.datamining.supervised.regression.RegressionTestTask;

import oracle.dmt.jdm.supervised.OraTestTask;

public class OraRegressionTestTask extends OraTestTask implements RegressionTestTask
{
  public OraRegressionTestTask(String testDataName, String modelName, String testMetricsName)
  {
    super(testDataName, modelName, testMetricsName);
  }
}
