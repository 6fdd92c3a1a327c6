package oracle.dss.util.parameters;

import oracle.dss.util.BIBaseException;

/**
 * Base class for errors tied to one parameter. Subclasses report that parameter's name and value
 * as strings.
 */
public abstract class BIParameterException extends BIBaseException
{
  public BIParameterException(String msg, Throwable t)
  {
    super(msg, t);
  }
  
  /** Returns the name of the parameter causing the problem */
  public abstract String getParameterName();

  /** Returns the value of the parameter causing the problem */
  public abstract String getParameterValue();
}
