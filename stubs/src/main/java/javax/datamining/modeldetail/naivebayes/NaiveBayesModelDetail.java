/*
 * Stand-in for the standard data-mining API (javax.datamining): naive Bayes model detail.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.modeldetail.naivebayes;

import javax.datamining.base.ModelDetail;

public interface NaiveBayesModelDetail extends ModelDetail
{
}
