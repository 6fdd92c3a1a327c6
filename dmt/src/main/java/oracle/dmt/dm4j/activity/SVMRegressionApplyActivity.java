package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply SVM Regression Model activity. This activity pre-defines the following steps in the order listed:
 * <ul> 
 *  <li><b>Outlier Treatment</b>:   To replace always all outliers by Nulls, so they are treated as a missing values by the algorithm that is used. To
 *   preserve outliers - there is no transformation if the Preserve option is chosen.</li>
 *  <li><b>Missing Values</b>: </li>
 *  <li><b>Normalization</b>: </li>
 *  <li><b>Select &amp; Apply</b>: Select the a model to be applied.
 * </ul>
  */
public class SVMRegressionApplyActivity extends AbstractApplyActivity{
    private MissingValuesStep missingValuesStep = new MissingValuesStep();
    private OutlierTreatmentStep outlierStep;
    private NormalizeStep normalizeStep = new NormalizeStep();
    private TextStep textStep = new TextStep();
    private ApplyStep applyStep = new ApplyStep();

    public SVMRegressionApplyActivity() {
        super();
        // The outlier step is bound to this activity through init before construct adds it.
        this.outlierStep = new OutlierTreatmentStep();
        this.outlierStep.init(this);
    }
    
    /**
     * The order is the same as SVM classification apply: outlier treatment, missing values,
     * normalization, then apply. The apply step added here is the instance created along with the
     * object.
     */
    public void construct() {
        _steps.add(this.outlierStep);
        _steps.add(this.missingValuesStep);
        _steps.add(this.normalizeStep);
        _steps.add(this.applyStep);
    }

    /**
     * Only the superclass defaults apply, and this class sets no apply step options of its own.
     */
    public void initDefaults() {
        super.initDefaults();
    }
    

    public ActivityType getType() {
        return ActivityType.SVM_REGRESSION_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVMR_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
