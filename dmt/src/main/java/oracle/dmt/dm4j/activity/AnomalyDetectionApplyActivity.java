/*
 * Applies an anomaly detection model. Its data goes through outlier treatment, missing value
 * handling and normalization before the apply step. The steps are fields, created with the
 * activity, and construct adds them to the step list in that order.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply Anomaly Detection Model activity: the build activity's data preparation (Outlier
 * Treatment, Missing Values, Normalization) and Apply, which has no options of its own.
 */
public class AnomalyDetectionApplyActivity extends AbstractApplyActivity{
    private MissingValuesStep missingValuesStep = new MissingValuesStep();
    /**
     * Not created at its declaration, because init needs the activity itself, which the
     * constructor passes as this.
     */
    private OutlierTreatmentStep outlierStep;
    private NormalizeStep normalizeStep = new NormalizeStep();
    private ApplyStep applyStep = new ApplyStep();

    public AnomalyDetectionApplyActivity() {
        super();
        this.outlierStep = new OutlierTreatmentStep();
        this.outlierStep.init(this);
    }

    /**
     * Each step is added once, in the order data passes through them; the apply step is given no
     * step options.
     */
    public void construct() {
        _steps.add(this.outlierStep);
        _steps.add(this.missingValuesStep);
        _steps.add(this.normalizeStep);
        _steps.add(this.applyStep);
    }

    public ActivityType getType() {
        return ActivityType.SVM_SINGLE_CLASS_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVM_SC_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
