/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the test metrics of a regression model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.regression;

import javax.datamining.supervised.regression.RegressionTestMetrics;

import oracle.dmt.jdm.base.OraMiningObject;

public class OraRegressionTestMetrics extends OraMiningObject implements RegressionTestMetrics
{
  private final String m_modelName;
  private final double m_meanAbsoluteError;
  private final double m_rmsError;
  private final double m_meanActualValue;
  private final double m_meanPredictedValue;

  public OraRegressionTestMetrics(String modelName, double meanAbsoluteError, double rmsError,
                                  double meanActualValue, double meanPredictedValue)
  {
    m_modelName = modelName;
    m_meanAbsoluteError = meanAbsoluteError;
    m_rmsError = rmsError;
    m_meanActualValue = meanActualValue;
    m_meanPredictedValue = meanPredictedValue;
  }

  public String getModelName()
  {
    return m_modelName;
  }

  public Double getMeanAbsoluteError()
  {
    return new Double(m_meanAbsoluteError);
  }

  public Double getRMSError()
  {
    return new Double(m_rmsError);
  }

  public Double getMeanActualValue()
  {
    return new Double(m_meanActualValue);
  }

  public Double getMeanPredictedValue()
  {
    return new Double(m_meanPredictedValue);
  }
}
