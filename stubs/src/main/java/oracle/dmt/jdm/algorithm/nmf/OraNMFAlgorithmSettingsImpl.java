/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): non-negative matrix factorization settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.nmf;

import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.base.OraAlgorithmSettings;

public class OraNMFAlgorithmSettingsImpl extends OraAlgorithmSettings implements OraNMFAlgorithmSettings
{
  private long m_maxNumberOfIterations = 50;
  private double m_minConvergenceTolerance = 0.05;
  private long m_seedValue = -1;

  public OraNMFAlgorithmSettingsImpl()
  {
    super(OraMiningAlgorithm.nonNegativeMatrixFactorization);
  }

  public long getMaxNumberOfIterations()
  {
    return m_maxNumberOfIterations;
  }

  public void setMaxNumberOfIterations(long iterations)
  {
    m_maxNumberOfIterations = iterations;
  }

  public double getMinConvergenceTolerance()
  {
    return m_minConvergenceTolerance;
  }

  public void setMinConvergenceTolerance(Double tolerance)
  {
    m_minConvergenceTolerance = tolerance.doubleValue();
  }

  // -1 when no seed was set: the build then starts from a seed of its own.
  public long getSeedValue()
  {
    return m_seedValue;
  }

  public void setSeedValue(Long seed)
  {
    m_seedValue = seed.longValue();
  }
}
