package oracle.dmt.dm4j.activity.steps;

import oracle.dmt.dm4j.activity.ActivityType;

/**
 * Options of the outlier treatment step: the activity type and the number of cases of the step's
 * input, which the options dialog shows.
 */
public class OutlierTreatmentStepOptions extends AbstractStepOptions {
    private ActivityType at;
    private int caseCount;

    public OutlierTreatmentStepOptions() {
        super();
    }

    public OutlierTreatmentStepOptions(OutlierTreatmentStepOptions other) {
        super();
        restoreSettings(other);
    }

    public void init(ActivityType at) {
        this.at = at;
    }

    public void restoreSettings(OutlierTreatmentStepOptions other) {
        setActivityType(other.getActivityType());
        setCaseCount(other.getCaseCount());
    }

    public void setActivityType(ActivityType at) {
        this.at = at;
    }

    public ActivityType getActivityType() {
        return at;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getCaseCount() {
        return caseCount;
    }
}
