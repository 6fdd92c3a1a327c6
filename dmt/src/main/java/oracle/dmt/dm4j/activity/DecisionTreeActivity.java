package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Classification using Decision Tree Model activity. This activity pre-defines the following steps:
 * <ul>
 *  <li><b>Sampling</b>: Records are randomly chosen from the source data table.</li>
 *  <li><b>Split</b>: Reserves a part of the data for testing the model.</li>
 *  <li><b>Build</b>: Build a Decision Tree model.</li>
 *  <li><b>Test Metrics</b>: Choose the metrics report to be displayed.</li>
 *</ul>
 * The algorithm bins the data itself, so there is no discretization step.
 */
public class DecisionTreeActivity extends AbstractActivity{

    public DecisionTreeActivity(){
        super();
    }

    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);

        SplitStep split = new SplitStep();
        _steps.add(split);

        BuildStep build = new BuildStep();
        build.setStepOptions(new DecisionTreeBuildStepOptions());
        _steps.add(build);

        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);
    }

    /**
     * The build options get the build cost matrix name; the test never weighs by a cost matrix
     * (see the build wizard state).
     */
    public void initDefaults(){
        super.initDefaults();
        DecisionTreeBuildStepOptions options =
            (DecisionTreeBuildStepOptions)findBuildStep().getStepOptions();
        options.initTargetValues(getTargetPriors(), getTargetValue(),
                                 getCurBuildCostMatrix().getName(), useBuildCostMatrix());
        options.initAlgorithms();

        ClassificationTestMetricStepOptions testMetricStepOptions =
            (ClassificationTestMetricStepOptions)findTestMetricStep().getStepOptions();
        testMetricStepOptions.initTargetValues(ActivityType.DECISION_TREE, getTargetPriors(), getTargetValue(),
                                               getCurTestCostMatrix().getName(), useTestCostMatrix());
        testMetricStepOptions.initOptions(ActivityType.DECISION_TREE, getTargetValue());
    }

    public ActivityType getType() {
        return ActivityType.DECISION_TREE;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("DT_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_DT_INSTRUCTIONS");
    }
}
