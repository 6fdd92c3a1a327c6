/*
 * Edits the per-attribute normalize schemes held in the data step's model and checks that each
 * scheme fits its attribute's original statistics. Setting, clearing or pasting schemes marks a
 * validated step DIRTY again. Pasting copies the type and arguments of the scheme kept by
 * setCopyScheme onto each chosen row and skips rows it does not fit. It then computes the
 * transformed statistics through a state built for sampled multiple record data, an activity's CDS
 * or a plain table.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.datasources.NormalizeDataSource;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.NormalizeSettingsStateError;

/**
 * The schemes of the attributes; they are kept by the normalize model of
 * the data step (one scheme per row, none for an attribute left as it is).
 */
public class NormalizeSettingsState extends WizardStepState
{
  /**
   * The scheme last chosen for copying; copySchemes uses only its type and two arguments, and does
   * nothing while it is null.
   */
  private NormalizeScheme m_copyScheme;

  public NormalizeSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public NormalizeDataSource getModel()
  {
    return ((NormalizeDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getModel();
  }

  public NormalizeScheme getScheme(int row)
  {
    return getModel().getScheme(row);
  }

  public void setScheme(int row, NormalizeScheme scheme)
  {
    getModel().setScheme(row, scheme);
    invalidate();
  }

  /**
   * Takes the schemes off the rows (Integer indexes).
   */
  public void clearSchemes(Vector rows)
  {
    getModel().clearSchemes(rows);
    invalidate();
  }

  public NormalizeScheme getCopyScheme()
  {
    return m_copyScheme;
  }

  public void setCopyScheme(NormalizeScheme scheme)
  {
    m_copyScheme = scheme;
  }

  /**
   * Gives the rows (Integer indexes) the copied scheme, with the statistics
   * of each row; a row the scheme cannot be used on keeps its scheme.
   * @return the schemes set
   */
  public ArrayList copySchemes(Vector rows) throws Exception
  {
    ArrayList pasted = new ArrayList();
    NormalizeDataSource model = getModel();
    // The null check sits in the loop condition, so with no copied scheme an empty list is
    // returned and no row changes.
    for (int i = 0; m_copyScheme != null && i < rows.size(); i++)
    {
      int row = ((Integer) rows.get(i)).intValue();
      NormalizeScheme scheme = new NormalizeScheme();
      scheme.setScheme(m_copyScheme.getType(), m_copyScheme.getArg1(), m_copyScheme.getArg2());
      float[] stats = originalStats(model, row);
      scheme.setOrgStats(stats[0], stats[1], stats[2], stats[3], stats[4], stats[5]);
      scheme.setComplexAttributeInfo(model.getComplexAttribute(row));
      String name = (String) model.getData(NormalizeDataSource.ATTRIBUTE_NAME_IDX, row);
      // Passing null validations only reports the error; a row the scheme does not fit is left
      // unchanged and not counted.
      if (validateScheme(scheme, name, null) != null)
        continue;
      NormalizeState state = createState(model, name, scheme);
      // Statistics come from the database over the data chosen by createState; they are stored in
      // the order kurtosis, skewness, mean, std, min, max.
      state.computeNewStats(getparentWizardState().getConnection());
      scheme.setNewStats(state.getNewKurtosis(), state.getNewSkewness(), state.getNewMean(),
                         state.getNewStd(), state.getNewMin(), state.getNewMax());
      model.setScheme(row, scheme);
      pasted.add(scheme);
    }
    // Only a paste that changed a row drops the VALIDATED state.
    if (!pasted.isEmpty())
      invalidate();
    return pasted;
  }

  /**
   * @return the state that computes the statistics of the attribute of the model
   */
  private NormalizeState createState(NormalizeDataSource model, String name, NormalizeScheme scheme)
  {
    NormalizeDataState data = (NormalizeDataState) getparentWizardState().getStep(StepType.DATA_STEP);
    // The fully qualified name is needed because the simple name NormalizeState in this package is
    // a different class, the one returned below.
    boolean normalized =
      ((oracle.dmt.dm4j.wizard.state.transforms.NormalizeState) getparentWizardState()).isNormalized();
    // Multiple record data is read through the sampled names, which are the sample view when one
    // exists.
    if (data.isMultipleRecordCaseFormat())
      return new NormalizeState(data.getSampledSchemaName(), data.getSampledTableName(),
                                data.getAttributeNameMapping(), data.getValueMapping(),
                                data.isSingleMetric(), name, scheme, normalized);
    // An activity's CDS model computes on the model's sampled CDS rather than on a table.
    if (model instanceof oracle.dmt.dm4j.datasources.CDSNormalizeDataSource)
      return new CDSNormalizeState(model.getSampledCDS(), name, scheme, normalized);
    return new NormalizeState(data.getSampledSchemaName(), data.getSampledTableName(), name,
                              scheme, normalized);
  }

  /**
   * @return kurtosis, skewness, mean, std, min and max of the row before any scheme
   */
  static float[] originalStats(NormalizeDataSource model, int row)
  {
    int[] columns = { NormalizeDataSource.ATTRIBUTE_KURT_SAVE_IDX,
                      NormalizeDataSource.ATTRIBUTE_SKEW_SAVE_IDX,
                      NormalizeDataSource.ATTRIBUTE_MEAN_SAVE_IDX,
                      NormalizeDataSource.ATTRIBUTE_STD_SAVE_IDX,
                      NormalizeDataSource.ATTRIBUTE_MIN_SAVE_IDX,
                      NormalizeDataSource.ATTRIBUTE_MAX_SAVE_IDX };
    float[] stats = new float[columns.length];
    for (int i = 0; i < columns.length; i++)
    {
      Object value = model.getData(columns[i], row);
      // A missing or non-numeric value counts as 0, so a row with no saved mean gives 0 as its
      // mean.
      stats[i] = value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
    return stats;
  }

  /**
   * Checks that the scheme can be used on the values of the attribute
   * (original minimum, maximum and mean).
   * @return the error found, added to the validations when these are given;
   * null when the scheme can be used
   */
  static StateValidation validateScheme(NormalizeScheme scheme, String name, Vector validations)
  {
    float min = scheme.getOrgMin();
    float max = scheme.getOrgMax();
    float a = scheme.getArg1();
    float b = scheme.getArg2();
    StateValidation error = null;
    switch (scheme.getType())
    {
      case NormalizeScheme.EXP1:
        // For example a maximum of 71 is rejected and 70 is accepted.
        if (max > 70)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_EXP,
                                      new String[] { name });
        break;
      case NormalizeScheme.EXP2:
        // EXP2 evaluates 1 / EXP(mean - x), whose exponent is largest at the minimum; a mean of
        // 100 with a minimum of 20 gives 80 and is rejected.
        if (scheme.getOrgMean() - min > 70)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_EXP2,
                                      new String[] { name });
        break;
      case NormalizeScheme.LN1:
        // LN(x + a) needs x + a above zero at the minimum: a minimum of -5 needs a above 5, and a
        // = 5 is rejected.
        if (min + a <= 0)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_LN,
                                      new String[] { name, Float.toString(a) });
        break;
      case NormalizeScheme.LN2:
        // Both bounds are strict so (x - a) / (b - x) stays positive: values from 0 to 10 accept a
        // = -1, b = 11 but reject a = 0.
        if (!(a < min && max < b))
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_LN2,
                                      new String[] { name, Float.toString(a), Float.toString(b) });
        break;
      case NormalizeScheme.LOG:
        if (min + a <= 0)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_LOG,
                                      new String[] { name, Float.toString(a) });
        break;
      case NormalizeScheme.SQRT:
        if (min < 0)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_SQRT,
                                      new String[] { name });
        break;
      case NormalizeScheme.MEAN:
        // The first argument is divided by the variance under SQRT, so it must be positive.
        if (a <= 0)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_MEAN);
        break;
      case NormalizeScheme.SCALE:
        // The target range runs from the first to the second argument and must not be empty or
        // reversed; 0 to 1 passes, 1 to 1 fails.
        if (b <= a)
          error = new StateValidation(NormalizeSettingsStateError.NORMALIZE_SCHEME_INVALID_USE_SCALE);
        break;
      // Other types, such as ZSCORE, have no restriction here.
      default:
    }
    if (error != null && validations != null)
      validations.add(error);
    return error;
  }

  private void invalidate()
  {
    // A LOADED or DIRTY step is left as it is.
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  public void load() throws Exception
  {
    setState(getModel() == null ? StepStateType.DIRTY : StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * Every scheme must fit the values of its attribute.
   */
  public void validate(Vector validations) throws Exception
  {
    NormalizeDataSource model = getModel();
    for (int row = 0; row < model.getRowCount(); row++)
    {
      NormalizeScheme scheme = model.getScheme(row);
      // Rows without a scheme are skipped, and every failing row adds its own error rather than
      // stopping at the first.
      if (scheme != null)
        validateScheme(scheme, (String) model.getData(NormalizeDataSource.ATTRIBUTE_NAME_IDX, row),
                       validations);
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
