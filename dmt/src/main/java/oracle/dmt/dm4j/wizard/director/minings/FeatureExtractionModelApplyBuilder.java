package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;

import javax.datamining.task.apply.ApplySettings;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplyContent;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettingsFactory;

/**
 * FeatureExtractionModelApplyBuilder build JDM FeatureExtractionApplySettings object by configuration settings
 *
 */
public class FeatureExtractionModelApplyBuilder extends ModelApplyBuilder
{
	/**
	 * column name of FEATURE_ID Output Item
	 */
	public static String FEATURE_ID_COLUMN_NAME = "FEATURE_ID";
	/**
	 * column name of MATCH_QUALITY Output Item
	 */
	public static String MATCH_QUALITY_COLUMN_NAME = "MATCH_QUALITY";
	// The FeatureExtractionApplySettingsFactory object
	protected OraFeatureExtractionApplySettingsFactory m_applySettingsFactory = null;


	/**
	 * Constructs a new instance. FeatureExtractionModelApplyBuilder is used to create FeatureExtractionApplySettingsFactory in jdm to build ApplySettings.
	 *
	 * @param wizardState   wizard state.
	 */
	public FeatureExtractionModelApplyBuilder(WizardState wizardState)
	{
		super(wizardState);

	}

	@Override
	public void construct() throws Exception
	{
		super.construct();
		// The factory is set only here, so createApplySettings must not run before construct().
		m_applySettingsFactory = (OraFeatureExtractionApplySettingsFactory)m_state.getJDMConnection().getFactory("oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettings");
	}

	/**
	 * createApplySettings returns ApplyOutput Settings
	 *
	 * @return ApplySettings generated for the apply task.
	 *
	 * @throws Exception if next step fails.
	 */
	@Override
	protected ApplySettings createApplySettings() throws Exception
	{
		return (ApplySettings)m_applySettingsFactory.create();
	}

	/**
	 * Add Apply Output Option Settings Item.
	 * When specific predictions are configured, a feature identifier column and a
	 * match quality column are mapped for each selected feature.
	 *
	 * @param setting target ApplySettings
	 *
	 * @throws Exception if next step fails.
	 */
	@Override
	protected void addApplyTargetProbabilityItem(ApplySettings setting) throws Exception
	{
		//Handle Specific Predictions Option
		OraFeatureExtractionApplySettings settings = (OraFeatureExtractionApplySettings)setting;
		FeatureExtractionApplyOutputOptionState applyOptionState = (FeatureExtractionApplyOutputOptionState)m_state.getStep(StepType.APPLY_OPTION_STEP);

		// Per-feature columns are mapped only for Specific Predictions;
		// addApplyMultipleScoringItem maps by rank only in the other case, so the two never both
		// apply.
		if(applyOptionState.isSpecificPredictions())
		{
			Vector features = applyOptionState.getFeatureIdsAsVector(true);
			if(!features.isEmpty())
			{
				for(int i=0;i<features.size();i++)
				{
					// Each ID must be a numeric string; anything else throws
					// NumberFormatException.
					int cluster = Integer.parseInt((String)features.get(i));

					// For feature 7 this maps the columns FEATURE_ID_7 and MATCH_QUALITY_7; one
					// pair of columns per selected feature.
					settings.mapByFeature(OraFeatureExtractionApplyContent.featureIdentifier, cluster, FEATURE_ID_COLUMN_NAME + "_" + cluster);

					settings.mapByFeature(OraFeatureExtractionApplyContent.matchQuality, cluster, MATCH_QUALITY_COLUMN_NAME + "_" + cluster);

				}
			}

		}
	}

	/**
	 * Add Multiple Scoring Item
	 * Maps the feature identifier by rank for the Top N Predictions option.
	 *
	 * @param setting target ApplySettings
	 *
	 * @throws Exception if next step fails.
	 */
	@Override
	protected void addApplyMultipleScoringItem(ApplySettings setting) throws Exception
	{
		OraFeatureExtractionApplySettings settings = (OraFeatureExtractionApplySettings)setting;

		FeatureExtractionApplyOutputOptionState applyOptionState = (FeatureExtractionApplyOutputOptionState)m_state.getStep(StepType.APPLY_OPTION_STEP);
		if(!applyOptionState.isSpecificPredictions())
		{
			/**
			 * Build one column name per rank
			 */
			int rank = 1;
			boolean ascending = true;

			// Column names start at zero: n = 3 gives Top_0_Prediction, Top_1_Prediction and
			// Top_2_Prediction. A negative n throws NegativeArraySizeException.
			int n = applyOptionState.getNumberOfTopNPredictions();
			String[] columnNames = new String[n];
			for(int i=0;i<n;i++)
			{
				columnNames[i] = "Top_" + i + "_Prediction";
			}
			settings.mapByRank(OraFeatureExtractionApplyContent.featureIdentifier, columnNames, ascending);
		}

	}
}
