/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): adaptive Bayes network settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.abn;

import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.base.OraAlgorithmSettings;

import standin.mining.Enums;

public class OraABNSettings extends OraAlgorithmSettings
{
  private int m_maximumNumberOfPredictors = 25;
  private int m_naiveBayesNumberOfPredictors = 10;
  private String m_modelType = Enums.ref(OraABNModelType.singleFeature);

  public OraABNSettings()
  {
    super(OraMiningAlgorithm.adaptiveBayesNetwork);
  }

  public int getMaximumNumberOfPredictors()
  {
    return m_maximumNumberOfPredictors;
  }

  public void setMaximumNumberOfPredictors(int number)
  {
    m_maximumNumberOfPredictors = number;
  }

  public int getNaiveBayesNumberOfPredictors()
  {
    return m_naiveBayesNumberOfPredictors;
  }

  public void setNaiveBayesNumberOfPredictors(int number)
  {
    m_naiveBayesNumberOfPredictors = number;
  }

  public OraABNModelType getModelType()
  {
    return Enums.get(m_modelType);
  }

  public void setModelType(OraABNModelType type)
  {
    m_modelType = Enums.ref(type);
  }
}
