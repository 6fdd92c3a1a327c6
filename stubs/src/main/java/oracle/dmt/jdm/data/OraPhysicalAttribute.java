/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a column of a physical data set with its role (the case id, or a plain attribute).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import java.io.Serializable;

import javax.datamining.data.AttributeDataType;

import standin.mining.Enums;

public class OraPhysicalAttribute implements Serializable
{
  private final String m_name;
  private final String m_dataType;
  private final String m_role;

  // role: a PhysicalAttributeRole.
  public OraPhysicalAttribute(String name, AttributeDataType dataType, Object role)
  {
    m_name = name;
    m_dataType = Enums.ref(dataType);
    m_role = role == null ? null : ((javax.datamining.Enum)role).name();
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isCaseId()
  {
    return "caseId".equals(m_role);
  }
}
