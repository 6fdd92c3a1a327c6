/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of explain tasks.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

public class OraExplainTaskFactory
{
  public OraExplainTask create(String inputData, String explainAttributeName, String outputData)
  {
    return new OraExplainTask(inputData, explainAttributeName, outputData);
  }
}
