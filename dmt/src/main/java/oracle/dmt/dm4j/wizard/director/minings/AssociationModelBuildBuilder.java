/*
 * Turns the association step of a mining wizard into named association build settings saved
 * through the JDM connection. construct must run before createFunctionSettings because it fetches
 * the settings factory that method uses. createFunctionSettings records the saved name so that
 * cleanUp can remove the settings again when the build is cancelable. Support and confidence are
 * always set; the longest rule length is set only when the user chose to limit it.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AssocAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AssociationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.association.OraAssociationSettings;
import oracle.dmt.jdm.association.OraAssociationSettingsFactory;

/**
 * Builds the association rules settings of the wizard: the least support and
 * confidence of a rule and, when chosen, the longest rule.
 */
public class AssociationModelBuildBuilder extends ModelBuildBuilder
{
  private OraAssociationSettingsFactory m_settingsFactory;
  private String m_settingName;

  public AssociationModelBuildBuilder(WizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    super.construct();
    m_settingsFactory = (OraAssociationSettingsFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.association.AssociationSettings");
  }

  public void cleanUp()
  {
    // Only a cancelable build removes what it saved.
    if (!m_isCancelable)
      return;
    try
    {
      // A null name means nothing was saved yet; a failed removal is ignored so that the
      // superclass cleanup still runs.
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
    AssocAlgorithmState rules = ((AssociationAlgorithmState) m_state.getStep(StepType.ALGORITHM_STEP)).getAssociation();
    OraAssociationSettings settings = m_settingsFactory.create();
    settings.setMinSupport(rules.getMinSupport().doubleValue());
    settings.setMinConfidence(rules.getMinConfidence().doubleValue());
    if (rules.getNumOfAttrSelected())
      settings.setMaxRuleLength(rules.getNumOfAttr().intValue());
    // m_settingName keeps the name with its double quotes trimmed; each server call wraps it in
    // quotes again.
    m_settingName = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
    m_state.getJDMConnection().saveObject("\"" + m_settingName + "\"", settings, true);
    return m_settingName;
  }
}
