package oracle.dmt.dm4j.wizard.validation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * One problem found by a step's validation: its error type, the message shown
 * to the user, its type (ERROR, WARNING, INFORMATIONAL) and, for unexpected
 * failures, the exception that caused it.
 */
public class StateValidation
{
  static final String ERROR = "ERROR";
  static final String WARNING = "WARNING";

  private final StateErrorType m_errorType;
  private final String m_description;
  private final String m_validationType;
  private final Exception m_cause;

  /**
   * @param errorType the error; the message is its StateBundle text
   */
  public StateValidation(StateErrorType errorType)
  {
    this(errorType, ResourceUtilities.getstateExceptionMessage(errorType.toString()), null, null);
  }

  /**
   * @param errorType the error; the message is its StateBundle text with
   * {0}, {1}... replaced by the arguments
   */
  public StateValidation(StateErrorType errorType, String[] args)
  {
    this(errorType, ResourceUtilities.getstateExceptionMessage(errorType.toString()), args, null);
  }

  /**
   * @param template message text with {0}, {1}... replaced by the arguments
   */
  public StateValidation(StateErrorType errorType, String template,
                         String[] args)
  {
    this(errorType, template, args, null);
  }

  /**
   * @param cause the unexpected exception behind the error
   */
  public StateValidation(StateErrorType errorType, Exception cause)
  {
    this(errorType, ResourceUtilities.getstateExceptionMessage(errorType.toString()), null, cause);
  }

  private StateValidation(StateErrorType errorType, String template,
                          String[] args, Exception cause)
  {
    m_errorType = errorType;
    m_description = args == null ? template : MessageFormat.format(template, (Object[]) args);
    m_validationType = ERROR;
    m_cause = cause;
  }

  public StateErrorType getErrorType()
  {
    return m_errorType;
  }

  /**
   * @return the message shown to the user
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * @return "ERROR", "WARNING" or "INFORMATIONAL"
   */
  public String getValidationType()
  {
    return m_validationType;
  }

  /**
   * @return the message of the cause, "" without one
   */
  public String getCauseMessage()
  {
    if (m_cause == null || m_cause.getMessage() == null)
      return "";
    return m_cause.getMessage();
  }

  /**
   * @return the class name of the cause, "" without one
   */
  public String getCauseClass()
  {
    return m_cause == null ? "" : m_cause.getClass().getName();
  }

  /**
   * @return the stack trace of the cause, "" without one
   */
  public String getCauseStackTrace()
  {
    if (m_cause == null)
      return "";
    StringWriter trace = new StringWriter();
    m_cause.printStackTrace(new PrintWriter(trace));
    return trace.toString();
  }

  public String toString()
  {
    return m_description;
  }

  /**
   * @return the first ERROR of the validations, null if there is none
   */
  public static StateValidation getFirstErrorValidation(Vector validations)
  {
    for (int i = 0; i < validations.size(); i++)
    {
      StateValidation validation = (StateValidation) validations.get(i);
      if (ERROR.equals(validation.getValidationType()))
        return validation;
    }
    return null;
  }

  /**
   * @return the WARNINGs of the validations, in their order
   */
  public static Vector getWarningValidations(Vector validations)
  {
    Vector warnings = new Vector();
    for (int i = 0; i < validations.size(); i++)
    {
      StateValidation validation = (StateValidation) validations.get(i);
      if (WARNING.equals(validation.getValidationType()))
        warnings.add(validation);
    }
    return warnings;
  }
}
