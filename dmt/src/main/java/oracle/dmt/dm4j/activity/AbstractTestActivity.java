package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * Base of the test activities. Like an apply activity, a test activity names the model it tests
 * (getModelName) and repeats the data preparation of the build activity on its own data before
 * its test metric step.
 */
public abstract class AbstractTestActivity extends AbstractApplyActivity{

    /**
     * Classification tests also give their test metric options the target value, priors and cost
     * matrix that the test wizard set on the activity.
     */
    public void initDefaults() {
        super.initDefaults();
        if (findTestMetricStep().getStepOptions() instanceof ClassificationTestMetricStepOptions) {
            ClassificationTestMetricStepOptions options =
                (ClassificationTestMetricStepOptions)findTestMetricStep().getStepOptions();
            options.initTargetValues(getType(), getTargetPriors(), getTargetValue(),
                                     getCurTestCostMatrix() == null ? null : getCurTestCostMatrix().getName(),
                                     useTestCostMatrix());
            options.initOptions(getType(), getTargetValue());
        }
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_BUILD_INSTRUCTIONS");
    }
}
