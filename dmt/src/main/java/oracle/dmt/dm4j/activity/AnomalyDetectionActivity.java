package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.AnomalyDetectionBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Anomaly Detection (one-class Support Vector Machine) activity: the data preparation of the
 * SVM classification activity (Sampling, Outlier Treatment, Missing Values, Normalization) and
 * Build. There is no target, so no split and no test.
 */
public class AnomalyDetectionActivity extends AbstractActivity{

    public AnomalyDetectionActivity(){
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

        BuildStep build = new BuildStep();
        build.setStepOptions(new AnomalyDetectionBuildStepOptions());
        _steps.add(build);
    }

    public ActivityType getType() {
        return ActivityType.SVM_SINGLE_CLASS;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVM_SC_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_SVM_SC_INSTRUCTIONS");
    }
}
