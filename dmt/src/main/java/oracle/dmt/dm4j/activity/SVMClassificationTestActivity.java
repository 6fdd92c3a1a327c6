/*
 * Builds the SVM classification test activity as four steps appended in order: outlier treatment,
 * missing values, normalization, then a test metric step using
 * ClassificationTestMetricStepOptions. The outlier step is initialized with this activity before
 * it is added. The title comes from the SVMC_TEST_TITLE bundle key.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Test Support Vector Machine Classification Model activity: the build activity's data preparation (Outlier Treatment, Missing Values, Normalization) and Test Metrics.
 */
public class SVMClassificationTestActivity extends AbstractTestActivity{

    public SVMClassificationTestActivity() {
        super();
    }

    public void construct() {
        OutlierTreatmentStep outlier = new OutlierTreatmentStep();
        // Initialized with the activity before it enters _steps, the same way the SVM regression
        // build and test activities set up this step.
        outlier.init(this);
        _steps.add(outlier);
        _steps.add(new MissingValuesStep());
        _steps.add(new NormalizeStep());
        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);
    }

    public ActivityType getType() {
        return ActivityType.SVM_CLASSIFICATION_TEST;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVMC_TEST_TITLE");
    }
}
