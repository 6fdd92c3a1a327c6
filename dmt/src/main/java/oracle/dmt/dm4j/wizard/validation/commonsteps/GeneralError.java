package oracle.dmt.dm4j.wizard.validation.commonsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors that are not tied to one step.
 */
public class GeneralError extends StateErrorType
{
  private final String name;

  /** an unexpected exception ended the wizard */
  public static final GeneralError ABNORMAL_FAILURE =
    new GeneralError("ABNORMAL_FAILURE");

  private GeneralError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
