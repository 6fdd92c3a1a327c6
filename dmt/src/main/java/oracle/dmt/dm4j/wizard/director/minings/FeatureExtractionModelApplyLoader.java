package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Collection;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.FeatureIdSource;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;

/**
 * This class is concrete feature extraction model apply wizard loader
 *
 */
public class FeatureExtractionModelApplyLoader extends ModelApplyLoader
{
    /**
    * Constructs a new instance.
    *
	* @param wizardState wizard state.
    * @param title       wizard title.
	*/
    public FeatureExtractionModelApplyLoader(WizardState wizardState, String title)
    {
        super(wizardState, title);
    }

	/**
	 * This method loads the Top N Predictions option and the Specific Predictions
	 * option. The feature ID value is loaded by FeatureIdSource utility class.
	 */
	public void buildApplyOption(FeatureExtractionApplyOutputOptionState optionState) throws Exception
	{
		OraDataSetApplyTask t = (OraDataSetApplyTask)getMiningTask();
		OraFeatureExtractionApplySettings ts = (OraFeatureExtractionApplySettings)getApplySettings();

		// A non-null rank count means the saved settings were mapped by rank, so Top N is restored
		// with that count.
		Integer i = ts.getRanks();
		if(i != null)
		{
			optionState.setTopNPredictions(true);
			optionState.setNumberOfTopNPredictions(i);
		}
		
		// Null means no per-feature mapping was saved, and Specific Predictions is left as it was.
		int[] identifis = ts.getMappedFeatureIdentifiers();
		if(identifis != null)
		{
			optionState.setSpecificPredictions(true);
			// Each identifier becomes its decimal string, e.g. 2 becomes "2", for the feature ID
			// source.
			Vector cIDs = new Vector();
			for(int m=0;m<identifis.length;m++)
				cIDs.add(identifis[m] + "");

			Connection con = DM4JConnectionManager.getConnection();
			FeatureIdSource source = new FeatureIdSource(con, t.getModelName(), cIDs);
			source.run();
			optionState.setFeatureIds(source);
		}
	}
	
	/**
	 * Load FeatureExtractionModelState by apply task
	 *
	 * @param modelNameState  state needs to load
	 *
	 * @throws Exception if loading fails.
	 */
	public void buildModel(FeatureExtractionModelState modelNameState) throws Exception
	{
		// The base call runs first so the selected model is already set when it is read below.
		super.buildModel(modelNameState);

		OraFeatureExtractionModel model = (OraFeatureExtractionModel)modelNameState.getSelectedMiningModel();
		// With no selected model the prior count is left unchanged.
		if(model != null)
		{
			Collection features = model.getFeatures();

			// The prior count is the number of features as a string, e.g. five features give "5".
			modelNameState.setNumberOfPriors(features.size() + "");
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

		// The dialog appears only when the validations hold errors; the result of synchronize is
		// returned either way.
		if(ValidationUtil.validationsContainsErrors(v))
		{
			DialogUtilities.displayValidations(v, null, m_state.getDialog());
		}

		return test;
	}

}
