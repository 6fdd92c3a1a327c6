package oracle.dmt.dm4j.sqlworksheet;

import java.awt.event.ActionListener;

/**
 * Navigation bar for paging through a result set.
 */
public interface ResultSetNavigationBar
  extends ResultSetNavigationListener
{
  /**
   * Adds an ActionListener to the "fetch" button.
   * @param listener The listener to add to the "fetch" button
   */
  public void addFetchActionListener(ActionListener listener);
  
  /**
   * Removes an ActionListener to the "fetch" button.
   * @param listener The listener to remove to the "fetch" button
   */
  public void removeFetchActionListener(ActionListener listener);
  
  /**
   * Adds an ActionListener to the "refresh" button.
   * @param listener The listener to add to the "refresh" button
   */
  public void addRefreshActionListener(ActionListener listener);
  
  /**
   * Removes an ActionListener to the "refresh" button.
   * @param listener The listener to remove to the "refresh" button
   */
  public void removeRefreshActionListener(ActionListener listener);
  
  /**
   * Sets the enabled state of the fetch button.
   * @param state Enabled state
   */
  public void setFetchEnabled(boolean state);
  
  /**
   * Sets the enabled state of the refresh button.
   * @param state Enabled state
   */
  public void setRefreshEnabled(boolean state);
  
  /**
   * Returns the fetch size.
   * @return The fetch size
   */
  public int getFetchSize();
}
