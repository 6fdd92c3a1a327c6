package oracle.dmt.dm4j.browser.tree;

/**
 * Reported by the find workers, as the source of their event, when no node of the name sought
 * exists.
 */
public class FindTreeNodeException extends Exception
{
  private String m_objectName;

  public FindTreeNodeException(String message, String objectName)
  {
    super(message);
    m_objectName = objectName;
  }

  public String getObjectName()
  {
    return m_objectName;
  }
}
