package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply SVM Classification Model activity. This activity pre-defines the following steps in the order listed:
 * <ul>
 *  <li><b>Outlier Treatment</b>:   To replace always all outliers by Nulls, so they are treated as a missing values by the algorithm that is used. To
 *   preserve outliers - there is no transformation if the Preserve option is chosen.</li>
 *  <li><b>Missing Values</b>: </li>
 *  <li><b>Normalization</b>: </li>
 *  <li><b>Select &amp; Apply</b>: Select the a model to be applied.
 * </ul>
  */
public class SVMClassificationApplyActivity extends AbstractApplyActivity{
    private MissingValuesStep missingValuesStep = new MissingValuesStep();
    private OutlierTreatmentStep outlierStep;
    private NormalizeStep normalizeStep = new NormalizeStep();


    public SVMClassificationApplyActivity() {
        super();
        // The outlier step is bound to this activity when the activity is created, before
        // construct adds it.
        this.outlierStep = new OutlierTreatmentStep();
        this.outlierStep.init(this);
    }
    
    /**
     * The step order follows the SVM classification build activity: outlier treatment, missing
     * values, normalization, then apply. Keeping the two in step means apply data goes through the
     * same preparation order as the build data.
     */
    public void construct() {
        _steps.add(this.outlierStep);
        _steps.add(this.missingValuesStep);
        _steps.add(this.normalizeStep);
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new ClassificationApplyStepOptions());
        _steps.add(as);
    }

    /**
     * The cost matrix source is initialized before the apply settings. The cast relies on
     * construct setting ClassificationApplyStepOptions.
     */
    public void initDefaults() {
        super.initDefaults();
        ClassificationApplyStepOptions classStepOpt =                                   
            (ClassificationApplyStepOptions)findApplyStep().getStepOptions();  
        classStepOpt.initCostMatrixActivity(getSourceIsActivity(), getUseBuildActivityCostMatrix(),
                                             getCostMatrixActivity());
        classStepOpt.initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                                this.getPredictions());
    }
    

    public ActivityType getType() {
        return ActivityType.SVM_CLASSIFICATION_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVMC_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
