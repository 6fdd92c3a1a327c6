/*
 * Fixed constants for the sample settings errors. Each holds the key that its toString returns,
 * and the private constructor keeps the instances to the three declared below.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the sample settings; the name of each is its StateBundle key.
 */
public class SampleSettingsStateError extends StateErrorType
{
  private final String name;

  public static final SampleSettingsStateError POSITIVE_INTEGER =
      new SampleSettingsStateError("POSITIVE_INTEGER");

  public static final SampleSettingsStateError RANGE_VALIDATION =
      new SampleSettingsStateError("RANGE_VALIDATION");

  public static final SampleSettingsStateError REQUIRED_FIELD =
      new SampleSettingsStateError("REQUIRED_FIELD");

  /**
   * Private, so code outside this class cannot make further errors of this type.
   */
  private SampleSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
