package oracle.dmt.dm4j.activity.wizard.state;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Model page state of the build activity wizard started for clustering: the page chooses
 * the algorithm (k-Means or O-Cluster) and writes the activity type to the wizard state, which this state
 * reports as its own.
 */
public class ClusteringAlgorithmsState extends ModelState
{
    public ClusteringAlgorithmsState(WizardState parentWizardState, String stateId, StepType stepType)
    {
        super(parentWizardState, stateId, stepType);
    }

    public ActivityType getActivityType()
    {
        return ((BuildActivityWizardState)getparentWizardState()).getActivityType();
    }
}
