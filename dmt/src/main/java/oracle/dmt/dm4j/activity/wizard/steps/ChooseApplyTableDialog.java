/*
 * A dialog around a ChooseApplyTablePanel for picking an apply table. When OK is pressed and the
 * panel validates, the chosen table is remembered. A task run under a ProgressBar then opens a
 * database connection and loads that table's columns with TableColumnsDataSource, and the dialog's
 * normal OK handling follows. Callers read the choice through getSelectedTable, which asks the
 * panel directly.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;

public class ChooseApplyTableDialog extends DM4JSimpleDialog {
  private ProgressBar _progress = null;
  private Table _selection;

  public ChooseApplyTableDialog(JFrame frame, JPanel dialogPanel, String title, String message)
  {
    super(frame, dialogPanel, title, message);
    setSize(300,300);
    _selection = null;
  }

  protected void okActionPerformed(ActionEvent actionEvent) {
      final ChooseApplyTablePanel dialogPanel = (ChooseApplyTablePanel)getDialogPanel();
    // A failed validation returns before any state changes, leaving the dialog open.
    if (!dialogPanel.doValidation())
      return;
    _selection = dialogPanel.getSelectedTable();
    //now show the progress bar as we populate the columns
    Runnable r = new Runnable() {
                    // Reads _progress, which is assigned before start is called. All work is
                    // skipped if the user has already cancelled.
                    public void run() {
                        Object obj  = null;
                        Connection conn = null;
                        try {
                            if (_progress.hasUserCancelled()) {
                              return;
                            }
                            conn =  DM4JConnectionManager.getDbConnection();
                            _progress.updateProgress("Geting Table Details",
                                                     "Table: "+_selection.getFullName());
                            TableColumnsDataSource ds = new TableColumnsDataSource(conn, _selection);
                            ds.setAutoclose(false);
                            ds.run();
                        }catch (Exception exc){
                            exc.printStackTrace();
                            showError("Error getting table details: " + exc.getMessage());
                        }finally {
                            // The connection is closed whether loading succeeds or fails, and
                            // errors from closing are ignored.
                            if (conn != null)
                              try {
                                 conn.close();
                              }catch (Exception e){}
                            conn = null;
                        }
                        // Reached after success or failure, but not after the early cancel return.
                        _progress.setDoneStatus();
                    }
                };
    //run it!
    _progress = new ProgressBar(this, "Getting Table Details",r, true);
    _progress.start("Getting Table Details","");
    super.okActionPerformed(actionEvent);
  }

  protected void cancelActionPerformed(ActionEvent actionEvent) {
    super.cancelActionPerformed(actionEvent);
  }

  /**
   * Reads the panel's current selection rather than the _selection field set on OK.
   */
  public Table getSelectedTable() {
    return ((ChooseApplyTablePanel)getDialogPanel()).getSelectedTable();
  }

  /**
   * Shows an error dialog titled with the full browser name and offering only the default option.
   */
  private void showError(String errorText) {
    JOptionPane.showOptionDialog(this,errorText,
                                 DM4JVersion.getFullBrowserName(),
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.ERROR_MESSAGE,
                                 null,null,null);
  }

}
