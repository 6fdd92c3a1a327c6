package oracle.dmt.dm4j.browser.tree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * An entry of the navigation history: an object of the navigator and the viewer tab it was shown
 * on. Performing it (Back, Forward) selects the object in the navigator again, which reopens its
 * viewer on that tab.
 */
public class NavigationAction extends AbstractAction
{
  private String m_schemaName;
  private String m_objectName;
  private String m_objectType;
  private int m_tabIndex = 0;

  public NavigationAction(String schemaName, String objectName, String objectType)
  {
    super(objectName);
    m_schemaName = schemaName;
    m_objectName = objectName;
    m_objectType = objectType;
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

  public int getTabIndex()
  {
    return m_tabIndex;
  }

  public void setTabIndex(int tabIndex)
  {
    m_tabIndex = tabIndex;
  }

  public void actionPerformed(ActionEvent e)
  {
    BrowserFrame frame = BrowserFrame.getMainFrame();
    if (m_objectType.equals("TABLE") || m_objectType.equals("VIEW"))
      frame.findSchemaObject(m_schemaName, m_objectName, m_objectType);
    else
      frame.findComponent(m_objectType, m_objectName, false, true);
  }
}
