/*
 * Stand-in for the standard data-mining API (javax.datamining): the mining algorithms.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class MiningAlgorithm extends Enum
{
  public static final MiningAlgorithm decisionTree = new MiningAlgorithm("decisionTree");
  public static final MiningAlgorithm kMeans = new MiningAlgorithm("kMeans");
  public static final MiningAlgorithm naiveBayes = new MiningAlgorithm("naiveBayes");
  public static final MiningAlgorithm svmClassification = new MiningAlgorithm("svmClassification");
  public static final MiningAlgorithm svmRegression = new MiningAlgorithm("svmRegression");

  protected MiningAlgorithm(String name)
  {
    super(name);
  }
}
