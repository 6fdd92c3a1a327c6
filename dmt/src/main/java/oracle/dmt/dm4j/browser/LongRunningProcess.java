package oracle.dmt.dm4j.browser;

/**
 * Work that runs behind a ProgressBar. The work reports through the progress bar, keeps the
 * exception it fails with for the caller, and marks the bar done when it ends.
 */
public abstract class LongRunningProcess implements Runnable {
  private ProgressBar m_progressBar;
  private Exception m_exception;

  public void setProgressBar(ProgressBar progressBar) {
    m_progressBar = progressBar;
  }

  public ProgressBar getProgressBar() {
    return m_progressBar;
  }

  public void setException(Exception exception) {
    m_exception = exception;
  }

  /**
   * The exception the work failed with, or null.
   */
  public Exception getException() {
    return m_exception;
  }
}
