/*
 * Fixed constants for the stratified sample settings errors: range, required field, and two about
 * the source table, one when it is empty and one when it has too few cases. Each keeps the key
 * that toString returns.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the stratified sample settings; the name of each is its StateBundle key.
 */
public class StratifiedSettingsStateError extends StateErrorType
{
  private final String name;

  public static final StratifiedSettingsStateError RANGE_VALIDATION =
      new StratifiedSettingsStateError("RANGE_VALIDATION");

  public static final StratifiedSettingsStateError REQUIRED_FIELD =
      new StratifiedSettingsStateError("REQUIRED_FIELD");

  public static final StratifiedSettingsStateError SOURCE_TABLE_EMPTY =
      new StratifiedSettingsStateError("SOURCE_TABLE_EMPTY");

  public static final StratifiedSettingsStateError SOURCE_TABLE_MUST_HAVE_MIN_CASES =
      new StratifiedSettingsStateError("SOURCE_TABLE_MUST_HAVE_MIN_CASES");

  /**
   * Private, so the four constants are the only instances.
   */
  private StratifiedSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
