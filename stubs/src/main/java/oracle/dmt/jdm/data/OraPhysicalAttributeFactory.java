/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of physical attributes.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import javax.datamining.data.AttributeDataType;

public class OraPhysicalAttributeFactory
{
  public OraPhysicalAttribute create(String name, AttributeDataType dataType, Object role)
  {
    return new OraPhysicalAttribute(name, dataType, role);
  }
}
