/*
 * Stand-in for the standard data-mining API (javax.datamining): homogeneity metrics of decision trees.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.algorithm.tree;

import javax.datamining.Enum;
import javax.datamining.JDMException;

public class TreeHomogeneityMetric extends Enum
{
  public static final TreeHomogeneityMetric entropy = new TreeHomogeneityMetric("entropy");
  public static final TreeHomogeneityMetric gini = new TreeHomogeneityMetric("gini");

  protected TreeHomogeneityMetric(String name)
  {
    super(name);
  }

  public static TreeHomogeneityMetric valueOf(String name) throws JDMException
  {
    return (TreeHomogeneityMetric) valueOf(TreeHomogeneityMetric.class, name);
  }
}
