package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.steps.BuildStepOptions;
import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.OClusterBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.director.minings.ClusteringModelBuildLoader;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.KMeansAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.OClusterAlgorithmStateError;
import oracle.dmt.jdm.algorithm.kmeans.OraSplitCriterion;

/**
 * ClusteringAlgorithmState.java<BR>
 * Description : State for validation/persistence a clustering algorithm choice
 */
public class ClusteringAlgorithmState extends WizardStepState {

	/**
	 * Maximum number of clusters.
	 */
	private static final int MAXIMUM_NUMBER_OF_CLUSTERS = 1000000;

	/**
	 * Temporary holding variable for KMeans number of clusters.
	 */
	private Integer m_kmeansNumberOfClusters = new Integer(4);
	/**
	 * Temporary holding variable for OCluster number of clusters.
	 */
	private Integer m_oclusterNumberOfClusters = new Integer(10);

	/**
	 * Represents the k-Means Algorithm radio button It is true, if the K-Means Algorithm radio button is selected
	 */
	private boolean m_kmeansSelected = false;

	/**
	 * Represents the O-Cluster Algorithm radio button It is true, if the O-Cluster Algorithm radio button is selected
	 */
	private boolean m_oclusterSelected = true;

	/**
	 * Temporary holder for the k-means algorithm state object instance.
	 */
	private KMeansAlgorithmState m_kmeansAlgorithmState;

	/**
	 * Temporary holder for the o-cluster algorithm state object instance.
	 */
	private OClusterAlgorithmState m_oclusterAlgorithmState;

	/**
	 * Set only for activity-guide launches with matching options. When null, cluster counts are
	 * not copied into any options object.
	 */
	private BuildStepOptions m_options = null;


	/**
	 * 
	 * Constructor.
	 * 
	 * @param oparentWizardState reference to parent state
	 * @param oid id for this instance
	 * @param otype step type
	 */
	public ClusteringAlgorithmState(WizardState oparentWizardState, String oid, StepType otype) {
		super(oparentWizardState, oid, otype);
		BrowserContext bc = getparentWizardState().getBrowserContext();

		if (bc.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {

			ActivityType atype = getparentWizardState().getBrowserContext().getActivity().getType();

			// The activity type fixes the algorithm. Selecting k-means also clears the O-Cluster
			// flag.
			if (atype == ActivityType.K_MEANS_CLUSTER) {
				this.setKMeansSelected(true);

				if (bc.getOptions() instanceof KMeansBuildStepOptions) {
					m_options = (KMeansBuildStepOptions) bc.getOptions();

				}


			} else if (atype == ActivityType.O_CLUSTER) {

				// O-Cluster is already the initial choice, so this call changes nothing and does
				// not mark the step dirty.
				setOClusterSelected(true);

				if (bc.getOptions() instanceof OClusterBuildStepOptions) {
					m_options = (OClusterBuildStepOptions) bc.getOptions();
				}


			}

		}

	}


	/**
	 * Sets that k-means algorithm is selected.
	 * 
	 * @param okmeansSelected if true the K-Means Algorithm radio button is selected.
	 */
	public void setKMeansSelected(boolean okmeansSelected) {
		// Reads as (!m_kmeansSelected) == okmeansSelected, which is true only when the value
		// actually changes. The two flags are always kept as opposites.
		if (!m_kmeansSelected == okmeansSelected) {
			if (this.getState() == StepStateType.VALIDATED) {
				setState(StepStateType.DIRTY);
			}
			m_kmeansSelected = okmeansSelected;
			m_oclusterSelected = !okmeansSelected;
		}
	}


	/**
	 * <BR>
	 * Get the K-Means Algorithm radio button state. <BR>
	 * It is true, if the K-Means Algorithm radio button is selected.
	 * 
	 * @return - the K-Means radio button state.
	 */
	public boolean getKMeansSelected() {
		return m_kmeansSelected;
	}


	/**
	 * is K-Means Algorithm Selected
	 * 
	 * @return true if the K-Means Algorithm is selected
	 */
	public boolean isKMeansSelected() {
		return m_kmeansSelected;
	}


	/**
	 * Sets O-Cluster Algorithm selected state
	 * 
	 * @param oSelected
	 */
	public void setOClusterSelected(boolean oSelected) {
		// Same change test as setKMeansSelected; the k-means flag is kept as the opposite.
		if (!m_oclusterSelected == oSelected) {
			if (this.getState() == StepStateType.VALIDATED) {
				setState(StepStateType.DIRTY);
			}
			m_oclusterSelected = oSelected;
			m_kmeansSelected = !oSelected;
		}
	}


	/**
	 * <BR>
	 * Get O-Cluster Algorithm is selected<BR>
	 * <BR>
	 * It is true, if the O-Cluster Algorithm radio button is selected.
	 * 
	 * @return - the O-Cluster Algorithm radio button state.
	 */
	public boolean getOClusterSelected() {
		return m_oclusterSelected;
	}


	/**
	 * is o cluster selected
	 * 
	 * @return true if the O-Cluster Algorithm is selected
	 */
	public boolean isOClusterSelected() {
		return m_oclusterSelected;
	}


	/**
	 * get the LDS data source object
	 * 
	 * @return - the object
	 */
	public LDSDataSource getLDSDataSource() {
		// The data step must be a ModelDataState, or the cast throws ClassCastException.
		return ((ModelDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getLDSDataSource();
	}


	/** {@inheritDoc}. */
	public String getAttributeCount() {
		return Integer.toString(((ModelDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getAttributeCountFromLDSDataSource());
	}


	/**
	 * Method to get the selected active attributes count from the state. Ignore the target attribute(s) in the apply-only
	 * case
	 * 
	 * @return - selected active attributes count
	 */
	public String getActiveAttributeCountExcludingTargets() {
		return Integer.toString(((ModelDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getActiveAttributeCountExcludingTargets());
	}


	/**
	 * Method to get the selected active attributes count from the state. Ignore the target attribute(s) in the apply-only
	 * case
	 * 
	 * @return - selected active attributes count
	 */
	public int getActiveAttributeCountExcludingTargetsInteger() {
		return ((ModelDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getActiveAttributeCountExcludingTargets();
	}


	/** {@inheritDoc}. */
	public String getCaseCount() {
		// Here the data step only has to be a DataState.
		return Integer.toString(((DataState) getparentWizardState().getStep(StepType.DATA_STEP)).getCaseCount());
	}


	/** {@inheritDoc}. */
	public int getCaseCountInteger() {
		return ((DataState) getparentWizardState().getStep(StepType.DATA_STEP)).getCaseCount();
	}


	/**
	 * <BR>
	 * Get the k-Means algorithm setting instance. <BR>
	 * 
	 * @return - the k-Means algorithm setting instance.
	 */
	public KMeansAlgorithmState getKMeans() {
		// Lazily creates default settings. This also resets the k-means cluster count to 4.
		if (this.m_kmeansAlgorithmState == null) {
			loadDefaultKMeansSetting();
		}
		return m_kmeansAlgorithmState;
	}


	/**
	 * <BR>
	 * Sets k-Means algorithm settings onto the current state.
	 * 
	 * @param okmeansAlgorithmState - reference to current k-Means setting
	 */
	public void setKMeans(KMeansAlgorithmState okmeansAlgorithmState) {
		m_kmeansAlgorithmState = okmeansAlgorithmState;
	}


	/**
	 * <BR>
	 * Get the O-Cluster algorithm setting instance. <BR>
	 * 
	 * @return - the O-Cluster algorithm setting instance.
	 */
	public OClusterAlgorithmState getOCluster() {
		// Lazily creates default settings. This also resets the O-Cluster cluster count to 10.
		if (this.m_oclusterAlgorithmState == null) {
			loadDefaultOClusterSetting();
		}
		return m_oclusterAlgorithmState;
	}


	/**
	 * <BR>
	 * Sets O-Cluster algorithm settings onto the current state.
	 * 
	 * @param oclusterAlgorithmState - reference to current O-Cluster setting
	 */
	public void setOCluster(OClusterAlgorithmState oclusterAlgorithmState) {
		m_oclusterAlgorithmState = oclusterAlgorithmState;
	}


	/**
	 * Set K-Means number of clusters
	 * 
	 * @param nClusters
	 */
	public void setKMeansNumberOfClusters(Integer nClusters) {
		// A null on either side counts as a change, so even null to null marks a VALIDATED step
		// dirty.
		if ((m_kmeansNumberOfClusters == null) || (nClusters == null)
				|| (m_kmeansNumberOfClusters.compareTo(nClusters) != 0)) {
			if (this.getState() == StepStateType.VALIDATED) {
				setState(StepStateType.DIRTY);
			}
			this.m_kmeansNumberOfClusters = nClusters;
			// Copies the new count into the activity-guide options so they match the step.
			if (m_options != null) {
				((KMeansBuildStepOptions) m_options).setKmeansNumberOfClusters(nClusters);
			}
		}
	}


	/**
	 * returns K-Means number of clusters
	 * 
	 * @return - the number of clusters
	 */
	public Integer getKMeansNumberOfClusters() {
		return m_kmeansNumberOfClusters;
	}


	/**
	 * Set O-Cluster number of clusters
	 * 
	 * @param nClusters
	 */
	public void setOClusterNumberOfClusters(Integer nClusters) {
		if ((m_oclusterNumberOfClusters == null) || (nClusters == null)
				|| (m_oclusterNumberOfClusters.compareTo(nClusters) != 0)) {
			if (this.getState() == StepStateType.VALIDATED) {
				setState(StepStateType.DIRTY);
			}
			this.m_oclusterNumberOfClusters = nClusters;
			// Copies the new count into the activity-guide options so they match the step.
			if (m_options != null) {
				((OClusterBuildStepOptions) m_options).setOclusterNumberOfClusters(nClusters);
			}
		}
	}


	/**
	 * returns O-Cluster number of clusters
	 * 
	 * @return - the number of clusters
	 */
	public Integer getOClusterNumberOfClusters() {
		return m_oclusterNumberOfClusters;
	}


	/**
	 * Returns true if the user is allowed to select from different algorithms; false when launched from the activity
	 * guide.
	 * 
	 * @return allow to select algorithm.
	 */
	public boolean allowAlgorithmSelection() {

		// An activity-guide launch fixes the algorithm, so the user may not switch it.
		if (getparentWizardState().getBrowserContext().getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
			return false;
		return true;
	}


	/** {@inheritDoc}. */
	protected void refreshOld() throws Exception {

	}


	/** {@inheritDoc}. */
	protected void refreshNew() throws Exception {
	}


	/** {@inheritDoc}. */
	protected void loadOld() throws Exception {
		//In case of old then the loading should come from already built model
		((ClusteringModelBuildLoader) getparentWizardState().getMiningLoader()).buildAlgorithmSetting(this);
		// Fills in defaults only for settings the loader left null. Doing so also resets that
		// algorithm's cluster count.
		getKMeans();
		getOCluster();

	}


	/** {@inheritDoc}. */
	public boolean postValidate(Vector verrors) throws Exception {
		return true;
	}


	/** {@inheritDoc}. */
	public boolean preload() throws Exception {
		return true;
	}


	/** {@inheritDoc}. */
	protected void loadNew() throws Exception {
		loadDefaults();
	}


	/** Load default k-Means setting. */
	protected void loadDefaultKMeansSetting() {
		Double nconvergenceCriterion = new Double(0.005);
		Double nsplitCriterion = new Double(0.1);
		Integer nmaxNumberOfIterations = new Integer(6);
		Integer nnumberOfBins = new Integer(10);

		//Set default number of clusters
		m_kmeansNumberOfClusters = new Integer(4);

		// Default k-means settings: Euclidean distance, split on cluster variance, plus the
		// numeric defaults above.
		m_kmeansAlgorithmState = new KMeansAlgorithmState(	this,
															nconvergenceCriterion,
															nmaxNumberOfIterations,
															ClusteringDistanceFunction.euclidean,
															OraSplitCriterion.clusterVariance,
															nsplitCriterion,
															nnumberOfBins);

	}


	/** Load default values for O-Cluster and K-Means settings. */
	protected void loadDefaults() {
		loadDefaultKMeansSetting();
		loadDefaultOClusterSetting();

	}


	/** Loads default settings for O-Cluster. */
	protected void loadDefaultOClusterSetting() {
		Double nsensitivity = new Double(0.5);
		Long nmaxBuffer = new Long(50000L);

		// The default O-Cluster cluster count; it is set together with the settings object below.
		m_oclusterNumberOfClusters = new Integer(10);
		m_oclusterAlgorithmState = new OClusterAlgorithmState(this, nsensitivity, nmaxBuffer);

	}


	/**
	 * Validates the number of clusters.
	 * 
	 * @param verrors error vector to append to
	 * @throws Exception
	 */
	protected void validateNumberOfClusters(Vector verrors) throws Exception {
		// Only the count of the selected algorithm is checked; the other count may hold any value.
		if (this.getKMeansSelected()) {
			validateKMeansNumberOfClusters(verrors);
		} else {
			validateOClusterNumberOfClusters(verrors);
		}
	}


	/**
	 * Validates the number of clusters for O-Cluster
	 * 
	 * @param verrors error vector to append to
	 * @throws Exception
	 */
	protected void validateOClusterNumberOfClusters(Vector verrors) throws Exception {
		Integer nzero = new Integer(0);
		Integer nmaximum = new Integer(MAXIMUM_NUMBER_OF_CLUSTERS);

		// A null count gives only the required-field message and skips the range check.
		if (m_oclusterNumberOfClusters == null) {

			String message = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
			String label = ResourceUtilities.getUILabel("OCLUSTER_MAX_NUMBER_CLUSTERS");
			String[] msgValues = {label};
			verrors.addElement(new StateValidation(OClusterAlgorithmStateError.ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_EMPTY,
												   message, msgValues));

			return;

		} else {

			// Valid range is 1 to 1,000,000. For example, 0 and 1,000,001 are rejected and 10
			// passes.
			if ((m_oclusterNumberOfClusters.compareTo(nzero) <= 0) || (m_oclusterNumberOfClusters.compareTo(nmaximum) > 0)) {
				String message = ResourceUtilities.getstateExceptionMessage("ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_INVALID");
				String value = String.valueOf(MAXIMUM_NUMBER_OF_CLUSTERS);
				String[] msgValues = {value};
				verrors.addElement(new StateValidation(OClusterAlgorithmStateError.ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_INVALID,
													   message, msgValues));

			}
		}

	}


	/**
	 * Validates the number of clusters for KMEans clustering.
	 * 
	 * @param verrors error vector to append to
	 * @throws Exception
	 */
	protected void validateKMeansNumberOfClusters(Vector verrors) throws Exception {
		// Same rules as the O-Cluster check, with k-means error codes and label.
		Integer nzero = new Integer(0);
		Integer nmaximum = new Integer(MAXIMUM_NUMBER_OF_CLUSTERS);

		if (m_kmeansNumberOfClusters == null) {

			String message = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
			String label = ResourceUtilities.getUILabel("KMEANS_NUMBER_CLUSTERS");
			String[] msgValues = {label};
			verrors.addElement(new StateValidation(	KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_CLUSTERS_EMPTY,
													message, msgValues));

			return;

		} else {

			// Valid range is 1 to 1,000,000, the same as O-Cluster.
			if ((m_kmeansNumberOfClusters.compareTo(nzero) <= 0)
					|| (m_kmeansNumberOfClusters.compareTo(nmaximum) > 0)) {
				String message = ResourceUtilities.getstateExceptionMessage("ALGO_KMEANS_NUMBER_OF_CLUSTERS_INVALID");
				String value = String.valueOf(MAXIMUM_NUMBER_OF_CLUSTERS);
				String[] msgValues = {value};
				verrors.addElement(new StateValidation(	KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_CLUSTERS_INVALID,
														message, msgValues));

			}


		}

	}


	/** {@inheritDoc}. */
	public void validate(Vector verrors) throws Exception {
		validateNumberOfClusters(verrors);

		// Algorithm settings are validated only when the vector is still empty, so any earlier
		// entry skips them.
		if (verrors.isEmpty()) {
			if (this.isOClusterSelected())
				m_oclusterAlgorithmState.validate(verrors);

		}

		// Because the flags are opposites, at most one of the two algorithm validations runs.
		if (verrors.isEmpty()) {
			if (this.isKMeansSelected())
				m_kmeansAlgorithmState.validate(verrors);
		}

		// Only entries that count as errors block VALIDATED. On failure the state is not changed
		// here.
		if (!ValidationUtil.validationsContainsErrors(verrors)) {
			setState(StepStateType.VALIDATED);
		}
	}
}
