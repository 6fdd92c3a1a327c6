/*
 * Stand-in for the standard data-mining API (javax.datamining): optional metrics of a classification test.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.supervised.classification;

import javax.datamining.Enum;

public class ClassificationTestMetricOption extends Enum
{
  public static final ClassificationTestMetricOption confusionMatrix = new ClassificationTestMetricOption("confusionMatrix");
  public static final ClassificationTestMetricOption lift = new ClassificationTestMetricOption("lift");
  public static final ClassificationTestMetricOption receiverOperatingCharacteristics = new ClassificationTestMetricOption("receiverOperatingCharacteristics");

  protected ClassificationTestMetricOption(String name)
  {
    super(name);
  }
}
