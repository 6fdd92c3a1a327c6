/*
 * Builds the clustering function settings for a build wizard and stores them in the mining
 * repository. construct() must run first, because it fills the three factories that
 * createFunctionSettings() and buildAlgorithmSetting() use. createFunctionSettings() reads the
 * algorithm step to choose O-Cluster or k-means, copies that panel's values into the settings and
 * saves them under the name from the finish step. cleanUp() uses the same stored name to remove
 * the saved settings when the build is cancelable.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.clustering.ClusteringSettingsFactory;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettings;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettingsFactory;

/**
 * ClusteringModelBuildBuilder build JDM ClusteringSettings object by configuration settings
 *
 */
public class ClusteringModelBuildBuilder extends ModelBuildBuilder
{
	/**
	 * The factories stay null until construct() runs, so any build call made before it fails.
	 */
	private ClusteringSettingsFactory m_clusFactory = null;
	private OraOClusterSettingsFactory m_oclusterFactory = null;
	private OraKMeansSettingsFactory m_kmeansFactory = null;
	/**
	 * Holds the unquoted name the settings were saved under; cleanUp() skips removal while it is
	 * null.
	 */
	private String m_settingName = null;

	/**
	 * Constructs a new instance. ClusteringModelBuildBuilder is used to build ClusteringSettings in jdm.
	 *
	 * @param wizardState   wizard state.
	 */
	public ClusteringModelBuildBuilder(WizardState wizardState)
	{
		super(wizardState);
	}

	@Override
	public void construct() throws Exception
	{
		super.construct();

		// Each factory is looked up on the wizard's JDM connection by the name of the settings
		// type it creates.
		m_clusFactory = (ClusteringSettingsFactory)m_state.getJDMConnection().getFactory("javax.datamining.clustering.ClusteringSettings");
		m_oclusterFactory = (OraOClusterSettingsFactory)m_state.getJDMConnection().getFactory("oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings");
		m_kmeansFactory = (OraKMeansSettingsFactory)m_state.getJDMConnection().getFactory("javax.datamining.algorithm.kmeans.KMeansSettings");
	}

	/**
	 * {@inheritDoc}
	 * This method cleans up the ClusteringSettings generated in jdm repository.
	 */
	@Override
	public void cleanUp()
	{
		// Only cancelable builds remove their settings. A failed removal is ignored so that
		// super.cleanUp() still runs.
		if(!m_isCancelable)
			return;
		try
		{
			// The name is quoted here in the same way as at save time, so both calls refer to the
			// same object.
			if(m_settingName != null)
				m_state.getJDMConnection().removeObject("\"" + m_settingName + "\"", NamedObject.buildSettings);
		}
		catch(Exception e)
		{}
		super.cleanUp();
	}

	/**
	 * Build AlgorithmSettings of ClusteringModel
	 *
	 * @param algoState ClusteringAlgorithmState which include extra mining settings.
	 *
	 * @return AlgorithmSettings for ClusteringModel.
	 *
	 * @throws Exception if next step fails.
	 */
	private AlgorithmSettings buildAlgorithmSetting(ClusteringAlgorithmState algoState) throws Exception
    {
		AlgorithmSettings aset = null;

		// O-Cluster wins when its flag is set; any other case, including neither flag set, builds
		// k-means settings.
		if (algoState.isOClusterSelected())
		{
			OraOClusterSettings ocset = (OraOClusterSettings)m_oclusterFactory.create();

			Double sen = algoState.getOCluster().getSensitivity();

			Long mem = algoState.getOCluster().getMaximumBufferSize();

			ocset.setSensitivity(sen);

			ocset.setBufferSize(mem);

			aset = ocset;
		}
		else
		{
			// Each k-means value from the wizard panel is copied one to one into the settings
			// object.
			OraKMeansSettings ksetf = (OraKMeansSettings)m_kmeansFactory.create();

			Double errTo = algoState.getKMeans().getMinimumErrorTolerance();

			Double supp = algoState.getKMeans().getMinimumSupportPercentage();

			Integer maxIter = algoState.getKMeans().getMaximumIterations();

			Integer binNum = algoState.getKMeans().getNumberOfBins();

			ksetf.setMinErrorTolerance(errTo);

			ksetf.setMaxNumberOfIterations(maxIter);

			ksetf.setDistanceFunction(algoState.getKMeans().getDistanceFunction());

			ksetf.setSplitCriterion(algoState.getKMeans().getSplitCriterion());

			ksetf.setNumberOfBins(binNum);

			ksetf.setMinPercentageAtrrSupport(supp);

			aset = (AlgorithmSettings)ksetf;

		}

		return aset;
    }

	/**
	 * Create Clustering function ClusteringSettings.
	 *
	 * @return created ClusteringSettings name.
	 *
	 * @throws Exception if next step fails.
	 */
	@Override
	protected String createFunctionSettings() throws Exception
	{
		FinishState finishState = (FinishState)m_state.getStep(StepType.FINISH_STEP);
		try
		{
			ClusteringSettings settings = m_clusFactory.create();

			ClusteringAlgorithmState algoState = (ClusteringAlgorithmState)m_state.getStep(StepType.ALGORITHM_STEP);

			// The cluster limit follows the same branch rule as buildAlgorithmSetting(), so it
			// always matches the chosen algorithm.
			int MaximumOfClusterNumber = 0;
			if (algoState.isOClusterSelected())
				MaximumOfClusterNumber = algoState.getOClusterNumberOfClusters();
			else
				MaximumOfClusterNumber = algoState.getKMeansNumberOfClusters();

			settings.setMaxNumberOfClusters(MaximumOfClusterNumber);

			settings.setAlgorithmSettings(buildAlgorithmSetting(algoState));


			m_settingName = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
			// The quotes are trimmed and then added back once, and the final true replaces any
			// settings already stored under that name.
			m_state.getJDMConnection().saveObject("\"" + m_settingName + "\"", settings, true);
		}
		catch(Exception e)
		{
			// The exception is rethrown unchanged, so the caller sees the original failure.
			throw e;
		}

		// The name returned is unquoted, as stored in m_settingName.
		return m_settingName;

	}
}
