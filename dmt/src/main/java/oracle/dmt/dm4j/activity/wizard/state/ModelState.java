package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.DataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.TargetValuePage;
import oracle.dmt.dm4j.activity.wizard.steps.TxnDataPage;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
* Represents the Model page state for the Build Activity wizard
*/
public class ModelState extends WizardStepState
{
    /**
     * The activity type drives which pages postValidate shows and whether requiresTarget returns
     * true.
     */
    private ActivityType m_activityType;

    public ModelState(WizardState parentWizardState, String stateId,
                      StepType stepType)
    {
          super(parentWizardState, stateId, stepType);
    }

    /**
     * @return activity type
     */
    public ActivityType getActivityType()
    {
        return m_activityType;
    }

    /**
     * Set activity type
     * @param activityType
     */
    public void setActivityType(ActivityType activityType)
    {
        // Setting the same type again changes nothing. A real change makes the step DIRTY only if
        // it had been VALIDATED.
        if (m_activityType != activityType)
        {
            m_activityType = activityType;
            if (getState() == StepStateType.VALIDATED)
            {
                setState(StepStateType.DIRTY);
            }
        }
    }

    /**
     * Refresh the state
     * @exception Exception
     */
    public void refresh() throws Exception
    {
        // Refresh and load both use loadDefaults. It is empty here, so subclasses can override it.
        loadDefaults();
    }

    /**
     *  Initialize the state
     * @exception Exception
     */
    public void load() throws Exception
    {
        loadDefaults();
    }

    /**
     *  Initialize the state with defaults
     */
    protected void loadDefaults() throws Exception
    {
    }

    /**
     * Validate the state and move it to a VALIDATED if successful.
     * @exception Exception
     */
    public void validate(Vector validations) throws Exception
    {
        // This page has no checks of its own, so it always validates.
        setState(StepStateType.VALIDATED);
    }

    /**
     * Post Validate
     * @exception Exception
     */
    public boolean postValidate(Vector validations) throws Exception
    {
        //assume a false validation
        boolean valid = false;
        //determine what kind of activity that we are editing
        ActivityType type = getActivityType();
        //weight/target supports settings
        boolean wtNeeded = false;
        // Only these four classification types need the target value page. It is enabled and shown
        // for them, and hidden for all others.
        if (type == ActivityType.ADAPTIVE_NAIVE_BAYES ||
            type == ActivityType.DECISION_TREE ||
            type == ActivityType.NAIVE_BAYES ||
            type == ActivityType.SVM_CLASSIFICATION)
        {
            wtNeeded = true;
        }

        BuildActivityWizard wizard =
                (BuildActivityWizard)getparentWizardState().getWizard();

        TargetValuePage tvp = wizard.getTargetValuePage();

        tvp.setEnabled(wtNeeded);
        tvp.setVisible(wtNeeded);

        // Association rules swap the data source page for the transaction data page. The other
        // branch shows the data source page again, hides the transaction data page and reloads
        // the data source page.
        if (type == ActivityType.ASSOCIATION_RULES)
        {
            TxnDataPage tdp = wizard.getTxnDataPage();
            DataSourcePage dsp = wizard.getDataSourcePage();

            tdp.setEnabled(true);
            tdp.setVisible(true);
            dsp.setEnabled(false);
            dsp.setVisible(false);

            tdp.load();
        }
        else
        {
            DataSourcePage dsp = (DataSourcePage)wizard.getStep(ActivityStepType.DATA_STEP);
            TxnDataPage tdp = wizard.getTxnDataPage();

            tdp.setEnabled(false);
            tdp.setVisible(false);
            dsp.setEnabled(true);
            dsp.setVisible(true);

            dsp.load();
        }
        // postValidate always returns true.
        valid = true;
        return valid;
    }

    /**
     * returns true if the user must choose a target, this is true if the activity type
     * is supervised.
     *
     */
    public boolean requiresTarget()
    {
        // Six types need a target: the four classifiers plus attribute importance and SVM
        // regression. The activity type must be set first, or the equals call throws
        // NullPointerException.
        if (!getActivityType().equals(ActivityType.ADAPTIVE_NAIVE_BAYES)
            &&
                !getActivityType().equals(ActivityType.ATTRIBUTE_IMPORTANCE)
            &&
                !getActivityType().equals(ActivityType.DECISION_TREE)
            &&
                !getActivityType().equals(ActivityType.NAIVE_BAYES)
            &&
                !getActivityType().equals(ActivityType.SVM_CLASSIFICATION)
            &&
                !getActivityType().equals(ActivityType.SVM_REGRESSION))
        {
            return false;
        }

        return true;
    }
}
