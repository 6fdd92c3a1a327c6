/*
 * Stand-in for the standard data-mining API (javax.datamining): apply output of classification.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.supervised.classification;

import javax.datamining.Enum;

public class ClassificationApplyContent extends Enum
{
  public static final ClassificationApplyContent cost = new ClassificationApplyContent("cost");
  public static final ClassificationApplyContent nodeId = new ClassificationApplyContent("nodeId");
  public static final ClassificationApplyContent predictedCategory = new ClassificationApplyContent("predictedCategory");
  public static final ClassificationApplyContent probability = new ClassificationApplyContent("probability");

  protected ClassificationApplyContent(String name)
  {
    super(name);
  }
}
