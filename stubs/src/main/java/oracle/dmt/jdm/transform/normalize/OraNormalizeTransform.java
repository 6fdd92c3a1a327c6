/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the normalization a model's build data went through: a table of (col, shift, scale), a value having become (value - shift) / scale.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.normalize;

import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.transform.OraTransformation;

import standin.mining.ModelData;

public class OraNormalizeTransform implements OraTransformation
{
  private final OraModel m_model;
  private final String m_table;

  public OraNormalizeTransform(OraModel model, String normalizationDefinitionTable)
  {
    m_model = model;
    m_table = normalizationDefinitionTable;
  }

  public String getNormalizationDefinitionTable()
  {
    return m_table;
  }

  /**
   * Read off the model's build data: min-max when its numbers lie in [0, 1], z-score when their
   * means are 0; null when they do neither.
   */
  public OraNormalizeType getNormalizeType()
  {
    boolean minMax = true, zScore = true, any = false;
    for (ModelData.Attribute a : m_model.getModelData().signature)
    {
      if (!a.numeric)
        continue;
      any = true;
      minMax &= a.min >= -1e-9 && a.max <= 1 + 1e-9;
      zScore &= Math.abs(a.mean) < 1e-6;
    }
    if (!any)
      return null;
    return minMax ? OraNormalizeType.minMax : zScore ? OraNormalizeType.zScore : null;
  }

  public String getTransformInputData()
  {
    return m_model.getModelData().buildDataName;
  }

  public String getTransformOutputData()
  {
    return m_table;
  }
}
