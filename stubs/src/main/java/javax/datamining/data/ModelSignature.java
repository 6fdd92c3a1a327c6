/*
 * Stand-in for the standard data-mining API (javax.datamining): the attributes a model was built from.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

import java.util.Collection;

public interface ModelSignature
{
  SignatureAttribute getAttribute(String name);

  Collection getAttributes();
}
