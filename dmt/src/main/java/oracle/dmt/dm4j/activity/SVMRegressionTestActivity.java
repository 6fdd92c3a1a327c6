package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Test Support Vector Machine Regression Model activity: the build activity's data preparation (Outlier Treatment, Missing Values, Normalization), Test Metrics and Residual Plot.
 */
public class SVMRegressionTestActivity extends AbstractTestActivity{

    public SVMRegressionTestActivity() {
        super();
    }

    public void construct() {
        OutlierTreatmentStep outlier = new OutlierTreatmentStep();
        outlier.init(this);
        _steps.add(outlier);
        _steps.add(new MissingValuesStep());
        _steps.add(new NormalizeStep());
        // regression test metrics have no options of their own
        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new TestMetricStepOptions());
        _steps.add(test);
        _steps.add(new ResidualPlotStep());
    }

    public ActivityType getType() {
        return ActivityType.SVM_REGRESSION_TEST;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVMR_TEST_TITLE");
    }
}
