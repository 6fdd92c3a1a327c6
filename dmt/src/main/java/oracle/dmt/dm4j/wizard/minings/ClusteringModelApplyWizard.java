/*
 * Configures the apply flow of ModelApplyWizard for clustering models: the CLUSTERING function and
 * text keys go to the superclass, then startWizard is called. The hooks pick a plain ModelState,
 * the clustering output option state and no cost matrix.
 */
package oracle.dmt.dm4j.wizard.minings;

import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.ClusteringModelApplyState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The clustering model apply wizard: the most probable cluster of each case, the top N, or the probabilities of specific clusters.
 */
public class ClusteringModelApplyWizard extends ModelApplyWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "clustering_apply.gif";

  public ClusteringModelApplyWizard(ClusteringModelApplyState state, boolean copy, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, DMEMetadata.CLUSTERING, "CLUSTERING_APPLY_WIZARD_NAME",
          new String[] {"WELCOME_CLUSTERING_APPLY_INTRO", "WELCOME_CLUSTERING_APPLY_LINE1", "WELCOME_CLUSTERING_APPLY_LINE2"});
    startWizard();
  }

  protected ModelState createModelState()
  {
    // The base ModelState, where the classification, anomaly detection and feature extraction
    // apply wizards use subclasses.
    return new ModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
  }

  protected ApplyOutputOptionState createOptionState()
  {
    return new ClusteringApplyOutputOptionState(m_state, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP);
  }

  protected boolean usesCostMatrix()
  {
    // No cost matrix, unlike the classification and anomaly detection apply wizards.
    return false;
  }
}
