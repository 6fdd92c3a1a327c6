/*
 * Defines the fixed set of data-usage and attribute validation error kinds for the mining steps as
 * constants of one class. The seventeen public static instances are built when the class loads.
 * Because the constructor is private, they are the only values of this type. Each toString returns
 * the label passed at construction, which here is the constant's own field name. For example,
 * DATA_NOT_BINNED prints "DATA_NOT_BINNED".
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

public class DataUsageError extends StateErrorType {
  
  /**
   * The label is fixed at construction and is what toString hands back; nothing else is stored per
   * instance.
   */
  private final String name;

  public static final DataUsageError DATA_USAGE_NO_ACTIVE_ATTRIBUTES =
      new DataUsageError("DATA_USAGE_NO_ACTIVE_ATTRIBUTES");

  public static final DataUsageError DATA_USAGE_NOT_ENOUGH_ATTRIBUTES =
      new DataUsageError("DATA_USAGE_NOT_ENOUGH_ATTRIBUTES");

  public static final DataUsageError DATA_USAGE_TARGET_NOT_CATEGORICAL =
      new DataUsageError("DATA_USAGE_TARGET_NOT_CATEGORICAL");

  public static final DataUsageError DATA_USAGE_TARGET_NOT_NUMERICAL =
      new DataUsageError("DATA_USAGE_TARGET_NOT_NUMERICAL");

  public static final DataUsageError DATA_NOT_BINNED =
      new DataUsageError("DATA_NOT_BINNED");

  /**
   * The same label is used by KMeansAlgorithmStateError.ALGO_KMEANS_CATEGORICALS_NOT_ALLOWED.
   * Since the two are different classes, a check on type or on object identity separates them
   * where string text would not.
   */
  public static final DataUsageError ALGO_KMEANS_CATEGORICALS_NOT_ALLOWED =
      new DataUsageError("ALGO_KMEANS_CATEGORICALS_NOT_ALLOWED");

  public static final DataUsageError DATA_USAGE_ONE_TEXT_ATTR_ALLOWED =
      new DataUsageError("DATA_USAGE_ONE_TEXT_ATTR_ALLOWED");

  public static final DataUsageError DATA_USAGE_TEXT_NOT_ALLOWED =
      new DataUsageError("DATA_USAGE_TEXT_NOT_ALLOWED");

  public static final DataUsageError DATA_USAGE_NO_SEQID_AVAILABLE =
      new DataUsageError("DATA_USAGE_NO_SEQID_AVAILABLE");

  public static final DataUsageError DATA_USAGE_DATA_TYPE_INVALID =
      new DataUsageError("DATA_USAGE_DATA_TYPE_INVALID");

  /**
   * Its label differs from DATA_USAGE_DATA_TYPE_INVALID only by the trailing "2", so the two are
   * separate kinds with separate strings.
   */
  public static final DataUsageError DATA_USAGE_DATA_TYPE_INVALID2 =
      new DataUsageError("DATA_USAGE_DATA_TYPE_INVALID2");

  public static final DataUsageError DATA_USAGE_ATTRIBUTES_EXCEED_MIN_VALUE =
      new DataUsageError("DATA_USAGE_ATTRIBUTES_EXCEED_MIN_VALUE");

  /**
   * The label text is shared with DataStateError.INVALID_NONQUOTED_DBNAME, but this is a distinct
   * object of this class.
   */
  public static final DataUsageError INVALID_NONQUOTED_DBNAME =
      new DataUsageError("INVALID_NONQUOTED_DBNAME");

  public static final DataUsageError ATTRIBUTE_NAME_EMPTY =
      new DataUsageError("ATTRIBUTE_NAME_EMPTY");

  public static final DataUsageError DATA_USAGE_ATTRIBUTE_NAME_EXCEEDS_MAXIMUM_LENGTH =
      new DataUsageError("DATA_USAGE_ATTRIBUTE_NAME_EXCEEDS_MAXIMUM_LENGTH");

  public static final DataUsageError INVALID_NAME_CHARACTER =
      new DataUsageError("INVALID_NAME_CHARACTER");

  public static final DataUsageError DATA_USAGE_NUMERICAL_MINING_TYPE_INVALID =
      new DataUsageError("DATA_USAGE_NUMERICAL_MINING_TYPE_INVALID");

  /**
   * The constructor is private, so the constants above are the whole set of values.
   */
  private DataUsageError(String name) {
    super();
    this.name = name;
  }

  public String toString() { 
    return this.name; 
  }
}
