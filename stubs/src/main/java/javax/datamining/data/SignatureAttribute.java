/*
 * Stand-in for the standard data-mining API (javax.datamining): one attribute of a model signature.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.data;

public interface SignatureAttribute extends Attribute
{
  AttributeType getAttributeType();

  AttributeDataType getDataType();

  double getImportanceValue();

  int getRank();
}
