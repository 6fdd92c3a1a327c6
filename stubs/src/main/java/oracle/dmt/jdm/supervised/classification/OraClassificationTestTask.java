/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the task that tests a classification model: confusion matrix, lift and ROC.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import java.util.HashSet;
import java.util.Set;

import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.supervised.classification.ClassificationTestTask;

import oracle.dmt.jdm.supervised.OraTestTask;

import standin.mining.Enums;

public class OraClassificationTestTask extends OraTestTask implements ClassificationTestTask
{
  private final Set<String> m_metrics = new HashSet<String>();
  private String m_costMatrixName;
  private int m_numberOfLiftQuantiles = 10;
  private Object m_positiveTargetValue;

  public OraClassificationTestTask(String testDataName, String modelName, String testMetricsName)
  {
    super(testDataName, modelName, testMetricsName);
    m_metrics.add(Enums.ref(ClassificationTestMetricOption.confusionMatrix));
    m_metrics.add(Enums.ref(ClassificationTestMetricOption.lift));
    m_metrics.add(Enums.ref(ClassificationTestMetricOption.receiverOperatingCharacteristics));
  }

  // Whether the test computes the metric (all of them unless told otherwise).
  public boolean computeMetric(ClassificationTestMetricOption option)
  {
    return m_metrics.contains(Enums.ref(option));
  }

  public void computeMetric(ClassificationTestMetricOption option, boolean compute)
  {
    if (compute)
      m_metrics.add(Enums.ref(option));
    else
      m_metrics.remove(Enums.ref(option));
  }

  public String getCostMatrixName()
  {
    return m_costMatrixName;
  }

  public void setCostMatrixName(String name)
  {
    m_costMatrixName = name;
  }

  public int getNumberOfLiftQuantiles()
  {
    return m_numberOfLiftQuantiles;
  }

  public void setNumberOfLiftQuantiles(int quantiles)
  {
    m_numberOfLiftQuantiles = quantiles;
  }

  // The target value lift and ROC are of; null: the least frequent one in the test data.
  public Object getPositiveTargetValue()
  {
    return m_positiveTargetValue;
  }

  public void setPositiveTargetValue(Object value)
  {
    m_positiveTargetValue = value;
  }
}
