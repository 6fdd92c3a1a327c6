/*
 * Builds an Adaptive Bayes Network classification activity in two stages. construct adds the steps
 * with empty ABN build options and classification test options. initDefaults then fills those
 * options from the activity's target value, priors and cost matrix settings. initDefaults casts
 * the options that construct installed, so construct has to run first.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Classification using Adaptive Bayes Network Model activity. Its steps are those of the
 * Naive Bayes activity: Sampling, Discretization, Split, Build and Test Metrics.
 */
public class AdaptiveBayesActivity extends AbstractActivity{

    public AdaptiveBayesActivity(){
        super();
    }

    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);

        DiscretizationStep discrete = new DiscretizationStep();
        _steps.add(discrete);

        SplitStep split = new SplitStep();
        _steps.add(split);

        BuildStep build = new BuildStep();
        // The build step gets the ABN options here, because initDefaults later casts its options
        // to ABNBuildStepOptions.
        build.setStepOptions(new ABNBuildStepOptions());
        _steps.add(build);

        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);
    }

    public void initDefaults(){
        super.initDefaults();
        ABNBuildStepOptions options =
            (ABNBuildStepOptions)findBuildStep().getStepOptions();
        // The build options receive the priors, the target value and the flag for using a build
        // cost matrix; initAlgorithms then follows.
        options.initTargetValues(getTargetPriors(), getTargetValue(), useBuildCostMatrix());
        options.initAlgorithms();

        ClassificationTestMetricStepOptions testMetricStepOptions =
            (ClassificationTestMetricStepOptions)findTestMetricStep().getStepOptions();
        // Unlike AbstractTestActivity, this call reads getCurTestCostMatrix().getName() without a
        // null check, so a current test cost matrix must exist when it runs.
        testMetricStepOptions.initTargetValues(ActivityType.ADAPTIVE_NAIVE_BAYES, getTargetPriors(), getTargetValue(),
                                               getCurTestCostMatrix().getName(), useTestCostMatrix());
        testMetricStepOptions.initOptions(ActivityType.ADAPTIVE_NAIVE_BAYES, getTargetValue());
    }

    public ActivityType getType() {
        return ActivityType.ADAPTIVE_NAIVE_BAYES;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("ABN_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_ABN_INSTRUCTIONS");
    }
}
