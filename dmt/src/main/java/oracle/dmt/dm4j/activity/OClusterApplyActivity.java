package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.ClusteringApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply Orthogonal Partitioning Clustering Model activity. This activity pre-defines the following steps in the order listed:
 * <ul>
 *  <li><b>Outlier Treatment</b>:  To replace always all outliers by Nulls, so they are treated as a missing values by the algorithm that is used. To
 *  preserve outliers - there is no transformation if the Preserve option is chosen.</li>
 *  <li><b>Discretization</b>: </li>
 *  <li><b>Select &amp; Apply</b>: Select the a model to be applied.
 * </ul>
  */
public class OClusterApplyActivity extends AbstractApplyActivity{
    private OutlierTreatmentStep outlierStep;
    private DiscretizationStep discretizationStep = new DiscretizationStep();
    private ApplyStep applyStep = new ApplyStep();

    public OClusterApplyActivity() {
        super();
        // The outlier step is bound to this activity through init before construct adds it.
        this.outlierStep = new OutlierTreatmentStep();
        this.outlierStep.init(this);
    }
    
    /**
     * Outlier treatment runs before discretization, and the apply step comes last. The apply step
     * receives the same clustering options class as the KMeans apply activity.
     */
    public void construct() {
        _steps.add(this.outlierStep);
        _steps.add(this.discretizationStep);
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new ClusteringApplyStepOptions());
        _steps.add(as);
    }

    /**
     * The apply settings are copied into the apply step options. The cast relies on construct
     * setting ClusteringApplyStepOptions.
     */
    public void initDefaults() {
        super.initDefaults();
        ((ClusteringApplyStepOptions) (findApplyStep().getStepOptions()))
            .initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                              this.getPredictions());
    }
    

    public ActivityType getType() {
        return ActivityType.O_CLUSTER_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("OCLUSTER_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
