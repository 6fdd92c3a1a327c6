/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): an attribute of a model's signature.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import javax.datamining.data.AttributeDataType;
import javax.datamining.data.AttributeType;
import javax.datamining.data.SignatureAttribute;

import standin.mining.ModelData;

public class OraSignatureAttribute implements SignatureAttribute
{
  private final ModelData.Attribute m_attribute;

  OraSignatureAttribute(ModelData.Attribute attribute)
  {
    m_attribute = attribute;
  }

  public String getName()
  {
    return m_attribute.name;
  }

  public AttributeType getAttributeType()
  {
    return m_attribute.numeric ? AttributeType.numerical : AttributeType.categorical;
  }

  public AttributeDataType getDataType()
  {
    return m_attribute.numeric ? AttributeDataType.doubleType : AttributeDataType.stringType;
  }

  // Of an attribute importance model; NaN for other models.
  public double getImportanceValue()
  {
    return m_attribute.importance;
  }

  public int getRank()
  {
    return m_attribute.rank;
  }
}
