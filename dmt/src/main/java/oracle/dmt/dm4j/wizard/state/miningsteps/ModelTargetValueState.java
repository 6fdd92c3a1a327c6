/*
 * Keeps the wizard's target-value step for building a classification model: which of priors,
 * target weights and weighted score are switched on and enabled, plus the target-value and
 * cost-matrix data sources. When the wizard starts from the activity guide, the build step options
 * object is kept in step: the data-source getters and setters copy to and from it by algorithm
 * type before calling the inherited versions. Otherwise the defaults come from the algorithm
 * chosen in the algorithm step. A real change to any flag on a validated step marks it DIRTY.
 * validate checks priors only after the inherited and cost-matrix checks leave the vector empty.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.text.NumberFormat;
import java.util.Vector;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.datasources.TargetValueWeightDataSource;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelBuildLoader;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetValueStateError;

public class ModelTargetValueState
    extends TargetValueState
{

    /**
     * Every flag starts false. m_options is set only when the browser context's launch point is
     * the activity guide and stays null otherwise, which makes loadDefaults read the algorithm
     * step instead.
     */
    public ModelTargetValueState(WizardState wizardState, String name, StepType type)
    {
        super(wizardState, name, type);
        m_priorsIndicator = false;
        m_targetWeightsIndicator = false;
        m_weightedScoreEnable = false;
        m_priorsEnable = false;
        m_targetWeightsEnable = false;
        m_options = null;
        BrowserContext browserContext = wizardState.getBrowserContext();
        if(browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
            m_options = browserContext.getOptions();
    }

    public void setPriorsIndicator(boolean priorsIndicator)
    {
        // A call with the current value does nothing. A real change on a VALIDATED step moves it
        // to DIRTY so it must be validated again, while any other state is left as it is; the four
        // other flag setters follow the same rule.
        if(m_priorsIndicator != priorsIndicator)
        {
            if(getState() == StepStateType.VALIDATED)
                setState(StepStateType.DIRTY);
            m_priorsIndicator = priorsIndicator;
        }
    }

    public void setTargetWeightsIndicator(boolean targetWeightsIndicator)
    {
        if(m_targetWeightsIndicator != targetWeightsIndicator)
        {
            if(getState() == StepStateType.VALIDATED)
                setState(StepStateType.DIRTY);
            m_targetWeightsIndicator = targetWeightsIndicator;
        }
    }

    public boolean getPriorsIndicator()
    {
        return m_priorsIndicator;
    }

    public boolean getTargetWeightsIndicator()
    {
        return m_targetWeightsIndicator;
    }

    protected void refreshOld()
        throws Exception
    {
        // The old-wizard refresh just reloads, while refreshNew first runs the inherited refresh
        // and then loads.
        loadOld();
    }

    protected void refreshNew()
        throws Exception
    {
        super.refreshNew();
        loadNew();
    }

    protected void loadOld()
        throws Exception
    {
        super.loadOld();
        loadDefaults();
        // The loader gets this state after loadDefaults has run, so it sees the defaults' flags
        // and data sources. The cast requires the wizard's mining loader to be a
        // ClassificationModelBuildLoader.
        ClassificationModelBuildLoader loader = (ClassificationModelBuildLoader)getparentWizardState().getMiningLoader();
        loader.buildCostMatrix(this);
        loader.buildPriors(this);
        // This path passes false to the data-usage listener, where loadNew passes true, and does
        // so only after the cost matrix and priors are built.
        setDataUsageListener(false);
    }

    public boolean postValidate(Vector messageVector)
        throws Exception
    {
        boolean valid = true;
        super.postValidate(messageVector);
        return valid;
    }

    public boolean preload()
        throws Exception
    {
        int everything_is_alright = 1;
        return super.preload();
    }

    protected void loadNew()
        throws Exception
    {
        super.loadNew();
        loadDefaults();
        // Inherited load first, then defaults, then the data-usage listener with true, the
        // counterpart of the false passed in loadOld.
        setDataUsageListener(true);
    }

    public void setWeightedScoreEnabled(boolean newIndicator)
    {
        if(m_weightedScoreEnable != newIndicator)
        {
            if(getState() == StepStateType.VALIDATED)
                setState(StepStateType.DIRTY);
            m_weightedScoreEnable = newIndicator;
        }
    }

    public void setPriorsEnabled(boolean newIndicator)
    {
        if(m_priorsEnable != newIndicator)
        {
            if(getState() == StepStateType.VALIDATED)
                setState(StepStateType.DIRTY);
            m_priorsEnable = newIndicator;
        }
    }

    public void setTargetWeightsEnabled(boolean newIndicator)
    {
        if(m_targetWeightsEnable != newIndicator)
        {
            if(getState() == StepStateType.VALIDATED)
                setState(StepStateType.DIRTY);
            m_targetWeightsEnable = newIndicator;
        }
    }

    public boolean isWeightedScoreEnabled()
    {
        return m_weightedScoreEnable;
    }

    public boolean isPriorsEnabled()
    {
        return m_priorsEnable;
    }

    public boolean isTargetWeightsEnabled()
    {
        return m_targetWeightsEnable;
    }

    protected void loadDefaults()
    {
        super.loadDefaults();
        // With activity-guide options, the options' algorithm type decides which feature is set.
        // The checks run in order, so only the first matching options type applies, and any other
        // options type changes nothing here.
        if(m_options != null)
        {
            if(m_options instanceof DecisionTreeBuildStepOptions)
            {
                DecisionTreeBuildStepOptions options = (DecisionTreeBuildStepOptions)m_options;
                // Weighted score is switched on and enabled from the same option value, so an
                // option set to false also disables it.
                setWeightedScoreIndicator(options.isCurWeightedScore());
                setWeightedScoreEnabled(options.isCurWeightedScore());
                setSelectedTargetValue(options.getCurTargetValue());
            } else
            if(m_options instanceof SVMCBuildStepOptions)
            {
                SVMCBuildStepOptions options = (SVMCBuildStepOptions)m_options;
                setTargetWeightsIndicator(options.isCurTargetWeighted());
                setTargetWeightsEnabled(options.isCurTargetWeighted());
                setSelectedTargetValue(options.getCurTargetValue());
            } else
            if(m_options instanceof ABNBuildStepOptions)
            {
                ABNBuildStepOptions options = (ABNBuildStepOptions)m_options;
                // ABN and Naive Bayes always switch priors on and enable them, whatever the
                // options hold.
                setPriorsIndicator(true);
                setPriorsEnabled(true);
                setSelectedTargetValue(options.getCurTargetValue());
            } else
            if(m_options instanceof NaiveBayesBuildStepOptions)
            {
                NaiveBayesBuildStepOptions options = (NaiveBayesBuildStepOptions)m_options;
                setPriorsIndicator(true);
                setPriorsEnabled(true);
                setSelectedTargetValue(options.getCurTargetValue());
            }
        } else
        {
            // Without options, the algorithm step decides. If that step is not a
            // ClassificationAlgorithmState, both flags stay false and only priors get enabled.
            // Example: with SVM selected, weighted score and priors are disabled and target
            // weights enabled; with neither a tree nor SVM, only priors are enabled.
            boolean svm_oc = false;
            boolean dt_oc = false;
            WizardStepState step = (WizardStepState)getparentWizardState().getStep(StepType.ALGORITHM_STEP);
            if(step instanceof ClassificationAlgorithmState)
            {
                ClassificationAlgorithmState state = (ClassificationAlgorithmState)step;
                svm_oc = state.isSupportVectorMachineSelected();
                dt_oc = state.isDecisionTreeSelected();
            }
            // Only the enable flags are set on this path; the priors, target-weight and
            // weighted-score indicators keep their current values.
            setWeightedScoreEnabled(dt_oc);
            setPriorsEnabled(!dt_oc && !svm_oc);
            setTargetWeightsEnabled(svm_oc);
        }
    }

    public Vector validatePriors()
        throws Exception
    {
        // The returned vector holds at most one priors error, and it is empty when priors are off
        // or valid.
        Vector validationVector = new Vector();
        validatePriors(validationVector);
        return validationVector;
    }

    private void validatePriors(Vector validationVector)
        throws Exception
    {
        // Nothing is checked while priors are switched off, even if the priors column holds bad
        // values.
        if(!getPriorsIndicator())
            return;
        // For decision tree options this getter builds a new data source on every call, so the
        // check reads what the options hold now.
        TargetValueDataSource targetValuesDS = getTargetValuesDataSource();
        boolean validateDef = true;
        double totalPrior = 0.0D;
        int i;
        // On a non-Double entry the loop breaks with i still pointing at that row, and that row is
        // reported below.
        for(i = 0; i < targetValuesDS.getRowCount(); i++)
        {
            if(!(targetValuesDS.getData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i) instanceof Double))
            {
                validateDef = false;
                break;
            }
            // Each entry is summed as a float. The rounding after scaling absorbs drift smaller
            // than half a scaled unit.
            totalPrior += ((Double)targetValuesDS.getData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i)).floatValue();
            // The test is on the single entry. It fires when that entry is zero or less, and
            // reports its row.
            if(((Double)targetValuesDS.getData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i)).floatValue() <= 0.0D)
            {
                String targetValue = (String)targetValuesDS.getData(TargetValueDataSource.TARGET_VALUE, i);
                String messageString = ResourceUtilities.getstateExceptionMessage("PRIORS_HAS_ZERO_ENTRY");
                String messageArgs[] = {
                    targetValue
                };
                validationVector.add(new StateValidation(TargetValueStateError.PRIORS_HAS_ZERO_ENTRY, messageString, messageArgs));
                return;
            }
        }

        if(!validateDef)
        {
            // A non-Double entry gets the same PRIORS_HAS_ZERO_ENTRY error, naming the target
            // value of the row where the loop stopped.
            String targetValue = (String)targetValuesDS.getData(TargetValueDataSource.TARGET_VALUE, i);
            String messageString = ResourceUtilities.getstateExceptionMessage("PRIORS_HAS_ZERO_ENTRY");
            String messageArgs[] = {
                targetValue
            };
            validationVector.add(new StateValidation(TargetValueStateError.PRIORS_HAS_ZERO_ENTRY, messageString, messageArgs));
            return;
        }
        // priors are percentages; scaled so that a total of 100 equals SCALE_FACTOR
        totalPrior *= 10000.0D;
        // Example: priors of 60 and 39.5 sum to 99.5 and scale to 995000, giving a diff of 5000
        // against SCALE_FACTOR 1000000, reported as total 99.5 and difference 0.5. Priors summing
        // to exactly 100 give diff 0 and no error.
        totalPrior = (int)Math.round(totalPrior);
        int intPrior = (int)totalPrior;
        int diff = SCALE_FACTOR - intPrior;
        // The sign is dropped, so totals above and below 100 raise the same error, and the message
        // shows the size of the gap with no direction.
        if(diff < 0)
            diff *= -1;
        if(diff > 0)
        {
            // At most four decimals, matching the 10000 scaling, so the shown totals have the same
            // precision that was checked; the format follows the default locale.
            NumberFormat scaledNumFormatter = NumberFormat.getNumberInstance();
            scaledNumFormatter.setMaximumFractionDigits(4);
            String messageString = ResourceUtilities.getstateExceptionMessage("PRIORS_NOT_EQUAL_100");
            String messageArgs[] = {
                scaledNumFormatter.format(totalPrior / 10000.0D), scaledNumFormatter.format(diff / 10000.0D)
            };
            validationVector.add(new StateValidation(TargetValueStateError.PRIORS_NOT_EQUAL_100, messageString, messageArgs));
        }
    }

    public Vector validateCostMatrix()
        throws Exception
    {
        Vector validationVector = new Vector();
        validateCostMatrix(validationVector);
        return validationVector;
    }

    private void validateCostMatrix(Vector validationVector)
        throws Exception
    {
    }

    public void validate(Vector validationVector)
        throws Exception
    {
        // Each later check runs only while the vector is still empty, so a caller's vector that
        // already holds any entry skips the cost-matrix and priors checks. The state becomes
        // VALIDATED only when ValidationUtil finds no errors in the vector.
        super.validate(validationVector);
        if(validationVector.isEmpty())
            validateCostMatrix(validationVector);
        if(validationVector.isEmpty())
            validatePriors(validationVector);
        if(!ValidationUtil.validationsContainsErrors(validationVector))
            setState(StepStateType.VALIDATED);
    }

    public String getTargetAttribute()
    {
        // The cast requires the wizard's target step to be a TargetState.
        TargetState test = (TargetState)getparentWizardState().getStep(StepType.TARGET_STEP);
        return test.getTargetAttribute();
    }

    /**
     * Copies the current distribution into the prior column for every row.
     */
    public void setOriginalDistEqualToCurrentDist()
    {
        // Each cell is cast to Double, so a non-Double current-distribution value throws
        // ClassCastException partway, with the earlier rows already copied.
        TargetValueDataSource ds = getTargetValuesDataSource();
        for(int i = 0; i < ds.getRowCount(); i++)
            ds.setData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i, (Double)ds.getData(TargetValueDataSource.CURRENT_DISTRIBUTION, i));

    }

    public void setTargetValues(TargetValueDataSource targetValuesDS)
    {
        // Only activity-guide options are updated, by algorithm type. SVM options take the source
        // as a TargetValueWeightDataSource, so any other source type throws ClassCastException
        // there. Decision tree options are not touched. The inherited setter runs in every case.
        if(m_options != null)
            if(m_options instanceof SVMCBuildStepOptions)
                ((SVMCBuildStepOptions)m_options).setTargetValueWeightDataSource((TargetValueWeightDataSource)targetValuesDS);
            else
            if(m_options instanceof ABNBuildStepOptions)
                ((ABNBuildStepOptions)m_options).setTargetValueDataSource(targetValuesDS);
            else
            if(m_options instanceof NaiveBayesBuildStepOptions)
                ((NaiveBayesBuildStepOptions)m_options).setTargetValueDataSource(targetValuesDS);
        super.setTargetValues(targetValuesDS);
    }

    public TargetValueDataSource getTargetValuesDataSource()
    {
        // When options exist, the inherited m_targetValues field is overwritten from them before
        // the inherited getter runs. For a decision tree a new data source is built from
        // getTargetPrior and run() on each call.
        if(m_options != null)
            if(m_options instanceof DecisionTreeBuildStepOptions)
            {
                TargetValueDataSource ds = new TargetValueDataSource(((DecisionTreeBuildStepOptions)m_options).getTargetPrior());
                ds.run();
                m_targetValues = ds;
            } else
            if(m_options instanceof SVMCBuildStepOptions)
                m_targetValues = ((SVMCBuildStepOptions)m_options).getTargetValueWeightDataSource();
            else
            if(m_options instanceof ABNBuildStepOptions)
                m_targetValues = ((ABNBuildStepOptions)m_options).getTargetValueDataSource();
            else
            if(m_options instanceof NaiveBayesBuildStepOptions)
                m_targetValues = ((NaiveBayesBuildStepOptions)m_options).getTargetValueDataSource();
        return super.getTargetValuesDataSource();
    }

    public void setTargetValueCostMatrix(TargetValueCostMatrixDataSource costMatrixDS)
    {
        // Only decision tree options carry a cost matrix here. For other algorithms, or with no
        // options, only the inherited setter stores it.
        if(m_options != null)
            if(m_options instanceof DecisionTreeBuildStepOptions)
                ((DecisionTreeBuildStepOptions)m_options).setCostMatrixDS(costMatrixDS);
        super.setTargetValueCostMatrix(costMatrixDS);
    }

    public TargetValueCostMatrixDataSource getTargetValueCostMatrixDataSource()
    {
        // Same pattern as for target values: decision tree options overwrite the inherited
        // m_targetValueCostMatrix before the inherited getter runs.
        if(m_options != null)
            if(m_options instanceof DecisionTreeBuildStepOptions)
                m_targetValueCostMatrix = ((DecisionTreeBuildStepOptions)m_options).getCostMatrixDS();
        return super.getTargetValueCostMatrixDataSource();
    }

    private boolean m_priorsIndicator;
    private boolean m_targetWeightsIndicator;
    private boolean m_weightedScoreEnable;
    private boolean m_priorsEnable;
    private boolean m_targetWeightsEnable;
    /**
     * Null unless launched from the activity guide; several methods branch on its concrete options
     * type.
     */
    protected AbstractStepOptions m_options;
    /**
     * Target for the scaled prior total in validatePriors: 1000000, that is 100 percent times the
     * 10000 scale.
     */
    private static int SCALE_FACTOR = 0xf4240;
    /**
     * Model listener that demotes a VALIDATED parent step when cells change: to DIRTY for a new
     * wizard, to INCONSISTENT otherwise. It leaves every other state alone.
     */
    private static class CheckForDataSourceChanges extends TwoDModelAdapter
    {

        public void invalidateCells(TwoDModelEvent tde)
        {
            if(m_newWizard)
            {
                if(m_parentState.getState() == StepStateType.VALIDATED)
                    m_parentState.setState(StepStateType.DIRTY);
            } else
            if(m_parentState.getState() == StepStateType.VALIDATED)
                m_parentState.setState(StepStateType.INCONSISTENT);
        }

        private boolean m_newWizard;
        private final ModelTargetValueState m_parentState;

        public CheckForDataSourceChanges(ModelTargetValueState parentState, boolean newWizard)
        {
            m_parentState = parentState;
            m_newWizard = newWizard;
        }
    }

}
