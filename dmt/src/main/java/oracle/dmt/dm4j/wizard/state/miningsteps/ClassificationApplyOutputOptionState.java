package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.sql.SQLException;
import java.util.Vector;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ClassificationTargetSource;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelApplyLoader;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * ClassificationApplyOutputOptionState.java <BR>
 * Description : Class for supporting the classification apply output option step. This step is part of the apply
 * sequence.
 */
public class ClassificationApplyOutputOptionState extends ApplyOutputOptionState {

	protected ClassificationTargetSource m_classificationTargetDS;

	protected ClassificationApplyStepOptions m_options;

	/**
	 * One listener per step instance. It is registered only through setDataUsageListener, so it
	 * watches only the source that was current at the last load or refresh.
	 */
	CheckForDataSourceChanges m_dataSourcelistener = new CheckForDataSourceChanges(this);


	/**
	 * Constructor.
	 * 
	 * @param oparentWizardState reference to parent state
	 * @param oid id for this instance
	 * @param otype step type
	 */
	public ClassificationApplyOutputOptionState(WizardState oparentWizardState, String oid, StepType otype) {
		super(oparentWizardState, oid, otype);
		BrowserContext bc = getparentWizardState().getBrowserContext();
		// m_options is set only for an activity-guide launch whose options are classification
		// apply options. Otherwise it stays null, and loadDefaults reads the target source from
		// it.
		if (bc.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {
			if (bc.getOptions() instanceof ClassificationApplyStepOptions) {
				m_options = (ClassificationApplyStepOptions) bc.getOptions();
			}
		}
	}


	/** {@inheritDoc}. */
	public int getNumberOfPriorsInteger() {
		// Here the number of priors is the row count of the target values source. That source must
		// already be set, by loadDefaults or setClassificationTargets.
		return m_classificationTargetDS.getRowCount();
	}


	/** {@inheritDoc}. */
	protected void loadNew() throws Exception {
		super.loadNew();
		loadDefaults();
	}


	/** Takes the target values data source from the step options and registers the change listener on it. */
	private void loadDefaults() throws SQLException {
		// Runs after every load and refresh, so the target source is taken again from the step
		// options each time.
		if (m_options != null)
			m_classificationTargetDS = m_options.getTargetValuesDataSource();
		else {
			m_classificationTargetDS = new ClassificationTargetSource(getparentWizardState().getJDMConnection(),
				((ModelState) getparentWizardState().getStep(StepType.MODEL_STEP)).getSelectedModelName());
			m_classificationTargetDS.run();
		}
		// Each load or refresh adds the same listener again. Repeated invalidateCells calls end in
		// the same state, since only VALIDATED is downgraded.
		setDataUsageListener();
	}


	/**
	 * Create a listener to trap any changes to the classification target data source. Any such change will clear the
	 * 'VALIDATED' state so that this step will be revalidated.
	 */
	protected void setDataUsageListener() {
		m_classificationTargetDS.addModelListener(this.m_dataSourcelistener);
	}


	/** {@inheritDoc}. */
	public Vector addSpecificPrediction(String oselectedRowValue) throws Exception {
		return new Vector();
	}


	/** {@inheritDoc}. */
	protected void validateSpecificPredictions(Vector verrors) throws Exception {

	}


	/** {@inheritDoc}. */
	protected void validateTopNPredictions(Vector verrors) throws Exception {
		super.validateTopNPredictions(verrors);

		// The upper-bound check runs only if the base checks added no errors. This gives the user
		// one message about the top-N count, not two.
		if (!ValidationUtil.validationsContainsErrors(verrors)) {
			int types = m_classificationTargetDS.getRowCount();

			// Valid range is 1 to the number of target values. With 3 target values, 0 and 4 fail
			// and 3 passes.
			if (getNumberOfTopNPredictions().intValue() <= 0 || getNumberOfTopNPredictions().intValue() > types) {
				String errorMessage = ResourceUtilities.getstateExceptionMessage("APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
				String numberOfPredictions = String.valueOf(types);
				// The message takes one argument, the maximum allowed count.
				String[] msgValues = {numberOfPredictions};
				verrors.add(new StateValidation(ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS,
												errorMessage, msgValues));

			}
		}
	}


	/** {@inheritDoc}. */
	protected void refreshNew() throws Exception {
		super.refreshNew();
		loadDefaults();
	}


	/** {@inheritDoc}. */
	protected void refreshOld() throws Exception {
		super.refreshOld();
		// The target source must be in place before the loader fills this step from the existing
		// apply settings.
		loadDefaults();
		((ClassificationModelApplyLoader) getparentWizardState().getMiningLoader()).buildApplyOption(this);
	}


	/** {@inheritDoc}. */
	protected void loadOld() throws Exception {
		super.loadOld();
		// Same order as refreshOld: defaults first, then the loader builds the apply option onto
		// this step.
		loadDefaults();
		((ClassificationModelApplyLoader) getparentWizardState().getMiningLoader()).buildApplyOption(this);
	}


	/** {@inheritDoc}. */
	public boolean preload() throws Exception {
		// Nothing to prepare before loading; this always succeeds.
		return true;
	}


	/** {@inheritDoc}. */
	public boolean postValidate(Vector verrors) throws Exception {
		// No checks after validation; this always succeeds.
		return true;
	}


	/** {@inheritDoc}. */
	public void setListOfSpecificPredictionValues(Vector ovalues) {
	}


	/**
	 * Holds a reference to the state of specific classification targets. Used for Classification function only.
	 * 
	 * @param oclassificationTargets
	 */
	public void setClassificationTargets(ClassificationTargetSource oclassificationTargets) {
		// Replaces the source without attaching the change listener to it. Edits to the new source
		// do not mark the step dirty until the next load or refresh.
		m_classificationTargetDS = oclassificationTargets;
	}


	/**
	 * Gets a reference to the state of specific classification targets. Used for Classification function only.
	 */
	public ClassificationTargetSource getClassificationTargets() {
		return m_classificationTargetDS;
	}


	/**
	 * Gets a list of the targets as a vector. Used directly by the value picklist dialog.
	 * 
	 * @param bincludeSelected selected/unselected flag
	 * @return - list of values
	 */
	public Vector getClassificationTargetsAsVector(boolean bincludeSelected) {
		return m_classificationTargetDS.getIncludedTargetValues(bincludeSelected);
	}


	/**
	 * Listener that marks the outer state dirty when the target data source changes. Stores a reference to the outer
	 * class.
	 */
	private static class CheckForDataSourceChanges extends TwoDModelAdapter {
		/**
		 * A static nested class with an explicit owner field, so the listener holds only the
		 * reference passed to it.
		 */
		private final ClassificationApplyOutputOptionState owner;


		private CheckForDataSourceChanges(ClassificationApplyOutputOptionState iowner) {
			owner = iowner;
		}


		public void invalidateCells(TwoDModelEvent oevent) {
			// Only a VALIDATED step becomes DIRTY; every other state is left as it is.
			if (owner.getState() == StepStateType.VALIDATED) {
				owner.setState(StepStateType.DIRTY);
			}
		}
	}

}
