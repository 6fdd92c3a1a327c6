/*
 * Defines six fixed error values for association rules settings, one EMPTY and one INVALID for
 * each of minimum support, minimum confidence and maximum rule length. The private constructor
 * confines the instances to these static fields, which are built in declaration order when the
 * class is initialized.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of association rules settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class AssocAlgorithmStateError extends StateErrorType {

  private final String name;

  public static final AssocAlgorithmStateError ASSOC_MINIMUM_SUPPORT_EMPTY =
      new AssocAlgorithmStateError("ASSOC_MINIMUM_SUPPORT_EMPTY");

  public static final AssocAlgorithmStateError ASSOC_MINIMUM_SUPPORT_INVALID =
      new AssocAlgorithmStateError("ASSOC_MINIMUM_SUPPORT_INVALID");

  public static final AssocAlgorithmStateError ASSOC_MINIMUM_CONFIDENCE_EMPTY =
      new AssocAlgorithmStateError("ASSOC_MINIMUM_CONFIDENCE_EMPTY");

  public static final AssocAlgorithmStateError ASSOC_MINIMUM_CONFIDENCE_INVALID =
      new AssocAlgorithmStateError("ASSOC_MINIMUM_CONFIDENCE_INVALID");

  public static final AssocAlgorithmStateError ASSOC_MAXIMUM_RULE_LENGTH_EMPTY =
      new AssocAlgorithmStateError("ASSOC_MAXIMUM_RULE_LENGTH_EMPTY");

  public static final AssocAlgorithmStateError ASSOC_MAXIMUM_RULE_LENGTH_INVALID =
      new AssocAlgorithmStateError("ASSOC_MAXIMUM_RULE_LENGTH_INVALID");

  /**
   * Only the static fields above call this, so the strings set here are the full set of results
   * toString can return.
   */
  private AssocAlgorithmStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
