/*
 * Defines the five error values for apply output options as fixed constants whose toString returns
 * their key text. A private constructor limits the instances to these fields, so callers can test
 * for a given error by reference.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of apply output option errors; toString gives the key of the message in
 * StateBundle.
 */
public class ApplyOutputOptionError extends StateErrorType {

  private final String name;

  /**
   * TOP_N_EMPTY is the only constant here whose key does not start with APPLY_OPTION.
   */
  public static final ApplyOutputOptionError TOP_N_EMPTY =
      new ApplyOutputOptionError("TOP_N_EMPTY");

  public static final ApplyOutputOptionError APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS =
      new ApplyOutputOptionError("APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS");

  public static final ApplyOutputOptionError APPLY_OPTION_REQUIRES_TARGET_VALUE =
      new ApplyOutputOptionError("APPLY_OPTION_REQUIRES_TARGET_VALUE");

  public static final ApplyOutputOptionError APPLY_OPTION_REQUIRES_CLUSTER_ID =
      new ApplyOutputOptionError("APPLY_OPTION_REQUIRES_CLUSTER_ID");

  public static final ApplyOutputOptionError APPLY_OPTION_REQUIRES_FEATURE_ID =
      new ApplyOutputOptionError("APPLY_OPTION_REQUIRES_FEATURE_ID");

  /**
   * Stores the key as given; code outside this class cannot create more values.
   */
  private ApplyOutputOptionError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
