/*
 * Edits the algorithm settings of a Decision Tree build: the homogeneity metric (gini or entropy),
 * the maximum depth, and minimum node sizes given as integer counts and decimal percents.
 * loadState copies the options into the fields at construction and after Restore, and
 * processUserInput writes every field back. Restore resets only the algorithm settings through
 * initAlgorithms. This panel registers no dialog listener and keeps no copy of the options.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;

import javax.datamining.algorithm.tree.TreeHomogeneityMetric;
import javax.swing.JComboBox;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Algorithm tab of the Decision Tree build options: homogeneity metric, maximum depth and the
 * node size limits (counts and percents).
 */
public class DecisionTreeAlgoPanel extends StepOptionsPanel
{
  DecisionTreeBuildStepOptions m_state;

  /**
   * The combo holds the metric objects themselves, so loadState can select by the stored value and
   * processUserInput can cast the selection back.
   */
  JComboBox comboHomogeneityMetric =
    new JComboBox(new Object[] { TreeHomogeneityMetric.gini, TreeHomogeneityMetric.entropy });
  DM4JNumberTextField txtMaxDepth;
  DM4JNumberTextField txtMinSizeCnt;
  DM4JNumberTextField txtMinSizePercent;
  DM4JNumberTextField txtNodeSizeCnt;
  DM4JNumberTextField txtNodeSizePercent;

  public DecisionTreeAlgoPanel(DM4JDialog parentDialog, DecisionTreeBuildStepOptions state,
                               boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    addDescription(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addField("ALGO_DT_HOMOGENEITY_METRIC", comboHomogeneityMetric, null);
    // Counts use Integer fields and percents use Double fields; processUserInput's casts depend on
    // these types.
    txtMaxDepth = addNumberField("ALGO_DT_MAX_DEPTH", Integer.class, "ALGO_DT_MAX_DEPTH_HINT1");
    txtMinSizeCnt = addNumberField("ALGO_DT_MIN_SIZE_CNT", Integer.class, "ALGO_DT_MIN_SIZE_CNT_HINT1");
    txtMinSizePercent = addNumberField("ALGO_DT_MIN_SIZE_PERCENT", Double.class,
                                       "ALGO_DT_MIN_SIZE_PERCENT_HINT1");
    txtNodeSizeCnt = addNumberField("ALGO_DT_NODE_SIZE_CNT", Integer.class, "ALGO_DT_NODE_SIZE_CNT_HINT1");
    txtNodeSizePercent = addNumberField("ALGO_DT_NODE_SIZE_PERCENT", Double.class,
                                        "ALGO_DT_NODE_SIZE_PERCENT_HINT1");
    addFiller();
    // Runs after every field is created, since it fills them all.
    loadState();
  }

  protected void loadState()
  {
    // For this non-editable combo, a stored metric that is neither entry leaves the current
    // selection unchanged.
    comboHomogeneityMetric.setSelectedItem(m_state.getHomogeneityMetric());
    txtMaxDepth.setNumber(m_state.getMaxDepth());
    txtMinSizeCnt.setNumber(m_state.getMinSizeCnt());
    txtMinSizePercent.setNumber(m_state.getMinSizePercent());
    txtNodeSizeCnt.setNumber(m_state.getNodeSizeForSplitCnt());
    txtNodeSizePercent.setNumber(m_state.getNodeSizeForSplitPercent());
  }

  public void processUserInput()
  {
    // Every field is written back, including ones the user left untouched.
    m_state.setHomogeneityMetric((TreeHomogeneityMetric) comboHomogeneityMetric.getSelectedItem());
    m_state.setMaxDepth((Integer) txtMaxDepth.getNumber());
    m_state.setMinSizeCnt((Integer) txtMinSizeCnt.getNumber());
    m_state.setMinSizePercent((Double) txtMinSizePercent.getNumber());
    m_state.setNodeSizeForSplitCnt((Integer) txtNodeSizeCnt.getNumber());
    m_state.setNodeSizeForSplitPercent((Double) txtNodeSizePercent.getNumber());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // initAlgorithms resets the algorithm settings, and loadState then shows the reset values in
    // the fields.
    m_state.initAlgorithms();
    loadState();
  }
}
