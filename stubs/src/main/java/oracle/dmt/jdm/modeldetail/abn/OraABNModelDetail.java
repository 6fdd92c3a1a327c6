/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the details of an adaptive Bayes network model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.modeldetail.abn;

import javax.datamining.base.ModelDetail;

public class OraABNModelDetail implements ModelDetail
{
  private final String m_modelName;

  public OraABNModelDetail(String modelName)
  {
    m_modelName = modelName;
  }
}
