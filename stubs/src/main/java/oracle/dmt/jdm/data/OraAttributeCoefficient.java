/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): an attribute coefficient of an SVM or NMF model (the viewers read them with SQL).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

public interface OraAttributeCoefficient
{
}
