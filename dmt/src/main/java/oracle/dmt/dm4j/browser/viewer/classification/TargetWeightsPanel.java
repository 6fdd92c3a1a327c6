package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.Map;

/**
 * Read-only table of the weight of each target value of an SVM classification model's settings.
 */
public class TargetWeightsPanel extends PriorProbabilityPanel
{
  public TargetWeightsPanel(String title, Map weights)
  {
    super(title, weights, "CLASS_TBL_TARGET_WEIGHT");
  }
}
