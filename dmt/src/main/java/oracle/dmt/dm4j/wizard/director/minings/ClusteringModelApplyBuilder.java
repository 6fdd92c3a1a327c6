package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;

import javax.datamining.clustering.ClusteringApplyContent;
import javax.datamining.task.apply.ApplySettings;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.clustering.OraClusteringApplySettings;
import oracle.dmt.jdm.clustering.OraClusteringApplySettingsFactory;

/**
 * Builds the apply settings of a clustering model: the clusters ranked by
 * probability (the most probable one, or the top N), or the probability of
 * each cluster chosen.
 */
public class ClusteringModelApplyBuilder extends ModelApplyBuilder
{
  public static String CLUSTER_ID_COLUMN_NAME = "CLUSTER_ID",
                       PROBABILITY_COLUMN_NAME = "PROBABILITY";

  private OraClusteringApplySettingsFactory m_applySettingsFactory;

  public ClusteringModelApplyBuilder(WizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    super.construct();
    m_applySettingsFactory = (OraClusteringApplySettingsFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.clustering.ClusteringApplySettings");
  }

  protected ApplySettings createApplySettings() throws Exception
  {
    return m_applySettingsFactory.create();
  }

  /**
   * The clusters by rank, with their probabilities; the most probable one in CLUSTER_ID and
   * PROBABILITY, the columns the apply result viewer shows the rule of.
   */
  protected void addApplyMultipleScoringItem(ApplySettings applySettings) throws Exception
  {
    ClusteringApplyOutputOptionState options =
      (ClusteringApplyOutputOptionState) m_state.getStep(StepType.APPLY_OPTION_STEP);
    if (options.isSpecificPredictions())
      return;
    int n = options.isMostProbable() ? 1 : options.getNumberOfTopNPredictions().intValue();
    String[] clusters = new String[n];
    String[] probabilities = new String[n];
    for (int i = 0; i < n; i++)
    {
      String prefix = (options.isMostProbable() || i == 0) ? "" : "Top_" + i + "_";
      clusters[i] = prefix + CLUSTER_ID_COLUMN_NAME;
      probabilities[i] = prefix + PROBABILITY_COLUMN_NAME;
    }
    OraClusteringApplySettings settings = (OraClusteringApplySettings) applySettings;
    settings.mapByRank(ClusteringApplyContent.clusterIdentifier, clusters, true);
    settings.mapByRank(ClusteringApplyContent.probability, probabilities, true);
  }

  /**
   * The probability of each cluster chosen.
   */
  protected void addApplyTargetProbabilityItem(ApplySettings applySettings) throws Exception
  {
    ClusteringApplyOutputOptionState options =
      (ClusteringApplyOutputOptionState) m_state.getStep(StepType.APPLY_OPTION_STEP);
    if (!options.isSpecificPredictions())
      return;
    Vector clusters = options.getClusterNumbers().getIncludedClusterIDs(true);
    for (int i = 0; i < clusters.size(); i++)
    {
      int cluster = Integer.parseInt(clusters.get(i).toString());
      ((OraClusteringApplySettings) applySettings).mapByClusterIdentifier(ClusteringApplyContent.probability,
        cluster, PROBABILITY_COLUMN_NAME + "_" + cluster);
    }
  }
}
