/*
 * Tests an Adaptive Bayes Network model: its data is discretized and then scored by a test metric
 * step. It has no initDefaults of its own; the inherited one from AbstractTestActivity fills the
 * test options.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Test Adaptive Bayes Network Model activity: Discretization, as in the build activity, and Test Metrics.
 */
public class AdaptiveBayesTestActivity extends AbstractTestActivity{

    public AdaptiveBayesTestActivity() {
        super();
    }

    public void construct() {
        _steps.add(new DiscretizationStep());
        TestMetricStep test = new TestMetricStep();
        // Giving the step ClassificationTestMetricStepOptions is what makes the inherited
        // initDefaults fill in the target values and the cost matrix.
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);
    }

    public ActivityType getType() {
        return ActivityType.ADAPTIVE_NAIVE_BAYES_TEST;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("ABN_TEST_TITLE");
    }
}
