package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.swing.JDialog;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.steps.ROCThresholdSelectionStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ClassificationTestMetricsViewer;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Lets the user pick the probability threshold of a test metric step on the ROC result of the
 * step's test metrics. After OK, getSelectedThresholdValue() is the chosen threshold and
 * createThresholdCostMatrix saves the cost matrix that goes with it.
 */
public class ROCThresholdSelectionDialog extends DM4JDialog
{
  private static final int WIDTH = 800;
  private static final int HEIGHT = 650;

  ROCThresholdSelectionStepOptions m_state;
  ROCThresholdSelectionPanel m_panel;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public ROCThresholdSelectionDialog(JDialog parent, ROCThresholdSelectionStepOptions state,
                                     boolean disable) throws Exception
  {
    super(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic(
            "OPTION_SELECTION_ROC_THRESHOLD_DLG_TITLE"), 7);
    if (disable)
    {
      setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      setOKButtonEnabled(false);
    }
    m_state = state;

    Connection conn = DM4JConnectionManager.getConnection();
    try
    {
      LeafNodeData leaf = new LeafNodeData(state.getTestMetricsName(), "TEST_METRIC_RESULT");
      leaf.setOdmObject(conn.retrieveObject(state.getTestMetricsName(), NamedObject.testMetrics));
      m_panel = new ROCThresholdSelectionPanel(new ClassificationTestMetricsViewer(leaf),
                                               state.getThresholdValue());
    }
    finally
    {
      conn.close();
    }

    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_THRESHOLD_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 1, 1, GridBagConstraints.BOTH);
    panel.addFilledComponent(m_panel, GriddedPanel.COL1_CONTROL, 1, 0, 2, 2, GridBagConstraints.BOTH);
    DialogUtilities.displayDialog(this, panel, new Dimension(WIDTH, HEIGHT),
                                  "dm4j_activity_option_roc_threshold_html");
  }

  public Double getSelectedThresholdValue()
  {
    return m_panel.getThresholdValue();
  }

  /**
   * Saves the cost matrix of the chosen threshold, replacing oldName.
   * @return its name
   */
  public String createThresholdCostMatrix(String oldName) throws Exception
  {
    return m_panel.createThresholdCostMatrix(m_state.getTestMetricsName(), oldName);
  }
}
