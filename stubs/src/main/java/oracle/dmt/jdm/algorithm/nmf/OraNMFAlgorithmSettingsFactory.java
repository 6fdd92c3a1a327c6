/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of non-negative matrix factorization settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.nmf;

public class OraNMFAlgorithmSettingsFactory
{
  public OraNMFAlgorithmSettingsImpl create()
  {
    return new OraNMFAlgorithmSettingsImpl();
  }
}
