/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a model with a target (classification or regression).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised;

import javax.datamining.JDMException;
import javax.datamining.MiningFunction;
import javax.datamining.supervised.SupervisedModel;

import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.resource.OraConnection;

public class OraSupervisedModel extends OraModel implements SupervisedModel
{
  protected OraSupervisedModel(OraConnection connection, String name, MiningFunction function) throws JDMException
  {
    super(connection, name, function);
  }

  // Null for a one-class model, which has no target.
  public String getTargetAttributeName()
  {
    return getModelData().target;
  }
}
