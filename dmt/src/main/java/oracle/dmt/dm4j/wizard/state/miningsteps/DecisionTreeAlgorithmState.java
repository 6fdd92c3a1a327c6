/*
 * Holds decision tree settings fixed at construction, with no setters, and checks them. validate
 * passes each numeric setting through check against an inclusive range, adding either a
 * required-field message for null or a range error. The homogeneity metric is only stored and
 * returned, never checked, and validate leaves the step state as it is.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.algorithm.tree.TreeHomogeneityMetric;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.DecisionTreeAlgorithmStateError;

/**
 * Decision tree settings: the maximum depth (2 to 20), the least number and
 * percentage of cases in a node and in a node that is split, and the
 * homogeneity metric.
 */
public class DecisionTreeAlgorithmState extends AlgorithmSettingState
{
  private Integer m_maxDepth;
  private Integer m_minSizeCnt;
  private Double m_minSizePercent;
  private Integer m_nodeSizeForSplitCnt;
  private Double m_nodeSizeForSplitPercent;
  private TreeHomogeneityMetric m_homogeneityMetric;

  public DecisionTreeAlgorithmState(WizardStepState parent, Integer maxDepth, Integer minSizeCnt,
                                    Double minSizePercent, Integer nodeSizeForSplitCnt,
                                    Double nodeSizeForSplitPercent,
                                    TreeHomogeneityMetric homogeneityMetric)
  {
    super(parent);
    m_maxDepth = maxDepth;
    m_minSizeCnt = minSizeCnt;
    m_minSizePercent = minSizePercent;
    m_nodeSizeForSplitCnt = nodeSizeForSplitCnt;
    m_nodeSizeForSplitPercent = nodeSizeForSplitPercent;
    m_homogeneityMetric = homogeneityMetric;
  }

  public Integer getMaxDepth()
  {
    return m_maxDepth;
  }

  public Integer getMinSizeCnt()
  {
    return m_minSizeCnt;
  }

  public Double getMinSizePercent()
  {
    return m_minSizePercent;
  }

  public Integer getNodeSizeForSplitCnt()
  {
    return m_nodeSizeForSplitCnt;
  }

  public Double getNodeSizeForSplitPercent()
  {
    return m_nodeSizeForSplitPercent;
  }

  public TreeHomogeneityMetric getHomogeneityMetric()
  {
    return m_homogeneityMetric;
  }

  public void validate(Vector validations) throws Exception
  {
    // Ranges are inclusive: a depth of 2 or 20 passes, while 1 or 21 fails.
    check(validations, m_maxDepth, 2, 20, "ALGO_DT_MAX_DEPTH",
          DecisionTreeAlgorithmStateError.ALGO_DT_MAX_DEPTH_EMPTY,
          DecisionTreeAlgorithmStateError.ALGO_DT_MAX_DEPTH_INVALID);
    // For the case counts the upper bound is the largest int, so any non-negative value passes and
    // only negatives fail.
    check(validations, m_minSizeCnt, 0, Integer.MAX_VALUE, "ALGO_DT_MIN_SIZE_CNT",
          DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_CNT_EMPTY,
          DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_CNT_INVALID);
    // The node-size percentage allows 0 to 10; for example 10.5 fails and 10.0 passes.
    check(validations, m_minSizePercent, 0, 10, "ALGO_DT_MIN_SIZE_PERCENT",
          DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_PERCENT_EMPTY,
          DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_PERCENT_INVALID);
    check(validations, m_nodeSizeForSplitCnt, 0, Integer.MAX_VALUE, "ALGO_DT_NODE_SIZE_CNT",
          DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_CNT_EMPTY,
          DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_CNT_INVALID);
    // The split percentage allows up to 20, twice the node-size limit.
    check(validations, m_nodeSizeForSplitPercent, 0, 20, "ALGO_DT_NODE_SIZE_PERCENT",
          DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_PERCENT_EMPTY,
          DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_PERCENT_INVALID);
  }

  /**
   * Taking Number and comparing as double lets one method cover both the Integer and Double
   * settings; label is the resource key named in the required-field message.
   */
  private static void check(Vector validations, Number value, double min, double max, String label,
                            DecisionTreeAlgorithmStateError empty, DecisionTreeAlgorithmStateError invalid)
  {
    // Null yields only the required message and skips the range test, so each setting adds at most
    // one error.
    if (value == null)
    {
      String[] args = {ResourceUtilities.getUILabel(label)};
      validations.add(new StateValidation(empty, ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
    }
    else if (value.doubleValue() < min || value.doubleValue() > max)
      validations.add(new StateValidation(invalid));
  }
}
