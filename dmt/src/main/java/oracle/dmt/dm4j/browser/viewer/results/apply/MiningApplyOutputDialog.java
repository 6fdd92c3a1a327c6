/*
 * A dialog that lists candidate column names in a MiningApplyOutputPanel and gives back the one
 * the user chose through getSelected.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.Dimension;
import java.awt.Frame;

import oracle.bali.ewt.model.OneDModel;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

public class MiningApplyOutputDialog
      extends DM4JDialog
   {
    
     MiningApplyOutputPanel m_panel = null;


    public MiningApplyOutputDialog(Frame f, OneDModel cols) throws Exception
       {
        this(f, DM4JResourceUtilities.getUIString("MINING_APPLY_OUTPUT_DIALOG_TITLE"),
             7);
        
        // The panel is built after the delegated constructor because it registers a listener on
        // this dialog; the dialog is then shown at 450 by 300 with its help key.
        m_panel = new MiningApplyOutputPanel(this, cols);
        DialogUtilities.displayDialog(this, m_panel, new Dimension(450, 300),
                      "MINING_APPLY_OUTPUT_DIALOG_HELP");
       }
       
       
       
    public MiningApplyOutputDialog(Frame frame, String name, int buttons)
       {
        super(frame, name, buttons);
       }
    
    public String getSelected()
       {
        // The panel is null when only the three-argument constructor was used, in which case no
        // selection exists.
        if (null != m_panel)
           {
            return m_panel.getSelected();
           }
        
        return null;
       }
  }  // public class MiningApplyOutputDialog extends DM4JDialog
