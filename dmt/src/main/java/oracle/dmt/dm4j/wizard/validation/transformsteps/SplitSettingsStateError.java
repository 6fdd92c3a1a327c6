/*
 * Fixed constants for the split settings errors: two for invalid build and test percentages, and
 * one for build and test tables given the same name. Each keeps the key that its toString returns.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the split settings; the name of each is its StateBundle key.
 */
public class SplitSettingsStateError extends StateErrorType
{
  private final String name;

  public static final SplitSettingsStateError SPLIT_BUILD_INVALID_PERCENTAGE =
      new SplitSettingsStateError("SPLIT_BUILD_INVALID_PERCENTAGE");

  public static final SplitSettingsStateError SPLIT_TEST_INVALID_PERCENTAGE =
      new SplitSettingsStateError("SPLIT_TEST_INVALID_PERCENTAGE");

  public static final SplitSettingsStateError SPLIT_TEST_BUILD_TABLE_NAME_DUPLICATE =
      new SplitSettingsStateError("SPLIT_TEST_BUILD_TABLE_NAME_DUPLICATE");

  /**
   * Private, so these three constants are the only instances.
   */
  private SplitSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
