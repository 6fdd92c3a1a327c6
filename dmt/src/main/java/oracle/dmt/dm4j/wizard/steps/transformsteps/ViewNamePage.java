package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Page of the name and comment of the view a transformation creates.
 */
public class ViewNamePage extends TransformPage
{
  public ViewNamePage(WizardState state, StepType stepType) throws Exception
  {
    this(state, stepType, new ViewNameState(state, "VIEW_NAME_STEP_NAME", stepType));
  }

  /**
   * @param nameState the name state; a TableViewNameState adds the choice
   * between a table and a view
   */
  public ViewNamePage(WizardState state, StepType stepType,
                      ViewNameState nameState) throws Exception
  {
    this(state, stepType, nameState, "VIEW_NAME_STEP_DESCRIPTION");
  }

  /**
   * @param descriptionKey UIBundle key of the description of the page
   */
  public ViewNamePage(WizardState state, StepType stepType, ViewNameState nameState,
                      String descriptionKey) throws Exception
  {
    super(state, stepType);
    setStep("VIEW_NAME_STEP_NAME", nameState, new ViewNamePanel(nameState, descriptionKey),
            "dm4j_xform_name_html");
  }
}
