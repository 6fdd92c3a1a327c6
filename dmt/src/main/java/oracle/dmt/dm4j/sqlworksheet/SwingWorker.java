package oracle.dmt.dm4j.sqlworksheet;

/**
 * The browser's background worker, for the worksheet: it belongs to no WorkerThreadManager, so the
 * navigator's running count does not include it.
 */
public abstract class SwingWorker
  extends oracle.dmt.dm4j.browser.worker.SwingWorker
{
  public SwingWorker()
  {
    super(null);
  }
}
