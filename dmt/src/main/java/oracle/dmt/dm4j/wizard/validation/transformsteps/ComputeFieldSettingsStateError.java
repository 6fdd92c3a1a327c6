/*
 * Defines two fixed error values for compute field settings, one for a missing expression and one
 * for an invalid one. Only the static fields call the private constructor, so these two are the
 * only instances.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the compute field settings; the name of each is its StateBundle key.
 */
public class ComputeFieldSettingsStateError extends StateErrorType
{
  private final String name;

  public static final ComputeFieldSettingsStateError COMPUTE_FIELD_NO_EXPRESSION =
      new ComputeFieldSettingsStateError("COMPUTE_FIELD_NO_EXPRESSION");

  public static final ComputeFieldSettingsStateError COMPUTE_FIELD_INVALID_EXPRESSION =
      new ComputeFieldSettingsStateError("COMPUTE_FIELD_INVALID_EXPRESSION");

  private ComputeFieldSettingsStateError(String name)
  {
    // Runs the no-argument constructor of StateErrorType, as the implicit call would.
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
