package oracle.dmt.dm4j.activity.steps;

import java.io.Serializable;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;

/**
 * Base of the options of an activity step. The options are stored with the activity, set to the
 * defaults of the activity's type by init, edited in the step's options dialog and checked by
 * validate. This base stands for a step that has no settings of its own.
 */
public class AbstractStepOptions implements Serializable {

    public AbstractStepOptions() {
    }

    /**
     * Sets the options to the defaults for the given activity type. A step without settings has
     * no defaults to set.
     */
    public void init(ActivityType activityType) {
    }

    /**
     * Adds a StateValidation for each setting that is not valid. A step without settings has
     * nothing to report.
     */
    public void validate(Vector validations) throws Exception {
    }
}
