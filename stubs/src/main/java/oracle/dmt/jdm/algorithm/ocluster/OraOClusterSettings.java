/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): O-Cluster settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.ocluster;

import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.base.OraAlgorithmSettings;

public class OraOClusterSettings extends OraAlgorithmSettings
{
  private double m_sensitivity = 0.5;
  private long m_bufferSize = 50000;

  public OraOClusterSettings()
  {
    super(OraMiningAlgorithm.oCluster);
  }

  public double getSensitivity()
  {
    return m_sensitivity;
  }

  public void setSensitivity(Double sensitivity)
  {
    m_sensitivity = sensitivity.doubleValue();
  }

  // The most cases the build reads.
  public long getBufferSize()
  {
    return m_bufferSize;
  }

  public void setBufferSize(Long bufferSize)
  {
    m_bufferSize = bufferSize.longValue();
  }
}
