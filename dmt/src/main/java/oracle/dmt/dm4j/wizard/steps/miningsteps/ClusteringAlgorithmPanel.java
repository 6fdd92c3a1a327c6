/*
 * Shows a radio pair for the two clustering algorithms, each followed by an indented field for its
 * number of clusters. It copies values between these controls and the ClusteringAlgorithmState.
 * init and reinit read the state into the controls. processUserInput writes back the k-means flag
 * and both counts, so the O-Cluster choice is stored only as k-means not being selected. When the
 * state allows no selection, the radio buttons are disabled and keep the state's choice, while
 * both count fields stay editable.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose k-means or O-Cluster (unless the activity fixes it)
 * and the number of clusters.
 */
public class ClusteringAlgorithmPanel extends DM4JStep
{
  private final ClusteringAlgorithmState m_state;
  private final JRadioButton m_kmeans = new JRadioButton(ResourceUtilities.getUILabel("KMEANS_OPTION_NAME"));
  private final JRadioButton m_ocluster = new JRadioButton(ResourceUtilities.getUILabel("OCLUSTER_OPTION_NAME"));
  private final DM4JNumberTextField m_kmeansClusters = new DM4JNumberTextField();
  private final DM4JNumberTextField m_oclusterClusters = new DM4JNumberTextField();

  public ClusteringAlgorithmPanel(WizardState wizardState, ClusteringAlgorithmState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    // Grouping the two buttons lets at most one be selected, which is why the single k-means flag
    // is enough to record the choice.
    ButtonGroup group = new ButtonGroup();
    group.add(m_kmeans);
    group.add(m_ocluster);
    // Both fields hold integers, which the Integer casts in processUserInput expect.
    m_kmeansClusters.setDataType(Integer.class);
    m_oclusterClusters.setDataType(Integer.class);
    addComponent(m_kmeans, COL1_LABEL, 1, 0, 2, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("KMEANS_NUMBER_CLUSTERS")), COL1_INDENTED1_LABEL, 2, 0);
    addFilledComponent(m_kmeansClusters, COL_VALUE, 2, 1);
    addComponent(m_ocluster, COL1_LABEL, 3, 0, 2, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("OCLUSTER_MAX_NUMBER_CLUSTERS")), COL1_INDENTED1_LABEL, 4, 0);
    addFilledComponent(m_oclusterClusters, COL_VALUE, 4, 1);
    // An empty label spanning both columns and filling both ways takes the space left below the
    // controls.
    addFilledComponent(new JLabel(), COL1_CONTROL, 5, 0, 2, 2, GridBagConstraints.BOTH);
  }

  public void init() throws Exception
  {
    m_kmeans.setEnabled(m_state.allowAlgorithmSelection());
    m_ocluster.setEnabled(m_state.allowAlgorithmSelection());
    m_kmeans.setSelected(m_state.isKMeansSelected());
    m_ocluster.setSelected(m_state.isOClusterSelected());
    m_kmeansClusters.setNumber(m_state.getKMeansNumberOfClusters());
    m_oclusterClusters.setNumber(m_state.getOClusterNumberOfClusters());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // Both counts are written whatever the choice, so switching algorithms back and forth keeps
    // each count the user typed.
    m_state.setKMeansSelected(m_kmeans.isSelected());
    m_state.setKMeansNumberOfClusters((Integer) m_kmeansClusters.getNumber());
    m_state.setOClusterNumberOfClusters((Integer) m_oclusterClusters.getNumber());
  }
}
