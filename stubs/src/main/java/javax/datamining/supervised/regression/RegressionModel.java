/*
 * Stand-in for the standard data-mining API (javax.datamining): a regression model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.regression;

import javax.datamining.base.ModelDetail;
import javax.datamining.supervised.SupervisedModel;

public interface RegressionModel extends SupervisedModel
{
  ModelDetail getModelDetail();
}
