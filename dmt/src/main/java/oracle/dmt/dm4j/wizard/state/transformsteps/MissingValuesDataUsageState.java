/*
 * Builds, for the data usage step of the missing values wizard, the numerical and categorical
 * models from the attributes the data step has read. load takes the data step's source, making the
 * data step read it first when it has none. createModels runs one numerical source that also fills
 * the categorical source attached to it. Both models are set together, only when that run
 * succeeds, and finishCleanUp releases whichever exist.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.datasources.CDSMissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.datasources.CDSMissingValuesDataSource;
import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data usage step of the missing values wizard: the attributes read by the
 * data step, and the numerical and categorical missing values models.
 */
public class MissingValuesDataUsageState extends AttributeDataUsageState
{
  /**
   * Filled by the same run as the inherited numerical model, so the two change together in
   * createModels.
   */
  private MissingValuesCategoricalDataSource m_categoricModel;

  public MissingValuesDataUsageState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  protected MissingValuesDataState getMissingValuesDataState()
  {
    return (MissingValuesDataState) getDataState();
  }

  /**
   * The attributes the data step has read.
   */
  protected DiscretizationLDSDataSource createLDSDataSource() throws Exception
  {
    MissingValuesDataState data = getMissingValuesDataState();
    // Reads the data on demand with a throwaway validation list; when that read fails or is
    // cancelled the result stays null.
    if (data.getLDSDataSource() == null)
      data.postValidate(new Vector());
    return data.getLDSDataSource();
  }

  /**
   * Takes the attributes of the data step; they are already read.
   */
  public void load() throws Exception
  {
    m_lds = createLDSDataSource();
    // A null source, from a failed read, leaves the step DIRTY.
    setState(m_lds == null ? StepStateType.DIRTY : StepStateType.LOADED);
  }

  public DiscretizationLDSDataSource getLDSDataSource()
  {
    // Falls back to the data step's source before this step has loaded.
    return m_lds != null ? m_lds : getMissingValuesDataState().getLDSDataSource();
  }

  /**
   * The missing values models: one row per attribute name of multiple
   * record data, else the attributes of the data structure; one run fills
   * the numerical and the categorical model.
   */
  protected void createModels() throws Exception
  {
    MissingValuesDataState data = getMissingValuesDataState();
    BrowserContext context = getparentWizardState().getBrowserContext();
    ViewNameState name = (ViewNameState) getparentWizardState().getStep(StepType.NAME_STEP);
    Connection conn = getparentWizardState().getConnection();
    String schema = data.getSelectedSchemaName();
    MissingValuesDataSource numeric;
    // Multiple record data with more than one metric gets a source driven by the attribute name,
    // value and sequence ID mappings and the inherited source; other data uses a CDS source over
    // the data step's attributes.
    if (data.isMultipleRecordCaseFormat() && !data.isSingleMetric())
      numeric = new MissingValuesDataSource(conn, m_lds, data.getSelectedTableName(), schema,
                                            schema, name.getViewName(),
                                            data.getAttributeNameMapping(), data.getValueMapping(),
                                            data.getSequenceIDMapping(), false);
    else
      numeric = new CDSMissingValuesDataSource(conn, getMissingValuesDataState().getLDSDataSource(), schema,
                                               name.getViewName(), true);
    numeric.setBrowserContext(context);
    MissingValuesCategoricalDataSource categoric =
      new CDSMissingValuesCategoricalDataSource(conn, true);
    // Attached before the run so the single run over the numerical source also fills the
    // categorical one.
    numeric.setAdditionalSource(categoric);
    // On failure or cancel the earlier models stay in place.
    if (run(numeric, "DISCRETIZE_DATA_USAGE_TITLE"))
    {
      m_numericModel = numeric;
      m_categoricModel = categoric;
    }
  }

  public boolean postValidate(Vector validations) throws Exception
  {
    if (m_lds == null)
      load();
    // Short-circuits: without attributes the inherited checks are not run and false is returned.
    return m_lds != null && super.postValidate(validations);
  }

  public void setNumericModel(MissingValuesDataSource model)
  {
    m_numericModel = model;
  }

  public MissingValuesCategoricalDataSource getCategoricModel()
  {
    return m_categoricModel;
  }

  public void setCategoricModel(MissingValuesCategoricalDataSource model)
  {
    m_categoricModel = model;
  }

  /**
   * Drops the objects the models made.
   */
  public void finishCleanUp()
  {
    if (m_numericModel != null)
      m_numericModel.finishCleanUp();
    if (m_categoricModel != null)
      m_categoricModel.finishCleanUp();
  }
}
