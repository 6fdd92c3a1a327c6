/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a feature extraction (NMF) model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.datamining.JDMException;

import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Nmf;

public class OraFeatureExtractionModel extends OraModel
{
  public OraFeatureExtractionModel(OraConnection connection, String name) throws JDMException
  {
    super(connection, name, OraMiningFunction.featureExtraction);
  }

  // The features 1, 2 ... in order.
  public Collection getFeatures()
  {
    List<OraFeature> features = new ArrayList<OraFeature>();
    Nmf nmf = (Nmf)getModelData().content;
    for (int f = 0; f < nmf.h.length; f++)
      features.add(new OraFeature(f + 1));
    return features;
  }
}
