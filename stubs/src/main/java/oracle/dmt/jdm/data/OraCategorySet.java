/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a set of categories (the values of a categorical attribute).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.datamining.data.CategoryProperty;
import javax.datamining.data.CategorySet;

import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Enums;

public class OraCategorySet implements CategorySet, Serializable
{
  private final List<Object> m_values = new ArrayList<Object>();
  private final List<String> m_properties = new ArrayList<String>();
  private final String m_dataType;

  // dataType: the data type of the values (an AttributeDataType).
  public OraCategorySet(OraConnection connection, Object dataType)
  {
    m_dataType = Enums.ref((javax.datamining.Enum)dataType);
  }

  // Adds the value with its property; a value already there keeps its place.
  public void addCategory(Object value, CategoryProperty property)
  {
    int index = m_values.indexOf(value);
    if (index < 0)
    {
      m_values.add(value);
      m_properties.add(Enums.ref(property));
    }
    else
      m_properties.set(index, Enums.ref(property));
  }

  public int getSize()
  {
    return m_values.size();
  }

  public Object getValue(int index)
  {
    return m_values.get(index);
  }

  public Object[] getValues()
  {
    return m_values.toArray();
  }
}
