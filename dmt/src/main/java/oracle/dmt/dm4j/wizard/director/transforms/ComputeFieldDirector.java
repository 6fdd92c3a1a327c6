/*
 * Builds a view from the query held by the compute-field settings step, taken verbatim, and adds a
 * comment statement on that view; after construct, getConstructResultsQueryOnly returns the same
 * query.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Makes the view of the columns kept and the new fields.
 */
public class ComputeFieldDirector extends TransformsDirector
{
  private final StringBuffer m_query = new StringBuffer();

  public ComputeFieldDirector(TransformWizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    ViewNameState name = (ViewNameState) getWizardState().getStep(StepType.NAME_STEP);
    ComputeFieldSettingsState settings =
      (ComputeFieldSettingsState) getWizardState().getStep(StepType.SETTING_STEP_1);
    // Cleared first so that a repeated construct does not append a second query.
    m_query.setLength(0);
    m_query.append(settings.getQuery());
    String view = SampleDirector.newObject(name.getViewName());
    m_stmtComponentArray = new StringBuffer[] {
      new StringBuffer("CREATE VIEW " + view + " AS \n" + m_query),
      SampleDirector.comment(view, name.getViewComment()) };
    // The last argument is true because the new object is a view; the directors that may create
    // tables pass it as the negation of their create-table choice.
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), name.getViewName(), true);
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    return m_query.toString();
  }
}
