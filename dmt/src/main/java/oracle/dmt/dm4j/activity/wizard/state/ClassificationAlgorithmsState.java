package oracle.dmt.dm4j.activity.wizard.state;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Model page state of the build activity wizard started for classification: the page chooses
 * the algorithm (decision tree, naive Bayes, adaptive Bayes network or support vector machine) and writes the activity type to the wizard state, which this state
 * reports as its own.
 */
public class ClassificationAlgorithmsState extends ModelState
{
    public ClassificationAlgorithmsState(WizardState parentWizardState, String stateId, StepType stepType)
    {
        super(parentWizardState, stateId, stepType);
    }

    public ActivityType getActivityType()
    {
        return ((BuildActivityWizardState)getparentWizardState()).getActivityType();
    }
}
