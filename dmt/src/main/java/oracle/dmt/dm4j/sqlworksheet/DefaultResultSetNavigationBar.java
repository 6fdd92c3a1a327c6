package oracle.dmt.dm4j.sqlworksheet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JResourceUtilities;

/**
 * Default navigation bar.
 */
public class DefaultResultSetNavigationBar 
    extends JPanel 
    implements ResultSetNavigationBar, ResultSetNavigationListener
{
  // Fetch size field
  private NumberTextField _tfSize = new NumberTextField();
  private JLabel          _lblSize = new JLabel("");
  // "Fetch next" button
  private JButton _btnFetch   = new JButton();
  // Refresh button
  private JButton _btnRefresh = new JButton();
  
  public DefaultResultSetNavigationBar() 
  {
    super();
    
    // 1) Initialize components
    // Fetch size field
    _tfSize.setDataType(Integer.TYPE);
    // The default of 100 matches the fallbacks in getFetchSize and in the model's _getFetchSize.
    _tfSize.setNumber(new Integer(100));
    _tfSize.setToolTipText(
      DM4JResourceUtilities.getUIString("COMMON_TIP_POSITIVE_INTEGER"));
    // Only allow positive Integer input
    _tfSize.setSigned(false);
    _tfSize.setColumns(5);
    // Cap num cols to 5 digits
    String s = 
      DM4JResourceUtilities.getUIString("COMMON_FETCH_SIZE");
    _lblSize.setText(s);
    _lblSize.setDisplayedMnemonic(
      DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_FETCHSIZE"));
    // Set label for
    _lblSize.setLabelFor(_tfSize);
    // "Fetch next" button
    s = DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHNEXT");
    _btnFetch.setText(s);
    _btnFetch.setMnemonic(
      DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_FETCHNEXT"));
    _btnFetch.setToolTipText(
      DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHNEXT_TIP"));
    // Both buttons start disabled, and the model enables them when it opens.
    _btnFetch.setEnabled(false);
    // Refresh button
    s = 
      DM4JResourceUtilities.getUIString("TBLVIEW_DATA_REFRESH");
    _btnRefresh.setText(s);
    _btnRefresh.setMnemonic(
      DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_REFRESH"));
    _btnRefresh.setToolTipText(
      DM4JResourceUtilities.getUIString("TBLVIEW_DATA_REFRESH_TIP"));
    _btnRefresh.setEnabled(false);
    
    // 2) Layout
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    // RELATIVE places each added component in the next cell of row 0, in the order of the add
    // calls.
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = 0;
    add(_lblSize, gbc);
    add(_tfSize, gbc);
    add(_btnFetch, gbc);
    add(_btnRefresh, gbc);
    gbc.weightx = 1.0d;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // This empty label has weightx 1, so it takes all the extra width and keeps the controls
    // packed to the left.
    add(new JLabel(""), gbc);
  }
  
  /**
   * Adds an ActionListener to the "fetch" button.
   * @param listener The listener to add to the "fetch" button
   */
  public void addFetchActionListener(ActionListener listener)
  {
    _btnFetch.addActionListener(listener);
  }
  
  /**
   * Removes an ActionListener to the "fetch" button.
   * @param listener The listener to remove to the "fetch" button
   */
  public void removeFetchActionListener(ActionListener listener)
  {
    _btnFetch.removeActionListener(listener);
  }
  
  /**
   * Adds an ActionListener to the "refresh" button.
   * @param listener The listener to add to the "refresh" button
   */
  public void addRefreshActionListener(ActionListener listener)
  {
    _btnRefresh.addActionListener(listener);
  }
  
  /**
   * Removes an ActionListener to the "refresh" button.
   * @param listener The listener to remove to the "refresh" button
   */
  public void removeRefreshActionListener(ActionListener listener)
  {
    _btnRefresh.removeActionListener(listener);
  }
  
  /**
   * Sets the enabled state of the fetch button.
   * @param state Enabled state
   */
  public void setFetchEnabled(boolean state)
  {
    _btnFetch.setEnabled(state);
  }
  
  /**
   * Sets the enabled state of the refresh button.
   * @param state Enabled state
   */
  public void setRefreshEnabled(boolean state)
  {
    _btnRefresh.setEnabled(state);
  }
  
  /**
   * Returns the fetch size.
   * @return The fetch size
   */
  public int getFetchSize()
  {
    int iFetchSize = 0;
    String sValue = _tfSize.getText();
    try
    {
      iFetchSize = Integer.parseInt(sValue);
    } catch (NumberFormatException nfe)
    {
      // Text that is not an integer, such as an empty field, falls back to 100, the same default
      // the model uses when it has no bar.
      iFetchSize = 100;
    }
    return iFetchSize;
  }

  /**
   * Callback when fetch next is performed.
   * @param event The event
   * @see ResultSetNavigationListener#fetchNextPerformed
   */
  public void fetchNextPerformed(ResultSetNavigationEvent event)
  {
    // Fetch stays enabled only while the last fetch filled a whole page, since a short page means
    // the result set ran out. For example, with a fetch size of 100, a fetch that returns 37 rows
    // disables it.
    _btnFetch.setEnabled(
      event.getNumberFetched() == event.getFetchSize()); 
  }
  
  /**
   * Callback when refresh is performed.
   * @param event The event
   * @see ResultSetNavigationListener#refreshPerformed
   */
  public void refreshPerformed(ResultSetNavigationEvent event)
  {
    // A refresh re-runs the query from its first row, so more rows can be fetched again.
    _btnFetch.setEnabled(true);
  }
}
