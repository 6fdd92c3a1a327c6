/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): what the apply of a feature extraction model can write.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

import javax.datamining.Enum;

public class OraFeatureExtractionApplyContent extends Enum
{
  public static final OraFeatureExtractionApplyContent featureIdentifier = new OraFeatureExtractionApplyContent("featureIdentifier");
  public static final OraFeatureExtractionApplyContent matchQuality = new OraFeatureExtractionApplyContent("matchQuality");

  protected OraFeatureExtractionApplyContent(String name)
  {
    super(name);
  }
}
