package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Page of the table or view a transformation reads.
 */
public class TransformDataPage extends TransformPage
{
  /**
   * @param dataState the data state of the wizard; a MultiRecordCaseData
   * offers the multiple-record format
   * @param descriptionKey UIBundle key of the description of the page
   */
  public TransformDataPage(WizardState state, StepType stepType,
                           DataState dataState, String descriptionKey) throws Exception
  {
    super(state, stepType);
    setStep("DATA_STEP_NAME", dataState, new TransformDataPanel(dataState, descriptionKey),
            "dm4j_xform_data_html");
  }
}
