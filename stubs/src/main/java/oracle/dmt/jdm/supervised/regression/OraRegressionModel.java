/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a regression model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.regression;

import javax.datamining.JDMException;
import javax.datamining.MiningFunction;
import javax.datamining.base.ModelDetail;
import javax.datamining.supervised.regression.RegressionModel;

import oracle.dmt.jdm.modeldetail.svm.OraSVMRegressionModelDetail;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.supervised.OraSupervisedModel;

public class OraRegressionModel extends OraSupervisedModel implements RegressionModel
{
  public OraRegressionModel(OraConnection connection, String name) throws JDMException
  {
    super(connection, name, MiningFunction.regression);
  }

  // Regression models are SVM ones.
  public ModelDetail getModelDetail()
  {
    return new OraSVMRegressionModelDetail(getName());
  }
}
