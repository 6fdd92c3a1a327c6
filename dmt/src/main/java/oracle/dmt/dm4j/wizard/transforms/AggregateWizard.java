/*
 * Builds the aggregate transform wizard as a fixed sequence of five pages: the data source, the
 * view name, the aggregate functions, the GROUP BY and HAVING clauses, and a finish page. The
 * constructor hands the left image and the wizard name, welcome and closer resource keys to
 * TransformWizard, then calls start. addPages supplies the pages in the order they appear.
 */
package oracle.dmt.dm4j.wizard.transforms;

import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.AggregateState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateTableSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.AggregateSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.AggregateTableSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The aggregate wizard: data, view name, aggregate functions, GROUP BY and HAVING.
 */
public class AggregateWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_aggregate.gif";

  public AggregateWizard(AggregateState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "AGGREGATE_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_AGGREGATE", "WELCOME_TRANSFORMATION_CLOSER");
    start(displayUI);
  }

  /**
   * The activity flag is not read, so the same five pages are added in either case. Each settings
   * page is given one state object twice, once as its step state and once inside its panel, so the
   * page and its panel work on the same object.
   */
  protected void addPages(boolean activity) throws Exception
  {
    addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                  new DataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                  "DATA_TRANSFORM_STEP_DESCRIPTION"));
    addPage(new ViewNamePage(m_state, StepType.NAME_STEP));
    AggregateSettingsState functions =
      new AggregateSettingsState(m_state, "AGGREGATE_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "AGGREGATE_SETTINGS_STEP_NAME", functions,
                              new AggregateSettingsPanel(functions), "dm4j_xform_aggregate_html"));
    // The clauses step is keyed SETTING_STEP_1, which keeps it apart from the functions step under
    // SETTING_STEP and places it after that step.
    AggregateTableSettingsState clauses =
      new AggregateTableSettingsState(m_state, "AGGREGATE_TABLE_SETTINGS_GROUP_BY", StepType.SETTING_STEP_1);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "AGGREGATE_TABLE_SETTINGS_GROUP_BY", clauses,
                              new AggregateTableSettingsPanel(clauses), "dm4j_xform_aggregate_group_html"));
    // This finish page takes no description key, unlike the compute field and file import wizards.
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }
}
