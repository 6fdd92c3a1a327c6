/*
 * Builds a table or view of the cases whose spread across the selected attributes meets ratio and
 * range criteria. construct picks the query form from the data layout. criteria turns the maximum
 * and minimum expressions into the WHERE or HAVING condition. The resulting select is kept for
 * getConstructResultsQueryOnly.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnAttributesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Makes the table or view of the variation filter: the cases whose values
 * of the selected attributes meet the criteria. The maximum and minimum of a
 * row of single record data are GREATEST and LEAST of its columns; those of
 * a case of multiple record data MAX and MIN of its values of the attributes.
 */
public class FilterTxnDirector extends TransformsDirector
{
  private final StringBuffer m_query = new StringBuffer();

  public FilterTxnDirector(TransformWizardState state)
  {
    super(state);
  }

  /**
   * @return the criteria on the maximum and the minimum, NOT applied if asked for
   */
  static String criteria(FilterTxnSettingsState settings, String max, String min)
  {
    StringBuffer criteria = new StringBuffer();
    if (settings.isUseRatio())
      criteria.append(max).append(" / NULLIF(").append(min).append(", 0) >= ").append(settings.getRatio());
    if (settings.isUseRange())
      criteria.append(criteria.length() > 0 ? " AND " : "").append(max).append(" - ").append(min)
              .append(" >= ").append(settings.getRange());
    return (settings.isApplyNot() ? "NOT (" : "(") + criteria + ")";
  }

  public void construct() throws Exception
  {
    MultiRecordCaseData data = (MultiRecordCaseData) getWizardState().getStep(StepType.DATA_STEP);
    TableViewNameState name = (TableViewNameState) getWizardState().getStep(StepType.NAME_STEP);
    Vector attributes =
      ((FilterTxnAttributesState) getWizardState().getStep(StepType.SETTING_STEP)).getSelectedAttributes();
    FilterTxnSettingsState settings =
      (FilterTxnSettingsState) getWizardState().getStep(StepType.SETTING_STEP_1);
    String source = "\"" + data.getSelectedSchemaName() + "\".\"" + data.getSelectedTableName() + "\"";
    StringBuffer list = new StringBuffer();
    m_query.setLength(0);
    if (data.isMultipleRecordCaseFormat())
    {
      for (int i = 0; i < attributes.size(); i++)
        list.append(i == 0 ? "" : ", ").append("'")
            .append(getReplacedString((String) attributes.get(i), "'", "''")).append("'");
      String seqId = "\"" + data.getSequenceIDMapping() + "\"";
      String value = "\"" + data.getValueMapping() + "\"";
      // The subquery finds the sequence ids whose values of the selected attributes meet the
      // criteria by MAX and MIN per case. The outer query then returns every row of those cases,
      // including rows of other attributes.
      m_query.append("SELECT t.* FROM ").append(source).append(" t WHERE t.").append(seqId)
             .append(" IN (SELECT ").append(seqId).append(" FROM ").append(source).append(" WHERE \"")
             .append(data.getAttributeNameMapping()).append("\" IN (").append(list)
             .append(") GROUP BY ").append(seqId).append(" HAVING ")
             .append(criteria(settings, "MAX(" + value + ")", "MIN(" + value + ")")).append(")");
    }
    else
    {
      for (int i = 0; i < attributes.size(); i++)
        list.append(i == 0 ? "" : ", ").append("\"").append(attributes.get(i)).append("\"");
      m_query.append("SELECT * FROM ").append(source).append(" WHERE ")
             .append(criteria(settings, "GREATEST(" + list + ")", "LEAST(" + list + ")"));
    }
    String object = SampleDirector.newObject(name.getViewName());
    m_stmtComponentArray = new StringBuffer[] {
      new StringBuffer("CREATE " + (name.getCreateTable() ? "TABLE " : "VIEW ") + object + " AS \n" + m_query),
      SampleDirector.comment(object, name.getViewComment()) };
    // The last argument is true for a view and false for a table.
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), name.getViewName(),
                                        !name.getCreateTable());
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    return m_query.toString();
  }
}
