/*
 * Stand-in for the standard data-mining API (javax.datamining): results of a classification test.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import java.util.Date;

public interface ClassificationTestMetrics
{
  Date getCreationDate();

  Lift getLift();

  String getModelName();

  ReceiverOperatingCharacteristics getROC();
}
