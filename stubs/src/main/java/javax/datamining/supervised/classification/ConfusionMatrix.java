/*
 * Stand-in for the standard data-mining API (javax.datamining): the confusion matrix of a classification test.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import java.util.Collection;

public interface ConfusionMatrix
{
  Collection getCategories();

  // The number of cases of the actual category predicted as the predicted category.
  Double getValue(Object actualCategory, Object predictedCategory);
}
