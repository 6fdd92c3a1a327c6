/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of physical data sets.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

public class OraPhysicalDataSetFactory
{
  // The columns are read when the data is, so importMetaData changes nothing.
  public OraPhysicalDataSet create(String uri, boolean importMetaData)
  {
    return new OraPhysicalDataSet(uri);
  }
}
