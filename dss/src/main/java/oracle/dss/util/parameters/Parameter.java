package oracle.dss.util.parameters;

import java.util.Hashtable;

/**
 * One named parameter: its default value, display metadata, boolean properties and the class its
 * values must have.
 */
public interface Parameter
{
	// Parameter types returned by getType()
	public static final int SIMPLE_PARAMETER=0;
	/**
	 * Type codes and property ids share the values 0 to 2. getType returns a type code, while
	 * getProperty and setProperty take property ids, so the two sets must not be mixed.
	 */
	public static final int LIST_PARAMETER=1;
	public static final int OLAP_SELECTION_PARAMETER=2;

	// Property identifiers for getProperty/setProperty
	public static final int MULTIVALUED=0;
	/**
	 * Property ids for getProperty and setProperty. MULTIVALUED has the same number as
	 * SIMPLE_PARAMETER, so a type code passed here is read as a property without any error.
	 */
	public static final int REQUIRED=1;
	public static final int ENABLED=2;

	/**
	 * Gets the default value for the particular Parameter.
	 * If a value type is set (see setValueType(Class)), it will be of that type. 
	 * Otherwise, it could be anything.
	 * @return the default value
	 */	
	public Object getDefaultValue();

	/**
	 * Gets the default value for the particular Parameter mapped for each of
	 * the supplied display value types.
	 * @param map the ParameterMap specifying the display value types needed
	 * @return a Hashtable containing default values for each of the specified
	 * display value types
	 * @see ParameterMap
	 */
	public Hashtable getDefaultValue(ParameterMap map);
   
    /**
     * Sets the default value for the particular Parameter.
     * @param object the object/value to be the default value
     */	  
    public void setDefaultValue(Object object);

    /**
     * Sets the default value for a particular parameter to the supplied map.
     * @param valueMap a hashtable of mappings of display value types to values
     * @param map the ParameterMap specifying the display value types
     * @see ParameterMap
     * @see Parameter#setDisplayValueType(ParameterMap)
     */
    public void setDefaultValue(Hashtable valueMap, ParameterMap map);
	  
	/**
	 * Gets the description for the particular Parameter.
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Sets the description for the particular Parameter.
	 * @param description the description for the parameter
	 * @see #getDescription
	 */	  
	public void setDescription(String description);
	
	/**
	 * Gets the display value type associated with this parameter.
	 * @return the display value type associated with this parameter
	 * @see ParameterMap
	 */
	public ParameterMap getDisplayValueType();
	
	/**
	 * Sets the display value type associated with this parameter.
	 * @param map the display value type set with its first one being the default
	 * @see ParameterMap
	 */
	public void setDisplayValueType(ParameterMap map);
	  
	/**
	 * Gets the format for the particular parameter.
	 * @return the format for this parameter
	 */
	public String getFormat();

	/**
	 * Sets the format for the particular parameter.
	 * @param format the format for this parameter
	 */	  
	public void setFormat(String format);
	  
	/**
	 * Gets the localized display label for the particular Parameter.
	 * @return the localized display label for this parameter
	 */
	public String getLabel();

	/**
	 * Gets the parameter internal name
	 * @return the name
	 */
	public String getName();

	/**
	 * Gets the prompt for the particular Parameter.
	 * @return the prompt for this parameter
	 * @see #getLabel
	 */
	public String getPrompt();

	/**
	  * Sets the prompt for the particular Parameter.
	  * @param prompt the prompt for this parameter
	  */
	public void setPrompt(String prompt);	  

	/**
	  * Gets a property for the particular Parameter.
	  * @param property one of the static constants found in Parameter.
	  * @return the value of the property
	  */
	 public boolean getProperty(int property);

	 /**
	  * Sets a property for the particular Parameter.
	  * @param property one of the static constants found in Parameter.
	  * @param value the value of the property
	  */
	public void setProperty(int property, boolean value);      

    /**
     * Gets the reserved words for this particular parameter.
     * @return a string array containing the reserved words
     */
    public String[] getReservedWords();
    
	/**
	 * Gets the supported display value types of this parameter.
	 * @return the display value types supported by this parameter
	 */
	public ParameterMap getSupportedDisplayValueTypes();
	  
	/**
	 * Gets the type for the particular Parameter.
	 * @return one of the Parameter type constants
	 */
	public int getType();

    /**
     * Gets the validation context for the particular parameter.
     * @return the validation context
     * @see #setValidationContext
     */
    public Object getValidationContext();

    /**
     * Sets the validation context for the particular parameter.
     * @param object the validation context
     * @see #getValidationContext
     */
    public void setValidationContext(Object object);
	  
	/**
	 * Gets the value type for the particular Parameter.
	 * The value type indicates the type of objects which may be used with
	 * this parameter.
	 * @return the value type
	 */
	public Class getValueType();

	/**
	 * Sets the value type for the particular Parameter. 
	 * @param clazz the value type
	 */
	public void setValueType(Class clazz);
}
