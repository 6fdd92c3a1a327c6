/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): an attribute importance model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.attributeimportance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.datamining.JDMException;
import javax.datamining.SortOrder;
import javax.datamining.attributeimportance.AttributeImportanceModel;
import javax.datamining.data.SignatureAttribute;

import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.resource.OraConnection;

public class OraAttributeImportanceModel extends OraModel implements AttributeImportanceModel
{
  public OraAttributeImportanceModel(OraConnection connection, String name) throws JDMException
  {
    super(connection, name, OraMiningFunction.attributeImportance);
  }

  // The signature attributes by rank: the most important first (ascending) or last.
  public Collection getAttributesByRank(SortOrder order)
  {
    List<SignatureAttribute> attributes = new ArrayList<SignatureAttribute>(getSignature().getAttributes());
    Comparator<SignatureAttribute> byRank = new Comparator<SignatureAttribute>()
    {
      public int compare(SignatureAttribute a, SignatureAttribute b)
      {
        return a.getRank() - b.getRank();
      }
    };
    Collections.sort(attributes, SortOrder.descending.equals(order) ? Collections.reverseOrder(byRank) : byRank);
    return attributes;
  }
}
