/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of naive Bayes settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.naivebayes;

public class OraNaiveBayesSettingsFactory
{
  public OraNaiveBayesSettings create()
  {
    return new OraNaiveBayesSettings();
  }
}
