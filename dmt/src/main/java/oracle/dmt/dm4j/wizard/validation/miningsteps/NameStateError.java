/*
 * Defines fourteen fixed error values for names used by the mining steps. Model, model test and
 * data usage view names each have EMPTY, EXCEEDS_MAXIMUM_LENGTH and DUPLICATE errors, and further
 * constants cover apply output table names, database object names and a missing model. The private
 * constructor confines instances to these fields, and toString returns each key.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of name errors; toString gives the key of the message in
 * StateBundle.
 */
public class NameStateError extends StateErrorType {

  private final String name;

  public static final NameStateError MODEL_NAME_EMPTY =
      new NameStateError("MODEL_NAME_EMPTY");

  public static final NameStateError MODEL_NAME_EXCEEDS_MAXIMUM_LENGTH =
      new NameStateError("MODEL_NAME_EXCEEDS_MAXIMUM_LENGTH");

  public static final NameStateError MODEL_NAME_DUPLICATE =
      new NameStateError("MODEL_NAME_DUPLICATE");

  public static final NameStateError MODEL_TEST_NAME_EMPTY =
      new NameStateError("MODEL_TEST_NAME_EMPTY");

  public static final NameStateError MODEL_TEST_NAME_EXCEEDS_MAXIMUM_LENGTH =
      new NameStateError("MODEL_TEST_NAME_EXCEEDS_MAXIMUM_LENGTH");

  public static final NameStateError MODEL_TEST_NAME_DUPLICATE =
      new NameStateError("MODEL_TEST_NAME_DUPLICATE");

  public static final NameStateError DATA_USAGE_VIEW_NAME_EMPTY =
      new NameStateError("DATA_USAGE_VIEW_NAME_EMPTY");

  public static final NameStateError DATA_USAGE_VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH =
      new NameStateError("DATA_USAGE_VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH");

  public static final NameStateError DATA_USAGE_VIEW_NAME_DUPLICATE =
      new NameStateError("DATA_USAGE_VIEW_NAME_DUPLICATE");

  /**
   * The apply output table errors use a different word order (DUPLICATE_NAME,
   * NAME_GREATER_30_BTYES) from the three groups above. The key strings copy the constant names
   * exactly, so any lookup keyed on them must use this same spelling.
   */
  public static final NameStateError APPLY_OUTPUT_TABLE_DUPLICATE_NAME =
      new NameStateError("APPLY_OUTPUT_TABLE_DUPLICATE_NAME");

  public static final NameStateError APPLY_OUTPUT_TABLE_NAME_GREATER_30_BTYES =
      new NameStateError("APPLY_OUTPUT_TABLE_NAME_GREATER_30_BTYES");

  public static final NameStateError APPLY_OUTPUT_TABLE_NAME_INVALID_NON_QUOTE =
      new NameStateError("APPLY_OUTPUT_TABLE_NAME_INVALID_NON_QUOTE");

  public static final NameStateError DATAMINING_NAME_INVALID_DB_OBJECT_NAME =
      new NameStateError("DATAMINING_NAME_INVALID_DB_OBJECT_NAME");

  public static final NameStateError MODEL_DOES_NOT_EXIST =
      new NameStateError("MODEL_DOES_NOT_EXIST");

  /**
   * Every call passes the constant's own identifier as the key.
   */
  private NameStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
