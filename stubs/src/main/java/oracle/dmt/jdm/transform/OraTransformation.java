/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a transformation a model was built with, or one a transformation task runs.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform;

public interface OraTransformation
{
  // The table or view the transformation reads.
  String getTransformInputData();

  // The table or view the transformation writes.
  String getTransformOutputData();
}
