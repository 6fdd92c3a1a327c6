/*
 * Shows a modal-style mapping dialog for a data source state. The public constructor chains to the
 * style constructor, keeps the parent dialog, and builds an ARMappingPanel that holds this dialog
 * and the state. It then hands both to DialogUtilities.displayDialog at a fixed 600 by 600 size
 * with the given help topic.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.wizard.state.ARDataSourceState;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

public class ARMappingDialog extends DM4JDialog {
    JDialog m_parentDialog;
    ARMappingPanel m_panel;
    static final int WIDTH = 600;
    static final int HEIGHT = 600;

    /** ********************************************************
     * 
     * @param parent
     * @param state
     * @param title
     * @param helpTopic
     * @throws Exception
     **********************************************************/
    public ARMappingDialog(JDialog parent, ARDataSourceState state,
            String title, String helpTopic) throws Exception {
        // The parent is a JDialog, which is a Dialog, so it satisfies the chained constructor's
        // parameter.
        this(parent, title, 7);

        m_parentDialog = parent;
        m_panel = new ARMappingPanel(this, state);
        DialogUtilities.displayDialog(this, m_panel, 
            new Dimension(WIDTH, HEIGHT), helpTopic);
            
    }

    public ARMappingDialog(Dialog parent, String title, int style) {
        super(parent, title, style);
    }

}
