/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the test metrics of a classification model: confusion matrix, lift and ROC of the positive target value. Their tables (see standin.mining.Scoring) hold the same.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.datamining.supervised.classification.ClassificationTestMetrics;
import javax.datamining.supervised.classification.ConfusionMatrix;
import javax.datamining.supervised.classification.Lift;
import javax.datamining.supervised.classification.ReceiverOperatingCharacteristics;

import oracle.dmt.jdm.base.OraMiningObject;

public class OraClassificationTestMetrics extends OraMiningObject implements ClassificationTestMetrics
{
  private final String m_modelName;
  private final Date m_creationDate = new Date();
  private final List<String> m_categories;
  // m_counts[actual][predicted]
  private final long[][] m_counts;
  private final long m_totalPositiveCases;
  // Cumulative positive cases and cumulative lift of quantiles 1, 2 ...
  private final long[] m_cumulativePositiveCases;
  private final double[] m_cumulativeLift;
  private final double m_areaUnderCurve;

  public OraClassificationTestMetrics(String modelName, List<String> categories, long[][] counts,
                                      long totalPositiveCases, long[] cumulativePositiveCases,
                                      double[] cumulativeLift, double areaUnderCurve)
  {
    m_modelName = modelName;
    m_categories = new ArrayList<String>(categories);
    m_counts = counts;
    m_totalPositiveCases = totalPositiveCases;
    m_cumulativePositiveCases = cumulativePositiveCases;
    m_cumulativeLift = cumulativeLift;
    m_areaUnderCurve = areaUnderCurve;
  }

  public String getModelName()
  {
    return m_modelName;
  }

  public Date getCreationDate()
  {
    return m_creationDate;
  }

  public ConfusionMatrix getConfusionMatrix()
  {
    return new ConfusionMatrix()
    {
      public Collection getCategories()
      {
        return new ArrayList<String>(m_categories);
      }

      // The number of cases of the actual category predicted as the other; null for unknown ones.
      public Double getValue(Object actual, Object predicted)
      {
        int a = m_categories.indexOf(String.valueOf(actual));
        int p = m_categories.indexOf(String.valueOf(predicted));
        return a < 0 || p < 0 ? null : new Double(m_counts[a][p]);
      }
    };
  }

  // Null when lift was not computed.
  public Lift getLift()
  {
    if (m_cumulativeLift == null)
      return null;
    return new Lift()
    {
      public int getNumberOfQuantiles()
      {
        return m_cumulativeLift.length;
      }

      public long getTotalPositiveCases()
      {
        return m_totalPositiveCases;
      }

      // Quantiles count from 1.
      public Double getCumulativeLift(int quantile)
      {
        return new Double(m_cumulativeLift[quantile - 1]);
      }

      public long getCumulativePositiveCases(int quantile)
      {
        return m_cumulativePositiveCases[quantile - 1];
      }
    };
  }

  // Null when ROC was not computed.
  public ReceiverOperatingCharacteristics getROC()
  {
    if (Double.isNaN(m_areaUnderCurve))
      return null;
    return new ReceiverOperatingCharacteristics()
    {
      public double getAreaUnderCurve()
      {
        return m_areaUnderCurve;
      }
    };
  }
}
