/*
 * Stand-in for the standard data-mining API (javax.datamining): build settings of a classification model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import java.util.Map;
import javax.datamining.base.BuildSettings;

public interface ClassificationSettings extends BuildSettings
{
  String getCostMatrixName();

  // Target value to prior probability, for the given target attribute.
  Map getPriorProbabilitiesMap(String attributeName);

  String getTargetAttributeName();
}
