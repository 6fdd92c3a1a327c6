package oracle.dmt.dm4j.browser.viewer.table;

import java.util.EventListener;

/**
 * Listener for the fetch and refresh events of a ResultSetTableModel.
 */
public interface ResultSetNavigationListener extends EventListener
{
  /**
   * Called after a page of rows has been fetched.
   */
  public void fetchNextPerformed(ResultSetNavigationEvent event);

  /**
   * Called after the query has been run again.
   */
  public void refreshPerformed(ResultSetNavigationEvent event);
}
