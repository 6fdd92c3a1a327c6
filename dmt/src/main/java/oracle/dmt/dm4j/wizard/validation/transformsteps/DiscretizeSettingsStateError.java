/*
 * Defines three fixed error values for discretize settings, covering bin number, categorical bin
 * number and tail percentage. The private constructor keeps these the only instances, and toString
 * returns the key each was built with.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the discretize settings; the name of each is its StateBundle key.
 */
public class DiscretizeSettingsStateError extends StateErrorType
{
  private final String name;

  public static final DiscretizeSettingsStateError DISCRETIZE_INVALID_BIN_NUMBER =
      new DiscretizeSettingsStateError("DISCRETIZE_INVALID_BIN_NUMBER");

  public static final DiscretizeSettingsStateError DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER =
      new DiscretizeSettingsStateError("DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER");

  public static final DiscretizeSettingsStateError DISCRETIZE_INVALID_TAIL_PERCENTAGE =
      new DiscretizeSettingsStateError("DISCRETIZE_INVALID_TAIL_PERCENTAGE");

  private DiscretizeSettingsStateError(String name)
  {
    // Has the same effect as the implicit call to the no-argument constructor of StateErrorType.
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
