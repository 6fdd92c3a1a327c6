/*
 * Stand-in for the standard data-mining API (javax.datamining): apply output of regression.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.supervised.regression;

import javax.datamining.Enum;

public class RegressionApplyContent extends Enum
{
  public static final RegressionApplyContent predictedValue = new RegressionApplyContent("predictedValue");

  protected RegressionApplyContent(String name)
  {
    super(name);
  }
}
