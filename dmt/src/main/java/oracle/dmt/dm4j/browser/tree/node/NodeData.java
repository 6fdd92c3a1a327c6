package oracle.dmt.dm4j.browser.tree.node;

import java.util.Date;

import javax.swing.Icon;

import oracle.dmt.dm4j.browser.tree.TreeIconManager;

public abstract class NodeData
{
  // base class for nodes in tree

  private String m_name;
  private String m_nodeType;
  private Date m_timestamp;
  private long m_id;
  /**
   * Shared by every NodeData subclass, so ids count up from 0 across all node types, one per
   * constructed node.
   */
  private static long m_nextNodeId = 0;
  protected Icon m_icon = null;
  protected Icon m_expandedIcon = null;


  public NodeData (String name, String nodeType) throws Exception
  {
    if (null == name || null == nodeType)
      throw new Exception("Node name and type cannot be null");

    m_name = name;
    m_nodeType = nodeType;
    // The id is taken only after the null check, so a rejected name or type does not use up an id.
    m_id = this.getNewNodeId();
  } // end constructor

  protected long getNewNodeId()
  {
    return m_nextNodeId++;
  } // end getNewNodeId

  public long getNodeId()
  {
    return m_id;
  } // end getNodeId

  public Date getTimestamp()
  {
    // Null until updateTimestamp has been called at least once.
    return m_timestamp;
  } // end getTimestamp

  public void updateTimestamp()
  {
    m_timestamp = new Date();
  } // end updateTimestamp


  public long getId()
  {
    return m_id;
  }

  /**
   * Replaces the generated id without touching the shared counter, so later nodes keep counting
   * from where it was.
   */
  public void setId(long nodeId)
  {
    m_id = nodeId;
  }

  public String getNodeType()
  {
    return m_nodeType;
  }


  public String getName()

  {
    return m_name;
  }


  public void setName( String name )

  {
    m_name = name;
  }


  public String toString()
  {
    return m_name;
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  public Icon getExpandedIcon()
  {
    return m_expandedIcon;
  }

  //This method looks up the icon registered under the given resource name
  //in the tree icon manager.
  protected Icon getIconResource(String resourceName)
  {
    return TreeIconManager.getInstance().getIcon(resourceName);
  }

} // end class NodeData
