/*
 * Dialog that hosts a SplitPanel for editing SplitStepOptions. Its main constructor takes the
 * title from the activity resource bundle, builds the panel with itself as parent, and displays it
 * at 475 by 500 through DialogUtilities.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class SplitDialog extends DM4JDialog{
    static int WIDTH = 475;
    static int HEIGHT = 500;
    
    SplitStepOptions m_state;
    SplitPanel m_panel;
    JDialog          m_parentDialog;

    public SplitDialog(JDialog parentDialog, SplitStepOptions state, boolean disable) throws Exception {
super(parentDialog, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_SPLIT_DLG_TITLE"),7);
        
        // When disabled, Cancel is relabelled Close and OK is turned off, so the dialog can only
        // be dismissed.
        if (disable) {
            this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
            setOKButtonEnabled(false);
        }
        
        m_state = state;
        m_parentDialog = parentDialog;
        // Passes disable on to the panel.
        m_panel = new SplitPanel(this, m_state, disable);
        DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH,HEIGHT), "dm4j_activity_option_split_html");
    }

    public SplitDialog(Dialog parent,
                               String title,
                               int type) {
        super(parent, title, type);
    }

}
