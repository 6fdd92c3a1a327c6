package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Arrays;
import java.util.Vector;

import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.RecodeSettingsStateError;

/**
 * The attribute recoded and its recode scheme: a list of definitions, each
 * replacing a value, a range of values, the null value or all other values
 * with a new value.
 */
public class RecodeSettingsState extends WizardStepState
{
  public static final int VALUE = 0;
  public static final int RANGE = 1;
  public static final int OTHERS = 2;
  public static final int NULL = 3;

  /** one definition: its type, the values it replaces (from, to) and the new value */
  public static class Definition
  {
    public final int type;
    public final String from;
    public final String to;
    public final String with;

    public Definition(int type, String from, String to, String with)
    {
      this.type = type;
      this.from = from == null ? "" : from.trim();
      this.to = to == null ? "" : to.trim();
      this.with = with == null ? "" : with.trim();
    }

    public String toString()
    {
      String replaced = type == VALUE ? from : type == RANGE ? "[" + from + ", " + to + "]" :
        ResourceUtilities.getUILabel(type == OTHERS ? "RECODE_SCHEME_OTHERS" : "RECODE_SCHEME_NULL");
      return replaced + " -> " + with;
    }
  }

  private Vector m_columns = new Vector();
  private Vector m_numberColumns = new Vector();
  private String m_attribute = "";
  private final Vector m_definitions = new Vector();

  public RecodeSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * Reads the columns of the data; the first is recoded, with no definition.
   */
  public void load() throws Exception
  {
    DataState data = (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
    m_columns = DatabaseMetadata.getColumnNames(getparentWizardState().getConnection(),
                                                data.getSelectedSchemaName(), data.getSelectedTableName());
    m_numberColumns = DatabaseMetadata.getColumnNamesBasedOnDataTypes(getparentWizardState().getConnection(),
      data.getSelectedSchemaName(), data.getSelectedTableName(),
      new Vector(Arrays.asList(new String[] { "NUMBER", "FLOAT", "INTEGER", "BINARY_FLOAT", "BINARY_DOUBLE" })));
    m_attribute = m_columns.isEmpty() ? "" : (String) m_columns.get(0);
    m_definitions.clear();
  }

  public void refresh() throws Exception
  {
    load();
  }

  public Vector getColumns()
  {
    return m_columns;
  }

  public String getAttribute()
  {
    return m_attribute;
  }

  /**
   * A new attribute starts with no definition.
   */
  public void setAttribute(String attribute)
  {
    if (attribute != null && !attribute.equals(m_attribute))
    {
      m_attribute = attribute;
      m_definitions.clear();
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
    }
  }

  public boolean isNumberAttribute()
  {
    return m_numberColumns.contains(m_attribute);
  }

  public Vector getDefinitions()
  {
    return m_definitions;
  }

  public void removeDefinition(int index)
  {
    m_definitions.remove(index);
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  static boolean isNumber(String text)
  {
    try
    {
      Double.parseDouble(text);
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * @return true when the new values of the definitions are numbers
   */
  public boolean isNumberReplacement()
  {
    for (int i = 0; i < m_definitions.size(); i++)
    {
      if (!isNumber(((Definition) m_definitions.get(i)).with))
        return false;
    }
    return !m_definitions.isEmpty();
  }

  /**
   * Adds the definition unless it breaks a rule of the scheme: its values
   * must be given (numbers for a number attribute), its new value must be
   * given and of the type of the others, it may not be defined twice, and
   * the null value and the other values have one definition each.
   * @return true when it was added; else the validations tell why not
   */
  public boolean addDefinition(Definition definition, Vector validations)
  {
    Vector errors = new Vector();
    String numberType = "NUMBER";
    if (definition.type == VALUE)
    {
      if (definition.from.length() == 0)
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_EMPTY_SINGLE_SOURCE_VALUE));
      else if (isNumberAttribute() && !isNumber(definition.from))
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_INCOMP_SINGLE_DATATYPE,
                                       new String[] { numberType }));
    }
    else if (definition.type == RANGE)
    {
      if (definition.from.length() == 0)
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_EMPTY_LBOUND_SOURCE_VALUE));
      else if (isNumberAttribute() && !isNumber(definition.from))
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_INCOMP_LBOUND_DATATYPE,
                                       new String[] { numberType }));
      if (definition.to.length() == 0)
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_EMPTY_UBOUND_SOURCE_VALUE));
      else if (isNumberAttribute() && !isNumber(definition.to))
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_INCOMP_UBOUND_DATATYPE,
                                       new String[] { numberType }));
    }
    if (definition.with.length() == 0)
      errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_EMPTY_REPLACE_VALUE));
    else if (!m_definitions.isEmpty() && isNumberReplacement() != isNumber(definition.with))
      errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_DIFF_TARGET_DATATYPE));
    for (int i = 0; i < m_definitions.size(); i++)
    {
      Definition other = (Definition) m_definitions.get(i);
      if (other.type != definition.type)
        continue;
      if (definition.type == OTHERS || definition.type == NULL)
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_ONLY_ONE_INSTANCE));
      else if (other.from.equals(definition.from) && other.to.equals(definition.to))
        errors.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_OPTION_ALREADY_DEFINED));
    }
    validations.addAll(errors);
    if (!errors.isEmpty())
      return false;
    m_definitions.add(definition);
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    return true;
  }

  /**
   * The scheme needs a definition, and one that is not for the other values.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_definitions.isEmpty())
      validations.add(new StateValidation(RecodeSettingsStateError.REQUIRED_FIELD,
                                          ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"),
                                          new String[] { ResourceUtilities.getUILabel("RECODE_SETTINGS_STEP_NAME") }));
    else if (m_definitions.size() == 1 && ((Definition) m_definitions.get(0)).type == OTHERS)
      validations.add(new StateValidation(RecodeSettingsStateError.RECODE_SCHEME_NEED_OTHER_OPTIONS));
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
