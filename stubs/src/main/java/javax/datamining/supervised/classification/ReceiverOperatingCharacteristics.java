/*
 * Stand-in for the standard data-mining API (javax.datamining): the ROC result of a classification test.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

public interface ReceiverOperatingCharacteristics
{
  double getAreaUnderCurve();
}
