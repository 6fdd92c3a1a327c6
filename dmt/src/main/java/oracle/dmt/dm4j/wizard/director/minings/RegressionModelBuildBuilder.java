/*
 * Creates and stores the regression build settings for the model-build wizard. construct looks up
 * the regression and SVM regression settings factories from the wizard's JDM connection.
 * createFunctionSettings later combines the target attribute and the SVM algorithm options from
 * the wizard steps into one settings object, saved under the name on the finish step. That name is
 * kept so cleanUp can drop the saved settings again while the build is cancelable.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SupportVectorMachineAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettings;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettingsFactory;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettingsFactory;

/**
 * Builds the regression settings of the wizard: the target and the support
 * vector machine settings.
 */
public class RegressionModelBuildBuilder extends ModelBuildBuilder
{
  private OraRegressionSettingsFactory m_settingsFactory;
  private OraSVMRegressionSettingsFactory m_svmFactory;
  /**
   * Null until createFunctionSettings runs; while it is null, cleanUp removes nothing.
   */
  private String m_settingName;

  public RegressionModelBuildBuilder(WizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    // The superclass runs first; createFunctionSettings needs both factories, so construct must
    // run before it.
    super.construct();
    m_settingsFactory = (OraRegressionSettingsFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.supervised.regression.RegressionSettings");
    m_svmFactory = (OraSVMRegressionSettingsFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.algorithm.svm.regression.SVMRegressionSettings");
  }

  public void cleanUp()
  {
    if (!m_isCancelable)
      return;
    try
    {
      // Failures during removal are swallowed so that the superclass cleanup still runs.
      if (m_settingName != null)
        m_state.getJDMConnection().removeObject("\"" + m_settingName + "\"", NamedObject.buildSettings);
    }
    catch (Exception e)
    {
    }
    super.cleanUp();
  }

  protected String createFunctionSettings() throws Exception
  {
    FinishState finishState = (FinishState) m_state.getStep(StepType.FINISH_STEP);
    OraRegressionSettings settings = m_settingsFactory.create();
    settings.setTargetAttributeName(((TargetState) m_state.getStep(StepType.TARGET_STEP)).getTargetAttribute());
    SupportVectorMachineAlgorithmState svm =
      ((RegressionAlgorithmState) m_state.getStep(StepType.ALGORITHM_STEP)).getSupportVectorMachine();
    OraSVMRegressionSettings svmSettings = m_svmFactory.create();
    ClassificationModelBuildBuilder.setSupportVectorMachine(svmSettings, svm);
    // Epsilon is set only when the wizard holds one; otherwise the SVM settings keep their own
    // value.
    if (svm.getEpsilon() != null)
      svmSettings.setEpsilon(svm.getEpsilon().doubleValue());
    settings.setAlgorithmSettings(svmSettings);
    // The name is stored unquoted and quoted again for saveObject; it is recorded before saving,
    // so cleanUp also tries a removal when the save itself failed.
    m_settingName = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
    m_state.getJDMConnection().saveObject("\"" + m_settingName + "\"", settings, true);
    return m_settingName;
  }
}
