package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.ClusteringApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply K-Means Model activity. This activity pre-defines the following steps in the order listed:
 * <ul>
 *  <li><b>Missing Values</b>: </li>
 *  <li><b>Oultier Treatment</b>: To replace always all outliers by Nulls, so they are treated as a missing values by the algorithm that is used. To
 *  preserve outliers - there is no transformation if the Preserve option is chosen.</li>
 *  <li><b>Normalization</b>: </li>
 *  <li><b>Select &amp; Apply</b>: Select the a model to be applied.
 * </ul>
 
 */
public class KMeansApplyActivity extends AbstractApplyActivity{
    /**
     * The missing values and normalization steps are created along with the object, so construct
     * adds these same instances.
     */
    private MissingValuesStep missingValuesStep = new MissingValuesStep();
    private OutlierTreatmentStep outlierStep;
    private NormalizeStep normalizeStep = new NormalizeStep();


    public KMeansApplyActivity() {
        super();
        // The outlier step is bound to this activity through init before construct adds it.
        this.outlierStep = new OutlierTreatmentStep();
        this.outlierStep.init(this);
    }
    
    /**
     * The preprocessing order follows the KMeans build activity: missing values, outlier
     * treatment, normalization, then apply.
     */
    public void construct() {
        _steps.add(this.missingValuesStep);
        _steps.add(this.outlierStep);
        _steps.add(this.normalizeStep);
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new ClusteringApplyStepOptions());
        _steps.add(as);
    }

    /**
     * The superclass defaults run first. The apply option, top-N count, model name and predictions
     * are then copied into the apply step options. The cast holds only while construct gives the
     * apply step ClusteringApplyStepOptions.
     */
    public void initDefaults() {
        super.initDefaults();
        ((ClusteringApplyStepOptions) (findApplyStep().getStepOptions()))
            .initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                              this.getPredictions());
    }
    

    public ActivityType getType() {
        return ActivityType.K_MEANS_CLUSTER_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("KMEANS_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
