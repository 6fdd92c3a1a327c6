package oracle.dmt.dm4j.wizard.state.commonsteps;

import java.util.HashSet;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * A data step whose data may be in multiple record case format: one row per
 * attribute of a case, with the columns that hold the case (sequence) id,
 * the attribute name and the value.
 */
public class MultiRecordCaseData extends DataState
{
  private boolean m_multipleRecordCaseFormat = false;
  private boolean m_singleMetric = false;
  private String m_sequenceIDMapping = "";
  private String m_attributeNameMapping = "";
  private String m_valueMapping = "";

  public MultiRecordCaseData(WizardState parentWizardState, String name,
                             StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  public boolean isMultipleRecordCaseFormat()
  {
    return m_multipleRecordCaseFormat;
  }

  public void setMultipleRecordCaseFormat(boolean multipleRecordCaseFormat)
  {
    if (multipleRecordCaseFormat != m_multipleRecordCaseFormat)
    {
      invalidate();
      m_multipleRecordCaseFormat = multipleRecordCaseFormat;
    }
  }

  /**
   * @return true when the values of the multiple record case data are one metric
   */
  public boolean isSingleMetric()
  {
    return m_singleMetric;
  }

  public void setSingleMetric(boolean singleMetric)
  {
    m_singleMetric = singleMetric;
  }

  /** @return the column that identifies the case */
  public String getSequenceIDMapping()
  {
    return m_sequenceIDMapping;
  }

  public void setSequenceIDMapping(String column)
  {
    if (column != null && !column.equals(m_sequenceIDMapping))
    {
      invalidate();
      m_sequenceIDMapping = column;
    }
  }

  /** @return the column that holds the attribute names */
  public String getAttributeNameMapping()
  {
    return m_attributeNameMapping;
  }

  public void setAttributeNameMapping(String column)
  {
    if (column != null && !column.equals(m_attributeNameMapping))
    {
      invalidate();
      m_attributeNameMapping = column;
    }
  }

  /** @return the column that holds the values */
  public String getValueMapping()
  {
    return m_valueMapping;
  }

  public void setValueMapping(String column)
  {
    if (column != null && !column.equals(m_valueMapping))
    {
      invalidate();
      m_valueMapping = column;
    }
  }

  private void invalidate()
  {
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  /**
   * Besides the table, in multiple record case format the three columns must
   * be chosen and differ.
   */
  public void validate(Vector validations) throws Exception
  {
    super.validate(validations);
    if (!m_multipleRecordCaseFormat)
      return;
    if (m_sequenceIDMapping.length() == 0)
      validations.add(new StateValidation(DataStateError.SEQUENCE_ID_MAPPING_EMPTY));
    if (m_attributeNameMapping.length() == 0)
      validations.add(new StateValidation(DataStateError.ATTRIBUTE_NAME_MAPPING_EMPTY));
    if (m_valueMapping.length() == 0)
      validations.add(new StateValidation(DataStateError.VALUE_MAPPING_EMPTY));
    HashSet names = new HashSet();
    names.add(m_sequenceIDMapping);
    names.add(m_attributeNameMapping);
    names.add(m_valueMapping);
    if (names.size() < 3)
      validations.add(new StateValidation(DataStateError.MRC_DUPLICATE_NAMES));
  }
}
