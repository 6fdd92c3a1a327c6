/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of transformation tasks.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

import oracle.dmt.jdm.transform.text.OraTextTransformImpl;

public class OraTransformationTaskFactory
{
  public OraTransformationTask create(OraTextTransformImpl transformation)
  {
    return new OraTransformationTask(transformation);
  }
}
