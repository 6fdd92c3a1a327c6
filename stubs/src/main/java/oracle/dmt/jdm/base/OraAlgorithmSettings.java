/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): base of the algorithm settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.base;

import java.io.Serializable;

import javax.datamining.MiningAlgorithm;
import javax.datamining.base.AlgorithmSettings;

import standin.mining.Enums;

public abstract class OraAlgorithmSettings implements AlgorithmSettings, Serializable
{
  private final String m_algorithm;

  protected OraAlgorithmSettings(MiningAlgorithm algorithm)
  {
    m_algorithm = Enums.ref(algorithm);
  }

  public MiningAlgorithm getMiningAlgorithm()
  {
    return Enums.get(m_algorithm);
  }
}
