/*
 * Horizontal toolbar that lets the user pick how many rows to fetch and passes its fetch-next and
 * refresh button actions to registered listeners. It is also a navigation listener, so it can
 * enable or disable its own fetch button. The table model reads getFetchSize before each fetch,
 * and after each fetch the fetchNextPerformed callback decides whether more rows may remain.
 */
package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JResourceUtilities;

public class DefaultResultSetNavigationBar extends JPanel
  implements ResultSetNavigationBar, ResultSetNavigationListener {

  /**
   * Unsigned integer field that starts at 100; getFetchSize parses its text.
   */
  private NumberTextField m_tfSize = new NumberTextField();
  private JLabel m_lblSize = new JLabel();
  private JButton m_btnFetch = new JButton();
  private JButton m_btnRefresh = new JButton();

  public DefaultResultSetNavigationBar() {
    m_tfSize.setDataType(int.class);
    m_tfSize.setNumber(new Integer(100));
    m_tfSize.setSigned(false);
    m_tfSize.setColumns(5);
    m_tfSize.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_TIP_POSITIVE_INTEGER"));

    m_lblSize.setText(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHSIZE"));
    m_lblSize.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_FETCHSIZE"));
    m_lblSize.setLabelFor(m_tfSize);

    m_btnFetch.setText(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHNEXT"));
    m_btnFetch.setMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_FETCHNEXT"));
    m_btnFetch.setEnabled(true);

    m_btnRefresh.setText(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_REFRESH"));
    m_btnRefresh.setMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_REFRESH"));
    m_btnRefresh.setEnabled(true);

    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    // A RELATIVE gridx with a fixed gridy of 0 lays the components out left to right in one row,
    // in the order they are added.
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = 0;
    add(m_lblSize, c);
    add(m_tfSize, c);
    add(m_btnFetch, c);
    add(m_btnRefresh, c);

    // The trailing empty label takes all the spare width, which keeps the real controls packed at
    // the left edge.
    c.weightx = 1d;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(new JLabel(), c);

  }

  public void addFetchActionListener(ActionListener listener) {
    m_btnFetch.addActionListener(listener);
  }

  public void removeFetchActionListener(ActionListener listener) {
    m_btnFetch.removeActionListener(listener);
  }

  public void addRefreshActionListener(ActionListener listener) {
    m_btnRefresh.addActionListener(listener);
  }

  public void removeRefreshActionListener(ActionListener listener) {
    m_btnRefresh.removeActionListener(listener);
  }

  public void setFetchEnabled(boolean enabled) {
    m_btnFetch.setEnabled(enabled);
  }

  public void setRefreshEnabled(boolean enabled) {
    m_btnRefresh.setEnabled(enabled);
  }

  /**
   * Text that does not parse, such as an empty field, falls back to 100, the field's initial
   * value.
   */
  public int getFetchSize() {
    String val = m_tfSize.getText();
    int i = 0;

    try {
      i = Integer.parseInt(val);
    } catch (NumberFormatException nfe) {
      i = 100;

    }

    return i;
  }

  public void fetchNextPerformed(ResultSetNavigationEvent evt) {
    // A full batch means more rows may remain, and a short one means the result set ran out. With
    // a fetch size of 100, getting 37 rows disables the button. Getting exactly 100 leaves it
    // enabled, so the next press may return 0 rows and disable it then.
    m_btnFetch.setEnabled(evt.getNumberFetched() == evt.getFetchSize());

  }

  public void refreshPerformed(ResultSetNavigationEvent evt) {
    // A refresh restarts the query from the top, so fetching is allowed again.
    m_btnFetch.setEnabled(true);

  }
}
