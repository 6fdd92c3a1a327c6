package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportAdvanceState;

/**
 * Dialog for displaying Advanced Use of the File Import transform.
 *
 */
public class FileImportAdvanceDialog
    extends DM4JDialog
{
  /**
   * Fixed dialog size in pixels, given to displayDialog.
   */
  static int WIDTH = 350;
  static int HEIGHT = 280;
  FileImportAdvancePanel m_panel;
  JDialog m_parentDialog;
  String FILEIMPORT_ADVANCE_DIALOG_TITLE =
      ResourceUtilities.getUILabel("FILEIMPORT_ADVANCE_DIALOG_TITLE");
  String FILEIMPORT_ADVANCE_DIALOG = "dm4j_xform_import_advanced_html";

  /**
   * Create the dialog
   *
   * @param parent the parent dialog
   * @param state the advanced file import settings
   */
  public FileImportAdvanceDialog(JDialog parent, FileImportAdvanceState state)
      throws Exception
  {
    this(parent,
        ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_ADVANCE"),
              OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_parentDialog = parent;
    
    // add the panel to the parent dlg
    m_panel = new FileImportAdvancePanel(this, state);
   
    // set up the dialog
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), 
                                  FILEIMPORT_ADVANCE_DIALOG);
  }

  public FileImportAdvanceDialog(Dialog dialog, String s, int i)
  {
    super(dialog, s, i);
  }
}
