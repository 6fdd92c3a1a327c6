package oracle.dmt.dm4j.lineage;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A table or view in the lineage tree. A view's children are the tables and views its query
 * reads; they and the view's query text are loaded by the workers when first needed.
 */
public class LineageTreeNode extends DefaultMutableTreeNode
{
  public static final String VIEW = "VIEW";
  public static final String TABLE = "TABLE";

  private final LineageViewerSplitPanel m_panel;
  private final String m_schemaName;
  private final String m_objectName;
  private final String m_objectType;
  private boolean m_dependentsLoaded = false;
  private boolean m_detailLoaded = false;
  private boolean m_expandAll = false;
  private String m_viewText = null;

  public LineageTreeNode(LineageViewerSplitPanel panel, String schemaName, String objectName,
                         String objectType)
  {
    super(schemaName + "." + objectName, VIEW.equals(objectType));
    m_panel = panel;
    m_schemaName = schemaName;
    m_objectName = objectName;
    m_objectType = objectType;
  }

  public LineageViewerSplitPanel getPanel()
  {
    return m_panel;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public String getObjectType()
  {
    return m_objectType;
  }

  public boolean isView()
  {
    return VIEW.equals(m_objectType);
  }

  public boolean isDependentsLoaded()
  {
    return m_dependentsLoaded;
  }

  /**
   * Adds a child for each object read by this view.
   * @param dependents Lists of name, owner and type, as DatabaseMetadata.getDependentTables
   *                   gives them
   */
  public void setDependents(List dependents)
  {
    removeAllChildren();
    for (int i = 0; i < dependents.size(); i++)
    {
      List ref = (List)dependents.get(i);
      add(new LineageTreeNode(m_panel, (String)ref.get(1), (String)ref.get(0), (String)ref.get(2)));
    }
    m_dependentsLoaded = true;
  }

  public boolean isDetailLoaded()
  {
    return m_detailLoaded;
  }

  /**
   * @return The view's query text; null for a table, or while not loaded
   */
  public String getViewText()
  {
    return m_viewText;
  }

  public void setViewText(String viewText)
  {
    m_viewText = viewText;
    m_detailLoaded = true;
  }

  /**
   * Whether the node's dependents are to be expanded too once they are loaded.
   */
  public boolean isExpandAll()
  {
    return m_expandAll;
  }

  public void setExpandAll(boolean expandAll)
  {
    m_expandAll = expandAll;
  }
}
