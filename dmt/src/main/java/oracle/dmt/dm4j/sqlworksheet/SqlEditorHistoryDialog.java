/*
 * Lets the user pick a past statement from the worksheet's history. runDialog builds the panel,
 * wraps it in a modal DM4JDialog and reads the list's selection once the dialog has closed. Each
 * apply and the constructor call applyFilter, which rebuilds the list model from the history. A
 * double click presses the dialog's default button, so _dialog must be set before the list gets
 * clicks.
 */
package oracle.dmt.dm4j.sqlworksheet;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;

/**
 * Lists the statements of the worksheet's history; the filter keeps those that contain its text
 * (case ignored). OK or a double click gives the selected statement back.
 */
public class SqlEditorHistoryDialog
  extends GriddedPanel
{
  private final List        _history;
  private final JTextField  _tfFilter = new JTextField();
  private final JButton     _btnApply = new JButton();
  private final DefaultListModel _model = new DefaultListModel();
  final JList               _lstStatements = new JList(_model);
  /**
   * Null until runDialog assigns it, but the double-click handler dereferences it.
   */
  DM4JDialog                _dialog;

  SqlEditorHistoryDialog(List history)
  {
    _history = history;

    JLabel lblFilter = new JLabel();
    DM4JResourceUtilities.configureUILabel(lblFilter, "SQLW_HISTORY_FILTERTXT", _tfFilter,
                                           BrowserUtils.getBundleInstance());
    _btnApply.setText(DM4JResourceUtilities.getUIString("SQLW_HISTORY_FILTERAPPLY"));
    _btnApply.setMnemonic(DM4JResourceUtilities.getUIMnemonic("SQLW_HISTORY_FILTERAPPLY"));
    _btnApply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        applyFilter();
      }
    });
    JLabel lblPrevious = new JLabel();
    DM4JResourceUtilities.configureUILabel(lblPrevious, "SQLW_HISTORY_PREVIOUS", _lstStatements,
                                           BrowserUtils.getBundleInstance());
    _lstStatements.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _lstStatements.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        // Requiring a selection keeps a double click on empty space from closing the dialog with
        // nothing chosen; the default button is OK, as DM4JDialog makes OK the default when its
        // mask has it.
        if (evt.getClickCount() == 2 && _lstStatements.getSelectedValue() != null)
        {
          _dialog.getRootPane().getDefaultButton().doClick();
        }
      }
    });

    addAnchoredComponent(lblFilter, TOPLABELITEMINSETS, 0, 0, GridBagConstraints.WEST);
    addFilledComponent(_tfFilter, TOPVALUEITEMINSETS, 0, 1);
    addAnchoredComponent(_btnApply, TOPVALUEITEMINSETS, 0, 2, GridBagConstraints.WEST);
    addAnchoredComponent(lblPrevious, MIDLABELITEMINSETS, 1, 0, 3, 1, GridBagConstraints.WEST);
    addComponent(new JScrollPane(_lstStatements), LASTINGROUP, 2, 0, 3, 2,
                 GridBagConstraints.CENTER, GridBagConstraints.BOTH);
    // The first fill uses the empty filter, so every statement is listed and the first is
    // selected.
    applyFilter();
  }

  /**
   * Shows the statements that contain the filter text.
   */
  void applyFilter()
  {
    // Both sides are lowercased with Locale.ROOT, so the match ignores case whatever the user's
    // locale; a blank filter matches every entry because indexOf("") is 0. E.g. "  Select "
    // becomes "select", matching "SELECT * FROM t" but not "update t".
    String filter = _tfFilter.getText().trim().toLowerCase(Locale.ROOT);
    _model.clear();
    for (Iterator it = _history.iterator(); it.hasNext(); )
    {
      String sql = (String)it.next();
      if (sql.toLowerCase(Locale.ROOT).indexOf(filter) >= 0)
      {
        _model.addElement(sql);
      }
    }
    // With no matches nothing is selected, and OK then returns null.
    if (!_model.isEmpty())
    {
      _lstStatements.setSelectedIndex(0);
    }
  }

  /**
   * Shows the history in a modal dialog.
   * @param history The statements, the most recent first
   * @param parent A component of the worksheet window
   * @return The statement chosen, or null when the dialog was cancelled or nothing was selected
   */
  public static String runDialog(List history, Component parent)
  {
    SqlEditorHistoryDialog panel = new SqlEditorHistoryDialog(history);
    String title = DM4JResourceUtilities.getUIString("SQLW_HISTORY_TITLE");
    int buttons = DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON;
    // With a null parent the window is null and the Frame constructor gets a null owner.
    Window window = (parent == null) ? null : SwingUtilities.getWindowAncestor(parent);
    panel._dialog = (window instanceof Dialog)
                    ? new DM4JDialog((Dialog)window, title, buttons)
                    : new DM4JDialog((Frame)window, title, buttons);
    panel._dialog.setPanel(panel);
    panel._dialog.setInitialFocus(panel._tfFilter);
    panel._dialog.setSize(new Dimension(500, 400));
    WindowUtils.centerWindow(panel._dialog);
    // The dialog is modal, so this call returns only after OK, Cancel or closing the window.
    panel._dialog.setVisible(true);
    // Only OK clears the cancelled flag, so Cancel or closing the window returns null even with a
    // statement selected.
    if (panel._dialog.isCancelled())
    {
      return null;
    }
    return (String)panel._lstStatements.getSelectedValue();
  }
}
