/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of predict tasks.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

public class OraPredictTaskFactory
{
  public OraPredictTask create(String inputData, String caseIdName, String targetAttributeName, String outputData)
  {
    return new OraPredictTask(inputData, caseIdName, targetAttributeName, outputData);
  }
}
