/*
 * Shows the options dialog for a sample step, with a SamplePanel over the given SampleStepOptions.
 * The public constructor first calls the three-argument one, which passes straight through to
 * DM4JDialog. It then adjusts the buttons for view-only use, stores the state and parent, builds
 * the panel and hands it to DialogUtilities.displayDialog.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class SampleDialog extends DM4JDialog
{
    /**
     * Width and height of the dialog, passed to displayDialog as a Dimension.
     */
    static int WIDTH = 475;
    static int HEIGHT = 500;

    SampleStepOptions m_state;
    SamplePanel m_panel;
    JDialog m_parentDialog;

    public SampleDialog(JDialog parent, SampleStepOptions state, boolean disable) 
        throws Exception
    {
        // The title comes from the activity bundle with the mnemonic marker removed.
        this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_SAMPLE_DLG_TITLE"),
           7);   
        // With disable set, the dialog is view-only: Cancel is relabelled Close and OK is
        // disabled.
        if ( disable )
        {
            setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
            setOKButtonEnabled(false);
        }
        // The fields are set before SamplePanel is built, because the panel receives this dialog
        // and m_state.
        m_state = state;
        m_parentDialog = parent;
        m_panel = new SamplePanel(this, m_state, disable);
        DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), 
                                      "dm4j_activity_option_random_sample_html");
   
    }

    public SampleDialog(Dialog dialog, String title, int buttons)
    {
        super(dialog, title, buttons);
    }

}
