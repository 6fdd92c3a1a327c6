/*
 * Defines thirteen fixed error values for recode schemes. Four cover empty source or replace
 * values, four cover incompatible data types, and five cover a differing target data type, option
 * duplication or count rules, and a required field. The private constructor confines instances to
 * these static fields, built in order at class initialization, and toString returns each key
 * unchanged.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the recode settings; the name of each is its StateBundle key.
 */
public class RecodeSettingsStateError extends StateErrorType
{
  private final String name;

  /**
   * The EMPTY and INCOMP groups each cover SINGLE, LBOUND and UBOUND; their fourth member differs,
   * with REPLACE for the empty group and TARGET for the incompatible one.
   */
  public static final RecodeSettingsStateError RECODE_SCHEME_EMPTY_SINGLE_SOURCE_VALUE =
      new RecodeSettingsStateError("RECODE_SCHEME_EMPTY_SINGLE_SOURCE_VALUE");

  public static final RecodeSettingsStateError RECODE_SCHEME_EMPTY_LBOUND_SOURCE_VALUE =
      new RecodeSettingsStateError("RECODE_SCHEME_EMPTY_LBOUND_SOURCE_VALUE");

  public static final RecodeSettingsStateError RECODE_SCHEME_EMPTY_UBOUND_SOURCE_VALUE =
      new RecodeSettingsStateError("RECODE_SCHEME_EMPTY_UBOUND_SOURCE_VALUE");

  public static final RecodeSettingsStateError RECODE_SCHEME_EMPTY_REPLACE_VALUE =
      new RecodeSettingsStateError("RECODE_SCHEME_EMPTY_REPLACE_VALUE");

  public static final RecodeSettingsStateError RECODE_SCHEME_INCOMP_SINGLE_DATATYPE =
      new RecodeSettingsStateError("RECODE_SCHEME_INCOMP_SINGLE_DATATYPE");

  public static final RecodeSettingsStateError RECODE_SCHEME_INCOMP_LBOUND_DATATYPE =
      new RecodeSettingsStateError("RECODE_SCHEME_INCOMP_LBOUND_DATATYPE");

  public static final RecodeSettingsStateError RECODE_SCHEME_INCOMP_UBOUND_DATATYPE =
      new RecodeSettingsStateError("RECODE_SCHEME_INCOMP_UBOUND_DATATYPE");

  public static final RecodeSettingsStateError RECODE_SCHEME_INCOMP_TARGET_DATATYPE =
      new RecodeSettingsStateError("RECODE_SCHEME_INCOMP_TARGET_DATATYPE");

  public static final RecodeSettingsStateError RECODE_SCHEME_DIFF_TARGET_DATATYPE =
      new RecodeSettingsStateError("RECODE_SCHEME_DIFF_TARGET_DATATYPE");

  public static final RecodeSettingsStateError RECODE_SCHEME_OPTION_ALREADY_DEFINED =
      new RecodeSettingsStateError("RECODE_SCHEME_OPTION_ALREADY_DEFINED");

  public static final RecodeSettingsStateError RECODE_SCHEME_ONLY_ONE_INSTANCE =
      new RecodeSettingsStateError("RECODE_SCHEME_ONLY_ONE_INSTANCE");

  public static final RecodeSettingsStateError RECODE_SCHEME_NEED_OTHER_OPTIONS =
      new RecodeSettingsStateError("RECODE_SCHEME_NEED_OTHER_OPTIONS");

  /**
   * MissingValuesSettingsStateError also defines a REQUIRED_FIELD with the same key text. The two
   * are distinct objects of different classes, so a reference check tells them apart even though
   * their toString results are equal.
   */
  public static final RecodeSettingsStateError REQUIRED_FIELD =
      new RecodeSettingsStateError("REQUIRED_FIELD");

  private RecodeSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
