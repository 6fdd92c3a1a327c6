/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the vendor's additional mining algorithms.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm;

import javax.datamining.MiningAlgorithm;

public class OraMiningAlgorithm extends MiningAlgorithm
{
  public static final OraMiningAlgorithm adaptiveBayesNetwork = new OraMiningAlgorithm("adaptiveBayesNetwork");
  public static final OraMiningAlgorithm aprioriAssociationRules = new OraMiningAlgorithm("aprioriAssociationRules");
  public static final OraMiningAlgorithm minimumDescriptionLength = new OraMiningAlgorithm("minimumDescriptionLength");
  public static final OraMiningAlgorithm nonNegativeMatrixFactorization = new OraMiningAlgorithm("nonNegativeMatrixFactorization");
  public static final OraMiningAlgorithm oCluster = new OraMiningAlgorithm("oCluster");

  protected OraMiningAlgorithm(String name)
  {
    super(name);
  }
}
