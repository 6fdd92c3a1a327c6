/*
 * Builds a view holding every row of the selected table that meets the condition from the filter
 * settings step, plus a comment on that view; getConstructResultsQueryOnly returns the same
 * select.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.Filter2DSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Makes the view of the rows of the data that meet the condition of the filter.
 */
public class Filter2DDirector extends TransformsDirector
{
  private final StringBuffer m_query = new StringBuffer();

  public Filter2DDirector(TransformWizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    DataState data = (DataState) getWizardState().getStep(StepType.DATA_STEP);
    ViewNameState name = (ViewNameState) getWizardState().getStep(StepType.NAME_STEP);
    Filter2DSettingsState settings = (Filter2DSettingsState) getWizardState().getStep(StepType.SETTING_STEP);
    // Cleared so that a repeated construct replaces the query rather than appending to it.
    m_query.setLength(0);
    // Schema and table are quoted, while the condition is appended after WHERE verbatim as SQL
    // text, e.g. the condition AGE > 30 gives SELECT * FROM "S"."T" WHERE AGE > 30.
    m_query.append("SELECT * FROM \"").append(data.getSelectedSchemaName()).append("\".\"")
           .append(data.getSelectedTableName()).append("\" WHERE ").append(settings.getCondition());
    String view = SampleDirector.newObject(name.getViewName());
    m_stmtComponentArray = new StringBuffer[] {
      new StringBuffer("CREATE VIEW " + view + " AS \n" + m_query),
      SampleDirector.comment(view, name.getViewComment()) };
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), name.getViewName(), true);
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    return m_query.toString();
  }
}
