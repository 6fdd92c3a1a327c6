/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of text transformations.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.text;

public class OraTextTransformFactory
{
  public OraTextTransformImpl create(String input, String output, String caseId, String[] textColumns)
  {
    return new OraTextTransformImpl(input, output, caseId, textColumns, null);
  }

  public OraTextTransformImpl create(String input, String output, String caseId, String[] textColumns,
                                     String[] featureTables)
  {
    return new OraTextTransformImpl(input, output, caseId, textColumns, featureTables);
  }
}
