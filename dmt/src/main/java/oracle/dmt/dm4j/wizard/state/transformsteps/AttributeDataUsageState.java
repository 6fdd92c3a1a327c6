package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.bali.share.collection.Range;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSLDSDataSource;
import oracle.dmt.dm4j.datasources.DM4JDataSource;
import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * Data usage step of the wizards that work on the statistics of the
 * attributes: the attributes of the data step with their mining types and
 * unique flags (LDS data source), and the models a subclass computes on the
 * attributes once the step is left.
 */
public abstract class AttributeDataUsageState extends WizardStepState
{
  protected DiscretizationLDSDataSource m_lds;
  protected DiscretizeDataSource m_numericModel;
  /** mining type and unique flag of each attribute as loaded */
  private Object[][] m_defaults = new Object[0][];

  public AttributeDataUsageState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  protected boolean isActivity()
  {
    return getparentWizardState().getBrowserContext().getLaunchPoint()
                                 .equals(LaunchPoint.ACTIVITY_GUIDE);
  }

  protected DataState getDataState()
  {
    return (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
  }

  /**
   * @return the attributes of the data step: of the activity's data
   * structure, or of the selected table
   */
  protected DiscretizationLDSDataSource createLDSDataSource() throws Exception
  {
    BrowserContext context = getparentWizardState().getBrowserContext();
    DataState data = getDataState();
    Connection conn = DM4JConnectionManager.getDbConnection();
    if (isActivity())
      return new CDSLDSDataSource(conn, data, context.getActivity(),
                                  context.getInputDataDescriptor(), false, true);
    boolean singleMetric = data instanceof MultiRecordCaseData &&
                           ((MultiRecordCaseData) data).isSingleMetric();
    return new DiscretizationLDSDataSource(conn, data, data.getSelectedSchemaName(),
                                           data.getSelectedTableName(), false, true,
                                           singleMetric);
  }

  /**
   * Computes the models on the attributes; sets m_numericModel unless cancelled.
   */
  protected abstract void createModels() throws Exception;

  /**
   * Runs a data source behind a progress bar (without window when the wizard
   * has none).
   * @return false when the user cancelled; an error of the data source is thrown
   */
  protected boolean run(DM4JDataSource source, String titleKey) throws Exception
  {
    String title = ResourceUtilities.getUILabel(titleKey);
    ProgressBar progressBar =
      new ProgressBar(BrowserFrame.getMainFrame(), title, source, true,
                      !getparentWizardState().getDisplayUI());
    source.setProgressBar(progressBar);
    progressBar.start(title, ResourceUtilities.getUILabel("DISCRETIZE_DATA_USAGE_DIALOG_DESC"));
    progressBar.waitUntilDone();
    if (source.getException() != null)
      throw source.getException();
    return !progressBar.hasUserCancelled();
  }

  /**
   * Reads the attributes of the data step; an error ends the wizard.
   */
  public void load() throws Exception
  {
    m_numericModel = null;
    try
    {
      DiscretizationLDSDataSource lds = createLDSDataSource();
      if (run(lds, "DISCRETIZE_DATA_USAGE_TITLE"))
      {
        m_lds = lds;
        m_defaults = new Object[lds.getRowCount()][];
        for (int row = 0; row < m_defaults.length; row++)
          m_defaults[row] = new Object[] { lds.getData(LDSDataSource.MINING_TYPE, row),
                                           lds.getData(LDSDataSource.UNIQUE, row) };
        setState(StepStateType.LOADED);
      }
      else
        setState(StepStateType.DIRTY);
    }
    catch (Exception e)
    {
      setState(StepStateType.DIRTY);
      getparentWizardState().doAbortCancel(e);
    }
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * At least one attribute must be included.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_lds == null || m_lds.getActiveAttributeCountIncludingTargets() == 0)
    {
      validations.add(new StateValidation(DataStateError.DATA_NO_COLUMNS_SELECTED));
      setState(StepStateType.DIRTY);
    }
    else if (getState() != StepStateType.DIRTY || m_numericModel == null)
      setState(StepStateType.VALIDATED);
  }

  /**
   * Computes the models when the attributes changed since they were last
   * computed.
   * @return false when the computation failed or was cancelled
   */
  public boolean postValidate(Vector validations) throws Exception
  {
    if (!super.postValidate(validations))
      return false;
    if (m_numericModel == null || getState() == StepStateType.DIRTY)
    {
      m_numericModel = null;
      try
      {
        createModels();
      }
      catch (Exception e)
      {
        getparentWizardState().doAbortCancel(e);
        return false;
      }
    }
    if (m_numericModel == null)
      return false;
    setState(StepStateType.VALIDATED);
    return true;
  }

  public DiscretizationLDSDataSource getLDSDataSource()
  {
    return m_lds;
  }

  public void setLDSDataSource(DiscretizationLDSDataSource lds)
  {
    m_lds = lds;
  }

  public DiscretizeDataSource getNumericModel()
  {
    return m_numericModel;
  }

  /**
   * @return the number of included attributes, as shown on the page
   */
  public String getAttributeCount()
  {
    return Integer.toString(m_lds.getActiveAttributeCountIncludingTargets());
  }

  /**
   * @return the number of cases counted with the statistics, as shown on the page
   */
  public String getCaseCount()
  {
    Object count = m_lds.getRowCount() > 0 ?
                   m_lds.getData(LDSDataSource.SAMPLE_COUNT, 0) : null;
    return count == null ? "0" : count.toString();
  }

  public boolean isMulitpleRecordCaseFormat()
  {
    if (isActivity())
      return getparentWizardState().getBrowserContext().isDataSourceTransaction();
    DataState data = getDataState();
    return data instanceof MultiRecordCaseData &&
           ((MultiRecordCaseData) data).isMultipleRecordCaseFormat();
  }

  public void setAttributeToNumerical(Range[] rows)
  {
    setColumn(rows, LDSDataSource.MINING_TYPE, "numerical");
  }

  public void setAttributeToCategorical(Range[] rows)
  {
    setColumn(rows, LDSDataSource.MINING_TYPE, "categorical");
  }

  public void setAttributeToUnique(Range[] rows)
  {
    setColumn(rows, LDSDataSource.UNIQUE, Boolean.TRUE);
  }

  public void setAttributeToNonUnique(Range[] rows)
  {
    setColumn(rows, LDSDataSource.UNIQUE, Boolean.FALSE);
  }

  /**
   * Sets the column of the rows of the ranges; the models are computed again.
   */
  private void setColumn(Range[] rows, int column, Object value)
  {
    for (int i = 0; i < rows.length; i++)
    {
      for (int row = rows[i].getLowerLimit(); row <= rows[i].getUpperLimit(); row++)
        m_lds.setData(column, row, value);
    }
    setState(StepStateType.DIRTY);
  }

  /**
   * Gives every attribute back the mining type and unique flag it was loaded with.
   */
  public void restoreAttributeToDefault()
  {
    for (int row = 0; row < m_defaults.length; row++)
    {
      m_lds.setData(LDSDataSource.MINING_TYPE, row, m_defaults[row][0]);
      m_lds.setData(LDSDataSource.UNIQUE, row, m_defaults[row][1]);
    }
    setState(StepStateType.DIRTY);
  }
}
