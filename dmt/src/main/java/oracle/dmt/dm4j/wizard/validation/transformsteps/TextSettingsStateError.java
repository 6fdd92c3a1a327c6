package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the text transformation settings; the name of each is its
 * StateBundle key.
 */
public class TextSettingsStateError extends StateErrorType
{
  private final String name;

  public static final TextSettingsStateError TEXT_SETTINGS_NO_ATTRIBUTE_SELECTED =
      new TextSettingsStateError("TEXT_SETTINGS_NO_ATTRIBUTE_SELECTED");

  private TextSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
