/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a text transformation.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.text;

import oracle.dmt.jdm.transform.OraTransformation;

public interface OraTextTransform extends OraTransformation
{
}
