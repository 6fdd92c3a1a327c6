/*
 * Shows a DGWPanel in a dialog. On OK it validates the panel, runs the panel's execute() on the
 * data mining connection and then looks up the produced object in the main browser frame.
 * getDGWPanel maps a DGW_* type code to the matching panel class. Errors from validation or
 * execution appear in a modal error box titled with the browser's full name.
 */
package oracle.dmt.dm4j.browser.disco;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * DGW Dialog
 */
public class DGWDialog extends DM4JSimpleDialog {

  private int m_gwObjType = -1;
  public static final int DGW_AI = 1;
  public static final int DGW_AR = 2;
  public static final int DGW_CTM = 3;
  public static final int DGW_CTM_COMPARE = 4;
  public static final int DGW_SCORE_RESULTS = 5;
  public static final int DGW_CLUSTER_RULES = 6;
  public static final int DGW_DT_RULE_PROFILES = 7;
  public static final int DGW_SVMR_DEVIATION = 8;
  public static final int DGW_TABLE = 9;
  public static final int DGW_SVM_SINGLE_CLASS = 10;

  public DGWDialog(Frame owner,
      JPanel dialogPanel,
      String title,
      String description,
      int gwObjType) {
    super(owner,
      dialogPanel,
      title,
      description);
    m_gwObjType = gwObjType;
    setSize(new Dimension(550,300));
  }

  protected void okActionPerformed(ActionEvent e) {
    DGWPanel dgwPnl = (DGWPanel)getDialogPanel();
    
    // Set cursor to Wait
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // A validation failure returns before super.okActionPerformed, so that call is reached only
    // after an execute attempt.
    if (!validate(dgwPnl)) {
      // Set cursor to normal
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }

    try {
      dgwPnl.execute(DM4JConnectionManager.getConnection());
      // Runs only when execute() completed without throwing, and uses the panel's object name as
      // the search key.
      BrowserFrame.getMainFrame().findComponent(
        "DISCOGWOBJ",
        dgwPnl.getGWObjectName(),
        true, true);
    } catch (Exception ex) {
      // The exception is shown and flow then continues, so the cursor reset and
      // super.okActionPerformed still run after a failed execute.
      showError(ex.getLocalizedMessage());
    }
    // Set cursor to normal
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    super.okActionPerformed(e);
  }
  
  private boolean validate(DGWPanel dgwPnl) {
    String errorMessage = dgwPnl.validatePanelInputs();
    // A null message means the inputs passed; any other string is the text shown to the user.
    if (errorMessage==null) {
      return true;
    }
    showError(errorMessage);
    return false;
  }

  private void showError(String errorMessage) {
    JOptionPane.showOptionDialog(this,
      errorMessage,
      DM4JVersion.getFullBrowserName(),
      JOptionPane.DEFAULT_OPTION,
      JOptionPane.ERROR_MESSAGE,
      null,
      null,
      null);
  }

  public static DGWPanel getDGWPanel(String dmObjectName, 
      int gwObjType,
      String leadColumn) 
    throws Exception {
    DGWPanel rtnVal = null;
    // DGW_CTM_COMPARE, DGW_SVMR_DEVIATION, DGW_SVM_SINGLE_CLASS and any code outside 1 to 10 give
    // null, so callers must check the result. A null dmObjectName makes the panel list candidate
    // names itself.
    switch(gwObjType) {
      case DGW_AI: rtnVal = new AI_DGWPanel(dmObjectName);
               break;
      case DGW_AR: rtnVal = new AR_DGWPanel(dmObjectName);
               break;
      case DGW_CTM: rtnVal = new CTM_DGWPanel(dmObjectName);
               break;
      case DGW_CTM_COMPARE: rtnVal = null;
               break;
      case DGW_SCORE_RESULTS: rtnVal = new AP_DGWPanel(dmObjectName);
               break;
      case DGW_CLUSTER_RULES: rtnVal = new CLU_DGWPanel(dmObjectName);
               break;
      case DGW_DT_RULE_PROFILES: rtnVal = new DT_DGWPanel(dmObjectName);
               break;
      case DGW_SVMR_DEVIATION: rtnVal = null;
               break;
      case DGW_TABLE: rtnVal = new ANY_DGWPanel(dmObjectName);
               break;
      case DGW_SVM_SINGLE_CLASS: rtnVal = null;
               break;
    }
    return rtnVal;
  }
}
