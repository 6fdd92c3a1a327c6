/*
 * Creates the clustering algorithm step by passing a new ClusteringAlgorithmState to the base page
 * and giving it a ClusteringAlgorithmPanel that edits that same state object.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the clustering algorithm and the number of clusters.
 */
public class ClusteringAlgorithmPage extends MiningStepPage
{
  public ClusteringAlgorithmPage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "ALGORITHM_STEP_NAME", new ClusteringAlgorithmState(state, "ALGORITHM_STEP_NAME", type));
    // The cast holds because getWizardStepState returns the ClusteringAlgorithmState passed to
    // super on the line above.
    setPanel(new ClusteringAlgorithmPanel(state, (ClusteringAlgorithmState) getWizardStepState()));
  }
}
