/*
 * Builds the text transformation wizard. Its steps are data, new table name, case id under
 * SETTING_STEP and text settings under SETTING_STEP_1, closed by a text-specific finish page and
 * finish state. The data step is a TextDataState filled by its own fillActivityData, which sets
 * only the input schema and table and none of the multi-record mappings that fillActivityDataState
 * sets. In an activity launch, data and name have no page; without window, addSteps builds every
 * step directly.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transforms.TextState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextCaseIdState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextFinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TextCaseIdPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TextFinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TextSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The text transformation wizard: data, name of the new table, case id,
 * text columns.
 */
public class TextWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_text.gif";

  public TextWizard(TextState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "TEXT_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_TEXT", "WELCOME_TRANSFORMATION_TEXT_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    TextDataState data = new TextDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    TableNameState name = new TableNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
    if (activity)
    {
      // Unlike the activity branch of the sample, split and stratified wizards, no post-validation
      // runs on the data step here.
      fillActivityData(data);
      fillActivityNameState(name);
    }
    else
    {
      addPage(new TransformDataPage(m_state, StepType.DATA_STEP, data, "DATA_TRANSFORM_STEP_DESCRIPTION"));
      addPage(new ViewNamePage(m_state, StepType.NAME_STEP, name));
    }
    TextCaseIdState caseId = new TextCaseIdState(m_state, "SEQUENCEID_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "SEQUENCEID_STEP_NAME", caseId,
                              new TextCaseIdPanel(caseId), "dm4j_xform_text_caseid_html"));
    TextSettingsState settings = new TextSettingsState(m_state, "TEXT_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "TEXT_SETTINGS_STEP_NAME", settings,
                              new TextSettingsPanel(settings), "dm4j_xform_text_html"));
    addPage(new TextFinishPage(m_state, StepType.FINISH_STEP));
  }

  /**
   * Both values come from the input data descriptor of the browser context. The step is added to
   * the state under DATA_STEP only after they are set.
   */
  private void fillActivityData(TextDataState data) throws Exception
  {
    data.setSelectedSchemaName(m_state.getBrowserContext().getInputDataDescriptor().getCaseSchema());
    data.setSelectedTableName(m_state.getBrowserContext().getInputDataDescriptor().getCaseTable());
    m_state.addStep(StepType.DATA_STEP, data);
  }

  /**
   * The text column of the activity; the case id is the first attribute that can be one.
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    TextDataState data = new TextDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    fillActivityData(data);
    // A failed data post-validation returns false before the name step is filled; autoRun then
    // keeps the validations and finishes nothing.
    if (!data.postValidate(validations))
      return false;
    fillActivityNameState(new TableNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP));
    TextCaseIdState caseId = new TextCaseIdState(m_state, "SEQUENCEID_STEP_NAME", StepType.SETTING_STEP);
    m_state.addStep(StepType.SETTING_STEP, caseId);
    // The case id step is added and loaded before the settings step is even created, so it is
    // validated first.
    caseId.load();
    caseId.validate(validations);
    TextSettingsState settings = new TextSettingsState(m_state, "TEXT_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    m_state.addStep(StepType.SETTING_STEP_1, settings);
    settings.load();
    settings.validate(validations);
    // Errors from the case id or settings validation do not change the true result; autoRun
    // finishes only when no validation is an ERROR.
    m_state.addStep(StepType.FINISH_STEP, new TextFinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return true;
  }
}
