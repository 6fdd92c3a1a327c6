/*
 * Defines six fixed error values for O-Cluster settings, an EMPTY and an INVALID constant for each
 * of sensitivity, number of clusters and maximum buffer size. The private constructor creates them
 * once at class initialization, and toString returns the stored key, so either identity or key
 * text picks out one constant.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of O-Cluster settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class OClusterAlgorithmStateError extends StateErrorType {

  private final String name;

  public static final OClusterAlgorithmStateError ALGO_OCLUSTER_SENSITIVITY_EMPTY =
      new OClusterAlgorithmStateError("ALGO_OCLUSTER_SENSITIVITY_EMPTY");

  public static final OClusterAlgorithmStateError ALGO_OCLUSTER_SENSITIVITY_INVALID =
      new OClusterAlgorithmStateError("ALGO_OCLUSTER_SENSITIVITY_INVALID");

  public static final OClusterAlgorithmStateError ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_EMPTY =
      new OClusterAlgorithmStateError("ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_EMPTY");

  public static final OClusterAlgorithmStateError ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_INVALID =
      new OClusterAlgorithmStateError("ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_INVALID");

  public static final OClusterAlgorithmStateError ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_EMPTY =
      new OClusterAlgorithmStateError("ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_EMPTY");

  public static final OClusterAlgorithmStateError ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_INVALID =
      new OClusterAlgorithmStateError("ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_INVALID");

  /**
   * No other code can call this, so the set of six errors cannot grow at run time.
   */
  private OClusterAlgorithmStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
