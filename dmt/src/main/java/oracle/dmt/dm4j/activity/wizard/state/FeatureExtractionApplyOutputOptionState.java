/*
 * Manages the feature-extraction apply-output option step. On load it reads the feature IDs of the
 * mining model named by the ACTIVITY_STEP state into a FeatureIdSource, then attaches a listener
 * that moves a VALIDATED step back to DIRTY whenever that source reports changed cells. Validation
 * checks that at least one feature ID is included for specific predictions and that the top-N
 * count lies between 1 and the number of feature IDs. The validation hooks and the feature-ID
 * getters all read the same source, so load() or setFeatureIds must come first.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.datasources.FeatureIdSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * State class for Apply Output Option wizard step for FeatureExtraction.
 */
public class FeatureExtractionApplyOutputOptionState extends ApplyOutputOptionState {
    protected FeatureIdSource m_featureIdDS;

    /**
     * A single listener per state. refresh() calls load() again, which builds a new source and
     * attaches this same listener to it.
     */
    CheckForDataSourceChanges m_dataSourcelistener =
        new CheckForDataSourceChanges(this);

    public FeatureExtractionApplyOutputOptionState(WizardState pParentWizard,
                                                   String pStateName,
                                                   StepType pStepType) {
        super(pParentWizard, pStateName, pStepType);
    }

    /**
     * Reads the feature IDs of the mining model named in the ACTIVITY_STEP state. Load failures
     * are passed to the caller, and the listener is then not added.
     */
    private void loadDefaults() throws Exception {

        String pMiningModelName =
            ((ChooseBuildActivityState)this.getparentWizardState().getStep(ActivityStepType.ACTIVITY_STEP)).getMiningModelName();

        Connection pConnection = null;
        try {
            pConnection = DM4JConnectionManager.getConnection();
            m_featureIdDS =
                    new FeatureIdSource(pConnection, pMiningModelName);
            m_featureIdDS.run();
        } // end real try
        catch (Exception pException) {
            // Rethrown unchanged; the finally block still closes the connection.
            throw pException;
        } // end real catch
        finally {
            // Closed whether the read succeeds or fails; close errors are ignored.
            if (pConnection != null) {
                try {
                    pConnection.close();
                } catch (Exception pFail) {} // end try//catch
            }
        } // end finally

        setDataUsageListener();


    }

    @Override
    public void load() throws Exception {

        // Base-class loading runs first; if it throws, no feature IDs are read.
        super.load();
        loadDefaults();
    }

    @Override
    public void refresh() throws Exception {
        load();
    }

    protected void setDataUsageListener() {
        m_featureIdDS.addModelListener(m_dataSourcelistener);
    }

    @Override
    protected void validateSpecificPredictions(Vector validations) throws Exception {

        // Counts only the feature IDs marked as included; if zero are included, the error is
        // added.
        if (m_featureIdDS.getIncludedCount() == 0) {
            validations.add(new StateValidation(ApplyOutputOptionError.APPLY_OPTION_REQUIRES_FEATURE_ID));
        }
    }

    @Override
    protected void validateTopNPredictions(Vector validations) throws Exception {
        super.validateTopNPredictions(validations);

        if (! ValidationUtil.validationsContainsErrors(validations)) {
          // Example: with 5 feature IDs, a top-N of 0 or 6 adds the error with "5" as its
          // parameter, while 1 through 5 pass. The check runs only when the base-class checks
          // added no errors.
          int rowcount =  m_featureIdDS.getRowCount();
          if ((this.getNumberOfTopNPredictions().intValue() <= 0) ||
              (this.getNumberOfTopNPredictions().intValue() > rowcount)){
                  String validationString =
                      ResourceUtilities.getstateExceptionMessage("APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
                validations.add(new StateValidation(ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS,
                                                    validationString,
                                                    new String[] { String.valueOf(rowcount) }));
            }
        }
    }

    @Override
    public boolean preload() throws Exception {
        return true;
    }

    @Override
    public boolean postValidate(Vector messages) throws Exception {
        return true;
    }

    public void setFeatureIds(FeatureIdSource ds) {
        m_featureIdDS = ds;
    }

    public FeatureIdSource getFeatureIds() {
        return m_featureIdDS;
    }

    public Vector getFeatureIdsAsVector(boolean includeOnly) {
        return m_featureIdDS.getIncludedFeatureIDs(includeOnly);
    }

    public String getFeatureIDDataType() {
        // A fixed string; it does not depend on the model.
        return "NUMBER";
    }

    public String getFeatureIDCount() {
        // String form of the same row count that getFeatureIDCountInteger returns.
        return Integer.toString(m_featureIdDS.getRowCount());
    }

    public int getFeatureIDCountInteger() {
        return m_featureIdDS.getRowCount();
    }


    private static class CheckForDataSourceChanges extends TwoDModelAdapter {
        private final FeatureExtractionApplyOutputOptionState owner;

        private CheckForDataSourceChanges(FeatureExtractionApplyOutputOptionState owner) {
            this.owner = owner;
        }

        /**
         * Any cell invalidation counts as a change; a step in any state other than VALIDATED is
         * left as it is.
         */
        public void invalidateCells(TwoDModelEvent event) {
            if (owner.getState() == StepStateType.VALIDATED) {
                owner.setState(StepStateType.DIRTY);
            }
        }
    }
}
