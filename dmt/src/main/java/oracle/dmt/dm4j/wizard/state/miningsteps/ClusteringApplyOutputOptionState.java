package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.ClusteringApplyStepOptions;
import oracle.dmt.dm4j.datasources.ClusteringClusterNumberSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * The apply output of a clustering model: the most probable cluster, the top
 * N clusters or the probabilities of specific (leaf) clusters.
 */
public class ClusteringApplyOutputOptionState extends ApplyOutputOptionState
{
  private ClusteringClusterNumberSource m_clusterNumbers;

  public ClusteringApplyOutputOptionState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @return the leaf clusters of the model; column INCLUDE marks the specific ones
   */
  public ClusteringClusterNumberSource getClusterNumbers()
  {
    return m_clusterNumbers;
  }

  public void setClusterNumbers(ClusteringClusterNumberSource clusterNumbers)
  {
    m_clusterNumbers = clusterNumbers;
  }

  /**
   * The clusters of the selected model, those of the activity's options
   * included.
   */
  protected void loadNew() throws Exception
  {
    super.loadNew();
    Object options = getparentWizardState().getBrowserContext().getOptions();
    if (options instanceof ClusteringApplyStepOptions)
      m_clusterNumbers = ((ClusteringApplyStepOptions) options).getClusterNumbersDataSource();
    else
    {
      String model = ((ModelState) getparentWizardState().getStep(StepType.MODEL_STEP)).getSelectedModelName();
      m_clusterNumbers = new ClusteringClusterNumberSource(getparentWizardState().getJDMConnection(), model);
      m_clusterNumbers.run();
      if (m_clusterNumbers.getException() != null)
        throw m_clusterNumbers.getException();
    }
  }

  protected void validateSpecificPredictions(Vector validations) throws Exception
  {
    if (m_clusterNumbers.getIncludedCount() == 0)
      validations.add(new StateValidation(ApplyOutputOptionError.APPLY_OPTION_REQUIRES_CLUSTER_ID));
  }
}
