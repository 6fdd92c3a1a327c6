/*
 * Defines eight fixed error values for normalize and numeric transformation schemes, one for each
 * suffix: EXP, EXP2, LN, LN2, LOG, SQRT, MEAN and SCALE. Each is built once at class
 * initialization by the private constructor and returns its key from toString.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the normalize and numeric transformation schemes; the name of
 * each is its StateBundle key.
 */
public class NormalizeSettingsStateError extends StateErrorType
{
  private final String name;

  /**
   * All eight share the NORMALIZE_SCHEME_INVALID_USE_ prefix and differ only in the suffix.
   * Nothing at compile time checks the key string against the constant name, so the two have to be
   * kept equal by hand.
   */
  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_EXP =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_EXP");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_EXP2 =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_EXP2");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_LN =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_LN");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_LN2 =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_LN2");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_LOG =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_LOG");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_SQRT =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_SQRT");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_MEAN =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_MEAN");

  public static final NormalizeSettingsStateError NORMALIZE_SCHEME_INVALID_USE_SCALE =
      new NormalizeSettingsStateError("NORMALIZE_SCHEME_INVALID_USE_SCALE");

  /**
   * Private constructor; the eight fields above are the complete set.
   */
  private NormalizeSettingsStateError(String name)
  {
    super();
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }
}
