package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;

import javax.datamining.clustering.ClusteringApplySettings;
import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.ClusteringClusterNumberSource;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;

/**
 * This class is concrete ClusteringModel apply wizard loader
 *
 */
public class ClusteringModelApplyLoader extends ModelApplyLoader
{
	/**
	 * Constructs a new instance.
	 *
	 * @param wizardState   wizard state.
	 * @param title         wizard title.
	 */
	public ClusteringModelApplyLoader(WizardState wizardState, String title)
	{
		super(wizardState, title);
	}

	/**
	 * Load ClusteringApplyOutputOptionState by apply settings.
	 *
	 * @param optionState target ClusteringApplyOutputOptionState
	 *
	 * @throws Exception if loading fails.
	 */
	public void buildApplyOption(ClusteringApplyOutputOptionState optionState) throws Exception
	{
		/**
		 * Load Top N Predictions setting
		 */
		OraDataSetApplyTask t = (OraDataSetApplyTask)getMiningTask();

		ClusteringApplySettings ts = (ClusteringApplySettings)getApplySettings();

		// A non-null rank count means the saved apply settings were mapped by rank, so the Top N
		// option is restored with that count.
		Integer i = ts.getRanks();

		if (i != null)
		{
			optionState.setTopNPredictions(true);

			optionState.setNumberOfTopNPredictions(i);

		}


		/**
		 * Load Specific Predictions setting
		 */
		int[] identifis = ts.getMappedClusterIdentifiers();

		// Null means no per-cluster mapping was saved, and the Specific Predictions option is left
		// as it was.
		if (identifis != null)
		{
			optionState.setSpecificPredictions(true);

			// Each identifier becomes its decimal string, e.g. 3 becomes "3", because the cluster
			// number source takes string IDs.
			Vector<String> cIDs = new Vector<String>();

			for (int m=0; m<identifis.length; m++)
			{
				cIDs.add(identifis[m]+"");
			}

			// The source is built against the saved task's model and run before the option state
			// receives it.
			Connection con = DM4JConnectionManager.getConnection();

			ClusteringClusterNumberSource source = new ClusteringClusterNumberSource(con, t.getModelName(), cIDs);

			source.run();

			optionState.setClusterNumbers(source);
		}
	}

	/**
	 * This method validates configuration state, the configuration state should have the same model
	 * selection, test data selection and apply identifier columns after wizard loading.
	 *
	 * @return true if validation passes, false if validation fails.
	 *
	 * @throws Exception shouldn't throw.
	 */
	@Override
	public boolean validate() throws Exception
	{
		Vector v = new Vector();
		// All four steps are loaded first so that synchronize works on the state restored from the
		// saved task.
		m_state.getStep(StepType.MODEL_STEP).load();
		m_state.getStep(StepType.DATA_STEP).load();
		m_state.getStep(StepType.APPLY_ID_STEP).load();
		m_state.getStep(StepType.APPLY_OPTION_STEP).load();
		ModelTestDataState t = (ModelTestDataState)m_state.getStep(StepType.DATA_STEP);
		boolean test = m_state.synchronize(v, t);
		// The dialog appears only when the collected validations hold errors; the result of
		// synchronize is returned either way.
		if (ValidationUtil.validationsContainsErrors(v))
		{
			DialogUtilities.displayValidations(v, null, m_state.getDialog());
		}
		return (test);
	}

}
