package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.resource.Connection;

import oracle.bali.ewt.event.Cancelable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.datasources.CDSLDSDataSource;
import oracle.dmt.dm4j.datasources.CaseCountDataSource2;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;

/**
 *  Attribute extraction process runs in the background as a separate thread.
 */

public class AttributeExtractProcess extends LongRunningProcess implements Cancelable
{
  private static String COMMAND_MONITOR = "AttributeExtractPanelMonitor";

  private boolean m_canceled = false;
  boolean m_dialogCanceled = false,
          m_allowTextDataTypes = false,
          m_gatherAttributeStatistics = false;

  WizardStepState m_stepState;
  /**
   * One thread reads the attributes and the other counts cases. Both run at the same time and are
   * non-daemon, so the JVM does not exit while either is running.
   */
  Thread m_workerThread, m_workerThread2;

  private String CREATE_LDS = "CreateLDS",
                 CREATE_CASE_COUNT = "CreateCaseCount";
  private LDSDataSource m_ldsDataSource;
  private CaseCountDataSource2 m_caseCountDataSource;

  /**
   *  Constructor.
   *
   * @param   stepState wizard state object
   */
  public AttributeExtractProcess( DataState stepState) throws Exception
  {
    m_stepState = stepState;
  }

  /**
   *  Constructor.
   *
   * @param   stepState wizard state object
   * @param   allowTextDataTypes whether or not to return text data when extracting attribute information
   * @param   gatherAttributeStatistics whether or not to gather attribute statistics
   */
  public AttributeExtractProcess(DataState stepState,
                                 boolean allowTextDataTypes,
                                 boolean gatherAttributeStatistics) throws Exception
  {
    m_stepState = stepState;
    m_allowTextDataTypes = allowTextDataTypes;
    m_gatherAttributeStatistics = gatherAttributeStatistics;
  }

  /**
   *  Launches two threads which will kick off extraction of attributes
   *  and case counts from the selected table, then waits for both
   *  of them to finish.
   */
  public void run()
  {
    try
    {
      // Start the worker threads.
      createWorkerThreads();
    }
    catch( Exception ex)
    {
      // There is no thread to wait for. The progress bar is still marked done so the monitor
      // stops.
      setException( ex);
      getProgressBar().setDoneStatus();
      ex.printStackTrace();
      return;
    }

    try
    {
      // Wait here until the thread finishes
      m_workerThread.join();

      // The attribute thread is joined and checked first. If it failed, its exception ends run()
      // before the case count thread is joined.
      if( m_ldsDataSource.getException() != null)
        throw( m_ldsDataSource.getException());

      m_workerThread2.join();

      if( m_caseCountDataSource.getException() != null)
        throw( m_caseCountDataSource.getException());

      // Results reach the wizard state only when both threads finished without an exception.
      if( m_ldsDataSource != null)
        ((DataState)m_stepState).setLDSDataSource( m_ldsDataSource);

      if( m_caseCountDataSource != null)
        ((DataState)m_stepState).setCaseCount( m_caseCountDataSource.getCaseCount());

      getProgressBar().setDoneStatus();
    }
    catch( InterruptedException ex)
    {
      // Every exit path records the exception and marks the progress bar done. Only the attribute
      // thread is interrupted.
      setException( ex);
      getProgressBar().setDoneStatus();
      m_workerThread.interrupt();
    }
    catch( Exception ex)
    {
      setException( ex);
      getProgressBar().setDoneStatus();
      m_workerThread.interrupt();
    }
  }

  /**
   *  Create threads.
   */
  private void createWorkerThreads() throws Exception
  {
    ComplexDataStructure cds = ((DataState)m_stepState).getInputCDS();

    // Without an input CDS, the attributes come straight from the selected table. Otherwise the
    // CDS-aware source is used with the same schema and table.
    if( cds == null)
    {
      m_ldsDataSource = new LDSDataSource(
                              DM4JConnectionManager.getDbConnection(),
                              null,
                              ((DataState)m_stepState).getSelectedSchemaName(),
                              ((DataState)m_stepState).getSelectedTableName(),
                              m_allowTextDataTypes, m_gatherAttributeStatistics);
    }
    else
    {
      m_ldsDataSource = new CDSLDSDataSource(
                              DM4JConnectionManager.getDbConnection(),
                              null, null, cds,
                              ((DataState)m_stepState).getSelectedSchemaName(),
                              ((DataState)m_stepState).getSelectedTableName(),
                              m_allowTextDataTypes, m_gatherAttributeStatistics);
    }

    m_workerThread = new Thread( m_ldsDataSource, CREATE_LDS);
    m_workerThread.setDaemon(false);
    m_workerThread.start();

    Connection conn = DM4JConnectionManager.getConnection();
    // The case count always receives the input CDS, which may be null here.
    m_caseCountDataSource = new CaseCountDataSource2(
                              conn,
                              ((DataState)m_stepState).getSelectedSchemaName(),
                              ((DataState)m_stepState).getSelectedTableName(),
                              ((DataState)m_stepState).getInputCDS());

    m_workerThread2 = new Thread( m_caseCountDataSource, CREATE_CASE_COUNT);
    m_workerThread2.setDaemon(false);
    m_workerThread2.start();
  }

  /**
   *  Allows the task to be cancelled.
   *
   * @return   boolean value indicating cancelled
   */
  public boolean isCancelled()
  {
    return( m_canceled);
  }

  /**
   *  Allows the task to by cancelled.
   */
  public void cancel()
  {
    // Only records the request; neither worker thread is stopped here.
    m_canceled = true;
  }
}
