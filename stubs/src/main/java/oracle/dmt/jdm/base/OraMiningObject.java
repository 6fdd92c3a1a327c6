/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): base of the named objects the connection saves (settings, tasks, cost matrices, results).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.base;

import java.io.Serializable;

import javax.datamining.MiningObject;

public abstract class OraMiningObject implements MiningObject, Serializable
{
  private String m_name;

  public String getName()
  {
    return m_name;
  }

  // Set by the connection when the object is saved or retrieved.
  public void setName(String name)
  {
    m_name = name;
  }
}
