/*
 * Defines the fixed set of validation error kinds for the k-means algorithm settings. Most come in
 * EMPTY and INVALID pairs for each setting: error tolerance, iterations, clusters, support and
 * bins. The eleven public static instances are built when the class loads, and the private
 * constructor keeps them the only ones. toString returns the label given at construction, which
 * matches each constant's field name.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

public class KMeansAlgorithmStateError extends StateErrorType {
  /**
   * The label is fixed per instance, and toString returns it unchanged.
   */
  private final String name;

  public static final KMeansAlgorithmStateError ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_EMPTY =
      new KMeansAlgorithmStateError("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_EMPTY");

  public static final KMeansAlgorithmStateError ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_INVALID =
      new KMeansAlgorithmStateError("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_INVALID");

  public static final KMeansAlgorithmStateError ALGO_KMEANS_MAXIMUM_ITERATIONS_EMPTY =
      new KMeansAlgorithmStateError("ALGO_KMEANS_MAXIMUM_ITERATIONS_EMPTY");

  public static final KMeansAlgorithmStateError ALGO_KMEANS_MAXIMUM_ITERATIONS_INVALID =
      new KMeansAlgorithmStateError("ALGO_KMEANS_MAXIMUM_ITERATIONS_INVALID");

  public static final KMeansAlgorithmStateError ALGO_KMEANS_NUMBER_OF_CLUSTERS_EMPTY =
      new KMeansAlgorithmStateError("ALGO_KMEANS_NUMBER_OF_CLUSTERS_EMPTY");

  public static final KMeansAlgorithmStateError ALGO_KMEANS_NUMBER_OF_CLUSTERS_INVALID =
      new KMeansAlgorithmStateError("ALGO_KMEANS_NUMBER_OF_CLUSTERS_INVALID");
  
  /**
   * This is the only constant here without an EMPTY/INVALID partner. Its label also appears on a
   * DataUsageError constant, but the two objects belong to different classes.
   */
  public static final KMeansAlgorithmStateError ALGO_KMEANS_CATEGORICALS_NOT_ALLOWED =
      new KMeansAlgorithmStateError("ALGO_KMEANS_CATEGORICALS_NOT_ALLOWED");
  
  public static final KMeansAlgorithmStateError ALGO_KMEANS_MINIMUM_SUPPORT_EMPTY =
      new KMeansAlgorithmStateError("ALGO_KMEANS_MINIMUM_SUPPORT_EMPTY");
  
  public static final KMeansAlgorithmStateError ALGO_KMEANS_MINIMUM_SUPPORT_INVALID =
      new KMeansAlgorithmStateError("ALGO_KMEANS_MINIMUM_SUPPORT_INVALID");
  
  public static final KMeansAlgorithmStateError ALGO_KMEANS_NUMBER_OF_BINS_EMPTY =
      new KMeansAlgorithmStateError("ALGO_KMEANS_NUMBER_OF_BINS_EMPTY");
  
  public static final KMeansAlgorithmStateError ALGO_KMEANS_NUMBER_OF_BINS_INVALID =
      new KMeansAlgorithmStateError("ALGO_KMEANS_NUMBER_OF_BINS_INVALID");
  
  /**
   * The constructor is private, so callers cannot create error kinds beyond the constants declared
   * above.
   */
  private KMeansAlgorithmStateError(String name) {
    super();
    this.name = name;
  }

  public String toString() {
    return this.name;
  }
}
