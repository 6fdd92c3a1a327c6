/*
 * Binds the two Naive Bayes thresholds of a NaiveBayesBuildStepOptions object to two decimal
 * number fields. loadState fills the fields from the options, and processUserInput writes them
 * back. The restore handler calls initAlgorithms and then reloads. Unlike the NMF, normalize and
 * O-Cluster panels, this one keeps no snapshot and registers no dialog listeners.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Algorithm tab of the Naive Bayes build options: the singleton and pairwise thresholds.
 */
public class NaiveBayesAlgoPanel extends StepOptionsPanel
{
  NaiveBayesBuildStepOptions m_state;

  DM4JNumberTextField txtSingletonThreshold;
  DM4JNumberTextField txtPairwiseThreshold;

  public NaiveBayesAlgoPanel(DM4JDialog parentDialog, NaiveBayesBuildStepOptions state,
                             boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    addDescription(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    txtSingletonThreshold = addNumberField("ALGO_NB_SINGLETON_THRESHOLD", Double.class,
                                           "ALGO_NB_SINGLETON_THRESHOLD_HINT1");
    txtPairwiseThreshold = addNumberField("ALGO_NB_PAIRWISE_THRESHOLD", Double.class,
                                          "ALGO_NB_PAIRWISE_THRESHOLD_HINT1");
    addFiller();
    // The fields are filled once here; later reloads come only from the restore handler.
    loadState();
  }

  /**
   * Shows the thresholds of the options.
   */
  protected void loadState()
  {
    txtSingletonThreshold.setNumber(m_state.getSingletonThreshold());
    txtPairwiseThreshold.setNumber(m_state.getPairwiseThreshold());
  }

  public void processUserInput()
  {
    // The Double casts match the Double.class type each field was created with.
    m_state.setSingletonThreshold((Double) txtSingletonThreshold.getNumber());
    m_state.setPairwiseThreshold((Double) txtPairwiseThreshold.getNumber());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // Calls initAlgorithms rather than init, then refreshes both fields from the result.
    m_state.initAlgorithms();
    loadState();
  }
}
