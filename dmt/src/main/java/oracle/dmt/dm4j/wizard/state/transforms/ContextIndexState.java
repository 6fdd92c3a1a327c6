package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * State of the create text index wizard: a context index on the text column
 * chosen. The index needs a table: data that is not one is first copied into
 * the new table of the name step.
 */
public class ContextIndexState extends TransformWizardState
{
  private String m_sourceSchema;
  private String m_sourceTable;
  private boolean m_copy;
  private String m_schema;
  private String m_table;
  private String m_column;

  public ContextIndexState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  /**
   * @return true when the data chosen is not a table, which is then copied
   * into a new table
   */
  public boolean isTableNeeded() throws Exception
  {
    DataState data = (DataState) getStep(StepType.DATA_STEP);
    return !DatabaseMetadata.isTable(getConnection(), data.getSelectedSchemaName(),
                                     data.getSelectedTableName());
  }

  /**
   * Settles the table to index (the data chosen, or the new table of the
   * name step in the user's schema) and its text column.
   */
  public void construct() throws Exception
  {
    DataState data = (DataState) getStep(StepType.DATA_STEP);
    m_sourceSchema = data.getSelectedSchemaName();
    m_sourceTable = data.getSelectedTableName();
    m_copy = isTableNeeded();
    m_schema = m_copy ? DM4JConnectionManager.getUser() : m_sourceSchema;
    m_table = m_copy ? ((ViewNameState) getStep(StepType.NAME_STEP)).getViewName() : m_sourceTable;
    m_column = (String) ((TextSettingsState) getStep(StepType.SETTING_STEP)).getSelectedAttributes()[0];
  }

  /**
   * Creates the table if needed, then the index, behind a progress bar; the
   * output is the indexed table.
   */
  public void finish(Vector dropList) throws Exception
  {
    construct();
    LongRunningProcess process = new LongRunningProcess()
    {
      public void run()
      {
        try
        {
          if (m_copy)
            DatabaseMetadata.createTableAs(getConnection(), m_sourceSchema, m_sourceTable, m_schema, m_table);
          DatabaseMetadata.createIndex(getConnection(), m_schema, m_table, m_column);
        }
        catch (Exception e)
        {
          setException(e);
        }
      }
    };
    ProgressBar progressBar =
      new ProgressBar(getDialog(), ResourceUtilities.getUILabel("CONTEXTINDEX_TRANSFORM_WIZARD_NAME"),
                      process, true, !getDisplayUI());
    process.setProgressBar(progressBar);
    progressBar.setCancelable(false);
    progressBar.start(ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_UPPER_DESC"), "");
    progressBar.waitUntilDone();
    if (process.getException() != null)
      throw process.getException();
    setNewTranformName(m_schema, m_table, false);
  }
}
