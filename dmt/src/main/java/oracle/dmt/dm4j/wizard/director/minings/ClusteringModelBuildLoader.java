package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;

import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.base.Model;
import javax.datamining.clustering.ClusteringModel;

import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.KMeansAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.OClusterAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettings;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings;

/**
 * This class is concrete ClusteringModel wizard loader
 *
 */
public class ClusteringModelBuildLoader extends ModelBuildLoader
{

	/**
	 * Constructs a new instance.
	 *
	 * @param wizardState   wizard state.
	 * @param title         wizard title.
	 */
	public ClusteringModelBuildLoader(WizardState wizardState, String title)
	{
		super(wizardState, title);
	}

	/**
	 * {@inheritDoc}
	 * This method returns a ClusteringModel object in mining repository.
	 */
	@Override
	protected MiningObject restoreMiningObject(String miningObjectName) throws Exception
	{
		// The cast throws ClassCastException when the named model is not a clustering model.
		return (ClusteringModel)m_state.getJDMConnection().retrieveObject(miningObjectName, NamedObject.model);
	}

	/**
	 * This method validates configuration state, the configuration state should have the same data
	 * settings as the model after wizard loading.
	 *
	 * @return true if validation passes, false if validation fails.
	 *
	 * @throws Exception shouldn't throw.
	 */
	@Override
	public boolean validate() throws Exception
	{
		Vector v = new Vector();
		// Only the data step is loaded before synchronizing; the algorithm page is filled through
		// buildAlgorithmSetting.
		m_state.getStep(StepType.DATA_STEP).load();
		ModelDataState t = (ModelDataState)m_state.getStep(StepType.DATA_STEP);
		boolean test = m_state.synchronize(v, t);
		if (ValidationUtil.validationsContainsErrors(v))
		{
			DialogUtilities.displayValidations(v, null, m_state.getDialog());
		}
		return (test);
	}

	/**
	 * Load ClusteringAlgorithmState by model mining function settings.
	 *
	 * @param state target ClusteringAlgorithmState
	 *
	 * @throws Exception if loading fails.
	 */
	public void buildAlgorithmSetting(ClusteringAlgorithmState state) throws Exception
	{
		Model model = (Model)getMiningObj();

		// The settings come from the function settings while the algorithm comes from the model;
		// the casts below rely on the two agreeing.
		AlgorithmSettings algoSet = getMiningFunctionSettings().getAlgorithmSettings();

		MiningAlgorithm algoName = model.getMiningAlgorithm();

		// A model that is neither k-Means nor O-Cluster leaves the state unchanged.
		if (algoName.equals(MiningAlgorithm.kMeans))
		{
			OraKMeansSettings ksetf = (OraKMeansSettings)algoSet;

			int mIter = ksetf.getMaxNumberOfIterations();

			double minEr = ksetf.getMinErrorTolerance();

			// Primitive values are boxed for the state constructor, in the order tolerance,
			// iterations, distance, split, support percentage, bins.
			KMeansAlgorithmState kState = new KMeansAlgorithmState(state, new Double(minEr), new Integer(mIter), ksetf.getDistanceFunction(), ksetf.getSplitCriterion(), new Double(ksetf.getMinPercentageAtrrSupport()), new Integer(ksetf.getNumberOfBins()));

			state.setKMeansSelected(true);

			state.setKMeans(kState);
		}
		else if (algoName.equals(OraMiningAlgorithm.oCluster))
		{
			OraOClusterSettings ocset = (OraOClusterSettings)algoSet;

			double sen = ocset.getSensitivity();

			long mem = ocset.getBufferSize();

			// The buffer size is held as a Long, the same type the build builder reads back
			// through getMaximumBufferSize.
			OClusterAlgorithmState ocState = new OClusterAlgorithmState(state, new Double(sen), new Long(mem));

			state.setOClusterSelected(true);

			state.setOCluster(ocState);
		}

	}
}
