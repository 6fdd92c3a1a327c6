/*
 * Stand-in for the standard data-mining API (javax.datamining): SVM classification model detail.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.modeldetail.svm;

import javax.datamining.base.ModelDetail;

public interface SVMClassificationModelDetail extends ModelDetail
{
}
