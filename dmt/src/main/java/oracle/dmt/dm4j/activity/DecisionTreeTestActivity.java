package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Test Decision Tree Model activity. The build activity prepares no data, so Test Metrics is the only step.
 */
public class DecisionTreeTestActivity extends AbstractTestActivity{

    public DecisionTreeTestActivity() {
        super();
    }

    public void construct() {
        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);
    }

    public ActivityType getType() {
        return ActivityType.DECISION_TREE_TEST;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("DT_TEST_TITLE");
    }
}
