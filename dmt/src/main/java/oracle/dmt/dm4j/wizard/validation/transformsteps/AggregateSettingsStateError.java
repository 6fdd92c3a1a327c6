package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the aggregate settings; the name of each is its StateBundle key.
 */
public class AggregateSettingsStateError extends StateErrorType
{
  private final String name;

  public static final AggregateSettingsStateError AGGREGATE_NO_ENTRY =
      new AggregateSettingsStateError("AGGREGATE_NO_ENTRY");

  private AggregateSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
