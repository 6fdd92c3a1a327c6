/*
 * Stand-in for the standard data-mining API (javax.datamining): the checked exception of the API.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class JDMException extends Exception
{
  public JDMException()
  {
    super();
  }

  public JDMException(String message)
  {
    super(message);
  }

  public JDMException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
