/*
 * Holds the state passed along during XML persistence: an ObjectScope that maps IDs to objects, an
 * update flag, and a returning flag. All three are read and written only through plain accessors.
 */
package oracle.dss.util.persistence;

public class XMLContext
{
  /**
   * This stays null after the no-argument constructor until setScope is called.
   */
  private ObjectScope m_scope;
  private boolean m_update;
  private boolean m_flag;

  public XMLContext()
  {
    m_update = false;
  }

  public XMLContext(ObjectScope scope, boolean update)
  {
    m_scope = scope;
    m_update = update;
  }

  public ObjectScope getScope()
  {
    return m_scope;
  }

  public void setScope(ObjectScope value)
  {
    m_scope = value;
  }

  public boolean isXMLUpdate()
  {
    return m_update;
  }

  public void setXMLUpdate(boolean value)
  {
    m_update = value;
  }
  
  
  /**
   *  Used by the persistence.  Gets the returning flag.
   */
   public boolean getReturningFlag()
   {
     return m_flag;
   }
   
   public void setReturningFlag(boolean value)
   {
     m_flag = value;
   }
}
