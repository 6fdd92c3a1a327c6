/*
 * Stand-in for the standard data-mining API (javax.datamining): a classification model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import javax.datamining.base.ModelDetail;
import javax.datamining.data.CategorySet;
import javax.datamining.supervised.SupervisedModel;

public interface ClassificationModel extends SupervisedModel
{
  ModelDetail getModelDetail();

  CategorySet getTargetCategorySet();
}
