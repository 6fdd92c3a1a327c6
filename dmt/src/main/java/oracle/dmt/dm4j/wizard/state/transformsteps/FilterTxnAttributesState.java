/*
 * Lists the attributes a variation filter can compare and holds the ones the user selects, at
 * least two of which validate requires. For single record data the attributes are the table's
 * columns of numeric types; for multiple record data they are the distinct non-null values of the
 * attribute name column. Every load and refresh rebuilds the list and empties the selection.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.FilterSettingsStateError;

/**
 * The attributes whose values the variation filter compares: number
 * columns of single record data, attribute names of multiple record data.
 */
public class FilterTxnAttributesState extends WizardStepState
{
  private Vector m_attributes = new Vector();
  private Vector m_selected = new Vector();

  public FilterTxnAttributesState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public MultiRecordCaseData getDataState()
  {
    // The data step must be a MultiRecordCaseData, or the cast fails.
    return (MultiRecordCaseData) getparentWizardState().getStep(StepType.DATA_STEP);
  }

  /**
   * Reads the attributes of the data; none is selected.
   */
  public void load() throws Exception
  {
    MultiRecordCaseData data = getDataState();
    m_attributes = new Vector();
    m_selected = new Vector();
    if (!data.isMultipleRecordCaseFormat())
    {
      // Only columns of these five numeric types are offered.
      m_attributes.addAll(oracle.dmt.dm4j.datasources.DatabaseMetadata.getColumnNamesBasedOnDataTypes(
        getparentWizardState().getConnection(), data.getSelectedSchemaName(), data.getSelectedTableName(),
        new Vector(java.util.Arrays.asList(new String[] { "NUMBER", "FLOAT", "INTEGER",
                                                          "BINARY_FLOAT", "BINARY_DOUBLE" }))));
      return;
    }
    // Each distinct value of the attribute name column is one attribute; ORDER BY 1 sorts the list
    // by that value.
    PreparedStatement stmt = getparentWizardState().getConnection().prepareStatement(
      "SELECT DISTINCT \"" + data.getAttributeNameMapping() + "\" FROM \"" +
      data.getSelectedSchemaName() + "\".\"" + data.getSelectedTableName() + "\" ORDER BY 1");
    try
    {
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
      {
        // A null value names no attribute and is skipped.
        if (rs.getString(1) != null)
          m_attributes.add(rs.getString(1));
      }
      rs.close();
    }
    finally
    {
      // The statement is closed whether or not the query succeeds.
      stmt.close();
    }
  }

  public void refresh() throws Exception
  {
    load();
  }

  public Vector getAttributes()
  {
    return m_attributes;
  }

  public Vector getSelectedAttributes()
  {
    return m_selected;
  }

  public void setSelectedAttributes(Vector selected)
  {
    m_selected = selected;
    // Only a VALIDATED step falls back to DIRTY.
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  /**
   * At least two attributes must be selected.
   */
  public void validate(Vector validations) throws Exception
  {
    // Comparing needs at least two attributes; a selection of zero or one adds the error.
    if (m_selected.size() < 2)
      validations.add(new StateValidation(FilterSettingsStateError.FILTER_XNL_MIN_ATTRIBUTES));
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
