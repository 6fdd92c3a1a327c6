/*
 * Builds and saves the NMF feature-extraction settings that a model build task uses, and removes
 * them again when a cancelable run is undone. The constructor fetches the feature-extraction and
 * NMF settings factories from the wizard state's JDM connection. createFunctionSettings reads the
 * algorithm and finish steps, has buildAlgorithmSetting fill an NMF settings object, and attaches
 * it to new function settings. It then saves them under the quoted settings name. That name is
 * kept in m_settingName so that cleanUp can remove the saved build settings before handing on to
 * the parent's cleanup.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;
import javax.datamining.base.AlgorithmSettings;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettings;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettingsFactory;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettingsImpl;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettingsFactory;

public class FeatureExtractionModelBuildBuilder extends ModelBuildBuilder{
  private OraFeatureExtractionSettingsFactory m_feSettingFactory=null;
  private OraNMFAlgorithmSettingsFactory m_feAlgFactory = null;
  /**
   * Assigned just before the save call, so cleanUp also tries a removal when the save itself
   * failed; null means there is nothing to remove.
   */
  private String m_settingName = null;

  public FeatureExtractionModelBuildBuilder(WizardState inWizardState) throws Exception {
    super (inWizardState);
    m_feSettingFactory = (OraFeatureExtractionSettingsFactory)m_state.getJDMConnection().getFactory(OraFeatureExtractionSettings.class.getName());
    m_feAlgFactory = (OraNMFAlgorithmSettingsFactory)m_state.getJDMConnection().getFactory(OraNMFAlgorithmSettings.class.getName());
  }

  public void cleanUp() {
    // Non-cancelable runs keep every saved object, and the parent's cleanup is skipped as well.
    if (! m_isCancelable) {
      return;
    }
    try {
      if (m_settingName != null) {
        // The name is quoted the same way as when it was saved; a failed removal is swallowed so
        // the parent's cleanup still runs.
        m_state.getJDMConnection().removeObject("\""+m_settingName+"\"", NamedObject.buildSettings);
      }
    } catch (Exception e) {}
    super.cleanUp();
  }

  /**
   * extract parameter values from wizard state object and build OraNMFAlgorithmSettings
   * @param inAlgValues - parameter values from wizard state object
   * @return OraNMFAlgorithmSettings object based on the input values.
   */
  private AlgorithmSettings buildAlgorithmSetting(FeatureExtractionAlgorithmState inAlgValues) throws Exception {
    OraNMFAlgorithmSettingsImpl returnSettings = (OraNMFAlgorithmSettingsImpl)m_feAlgFactory.create();
    returnSettings.setMaxNumberOfIterations(inAlgValues.getNMF().getMaxNumberOfIterations().longValue());
    returnSettings.setMinConvergenceTolerance(inAlgValues.getNMF().getMinConvergenceTolerance());
    // The seed is set only when the user chose a random seed; otherwise the factory's value is
    // left in place.
    if (inAlgValues.getNMF().isRandomSeedSelected()) {
      returnSettings.setSeedValue(inAlgValues.getNMF().getRandomSeed());
    }
    return returnSettings;
  }

  /**
   * Usage: builds the feature extraction settings from the wizard state and saves them.
   * @return String which is the name of the saved settings.
   */
  protected String createFunctionSettings() throws Exception {
    String functionSetting = m_settingName;
    FinishState finishState = (FinishState)m_state.getStep(StepType.FINISH_STEP);
    try {
      OraFeatureExtractionSettings newSetting = m_feSettingFactory.create();
      FeatureExtractionAlgorithmState algState = (FeatureExtractionAlgorithmState)m_state.getStep(StepType.ALGORITHM_STEP);

      AlgorithmSettings newAlgSetting = buildAlgorithmSetting(algState);
      newSetting.setAlgorithmSettings(newAlgSetting);

      Integer inttemp = algState.getNMF().getNumberofFeatures();
      // Only a positive feature count is applied; 0 or a negative value leaves the settings' own
      // default.
      if (inttemp.intValue() > 0) {
        newSetting.setNumberOfFeatures(inttemp);
      }

      // Surrounding quotes are stripped and added back on save, so a name entered as "FE_SET" or
      // as FE_SET is saved as "FE_SET".
      functionSetting = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
      m_settingName = functionSetting;
      // The true flag asks JDM to replace any existing object of the same name.
      m_state.getJDMConnection().saveObject("\""+m_settingName+"\"", newSetting, true);
    } catch (Exception e) {
      throw e;
    }
    // Returns the unquoted name; ModelBuildBuilder.getMiningTask quotes it when it creates the
    // build task.
    return functionSetting;
  }
}
