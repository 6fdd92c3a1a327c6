package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the missing values settings; the name of each is its StateBundle key.
 */
public class MissingValuesSettingsStateError extends StateErrorType
{
  private final String name;

  public static final MissingValuesSettingsStateError MISSING_VALUES_INVALID_CUSTOM_VALUE =
      new MissingValuesSettingsStateError("MISSING_VALUES_INVALID_CUSTOM_VALUE");

  public static final MissingValuesSettingsStateError REQUIRED_FIELD =
      new MissingValuesSettingsStateError("REQUIRED_FIELD");

  private MissingValuesSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
