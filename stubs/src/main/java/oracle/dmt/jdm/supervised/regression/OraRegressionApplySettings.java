/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): regression apply settings, with the normalization of the target to undo.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.regression;

import javax.datamining.supervised.regression.RegressionApplyContent;
import javax.datamining.supervised.regression.RegressionApplySettings;

import oracle.dmt.jdm.base.OraApplySettings;

public class OraRegressionApplySettings extends OraApplySettings implements RegressionApplySettings
{
  private double m_targetShift = 0;
  private double m_targetScale = 1;

  public void map(RegressionApplyContent content, String destinationAttributeName)
  {
    map(content, null, destinationAttributeName);
  }

  /**
   * The target was normalized as (value - shift) / scale for the build; predictions are written
   * as prediction * scale + shift.
   */
  public void setTargetNormalizationDetails(Double shift, Double scale)
  {
    m_targetShift = shift != null ? shift.doubleValue() : 0;
    m_targetScale = scale != null ? scale.doubleValue() : 1;
  }

  public double denormalize(double prediction)
  {
    return prediction * m_targetScale + m_targetShift;
  }
}
