package oracle.dmt.dm4j.activity.steps;

import oracle.dmt.dm4j.activity.ActivityType;

/**
 * What the ROC threshold selection dialog of a test metric step works on: the activity type, the
 * test metrics of the step and the probability threshold chosen so far (null if none).
 */
public class ROCThresholdSelectionStepOptions {
    private ActivityType activityType;
    private String testMetricsName;
    private Double thresholdValue;

    public ROCThresholdSelectionStepOptions() {
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public void setTestMetricsName(String testMetricsName) {
        this.testMetricsName = testMetricsName;
    }

    public String getTestMetricsName() {
        return testMetricsName;
    }

    public void setThresholdValue(Double thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public Double getThresholdValue() {
        return thresholdValue;
    }
}
