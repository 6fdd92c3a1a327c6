/*
 * Turns the target step of a mining wizard into named attribute importance build settings saved
 * through the JDM connection. construct must run first, since it fetches the factory that
 * createFunctionSettings uses. The saved name is kept so that cleanUp can remove the settings of a
 * cancelable build.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettings;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettingsFactory;

/**
 * Builds the attribute importance settings of the wizard: the target the
 * attributes are ranked for.
 */
public class AttributeImportanceModelBuildBuilder extends ModelBuildBuilder
{
  private OraAttributeImportanceSettingsFactory m_settingsFactory;
  private String m_settingName;

  public AttributeImportanceModelBuildBuilder(WizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    super.construct();
    m_settingsFactory = (OraAttributeImportanceSettingsFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.attributeimportance.AttributeImportanceSettings");
  }

  public void cleanUp()
  {
    // Only a cancelable build removes what it saved.
    if (!m_isCancelable)
      return;
    try
    {
      // Null means nothing was saved; a failed removal is ignored so that the superclass cleanup
      // still runs.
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
    OraAttributeImportanceSettings settings = m_settingsFactory.create();
    settings.setTargetAttributeName(((TargetState) m_state.getStep(StepType.TARGET_STEP)).getTargetAttribute());
    // Stored trimmed of double quotes and quoted again for each server call.
    m_settingName = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
    m_state.getJDMConnection().saveObject("\"" + m_settingName + "\"", settings, true);
    return m_settingName;
  }
}
