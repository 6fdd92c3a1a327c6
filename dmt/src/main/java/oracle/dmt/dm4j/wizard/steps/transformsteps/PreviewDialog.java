/*
 * Read-only dialog that shows caller-supplied text under a description. It offers OK and Help but
 * no Cancel, and the constructor displays it at once.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;

/**
 * Shows text of the data, such as the first lines of the file to import.
 */
public class PreviewDialog extends DM4JDialog
{
  public PreviewDialog(JDialog parent, WizardState state, String data)
  {
    super(parent, ResourceUtilities.getUILabel("SHOW_PREVIEW_DIALOG_TITLE"), OK_BUTTON | HELP_BUTTON);
    JPanel panel = new JPanel(new BorderLayout());
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SHOW_PREVIEW_DESCRIPTION"));
    panel.add(description, BorderLayout.NORTH);
    JTextArea text = new JTextArea(data);
    // The text is not editable, so the preview cannot be changed, and a fixed-width font keeps the
    // columns of the text aligned.
    text.setEditable(false);
    text.setFont(new Font("Monospaced", Font.PLAIN, 12));
    // Placed in the centre so it takes all the space left under the description, and scrolls when
    // the text is longer or wider than that.
    panel.add(new JScrollPane(text), BorderLayout.CENTER);
    DialogUtilities.displayDialog(this, panel, new Dimension(560, 400), "dm4j_xform_import_preview_html");
  }
}
