package oracle.dss.util.persistence;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import oracle.dss.util.xml.BaseNode;

/**
 * ComponentAttribute maintains a named, typed attribute value of a
 * Persistable object.
 */
public class ComponentAttribute implements Serializable
{
	
    /**
     * One formatter shared by all instances, built from DATE_FORMAT. The static block fixes its
     * zone so the text does not depend on the host.
     */
    private static DateFormat m_dateFormat = new SimpleDateFormat(
        PersistableConstants.DATE_FORMAT);

    static {
        // This must run before any format call. Without it, dates would be written in the JVM
        // default zone, and the leading 'z' in the pattern would print that zone instead of GMT.
        m_dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
	
	private String m_name;
	private Object m_value;
	/**
	 * Set only by the constructors, according to the overload chosen. There is no setter, so the
	 * type code always matches the constructor used.
	 */
	private int m_valueType;

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Byte value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Byte value)
    {
      this.m_name = name;
      this.m_value = value;
      // The overload is chosen at compile time. A bare null argument is ambiguous between the
      // overloads and needs a cast, and it yields a typed attribute whose value is null.
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.BYTE;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Character value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Character value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.CHARACTER;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Double value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Double value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.DOUBLE;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Float value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Float value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.FLOAT;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Integer value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Integer value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.INTEGER;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Short value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Short value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.SHORT;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Boolean value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Boolean value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.BOOLEAN;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and String value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, String value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.STRING;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Date value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Date value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.DATE;
    }   

    /**
     * Initializes the ComponentAttribute with the specified name
     * and Long value.
     * @param name the name of the component attribute
     * @param value the value of the component attribute
     */    
    public ComponentAttribute(String name, Long value)
    {
      this.m_name = name;
      this.m_value = value;
      this.m_valueType = PersistableConstants.ExtensibleAttributeTypes.LONG;
    }   
           
    /**
     * Returns the value type for the attribute.
     * @return one of the values in PersistableConstants.ExtensibleAttributeTypes
     */    
    public int getValueType()
    {
      // One of the codes 1 to 10 in ExtensibleAttributeTypes.
      return m_valueType;
    }
        
    /**
     * Gets the name for this ComponentAttribute
     * @return the attribute's name
     */    
	public String getName()
	{
      // Trimmed on every call. A null name throws NullPointerException here.
      return m_name.trim();
	}
	
	/**
	 * Gets the value for this ComponentAttribute as a string; dates are
	 * formatted in GMT, other values are trimmed and XML-escaped.
	 * @return the attribute's value, or null if it is null or empty
	 */	
	public String getValue()
	{
	  String value = null;
      
      // A null value returns null for every type, DATE included.
      if (m_value == null)
        return null;
      
      // Dates skip trimming and escaping. The text is the zone name, then year-month-day and
      // 24-hour time.
      if (m_valueType == PersistableConstants.ExtensibleAttributeTypes.DATE)
      {
         synchronized (m_dateFormat)
         {
           return m_dateFormat.format((Date)m_value);
         }
      }
		
	  // Other types use toString, trimmed. A value of only spaces becomes null, so a blank value
	  // and a missing one read the same.
	  value = m_value.toString().trim();
      if (value != null && value.length() > 0)
        value = BaseNode.createEscapes(value);
      else
        value = null;
	  
	  return value;
	}
}
