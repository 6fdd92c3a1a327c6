/*
 * Builds a Swing panel for choosing which classification test metrics to produce (confusion
 * matrix, lift, ROC), the lift quantile count, a target value and cost-matrix use, and keeps these
 * controls in step with a shared ClassificationTestMetricStepOptions object. The constructor takes
 * a snapshot of the options, jbInit lays out the widgets, and loadState then pushes the options
 * into them. Checkbox handlers write to the options at once and re-enable the controls that depend
 * on them. The quantile count and target value reach the options only in processUserInput, which
 * the parent dialog's OK runs before validating. Cancel rolls the options back to the snapshot,
 * and Restore resets them to defaults and refreshes the widgets.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * This class implements the classification test metric options UI
 */

public class ClassificationTestMetricPanel extends JPanel
{
    private static int WIDTH = 450;
    private static int HEIGHT = 400;

    /**
     * Padding shared by the GridBagConstraints below: components use tInd as top inset and lInd as
     * left inset unless a row is indented or tightened.
     */
    int tInd = 5; // top inset
    int lInd = 10; // left inset
    int bInd = 0;
    int rInd = 10;
    int wPad = 0; // width padding
    int hPad = 0; // height padding
    
    /**
     * Added to lInd for second-level rows, so the quantile label, target combo and cost matrix
     * button start 10 + 24 = 34 pixels from the left of their container.
     */
    int l2Ind = 24; // left inset second level
        
    int bInstInd = 10; // inset for the bold instruction

    int tGroupInd = 10;
    int rowLength = 60;

    /**
     * Options object shared with the caller; the checkbox and cost-matrix handlers write to it
     * immediately, the quantile field and target combo only through processUserInput.
     */
    ClassificationTestMetricStepOptions m_state;

    DM4JDialog m_parentDialog;

    GridBagLayout gridBagLayout = new GridBagLayout();

    MultiLineLabel mlblStepDescription = new MultiLineLabel();

    JCheckBox chkCM = new JCheckBox();
    JCheckBox chkLift = new JCheckBox();
    JCheckBox chkROC = new JCheckBox();

    JLabel lblNumberOfQuantilesHint1 = new JLabel();
    DM4JNumberTextField txtNumberOfQuantiles = new DM4JNumberTextField();
    JLabel lblNumberOfQuantiles = new JLabel();

    JLabel lblFiller = new JLabel();

    JLabel lblTargetValue = new JLabel();
    JComboBox comboTargetValue = new JComboBox();

    JLabel lblSelectedTargetValue = new JLabel();
    DefaultComboBoxModel targetValueModel;

    JCheckBox chkUseCostMatrix = new JCheckBox();
    JButton butCostMatrixSettings = new JButton();
    JButton butRestore = new JButton();

    /**
     * Raised while loadTargetValueCombo swaps in a new model, so any combo action event fired
     * during that swap makes the handler return at once.
     */
    boolean m_ignoreTargetValueComboEvent = false;
    
    /**
     * Snapshot of m_state that the Cancel branch of m_parentDialog_actionPerformed hands to
     * restoreSettings to undo edits the handlers made directly.
     */
    ClassificationTestMetricStepOptions m_copyState = null;

    /**
     * When true, jbInit adds no Restore button to the parent dialog.
     */
    boolean m_disable = false;


    /**
     * Constructor
     * @param a_parentDialog parent settings dialog instance
     * @param a_state state object for this dialog
     */
     
    public ClassificationTestMetricPanel(DM4JDialog a_parentDialog,
     ClassificationTestMetricStepOptions a_state, boolean a_disable) throws Exception
    {
        try
        {
            m_parentDialog = a_parentDialog;
            m_state = a_state;
            m_disable = a_disable;
          
            // Made before any widget or listener exists, so it holds the options exactly as the
            // panel received them.
            m_copyState = new ClassificationTestMetricStepOptions(m_state);

            jbInit();

        }
        catch(Exception e)
        {
            throw e;
        }

    }

    /**
     * Builds the widgets in two nested GridBag grids, wires their listeners, sizes them, hooks
     * into the parent dialog and finally loads m_state into the widgets.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout);

        // Main grid rows, top to bottom: description, Lift, quantile label and field, quantile
        // hint, confusion matrix, ROC, the required-settings panel, then the filler; each block
        // increments row after placing its components.
        int row = 0;
        {        
            int col = 0;
            int colSpan = 3;
            
            mlblStepDescription.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_DESCRIPTION"));        
            // Two rows are reserved even for short text, and the word wrapper breaks the
            // description at word boundaries.
            mlblStepDescription.setPreferredRows(2); 
            mlblStepDescription.setMinimumRows(2);        
            mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
            this.add(mlblStepDescription,
               new GridBagConstraints(col, row, colSpan, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
                    
            row++;
        }
        
        {       
            int col = 0;
            int colSpan = 1;
            
            chkLift.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT"));
            chkLift.setMnemonic(ResourceUtilities.getUIMnemonic(
                "CLASSIFICATION_TM_OPTIONS_LIFT"));
            // Each metric checkbox calls a handler that writes its flag to m_state and re-enables
            // the controls that depend on it.
            chkLift.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    optLift_actionPerformed(e);
                }
            });
            
            this.add(chkLift, new GridBagConstraints(col, row, colSpan, 1, 
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
   
            row++;        
        }
        
        {  
             
            int col = 0;
            int colSpan = 1;
                        
            lblNumberOfQuantiles.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE"));
            lblNumberOfQuantiles.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(
                "CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE"));
            // Ties the label's mnemonic to the number field, so the shortcut moves focus to the
            // field.
            lblNumberOfQuantiles.setLabelFor(txtNumberOfQuantiles);

            this.add(lblNumberOfQuantiles, new GridBagConstraints(col, row, colSpan, 1, 
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
            col++;
            
            txtNumberOfQuantiles.setLocale(Locale.getDefault());
            // Set up as a non-decimal, unsigned Integer field; processUserInput casts getNumber's
            // result to Integer, so the data type set here must stay Integer.
            txtNumberOfQuantiles.setDecimal(false);
            txtNumberOfQuantiles.setDataType(Integer.class);
            txtNumberOfQuantiles.setSigned(false);
            
            this.add(txtNumberOfQuantiles, new GridBagConstraints(col, row, colSpan, 1,
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
                
            row++;                
        }
        
             
        {  
                        
            // Column 1 on its own row with a top inset of 0, so the hint sits directly under the
            // quantile field rather than under its label.
            int col = 1;
            int colSpan = 1;
            lblNumberOfQuantilesHint1.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE_HINT1"));
            lblNumberOfQuantilesHint1.setLabelFor(txtNumberOfQuantiles);
            this.add(lblNumberOfQuantilesHint1, new GridBagConstraints(col, row, colSpan, 1, 
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, lInd, bInd, rInd), wPad, hPad));
                
            row++;        
        }
               
        {  
                        
            int col = 0;
            int colSpan = 1;
            
            chkCM.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_TEST"));
            chkCM.setMnemonic(ResourceUtilities.getUIMnemonic(
                "CLASSIFICATION_TM_OPTIONS_TEST"));
            chkCM.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    optCM_actionPerformed(e);
                }
            });    

            this.add(chkCM, new GridBagConstraints(col, row, colSpan, 1,
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));                         
                    
            row++;    
            
        }
        
        {  
            int col = 0;
            int colSpan = 1;
            
            chkROC.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_ROC"));
            chkROC.setMnemonic(ResourceUtilities.getUIMnemonic(
                "CLASSIFICATION_TM_OPTIONS_ROC"));
            chkROC.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    optROC_actionPerformed(e);
                }
            });
            
            this.add(chkROC, new GridBagConstraints(col, row, colSpan, 1,
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
                
            row++;        
        }
               
        //
        // settings required for lift and test metrics
        //
        {  
            int col = 0;
            int colSpan = 3;
            // The settings panel spans three columns and two rows of the main grid and keeps its
            // own row counter, row1, for its four rows: target label, target combo, cost matrix
            // checkbox, cost matrix button.
            int rowSpan = 2;
           
            GriddedPanel panel = new GriddedPanel();
            panel.setBorder(BorderFactory.createTitledBorder((DM4JResourceUtilities.getActivityUIString(
                    "CLASSIFICATION_TM_OPTIONS_REQUIRED_SETTINGS"))));
                    
            this.add(panel, new GridBagConstraints(col, row, colSpan, rowSpan, 
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

            // rows inside the settings panel
            int row1 = 0;
                
            {                                                   
                int col1 = 0;
                int colSpan1 = 1;
                
                lblTargetValue.setText(ResourceUtilities.getUILabel("TARGET_VALUE"));
	            lblTargetValue.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(
	            "TARGET_VALUE"));
	            
	            lblTargetValue.setLabelFor(comboTargetValue);
	            
	            panel.add(lblTargetValue, new GridBagConstraints(col1, row1,
                  colSpan1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, new Insets(tInd, lInd, bInd, rInd),
                   wPad, hPad));
                
                row1++;     
            }      
                     
            {            
                int col1 = 0;
                comboTargetValue.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        comboTargetValue_actionPerformed(e);
                    }
                });
                
                int colSpan1 = 1;           
                                
                panel.add(comboTargetValue,
                   new GridBagConstraints(col1, row1, colSpan1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(tInd, lInd
                        + l2Ind, bInd, rInd), wPad, hPad));     
                  
                row1++;   
            }
                                    
            {       
                int col2 = 0;
                int colSpan2 = 1;  
                
                chkUseCostMatrix.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_USE_COST_MATRIX"));
                chkUseCostMatrix.setMnemonic(ResourceUtilities.getUIMnemonic(
                    "CLASSIFICATION_TM_OPTIONS_LIFT_USE_COST_MATRIX"));
                chkUseCostMatrix.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        optUseCostMatrix_actionPerformed(e);
                    }
                });
                
                panel.add(chkUseCostMatrix,
                   new GridBagConstraints(col2, row1, colSpan2, 1, 
                    0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
                        
                row1++;        
            }                        
       
            {
                int col2 = 0;
                int colSpan2 = 1;  
                            
                butCostMatrixSettings.setText(ResourceUtilities.getUILabel("TARGET_VALUE_COST_MATRIX_SETTING"));
                butCostMatrixSettings.setMnemonic(ResourceUtilities.getUIMnemonic(
                    "TARGET_VALUE_COST_MATRIX_SETTING"));
                
                butCostMatrixSettings.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        butCostMatrixSettings_actionPerformed(e);
                    }
                });
                
                panel.add(butCostMatrixSettings,
                    new GridBagConstraints(col2, row1, colSpan2, 1, 
                    0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
                               
                row1++;        
            }

            row++;
        }
        // Only the filler has non-zero weights (1.0 both ways), so spare space goes to it and the
        // controls above stay packed toward the top-left instead of clustering in the middle.
        this.add(lblFiller, new GridBagConstraints(0, row, 3, 2, 
            1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, 
            new Insets(tInd, lInd, bInd, rInd), wPad, hPad));            
        
        //
        // now set the widget sizes
        //
        
        // number of quantiles
        int widths[] = new int[2];
        widths[0] = 60;
        
        // Quantile field is sized 60 by 20 and, below, the target combo 120 by 20, reusing
        // widths[0]; the cost matrix button is given 100 by 25.
        ResourceUtilities.setTextBoxSize(new JComponent[] 
            {txtNumberOfQuantiles}, widths[0], 20);
                   
        // target value combo
        widths[0] = 120;
        
        ResourceUtilities.setTextBoxSize(new JComponent[] 
            {comboTargetValue}, widths[0], 20);                                
        
        // cost matrix
        ResourceUtilities.setPreferredSize (new JButton[] 
            { butCostMatrixSettings }, 100, 25);
                             
        // The Restore button is placed in the parent dialog's own button area, not in this panel,
        // and only when m_disable is false.
        if (!m_disable)
        {
            butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
            butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
            butRestore.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    butRestore_actionPerformed(e);
                } //end action performed
            }); //end action listener add
            m_parentDialog.addCustomButton(butRestore);
        }
        
        // Inside an AdvancedSettingsDialog no OK/Cancel listener is attached, so this class then
        // never calls processUserInput or restoreSettings by itself.
        if (!(m_parentDialog instanceof AdvancedSettingsDialog))
        {
            addOKHelpCancelListeners();
        }        
       
        // Runs last because every setter it calls reads or writes the widgets built above.
        loadState();
}
    
    protected void loadState()
    {
        //
        // load the state of this dialog from m_state object
        //
            
        //
        // fill up the target value combo first                          
        //
        this.loadTargetValueCombo();      
        // Order matters: the combo is filled first so setTargetSettings can select a default
        // target among its items, and the checkboxes are set here before setTargetSettings and
        // setCostMatrixSettings read them to decide what to enable.
        this.setTMSettings();
        this.setTargetSettings();                          
        this.setCostMatrixSettings();                         
    }

    protected void setTMSettings()
    {
        // setSelected does not fire the checkboxes' action listeners, so loading values here does
        // not write back to m_state.
        chkCM.setSelected(m_state.isGenConfusionMatrix());                       
        
        // A later edit in the field reaches m_state only through processUserInput.
        txtNumberOfQuantiles.setNumber(m_state.getNumLiftQuantiles());        
        chkLift.setSelected(m_state.isGenLift());                   
       
        chkROC.setSelected(m_state.isGenROC());        
    }                                 

    protected void setTargetSettings()
    {
        // Example: with no default target, Lift off and ROC on, the combo is enabled; with both
        // off it is disabled. A non-null default target always selects and locks the combo.
        String defTargetValue = m_state.getDefTargetValue();        
        // enable the target value combo only if lift or ROC is selected
        if (defTargetValue == null)
        {
            comboTargetValue.setEnabled(chkLift.isSelected()
             || chkROC.isSelected());           
        }
        else
        {  
            // set target and disable the target value combo
            // this is user target value and cannot be changed anymore     
            comboTargetValue.setSelectedItem(defTargetValue);
            // Disabled even if the default target is not among the target-prior keys, in which
            // case the non-editable combo keeps its previous selection.
            comboTargetValue.setEnabled(false);            
        }        
    }    
    
    protected void setCostMatrixSettings()
    {
        // set text of cost matrix button
        if (!m_state.isDefWeightedScore () && !m_state.isCurWeightedScore ())
        {         
            // Define appears only when neither the default nor the current options use a weighted
            // score; the button reads Edit as soon as either flag is set.
            butCostMatrixSettings.setText (ResourceUtilities.getUILabel("DEFINE_BUTTON"));
        }
        else
        {
            butCostMatrixSettings.setText (ResourceUtilities.getUILabel("EDIT_BUTTON"));
        }                                         
        
        chkUseCostMatrix.setSelected(m_state.isCurWeightedScore());                        
        
        // Only Lift or confusion matrix enables the checkbox; ROC plays no part in it.
        chkUseCostMatrix.setEnabled(chkLift.isSelected()
         || chkCM.isSelected()); 
             
        // The button tracks only the checkbox's selected flag.
        butCostMatrixSettings.setEnabled(chkUseCostMatrix.isSelected());       
    }
    
    
    // perform each user actions - basically updating the state
    // the state will be updated when user presses ok.
    
    protected void optCM_actionPerformed(ActionEvent e)
    {
        // Written to m_state at once; the Cancel branch of m_parentDialog_actionPerformed rolls it
        // back from m_copyState.
        m_state.setGenConfusionMatrix(chkCM.isSelected());                        
        chkUseCostMatrix.setEnabled(chkLift.isSelected()
         || chkCM.isSelected());        
    }

    protected void optLift_actionPerformed(ActionEvent e)
    {
       // A fixed default target keeps the combo disabled, so the combo is re-enabled here only
       // when none was given.
       String defTargetValue = m_state.getDefTargetValue();       

        m_state.setGenLift(chkLift.isSelected());                    
     
        // for how many metrics this target value combo applies to - compute it
        if (defTargetValue == null)
        {
            // no target given by the user as part of user entry
           
            comboTargetValue.setEnabled(chkLift.isSelected()
              || chkROC.isSelected());           
        }
                
        // Lift affects both the target combo and the cost matrix checkbox, whereas ROC affects
        // only the combo and the confusion matrix only the checkbox.
        chkUseCostMatrix.setEnabled(chkLift.isSelected() 
            || chkCM.isSelected());                
    }

    protected void optROC_actionPerformed(ActionEvent e)
    {
        String defTargetValue = m_state.getDefTargetValue();       
        m_state.setGenROC(chkROC.isSelected());
            
        // for how many metrics this target value combo applies to - compute it
        if (defTargetValue == null)
        {
            // no target given by the user as part of user entry
           
            comboTargetValue.setEnabled( chkLift.isSelected()
              || chkROC.isSelected());           
        }
    }

    protected void loadTargetValueCombo()
    {
        //
        // populate the target value combo with the 
        // keys in the target prior map
        //
        m_ignoreTargetValueComboEvent = true;
        // Items are the target-prior keys in the map's key-set order; a non-empty array makes the
        // model select its first item, while an empty map gives an empty combo with a null
        // selection, which processUserInput then stores as the current target.
        targetValueModel = new DefaultComboBoxModel ( 
           m_state.getTargetPrior().keySet().toArray ());
                
        comboTargetValue.setModel(targetValueModel);        
        m_ignoreTargetValueComboEvent = false;
    }
    
    protected void comboTargetValue_actionPerformed(ActionEvent e)
    {
        try
        {
            // Returns at once while loadTargetValueCombo is replacing the model.
            if (m_ignoreTargetValueComboEvent)
                return;
                            
                // The selection is read but not stored; the chosen value is written to m_state
                // only by processUserInput.
                String selectedItem = (String)((DefaultComboBoxModel)((JComboBox)e.
                    getSource()).getModel()).getSelectedItem();
        } 
        catch (Exception ex)
        {
            // just ignore
        }
        // *note*
        // the settings are not reflected in the state object
        // until the user press ok        
    }
    
    protected void optUseCostMatrix_actionPerformed(ActionEvent e)
    {
        // In both branches m_state's current weighted-score flag and the button's enabled state
        // are set to match the checkbox.
        if(chkUseCostMatrix.isSelected() == true)
        {
            m_state.setCurWeightedScore (true);
            butCostMatrixSettings.setEnabled(true);
        }
        else
        {
            m_state.setCurWeightedScore (false);
            butCostMatrixSettings.setEnabled(false);
        }
    }
    
    protected void butCostMatrixSettings_actionPerformed(ActionEvent e)
    {
        try
        {
            // The dialog receives the same m_state this panel edits, not the snapshot; any
            // exception it throws is swallowed and the panel is not refreshed.
            new CostMatrixSettingsDialog (m_parentDialog, m_state);
        } // end try
        catch (Exception ex)
        {   
            // nothing
        }
    }
    
    /*
    This method process the user inputs on this panel
    and updates the state object behind it */
    
        
    public void processUserInput()
    {
        // Copies every widget into m_state: the three metric flags again, then the quantile count
        // and selected target value, which no handler stores.
        m_state.setGenConfusionMatrix(chkCM.isSelected());            
        m_state.setGenLift(chkLift.isSelected());                    
        m_state.setGenROC(chkROC.isSelected());
        
        // Example: typing 10 stores 10 as the lift quantile count; no range check happens here,
        // and the OK branch runs m_state.validate right after.
        Integer number = (Integer) txtNumberOfQuantiles.getNumber();
        m_state.setNumLiftQuantiles(number);                        
                
        // Stored even when the combo is disabled, so the combo's selection, including a default
        // target chosen in setTargetSettings, becomes the current target.
        String selectedItem = (String) comboTargetValue.getSelectedItem();
        m_state.setCurTargetValue(selectedItem);                
    }        
    
    /**
     * add the ok, cancel and help listeners
     */
    protected void addOKHelpCancelListeners()
    {
        // The listener receives the parent dialog's actions; m_parentDialog_actionPerformed
        // handles the ok and cancel commands and ignores all others.
        m_parentDialog.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
           	 m_parentDialog_actionPerformed(e);
           }
         } ); 
    }
    
    protected void m_parentDialog_actionPerformed(ActionEvent event)
    {
      String cmd = event.getActionCommand();
         
      // OK copies the widgets into m_state, validates, and passes any messages to the dialog. The
      // event is cast to DM4JEvent; any exception is shown and OK does not proceed.
      if ("ok" == cmd)
	   {	       
	       Vector validations = new Vector ();
	       try
	       {
	           processUserInput();
	           
	           // processUserInput must run first so validate checks the values now in the widgets,
	           // not the ones loaded when the panel opened.
	           m_state.validate(validations);
	           DialogUtilities.displayValidations(validations, (DM4JEvent)event, m_parentDialog);
	       } // end try
	       catch (Exception e)
	       {   
	           DialogUtilities.createSystemErrorDialog(m_parentDialog, e);
	           ((DM4JEvent)event).cancel();
	       }
	   }
	   else if ("cancel" == cmd)
	   {
	       //
	       // restore back the state
	       //
	       
	       m_state.restoreSettings(m_copyState);                
	   }	      
    }
    
    protected void butRestore_actionPerformed(ActionEvent e)
    {
        // Resets m_state, then re-runs the three setters in the same order as loadState so enabled
        // states follow the new checkbox values; the combo is not reloaded, so it keeps the
        // target-prior keys read at construction.
        m_state.restoreToDefaultSettings();
        
        // set the UI back
        setTMSettings();
        setTargetSettings();        
        setCostMatrixSettings();
    }
}
