/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): an association rules model (the viewers read its rules with SQL).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.association;

import javax.datamining.JDMException;
import javax.datamining.MiningFunction;
import javax.datamining.association.AssociationModel;

import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.resource.OraConnection;

public class OraAssociationModel extends OraModel implements AssociationModel
{
  public OraAssociationModel(OraConnection connection, String name) throws JDMException
  {
    super(connection, name, MiningFunction.association);
  }
}
