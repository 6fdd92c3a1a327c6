package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.SVMRBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Regression using Support Vector Machine Model activity. Its data preparation is the one of
 * the SVM classification activity (and of its apply activity): Sampling, Outlier Treatment,
 * Missing Values, Normalization, Split; then Build, Test Metrics and Residual Plot.
 */
public class SVMRegressionActivity extends AbstractActivity{

    public SVMRegressionActivity(){
    }

    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);

        OutlierTreatmentStep outlier = new OutlierTreatmentStep();
        outlier.init(this);
        _steps.add(outlier);

        MissingValuesStep missing = new MissingValuesStep();
        _steps.add(missing);

        NormalizeStep normal = new NormalizeStep();
        _steps.add(normal);

        SplitStep split = new SplitStep();
        _steps.add(split);

        BuildStep build = new BuildStep();
        build.setStepOptions(new SVMRBuildStepOptions());
        _steps.add(build);

        // regression test metrics have no options of their own
        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new TestMetricStepOptions());
        _steps.add(test);

        ResidualPlotStep residual = new ResidualPlotStep();
        _steps.add(residual);
    }

    public ActivityType getType() {
        return ActivityType.SVM_REGRESSION;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVMR_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_SVM_R_INSTRUCTIONS");
    }
}
