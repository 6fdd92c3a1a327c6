/*
 * Defines ten fixed error values for decision tree settings, an EMPTY and an INVALID constant for
 * each of five settings. Each constant keeps the key string given to its private constructor and
 * returns it from toString. No other instances can be made, so a caller holding one of these can
 * compare it by reference to the constants.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of decision tree settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class DecisionTreeAlgorithmStateError extends StateErrorType {

  /**
   * Final and set once, so a constant's key stays fixed for the life of the program.
   */
  private final String name;

  public static final DecisionTreeAlgorithmStateError ALGO_DT_MAX_DEPTH_EMPTY =
      new DecisionTreeAlgorithmStateError("ALGO_DT_MAX_DEPTH_EMPTY");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_MAX_DEPTH_INVALID =
      new DecisionTreeAlgorithmStateError("ALGO_DT_MAX_DEPTH_INVALID");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_MIN_SIZE_CNT_EMPTY =
      new DecisionTreeAlgorithmStateError("ALGO_DT_MIN_SIZE_CNT_EMPTY");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_MIN_SIZE_CNT_INVALID =
      new DecisionTreeAlgorithmStateError("ALGO_DT_MIN_SIZE_CNT_INVALID");

  /**
   * MIN_SIZE and NODE_SIZE each appear twice, once with CNT and once with PERCENT, so the size
   * settings account for four of the five EMPTY and INVALID pairs.
   */
  public static final DecisionTreeAlgorithmStateError ALGO_DT_MIN_SIZE_PERCENT_EMPTY =
      new DecisionTreeAlgorithmStateError("ALGO_DT_MIN_SIZE_PERCENT_EMPTY");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_MIN_SIZE_PERCENT_INVALID =
      new DecisionTreeAlgorithmStateError("ALGO_DT_MIN_SIZE_PERCENT_INVALID");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_NODE_SIZE_CNT_EMPTY =
      new DecisionTreeAlgorithmStateError("ALGO_DT_NODE_SIZE_CNT_EMPTY");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_NODE_SIZE_CNT_INVALID =
      new DecisionTreeAlgorithmStateError("ALGO_DT_NODE_SIZE_CNT_INVALID");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_NODE_SIZE_PERCENT_EMPTY =
      new DecisionTreeAlgorithmStateError("ALGO_DT_NODE_SIZE_PERCENT_EMPTY");

  public static final DecisionTreeAlgorithmStateError ALGO_DT_NODE_SIZE_PERCENT_INVALID =
      new DecisionTreeAlgorithmStateError("ALGO_DT_NODE_SIZE_PERCENT_INVALID");

  /**
   * Every call passes the constant's own identifier, so toString yields that identifier.
   */
  private DecisionTreeAlgorithmStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
