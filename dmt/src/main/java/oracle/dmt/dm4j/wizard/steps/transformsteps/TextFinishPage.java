package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextFinishState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Finish page of the text transformation wizard: Finish submits the task
 * (also of the create text index wizard, with its own description).
 */
public class TextFinishPage extends TransformPage
{
  public TextFinishPage(WizardState state, StepType stepType)
  {
    this(state, stepType, "TEXT_FINISH_STEP_DESCRIPTION");
  }

  /**
   * @param descriptionKey UIBundle key of the description of the page
   */
  public TextFinishPage(WizardState state, StepType stepType, String descriptionKey)
  {
    super(state, stepType);
    TextFinishState finish = new TextFinishState(state, "FINISH_STEP_NAME", stepType);
    setStep("FINISH_STEP_NAME", finish, new Panel(finish, descriptionKey), "dm4j_xform_finish_html");
  }

  static class Panel extends DM4JStep
  {
    private final MultiLineLabel m_description = new MultiLineLabel();
    private final String m_descriptionKey;

    Panel(TextFinishState state, String descriptionKey)
    {
      super(state);
      m_descriptionKey = descriptionKey;
      m_description.setTextWrapper(WordWrapper.getTextWrapper());
      addFilledComponent(m_description, TOP_DESC, 0, 0, 1, 1, 1);
    }

    public void init() throws Exception
    {
      m_description.setText(ResourceUtilities.getUILabel(m_descriptionKey));
    }

    public void reinit() throws Exception
    {
      init();
    }
  }
}
