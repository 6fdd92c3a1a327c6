package oracle.dmt.dm4j.browser.tree.node;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.MiningObjects;

/**
 * Node data of a navigator folder. Folders other than the fixed CONNECTION, ACTIVITIES, MODELS
 * and RESULTS folders are leaf containers: their children are loaded from the database on first
 * expansion (SCHEMAS holds SCHEMA folders, which hold a TABLES and a VIEWS folder).
 */
public class FolderNodeData extends NodeData
{
  public FolderNodeData(String name, String folderType) throws Exception
  {
    super(name, folderType);
    m_icon = getIconResource(folderType);
    m_expandedIcon = m_icon;
  }

  public boolean isLeafContainer()
  {
    String type = getNodeType();
    return !(type.equals("CONNECTION") || type.equals("ACTIVITIES") ||
             type.equals("MODELS") || type.equals("RESULTS"));
  }

  /**
   * The type of the folder that holds leaves of the given type, or models of the given function
   * (as DMEMetadata.getModelType reports it), or null if none does.
   */
  public static String getFolderType(String leafType)
  {
    if (leafType == null)
      return null;
    // Test results are asked for under both names.
    if (leafType.equals("TEST_RESULT"))
      leafType = "TEST_METRIC_RESULT";
    String folderType = MiningObjects.getFolderType(leafType);
    if (folderType != null)
      return folderType;
    if (leafType.equals("TABLE"))
      return "TABLES";
    if (leafType.equals("VIEW"))
      return "VIEWS";
    if (leafType.equals("DISCOGWOBJ"))
      return "DISCOGW";
    int index = leafType.indexOf("_ACTIVITY");
    if (index > 0)
      return leafType.substring(0, index) + "_ACTIVITIES";
    return null;
  }

  /**
   * Looks for a loaded leaf of the given type and name: a leaf in the folder that holds that type,
   * or with an unknown or null type, any leaf of that name outside the schemas. Returns its path,
   * or null.
   */
  public static TreePath findComponent(DefaultTreeModel model, String nodeType, String name,
                                       boolean ignoreCase)
  {
    String folderType = getFolderType(nodeType);
    Enumeration nodes = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration();
    while (nodes.hasMoreElements())
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
      if (!(node.getUserObject() instanceof LeafNodeData))
        continue;
      LeafNodeData data = (LeafNodeData) node.getUserObject();
      if (data.isSchemaObject() || !isNamed(data, name, ignoreCase))
        continue;
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
      if (folderType == null ||
          ((NodeData) parent.getUserObject()).getNodeType().equals(folderType))
        return new TreePath(node.getPath());
    }
    return null;
  }

  /**
   * Looks for a loaded table or view (nodeType TABLE or VIEW) of a schema. Returns its path, or
   * null.
   */
  public static TreePath findSchemaObject(DefaultTreeModel model, String schema, String nodeType,
                                          String name, boolean ignoreCase)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getRoot();
    node = findChild(node, "SCHEMAS", null, false);
    node = findChild(node, "SCHEMA", schema, ignoreCase);
    node = findChild(node, getFolderType(nodeType), null, false);
    node = findChild(node, nodeType, name, ignoreCase);
    return (node == null) ? null : new TreePath(node.getPath());
  }

  /**
   * The first child of parent whose node data has the given type and, unless name is null, that
   * name. Null when parent is null or has no such child.
   */
  public static DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent, String nodeType,
                                                 String name, boolean ignoreCase)
  {
    if (parent == null)
      return null;
    for (int i = 0; i < parent.getChildCount(); i++)
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
      if (child.getUserObject() instanceof NodeData)
      {
        NodeData data = (NodeData) child.getUserObject();
        if (data.getNodeType().equals(nodeType) &&
            (name == null || isNamed(data, name, ignoreCase)))
          return child;
      }
    }
    return null;
  }

  /** A name in double quotes is the same name as without them (test results are listed quoted). */
  private static boolean isNamed(NodeData data, String name, boolean ignoreCase)
  {
    String own = DM4JStringUtils.trimDoubleQuotes(data.getName());
    name = DM4JStringUtils.trimDoubleQuotes(name);
    return ignoreCase ? own.equalsIgnoreCase(name) : own.equals(name);
  }
}
