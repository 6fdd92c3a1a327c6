package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.datasources.CDSNormalizeDataSource;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.NormalizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Data step of the normalize and numeric wizards. Leaving it computes the
 * statistics of the numerical attributes (the normalize model); multiple
 * record data is read through a view of a sample of its cases.
 */
public class NormalizeDataState extends MultiRecordCaseData
{
  private NormalizeDataSource m_model;
  private String m_sampleView;

  public NormalizeDataState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public NormalizeDataSource getModel()
  {
    return m_model;
  }

  public void setModel(NormalizeDataSource model)
  {
    m_model = model;
  }

  /**
   * Creates a view, in the selected schema, of the rows of the first cases
   * of the multiple record data (as many cases as the sample size of the
   * preferences).
   * @return the name of the view
   */
  public String createTxnSampleView(Connection conn) throws Exception
  {
    dropSampleView();
    String view = ValidationUtil.createUniqueTableName("DM4J$S", conn, "");
    String schema = quote(getSelectedSchemaName());
    String source = schema + "." + quote(getSelectedTableName());
    String seqId = quote(getSequenceIDMapping());
    int sampleSize = UserPreferences.getInstance().getSampleSize();
    DatabaseMetadata.executeDDL(conn, "CREATE VIEW " + schema + "." + quote(view) +
      " AS SELECT * FROM " + source + " WHERE " + seqId + " IN (SELECT " + seqId +
      " FROM (SELECT DISTINCT " + seqId + " FROM " + source + ") WHERE ROWNUM <= " +
      sampleSize + ")");
    m_sampleView = view;
    return view;
  }

  static String quote(String name)
  {
    return "\"" + name + "\"";
  }

  /**
   * Drops the view of createTxnSampleView, if there is one.
   */
  public void dropSampleView()
  {
    if (m_sampleView == null)
      return;
    try
    {
      DatabaseMetadata.dropView(getparentWizardState().getConnection(),
                                getSelectedSchemaName(), m_sampleView);
      m_sampleView = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @return the schema of the data the statistics are computed on
   */
  public String getSampledSchemaName()
  {
    return getSelectedSchemaName();
  }

  /**
   * @return the sample view of multiple record data, else the selected table
   */
  public String getSampledTableName()
  {
    return m_sampleView != null && isMultipleRecordCaseFormat() ? m_sampleView
                                                                 : getSelectedTableName();
  }

  /**
   * Computes the normalize model of the data: of the activity's data
   * structure, of a sample of multiple record data, or of the table.
   * @return false when it failed or was cancelled
   */
  public boolean postValidate(Vector validations) throws Exception
  {
    if (!super.postValidate(validations))
      return false;
    WizardState wizard = getparentWizardState();
    BrowserContext context = wizard.getBrowserContext();
    Connection conn = wizard.getConnection();
    NormalizeDataSource model;
    if (isMultipleRecordCaseFormat())
      model = new NormalizeDataSource(conn, getSelectedSchemaName(), createTxnSampleView(conn),
                                      getAttributeNameMapping(), getValueMapping(), false);
    else if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
      model = new CDSNormalizeDataSource(conn, context.getActivity(),
                                         context.getInputDataDescriptor(),
                                         ((ViewNameState) wizard.getStep(StepType.NAME_STEP)).getViewName());
    else
      model = new NormalizeDataSource(conn, getSelectedSchemaName(), getSelectedTableName());
    String title = ResourceUtilities.getUILabel("NORMALIZE_SETTINGS_STEP_NAME");
    ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(), title, model, true,
                                              !wizard.getDisplayUI());
    model.setProgressBar(progressBar);
    progressBar.start(title, "");
    progressBar.waitUntilDone();
    if (model.getException() != null)
    {
      setState(StepStateType.DIRTY);
      wizard.doAbortCancel(model.getException());
      return false;
    }
    if (progressBar.hasUserCancelled())
    {
      setState(StepStateType.DIRTY);
      return false;
    }
    m_model = model;
    return true;
  }
}
