/*
 * Defines four fixed error values for filter settings. Two carry the FILTER_2D prefix, for an
 * empty or an invalid expression, and two carry the FILTER_XNL prefix, for minimum attributes and
 * for no criteria. Instances exist only as these static fields, and each returns its key from
 * toString.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the filter settings; the name of each is its StateBundle key.
 */
public class FilterSettingsStateError extends StateErrorType
{
  private final String name;

  public static final FilterSettingsStateError FILTER_2D_EMPTY_EXPRESSION =
      new FilterSettingsStateError("FILTER_2D_EMPTY_EXPRESSION");

  public static final FilterSettingsStateError FILTER_2D_INVALID_EXPRESSION =
      new FilterSettingsStateError("FILTER_2D_INVALID_EXPRESSION");

  public static final FilterSettingsStateError FILTER_XNL_MIN_ATTRIBUTES =
      new FilterSettingsStateError("FILTER_XNL_MIN_ATTRIBUTES");

  public static final FilterSettingsStateError FILTER_XNL_NO_CRITERIA =
      new FilterSettingsStateError("FILTER_XNL_NO_CRITERIA");

  /**
   * Private, so no values beyond these four can be created.
   */
  private FilterSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
