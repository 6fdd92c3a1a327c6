package oracle.dmt.dm4j.browser.viewer.association;

import java.util.Vector;

import javax.datamining.association.Itemset;

import oracle.dmt.jdm.resource.OraConnection;

/**
 * An itemset of an association model as the model's rule and itemset queries read it: its items
 * (text such as "COLOR = red"), id and support.
 */
public class ODMrOraItemset implements Itemset
{
  private OraConnection m_connection;
  private Vector        m_items = new Vector();
  private int           m_itemsetId;
  private double        m_support;

  public ODMrOraItemset(OraConnection connection)
  {
    m_connection = connection;
  }

  public void addItem(String item)
  {
    m_items.add(item);
  }

  public Object[] getItems()
  {
    return m_items.toArray();
  }

  public int getSize()
  {
    return m_items.size();
  }

  public void setItemsetId(int itemsetId)
  {
    m_itemsetId = itemsetId;
  }

  public void setSupport(double support)
  {
    m_support = support;
  }
}
