/*
 * Builds a view that copies every listed column of the selected table and replaces one attribute
 * with a CASE expression built from the recode definitions. Value, range and null definitions
 * become WHEN branches in definition order, so the first matching branch wins. An other-values
 * definition instead sets the ELSE result. getConstructResultsQueryOnly returns the resulting
 * select.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.RecodeSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Makes the view of the data with the recoded attribute: a CASE of the
 * definitions of the scheme, in their order; values no definition replaces
 * stay as they are, unless the other values are replaced.
 */
public class RecodeDirector extends TransformsDirector
{
  private final StringBuffer m_query = new StringBuffer();

  public RecodeDirector(TransformWizardState state)
  {
    super(state);
  }

  /**
   * @return the value as an SQL literal: a number as it is, text quoted
   */
  static String literal(String value, boolean number) throws Exception
  {
    // Text has its single quotes doubled, e.g. O'Neil becomes 'O''Neil'.
    return number ? value : "'" + getReplacedString(value, "'", "''") + "'";
  }

  public void construct() throws Exception
  {
    DataState data = (DataState) getWizardState().getStep(StepType.DATA_STEP);
    ViewNameState name = (ViewNameState) getWizardState().getStep(StepType.NAME_STEP);
    RecodeSettingsState settings = (RecodeSettingsState) getWizardState().getStep(StepType.SETTING_STEP);
    String attribute = "\"" + settings.getAttribute() + "\"";
    boolean numberValues = settings.isNumberAttribute();
    boolean numberReplacement = settings.isNumberReplacement();
    StringBuffer recode = new StringBuffer("CASE");
    // Unreplaced values default to the attribute itself, converted when the value and replacement
    // types differ so all CASE results share one type: number values with text replacements give
    // TO_CHAR, and text values with number replacements give TO_NUMBER.
    String others = numberValues == numberReplacement ? attribute :
                    numberReplacement ? "TO_NUMBER(" + attribute + ")" : "TO_CHAR(" + attribute + ")";
    Vector definitions = settings.getDefinitions();
    for (int i = 0; i < definitions.size(); i++)
    {
      RecodeSettingsState.Definition definition = (RecodeSettingsState.Definition) definitions.get(i);
      String with = literal(definition.with, numberReplacement);
      if (definition.type == RecodeSettingsState.VALUE)
        recode.append(" WHEN ").append(attribute).append(" = ").append(literal(definition.from, numberValues));
      else if (definition.type == RecodeSettingsState.RANGE)
        recode.append(" WHEN ").append(attribute).append(" BETWEEN ").append(literal(definition.from, numberValues))
              .append(" AND ").append(literal(definition.to, numberValues));
      else if (definition.type == RecodeSettingsState.NULL)
        recode.append(" WHEN ").append(attribute).append(" IS NULL");
      else
      {
        // An other-values definition emits no WHEN; it replaces the ELSE result, and a later such
        // definition overrides an earlier one.
        others = with;
        continue;
      }
      recode.append(" THEN ").append(with);
    }
    // The CASE is aliased with the attribute's own quoted name, so the view keeps the column name,
    // e.g. CASE WHEN "C" = 'A' THEN 'X' WHEN "C" IS NULL THEN 'N' ELSE "C" END "C".
    recode.append(" ELSE ").append(others).append(" END ").append(attribute);
    Vector columns = settings.getColumns();
    StringBuffer select = new StringBuffer();
    for (int i = 0; i < columns.size(); i++)
    {
      String column = "\"" + columns.get(i) + "\"";
      // Only the column whose quoted name equals the recoded attribute is swapped for the CASE;
      // all other columns are copied.
      select.append(i == 0 ? "" : ", ").append(column.equals(attribute) ? recode.toString() : column);
    }
    m_query.setLength(0);
    m_query.append("SELECT ").append(select).append(" FROM \"").append(data.getSelectedSchemaName())
           .append("\".\"").append(data.getSelectedTableName()).append("\"");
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
