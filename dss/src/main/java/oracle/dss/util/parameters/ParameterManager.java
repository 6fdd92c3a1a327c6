package oracle.dss.util.parameters;

/**
 * Registry of Parameter objects keyed by their unique names. getParameters returns the whole set
 * as an array.
 */
public interface ParameterManager 
{
  /**
  * Adds a parameter to the manager.
  * @param p the Parameter to be added
  */
  public void addParameter(Parameter p);

  /**
   * Gets the Parameter specified by the unique parameter name.
   * @param name unique name representing the parameter name
   * @return the Parameter specified by the parameter name
   */
  public Parameter getParameter(String name);

  /**
   * Removes a parameter from the manager.
   * @param name the name of the parameter to be removed
   */
  public void removeParameter(String name);

  /**
   * Gets the parameters in the domain
   * @return the array of the Parameters
   */
  public Parameter[] getParameters();
}
