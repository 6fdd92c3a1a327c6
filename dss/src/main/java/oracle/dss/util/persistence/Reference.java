package oracle.dss.util.persistence;

import java.io.Serializable;

/**
 * Reference holds an object used for linkage within the persistence.
 */

public class Reference implements Serializable
{
  private Object m_obj;

  /**
   * Allocates the Reference with an integer object
   * @param obj the integer value of the Reference
   */
  public Reference(int obj)
  {
    // Numbers are boxed here. getInt and getLong parse them back from toString.
    m_obj = new Integer(obj);
  }
  
  /**
   * Allocates the Reference with a long object
   * @param obj the long value of the Reference
   */
  public Reference(long obj)
  {
   m_obj = new Long(obj); 
  }

  /**
   * Allocates the Reference with an object
   * @param obj the object of the Reference
   */
  public Reference(Object obj)
  {
    m_obj = obj;
  }
    
  /**
   * Sets the object for this reference
   * @param obj the object Reference
   */
   public void setObject(Object obj)
   {
      m_obj = obj;
   }   
  
  /**
   * Returns the object reference
   * @return the object reference
   */
   public Object getObject()
   {
      return m_obj;
   }
     
  /**
   * Returns the integer value of the object reference
  * @return the integer value of the object reference
  */
   public int getInt()
   {      
      // Parses toString. A non-numeric object throws NumberFormatException, as does a Long value
      // outside int range.
      return Integer.parseInt(getString());
   }

  /**
   * Returns the long value of the object reference
  * @return the long value of the object reference
  */
   public long getLong()
   {       
       return Long.parseLong(getString());
   }   
    
   /**
    * Returns the string value of the object reference
   * @return the string value of the object reference
   */
    public String getString()
    {
        // A null object throws NullPointerException, and so do getInt and getLong, which call
        // this.
        return m_obj.toString();
    }       
}
