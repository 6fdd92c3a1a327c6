/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a pair probability of a naive Bayes model (the viewers read them with SQL).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

public interface OraPairProbability
{
}
