/*
 * Defines the fixed set of data-step validation error kinds as constants of one class. The private
 * constructor means the thirteen public static instances, built once when the class loads, are the
 * only ones that can exist. Each instance carries a label that toString returns, so code holding a
 * StateErrorType can tell the kind by its string; for example, TABLE_NOT_IN_DB.toString() yields
 * "TABLE_NOT_IN_DB".
 */
package oracle.dmt.dm4j.wizard.validation.commonsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

public class DataStateError extends StateErrorType {
  
  /**
   * The label is set once in the constructor and never changes; it is the only state an instance
   * carries.
   */
  private final String name;

  public static final DataStateError SEQUENCE_ID_MAPPING_EMPTY =
      new DataStateError("SEQUENCE_ID_MAPPING_EMPTY");

  public static final DataStateError ATTRIBUTE_NAME_MAPPING_EMPTY =
      new DataStateError("ATTRIBUTE_NAME_MAPPING_EMPTY");

  public static final DataStateError VALUE_MAPPING_EMPTY =
      new DataStateError("VALUE_MAPPING_EMPTY");

  public static final DataStateError MRC_DUPLICATE_NAMES =
      new DataStateError("MRC_DUPLICATE_NAMES");

  public static final DataStateError MRC_NAMES_EMPTY =
      new DataStateError("MRC_NAMES_EMPTY");

  public static final DataStateError SCHEMA_NOT_IN_DB =
      new DataStateError("SCHEMA_NOT_IN_DB");

  public static final DataStateError TABLE_NOT_IN_DB =
      new DataStateError("TABLE_NOT_IN_DB");

  public static final DataStateError SYNCHRONIZE_MISSING_TARGET =
      new DataStateError("SYNCHRONIZE_MISSING_TARGET");

  /**
   * This label matches the one held by DataUsageError.INVALID_NONQUOTED_DBNAME, but it is a
   * separate object of another class, so the two differ by type and not by toString text.
   */
  public static final DataStateError INVALID_NONQUOTED_DBNAME =
      new DataStateError("INVALID_NONQUOTED_DBNAME");

  public static final DataStateError DATA_NO_COLUMNS_SELECTED =
      new DataStateError("DATA_NO_COLUMNS_SELECTED");

  public static final DataStateError CASE_ID_NOT_SELECTED =
      new DataStateError("CASE_ID_NOT_SELECTED");

  public static final DataStateError MAPPING_STEP_IS_REQUIRED =
      new DataStateError("MAPPING_STEP_IS_REQUIRED");

  public static final DataStateError FILE_NOT_SELECTED =
      new DataStateError("FILE_NOT_SELECTED");

  /**
   * A private constructor means no code outside this class can add a new error kind.
   */
  private DataStateError(String name) {
    super();
    this.name = name;
  }

  public String toString() {
    return this.name;
  }
}
