package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * Plain holder for Persistable: it keeps the attributes, components and XML text it is given,
 * without processing them.
 */
public class PersistableAdapter implements Persistable
{
   private String m_xml;
   private PersistableAttributes m_attrs;
   private AggregateInfo[] m_persistables;
    private String m_type;

    public PersistableAdapter()
   {   
   }

    public PersistableAdapter(String type)
    {
        super();
        m_type = type;
    }
            
   /**
    * The properties are ignored.
    */
   public void initialize(Hashtable props)
   {
   }
   
   /**
    * Returns the list of the <code>Persistable</code> components owned by
    * this object.
    * @return a list of the <code>Persistable</code> components held by 
    * this object
    */
   public AggregateInfo[] getPersistableComponents()
   {
      // Returns the array as set, not a copy. It is null until setPersistableComponents is called.
      return m_persistables;
   }

   /**
    * Sets the list of the <code>Persistable</code> components owned by 
    * this object. 
    * @param persistables a list of the <code>Persistable</code> components 
    * held by this object
    */
   public void setPersistableComponents(AggregateInfo[] persistables)
   {
      m_persistables = persistables;
   }

   /**
    * Returns the object's attributes. If none were set and an object type
    * was given, attributes carrying that object type are created.
    * @param attrs ignored
    * @return object's attributes or null if it has none
    */
   public PersistableAttributes getPersistableAttributes(PersistableAttributes attrs)
   {
      // Created once, on first call, and only when a type was given. The attrs argument is never
      // used. With no type and nothing set, this returns null.
      if (m_attrs == null && m_type != null)
      {
        m_attrs = new PersistableAttributes();
        m_attrs.setObjectType(m_type);
      }
    
      return m_attrs;      
   }

   /**
    * Sets the object's attributes.
    * @param attrs list of attributes that describe this object
    */
   public void setPersistableAttributes(PersistableAttributes attrs)
   {
      m_attrs = attrs;
   }


   /**
    * Returns the XML representation of this object.
    * @return the XML content in string form
    */
   public String getXMLAsString() throws BIPersistenceException 
   {
      // Returns the stored text as given. It is null until setXMLAsString is called.
      return m_xml;
   }

   /**
    * Stores the XML from a String.
    * @param str the String containing the XML
    * @return true
    */
   public boolean setXMLAsString(String str) throws BIPersistenceException 
   {      
      m_xml = str;
      // Always reports success, since the text is stored without being parsed.
      return true;
   }
}
