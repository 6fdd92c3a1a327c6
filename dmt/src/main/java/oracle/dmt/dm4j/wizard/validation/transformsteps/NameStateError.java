/*
 * Defines the fixed set of validation error kinds for naming the view, the split build table and
 * the split test table, plus a few column, activity and object-name checks. The twenty-five public
 * static instances are built when the class loads, and the private constructor keeps them the only
 * values. toString returns the label given to each. That label usually equals the field name, but
 * three comment-length constants share one label, so their printed text is identical even though
 * each remains a separate object.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

public class NameStateError  extends StateErrorType {
  /**
   * The label is fixed at construction. It is not always unique across constants, as the three
   * comment-length errors below show.
   */
  private final String name;
  
  public static final NameStateError SPLIT_BUILD_TABLE_NAME_EMPTY =
        new NameStateError("SPLIT_BUILD_TABLE_NAME_EMPTY");
   
  public static final NameStateError SPLIT_TEST_TABLE_NAME_EMPTY =
        new NameStateError("SPLIT_TEST_TABLE_NAME_EMPTY");
   
  public static final NameStateError VIEW_NAME_EMPTY =
        new NameStateError("VIEW_NAME_EMPTY");
   
  /**
   * This and the other GREATER_30BYTES errors are separate kinds from the EXCEEDS_MAXIMUM_LENGTH
   * errors, and each has its own label.
   */
  public static final NameStateError VIEW_NAME_GREATER_30BYTES =
        new NameStateError("VIEW_NAME_GREATER_30BYTES");
  
  public static final NameStateError VIEW_NAME_CONTAINS_DOUBLE_QUOTES =
        new NameStateError("VIEW_NAME_CONTAINS_DOUBLE_QUOTES");
  
  public static final NameStateError SPLIT_BUILD_TABLE_NAME_CONTAINS_DOUBLE_QUOTES =
        new NameStateError("SPLIT_BUILD_TABLE_NAME_CONTAINS_DOUBLE_QUOTES");
  
  public static final NameStateError SPLIT_TEST_TABLE_NAME_CONTAINS_DOUBLE_QUOTES =
        new NameStateError("SPLIT_TEST_TABLE_NAME_CONTAINS_DOUBLE_QUOTES");
  
  public static final NameStateError VIEW_NAME_EQUALS_ROWID =
        new NameStateError("VIEW_NAME_EQUALS_ROWID");
  
  public static final NameStateError SPLIT_BUILD_TABLE_NAME_EQUALS_ROWID =
        new NameStateError("SPLIT_BUILD_TABLE_NAME_EQUALS_ROWID");

  public static final NameStateError SPLIT_TEST_TABLE_NAME_EQUALS_ROWID =
      new NameStateError("SPLIT_TEST_TABLE_NAME_EQUALS_ROWID");
   
  public static final NameStateError SPLIT_BUILD_TABLE_NAME_GREATER_30BYTES =
        new NameStateError("SPLIT_BUILD_TABLE_NAME_GREATER_30BYTES");
   
  public static final NameStateError SPLIT_TEST_TABLE_NAME_GREATER_30BYTES =
        new NameStateError("SPLIT_TEST_TABLE_NAME_GREATER_30BYTES");
   
  public static final NameStateError SPLIT_BUILD_TABLE_NAME_EXCEEDS_MAXIMUM_LENGTH =
        new NameStateError("SPLIT_BUILD_TABLE_NAME_EXCEEDS_MAXIMUM_LENGTH");
   
  public static final NameStateError SPLIT_TEST_TABLE_NAME_EXCEEDS_MAXIMUM_LENGTH =
        new NameStateError("SPLIT_TEST_TABLE_NAME_EXCEEDS_MAXIMUM_LENGTH");
   
  public static final NameStateError VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH =
        new NameStateError("VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH");
    
  public static final NameStateError SPLIT_BUILD_TABLE_NAME_DUPLICATE =
          new NameStateError("SPLIT_BUILD_TABLE_NAME_DUPLICATE");
     
  public static final NameStateError SPLIT_TEST_TABLE_NAME_DUPLICATE =
          new NameStateError("SPLIT_TEST_TABLE_NAME_DUPLICATE");
   
  public static final NameStateError VIEW_NAME_DUPLICATE =
          new NameStateError("VIEW_NAME_DUPLICATE");
  
  /**
   * This is a separate kind from SPLIT_BUILD_TABLE_NAME_DUPLICATE and
   * SPLIT_TEST_TABLE_NAME_DUPLICATE, with its own label.
   */
  public static final NameStateError SPLIT_TEST_BUILD_TABLE_NAME_DUPLICATE =
          new NameStateError("SPLIT_TEST_BUILD_TABLE_NAME_DUPLICATE");
    
  /**
   * The label "MAXIMUM_LENGTH_EXCEEDED" is also used by the test-table and view comment constants.
   * Calling toString on any of the three returns the same string, so only object identity tells
   * them apart.
   */
  public static final NameStateError SPLIT_BUILD_TABLE_COMMENT_EXCEEDS_MAXIMUM_LENGTH =
          new NameStateError("MAXIMUM_LENGTH_EXCEEDED");
   
  public static final NameStateError SPLIT_TEST_TABLE_COMMENT_EXCEEDS_MAXIMUM_LENGTH =
          new NameStateError("MAXIMUM_LENGTH_EXCEEDED");
   
  public static final NameStateError VIEW_NAME_COMMENT_EXCEEDS_MAXIMUM_LENGTH =
          new NameStateError("MAXIMUM_LENGTH_EXCEEDED");
  
  public static final NameStateError COLUMN_NAME_NOT_DOUBLE_QUOTED =
          new NameStateError("COLUMN_NAME_NOT_DOUBLE_QUOTED");
  
  public static final NameStateError ACTIVITY_NAME_DUPLICATE =
      new NameStateError("ACTIVITY_NAME_DUPLICATE");

  public static final NameStateError DATAMINING_NAME_INVALID_DB_OBJECT_NAME =
      new NameStateError("DATAMINING_NAME_INVALID_DB_OBJECT_NAME");

  /**
   * A private constructor means only this class can create instances, so the constants declared
   * here are all of them.
   */
  private NameStateError(String name) {
    super();
    this.name = name;
  }

  public String toString() {
    return this.name;
  }

}
