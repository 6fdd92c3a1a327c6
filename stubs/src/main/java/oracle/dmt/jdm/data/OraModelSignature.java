/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a model's signature: its attributes.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.datamining.data.ModelSignature;
import javax.datamining.data.SignatureAttribute;

import standin.mining.ModelData;

public class OraModelSignature implements ModelSignature
{
  private final List<SignatureAttribute> m_attributes = new ArrayList<SignatureAttribute>();

  public OraModelSignature(ModelData model)
  {
    for (ModelData.Attribute a : model.signature)
      m_attributes.add(new OraSignatureAttribute(a));
  }

  // Null when the model has no such attribute; the name is matched exactly first, then ignoring case.
  public SignatureAttribute getAttribute(String name)
  {
    for (SignatureAttribute a : m_attributes)
      if (a.getName().equals(name))
        return a;
    for (SignatureAttribute a : m_attributes)
      if (a.getName().equalsIgnoreCase(name))
        return a;
    return null;
  }

  public Collection getAttributes()
  {
    return new ArrayList<SignatureAttribute>(m_attributes);
  }
}
