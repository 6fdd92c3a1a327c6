/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): decision tree settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.tree;

import javax.datamining.MiningAlgorithm;
import javax.datamining.SizeUnit;
import javax.datamining.algorithm.tree.TreeHomogeneityMetric;
import javax.datamining.algorithm.tree.TreeSettings;

import oracle.dmt.jdm.base.OraAlgorithmSettings;

import standin.mining.Enums;

public class OraTreeSettings extends OraAlgorithmSettings implements TreeSettings
{
  private String m_homogeneityMetric = Enums.ref(TreeHomogeneityMetric.gini);
  private int m_maxDepth = 7;
  private double m_minNodeSize = 10;
  private double m_minNodePercentage = 0.05;
  private double m_minNodeSizeForSplit = 20;
  private double m_minSplitPercentage = 0.1;

  public OraTreeSettings()
  {
    super(MiningAlgorithm.decisionTree);
  }

  public TreeHomogeneityMetric getBuildHomogeneityMetric()
  {
    return Enums.get(m_homogeneityMetric);
  }

  public void setBuildHomogeneityMetric(TreeHomogeneityMetric metric)
  {
    m_homogeneityMetric = Enums.ref(metric);
  }

  public int getMaxDepth()
  {
    return m_maxDepth;
  }

  public void setMaxDepth(int depth)
  {
    m_maxDepth = depth;
  }

  // The fewest cases of a node, as a count or as a percentage of the build cases.
  public double getMinNodeSize(SizeUnit unit)
  {
    return SizeUnit.percentage.equals(unit) ? m_minNodePercentage : m_minNodeSize;
  }

  public void setMinNodeSize(double size, SizeUnit unit)
  {
    if (SizeUnit.percentage.equals(unit))
      m_minNodePercentage = size;
    else
      m_minNodeSize = size;
  }

  // The fewest cases of a node that is split.
  public double getMinNodeSizeForSplit(SizeUnit unit)
  {
    return SizeUnit.percentage.equals(unit) ? m_minSplitPercentage : m_minNodeSizeForSplit;
  }

  public void setMinNodeSizeForSplit(double size, SizeUnit unit)
  {
    if (SizeUnit.percentage.equals(unit))
      m_minSplitPercentage = size;
    else
      m_minNodeSizeForSplit = size;
  }
}
