package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.FeatureApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply Non-Negative Matrix Factorization Model activity. This activity pre-defines the following steps in the order listed:
 * <ul>
 *  <li><b>Missing Values</b>: </li>
 *  <li><b>Normalization</b>: </li>
 *  <li><b>Select &amp; Apply</b>: Select a model to be applied.
 * </ul>
  */
public class NMFApplyActivity extends AbstractApplyActivity{
    private MissingValuesStep missingValuesStep = new MissingValuesStep();
    private NormalizeStep normalizeStep = new NormalizeStep();


    public NMFApplyActivity() {
        super();
    }

    /**
     * The preprocessing follows the NMF build activity: missing values, then normalization, then
     * apply.
     */
    public void construct() {
        _steps.add(this.missingValuesStep);
        _steps.add(this.normalizeStep);
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new FeatureApplyStepOptions());
        _steps.add(as);
    }

    /**
     * The apply settings are copied into the apply step options. The cast depends on construct
     * setting FeatureApplyStepOptions, not clustering or classification options.
     */
    public void initDefaults() {
        super.initDefaults();
        ((FeatureApplyStepOptions) (findApplyStep().getStepOptions()))
            .initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                              this.getPredictions());
    }
    

    public ActivityType getType() {
        return ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("NMF_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
