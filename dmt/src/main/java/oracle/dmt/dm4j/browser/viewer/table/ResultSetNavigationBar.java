/*
 * Contract for a navigation control: it supplies the fetch size, exposes fetch and refresh button
 * actions and their enabled state, and receives navigation events as a listener.
 */
package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.event.ActionListener;

public interface ResultSetNavigationBar extends ResultSetNavigationListener {

  public void addFetchActionListener(ActionListener listener);

  public void removeFetchActionListener(ActionListener listener);

  public void addRefreshActionListener(ActionListener listener);

  public void removeRefreshActionListener(ActionListener listener);

  public void setFetchEnabled(boolean enabled);

  public void setRefreshEnabled(boolean enabled);

  public int getFetchSize();

}
