package oracle.dss.util.persistence;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maintain object context by scoping each contained object
 * ID to an actual object.
 */
public class ObjectScope implements Serializable
{
   /**
    * m_table maps ID to object and m_keyTable maps object back to ID, so both must change
    * together. Hashtable rejects null, so a null id or object throws NullPointerException.
    */
   protected Hashtable m_table = new Hashtable();
   protected Hashtable m_keyTable = new Hashtable();
   
   /**
    * Next automatic ID. It starts at 0 and clear does not reset it.
    */
   protected long m_id;
  
  /** 
   * Adds an object reference to this object scope.
   * @param obj the object reference to be scoped
   * @return a String ID for the object reference
   */ 
   public String addObject(Object obj)
   {
      // IDs are the counter in decimal: 0, 1, 2 and so on. An entry added earlier under the same
      // text by addObject(String, Object) is replaced.
      String id = Long.toString(m_id);
      
      m_table.put(id, obj);
      // Adding the same object twice leaves it under two IDs in m_table, but only the latest ID in
      // m_keyTable.
      m_keyTable.put(obj, id);
      m_id++;
      
      return id;
   }

   /**
   * Adds an object reference to this object scope with a specific id
   * @param id The ID to use to refer to an object reference
   * @param obj the object reference to be scoped
   * @return true if an object with the same id already existed
   */
   public boolean addObject(String id, Object obj)
   {
      // Replaces any object already held under id. The replaced object's reverse entry stays in
      // m_keyTable.
      Object obj1 = m_table.put(id, obj);
      m_keyTable.put(obj, id);

      if (obj1 == null)
        return false;
      
      return true;
   }

  /**
   * Gets the object scoped to a specific ID
   * 
   * @param id the ID to get the object reference for
   * @return the object reference or null if it could not be found
   */
   public Object getObject(String id)
   {
      return m_table.get(id);
   }
   
  /**
   * Gets the ID for an object reference
   * 
   * @param obj the object reference to get the ID for
   * @return the ID scoped to the object reference or null if it could not be found
   */
   public String getID(Object obj)
   {
      return (String)m_keyTable.get(obj);
   }
   
   /**
   * Returns true if the object exists in this scope.
   * @param obj       object to be checked for existence
   * @return true if the object exists, false otherwise.
   */
   public boolean isObjectExists(Object obj)
   {
     // Hashtable.contains searches the values, that is the scoped objects, not the IDs.
     return m_table.contains(obj);
   }
   
   /**
    * Clears the object scope.
    */
   public void clear()
   {
      m_table.clear();
      m_keyTable.clear();
   }

  /**
  * Dump key values to the standard output for debugging purposes     
  */
   public void dump()
   {
       // Output follows Hashtable enumeration order, not ID order.
       for (Enumeration e=m_table.keys(); e.hasMoreElements();)
       {
         String id = (String) e.nextElement();
         
         String s = m_table.get(id).toString();
         
        System.out.println("ID: " + id + " Obj:" + s);
       }       
   }
}
