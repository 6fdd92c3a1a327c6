/*
 * Builds the data sources of the outlier wizard's data usage step. createLDSDataSource describes
 * the input attributes, either from the browser context's activity or from the table the data step
 * selected. createModels wraps the inherited m_lds in an outlier discretization source named after
 * the name step's view. getNumericModel hands that source to later steps.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.CDSLDSDataSource;
import oracle.dmt.dm4j.datasources.CDSOutlierDiscretizationLDSDataSource;
import oracle.dmt.dm4j.datasources.CDSOutlierDiscretizeDataSource;
import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.datasources.OutlierDiscretizeDataSource;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data usage step of the outlier treatment wizard: the numerical model holds
 * the cutoff range of each numerical attribute.
 */
public class OutlierDataUsageState extends DiscretizationDataUsageState
{
  /**
   * Passed to the numeric model in createModels, so it must be set before that runs for the model
   * to act without a window.
   */
  private boolean m_autoRun = false;

  public OutlierDataUsageState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * @param autoRun true when the wizard runs without window: the model takes
   * the treatment of the activity step
   */
  public void setAutoRun(boolean autoRun)
  {
    m_autoRun = autoRun;
  }

  /**
   * The attributes as a complex data structure: the activity's, or the
   * selected table (or multiple record data) as one.
   */
  protected DiscretizationLDSDataSource createLDSDataSource() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    if (isActivity())
      return new CDSOutlierDiscretizationLDSDataSource(conn, getDataState(),
                                                       getparentWizardState().getBrowserContext().getActivity(),
                                                       getparentWizardState().getBrowserContext().getInputDataDescriptor(),
                                                       false, true);
    DataState data = getDataState();
    // Only multiple record data can be single metric; for any other data state this is false.
    boolean singleMetric = data instanceof MultiRecordCaseData &&
                           ((MultiRecordCaseData) data).isSingleMetric();
    DiscretizationLDSDataSource table =
      new DiscretizationLDSDataSource(conn, data, data.getSelectedSchemaName(),
                                      data.getSelectedTableName(), false, true, singleMetric);
    // The table source serves only to supply its data structure, which is wrapped together with
    // the same schema and table; null stands where the activity branch passes the activity.
    return new CDSLDSDataSource(conn, data, null, table.getDataStructure(),
                                data.getSelectedSchemaName(), data.getSelectedTableName(),
                                false, true);
  }

  protected void createModels() throws Exception
  {
    DiscretizationViewNameState name =
      (DiscretizationViewNameState) getparentWizardState().getStep(StepType.NAME_STEP);
    CDSOutlierDiscretizeDataSource numeric =
      new CDSOutlierDiscretizeDataSource(DM4JConnectionManager.getDbConnection(), m_lds,
                                         DM4JConnectionManager.getUser(), name.getViewName(),
                                         m_autoRun);
    // When run returns false, m_numericModel keeps its previous value, so getNumericModel can
    // return an older model.
    if (run(numeric, "DISCRETIZE_DATA_USAGE_TITLE"))
      m_numericModel = numeric;
  }

  public OutlierDiscretizeDataSource getNumericModel()
  {
    return (OutlierDiscretizeDataSource) m_numericModel;
  }
}
