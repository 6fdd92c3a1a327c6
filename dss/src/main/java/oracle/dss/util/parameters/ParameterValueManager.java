package oracle.dss.util.parameters;

import java.util.Hashtable;

/**
 * ParameterValueManager interface manages the values of Parameters.
 */
public interface ParameterValueManager {

	/**
	 * A manager can be linked to a parent manager. The parent is stored and returned by these two
	 * methods.
	 */
	public ParameterValueManager getParentParameterValueManager();
	
	public void setParentParameterValueManager(ParameterValueManager parent);
	
	/**
	 * Gets the value for a given name.
	 * @param name the name of the parameter
	 * @return the value of the parameter
	 */
	public Object getValue(String name);

	/**
	 * Gets the value for a given name.
	 * @param name the name of the parameter
	 * @param map the ParameterMap specifying the type of the values desired
	 * @return a Hashtable containing the values in the requested types
	 * @see ParameterMap
	 */
	public Hashtable getValue(String name, ParameterMap map);

	/**
	 * Sets the explicit value for the given name
	 * @param name the name of the parameter whose value is to be set
	 * @param value the value to be set
	 */
	public void setValue(String name, Object value);

	/**
	 * Sets the explicit value for the given name.
	 * @param name the name of the parameter whose value is to be set
	 * @param table a Hashtable containing one or more of the values translated to
	 * the types specified from ParameterMap
	 * @param map the ParameterMap specifying the type of the values set
	 * @see ParameterMap
	 */
	public void setValue(String name, Hashtable table, ParameterMap map);

	/**
	 * Clears the explicit value for the given name.
	 * @param name the name of the parameter whose value is to be cleared
	 */
	public void clearValue(String name);
}
