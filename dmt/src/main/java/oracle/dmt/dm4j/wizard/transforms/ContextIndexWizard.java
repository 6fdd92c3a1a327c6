/*
 * Builds the wizard that creates a text index: choose the data, optionally name a table, pick the
 * text column, and finish. Unlike the other wizards here, it always starts with its UI shown and
 * borrows the text wizard's left image. Whether the name page is visible is decided at run time. A
 * validate listener on the data page asks the shared ContextIndexState whether a table is needed,
 * and it enables and shows the name page only in that case.
 */
package oracle.dmt.dm4j.wizard.transforms;

import javax.swing.ListSelectionModel;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.dmt.dm4j.wizard.state.transforms.ContextIndexState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TextFinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TextSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The create text index wizard: data, name of the table made from a view
 * (shown for a view only), text column.
 */
public class ContextIndexWizard extends TransformWizard
{
  public ContextIndexWizard(ContextIndexState state) throws Exception
  {
    super(state, TextWizard.LEFT_IMAGE_OF_WIZARD, "CONTEXTINDEX_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_CONTEXTINDEX", "WELCOME_TRANSFORMATION_CONTEXTINDEX_CLOSER");
    // No displayUI parameter is taken, so start always receives true.
    start(true);
  }

  protected void addPages(boolean activity) throws Exception
  {
    TextDataState data = new TextDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    TransformDataPage dataPage =
      new TransformDataPage(m_state, StepType.DATA_STEP, data, "CONTEXTINDEX_DATA_STEP_DESCRIPTION");
    addPage(dataPage);
    // Declared final so the anonymous listener below can reach it. It uses a TableNameState rather
    // than the default name state, together with its own description key.
    final ViewNamePage namePage =
      new ViewNamePage(m_state, StepType.NAME_STEP,
                       new TableNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP),
                       "CONTEXTINDEX_NAME_STEP_DESCRIPTION");
    addPage(namePage);
    // Runs each time the data page is validated, so the name page's enabled and visible flags
    // follow the latest data choice.
    dataPage.addWizardValidateListener(new WizardValidateListener()
    {
      public void wizardValidatePage(WizardEvent event)
      {
        try
        {
          boolean tableNeeded = ((ContextIndexState) m_state).isTableNeeded();
          namePage.setEnabled(tableNeeded);
          namePage.setVisible(tableNeeded);
        }
        catch (Exception e)
        {
          // On failure, the veto stops the data page from being accepted, and the shared state
          // aborts with the exception.
          event.veto();
          m_state.doAbortCancel(e);
        }
      }
    });
    TextSettingsState settings =
      new TextSettingsState(m_state, "CONTEXTINDEX_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    // SINGLE_SELECTION limits the settings list to one selected item, the single text column.
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "CONTEXTINDEX_SETTINGS_STEP_NAME", settings,
                              new TextSettingsPanel(settings, "CONTEXTINDEX", ListSelectionModel.SINGLE_SELECTION),
                              "dm4j_xform_text_html"));
    addPage(new TextFinishPage(m_state, StepType.FINISH_STEP, "CONTEXTINDEX_FINISH_STEP_DESCRIPTION"));
  }
}
