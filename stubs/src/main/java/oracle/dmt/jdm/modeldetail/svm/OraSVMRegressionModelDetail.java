/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the details of an SVM regression model (its coefficients are read with SQL).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.modeldetail.svm;

import javax.datamining.base.ModelDetail;

public class OraSVMRegressionModelDetail implements ModelDetail
{
  private final String m_modelName;

  public OraSVMRegressionModelDetail(String modelName)
  {
    m_modelName = modelName;
  }
}
