package oracle.dss.util.persistence;

import java.util.Vector;

/**
 * ComponentAttributes is a container class for a list of ComponentAttribute
 * objects.
 */
public class ComponentAttributes
{
	/**
	 * Keeps insertion order. Duplicate and null items are accepted.
	 */
	private Vector m_attributes = new Vector();
	
	public ComponentAttributes()
	{
	}
	
	/**
	 * Puts the specified ComponentAttribute into the list.
	 * @param item the ComponentAttribute to be added to the container
	 */	
	public void put(ComponentAttribute item)
	{
		if (m_attributes == null)
		  return;
		  
	    m_attributes.addElement(item);
	}
	
	/**
	 * Gets the list of ComponentAttribute objects as a <code>Vector</code>.
	 * @return the list of ComponentAttribute objects
	 */	
	public Vector get()
	{
	   // Returns the live Vector, not a copy, so changes made through it alter this container.
	   return m_attributes;
	}

   /**
     *  Removes all component attributes from the container.
     */    
    public void clear()
    {
        m_attributes.removeAllElements();
    }
	
    /**
     * Removes the ComponentAttribute specified from this container  
     * @param item the ComponentAttribute to be removed.
     * @return true if the item was removed
     */
    
    public boolean remove(ComponentAttribute item)
    {
        // removeElement drops only the first item equal to the argument.
        if (m_attributes != null)
            return m_attributes.removeElement(item);
            
        return false;
    }
   
    /**
     * Returns a new ComponentAttributes based on this set.
     * The values are shared between these objects.      
     * @return new ComponentAttributes  
     */
    
     public Object clone()
     {
         ComponentAttributes attribs = new ComponentAttributes();

         // Shallow copy: each container gets its own Vector but shares the ComponentAttribute
         // objects. Adding or removing in one leaves the other unchanged.
         attribs.m_attributes = (Vector)m_attributes.clone();
         
         return attribs;
     }   
}
