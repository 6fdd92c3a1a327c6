/*
 * Edits the options of an SVM classification build step in two tabs that share one options object:
 * a general tab with accuracy-type and target-type radio buttons plus a target-value combo, and an
 * algorithm tab handled by a separate panel. The constructor keeps a snapshot of the options,
 * builds both tabs, adds a restore button to the parent dialog when editing is allowed, and
 * listens for the dialog's ok and cancel actions. On ok, the widget values are written back,
 * validated and reported. On cancel, the options are reverted from the snapshot.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Adds itself as two tabs and hooks into the hosting dialog's buttons, so it only works inside a
 * DM4JDialog that fires ok and cancel action commands.
 */
public class ClassSupportVectorMachinePanel extends JTabbedPane
{
  static private int WIDTH = 450;
  static private int HEIGHT = 420;
  // indent settings

  int tInd = 5;
  /**
   * Indents below are passed to the Insets of each grid cell: tInd is the top, lInd the left, bInd
   * the bottom and rInd the right inset.
   */
  int lInd = 10;
  int bInd = 0;
  int rInd = 10;

  int wPad = 0;
  int hPad = 0;

  /**
   * Extra left indent for nested items: radio buttons get lInd+l2Ind, which is 34 pixels, and the
   * target-value label and combo get lInd+2*l2Ind, which is 58 pixels.
   */
  int l2Ind = 24;
  int bInstInd = 10;
  /**
   * Top inset for the first heading only; later rows use the smaller tInd.
   */
  int tGroupInd = 10;

  int rowLength = 60;
 
  /**
   * Live options object, shared with the algorithm panel; some radio handlers write into it before
   * ok is pressed.
   */
  SVMCBuildStepOptions m_state;
  DM4JDialog m_parentDialog;

  GridBagLayout gridBagLayout = new GridBagLayout();
    
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JLabel lblAccuracyType = new JLabel();
  JRadioButton optMaxOverallAccuracy = new JRadioButton();
  JRadioButton optMaxAverageAccuracy = new JRadioButton();
  ButtonGroup groupAccuracy = new ButtonGroup();
  JLabel lblTargetType = new JLabel();
  JRadioButton optTargetMulticase = new JRadioButton();
  JRadioButton optTargetBinary = new JRadioButton();
  ButtonGroup groupTarget = new ButtonGroup();
  JLabel lblTargetValue = new JLabel();
  JComboBox comboTargetValue = new JComboBox();
  JLabel lblSelectedTargetValue = new JLabel();
  /**
   * Rebuilt on every loadTargetValueCombo call from the keys of the target prior.
   */
  DefaultComboBoxModel targetValueModel;
  JButton butRestore = new JButton();
  JLabel lblFiller;
  /**
   * Raised only while the combo model is being replaced.
   */
  boolean m_ignoreTargetValueComboEvent = false;

  /**
   * Snapshot taken at construction, before any widget can change m_state; cancel restores from it.
   */
  SVMCBuildStepOptions m_copyState = null;
    
  /**
   * When true, the restore button is not created, and the flag is also handed to the algorithm
   * panel.
   */
  boolean m_disable = false;
    
  // tabs 
  ClassSupportVectorMachineAlgoPanel m_algorithmPanel = null;

    public ClassSupportVectorMachinePanel(DM4JDialog parentDialog, SVMCBuildStepOptions state, boolean disable)
    throws Exception {
        super();
        try {
            m_parentDialog = parentDialog;
            m_state = state;
            m_disable = disable;
            // The copy must be taken before jbInit, because loading and event handlers may alter
            // m_state afterwards.
            m_copyState = new SVMCBuildStepOptions(state);
            jbInit();
        }
        catch(Exception e) {
            throw e;
        }
    }

    private void jbInit() throws Exception
    {
       DM4JListResourceBundle m_dm4jAppBundle = BrowserUtils.getActivityBundleInstance();

       // Must be created before makeGeneralTab, because that method calls loadState, which calls
       // m_algorithmPanel.setSVMSettings; reversing the order would dereference a null field.
       m_algorithmPanel = new ClassSupportVectorMachineAlgoPanel(m_parentDialog, m_state, m_disable);
       JComponent c = makeGeneralTab();

       // General tab becomes index 0 and the algorithm tab index 1, which setSelectedIndex(0)
       // relies on.
       addTab(m_dm4jAppBundle.getStringNoMnemonic("OPTION_GENERAL_TAB_TITLE"), null, c,
           m_dm4jAppBundle.getStringNoMnemonic("OPTION_GENERAL_TAB_TITLE"));
       addTab(m_dm4jAppBundle.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"), null, m_algorithmPanel,
           m_dm4jAppBundle.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"));
    
       // set the default tab

       setSelectedIndex(0);    
      
       if (!m_disable)
       {
         butRestore.setText(ResourceUtilities.getUILabel(
           "RESTORE_BUTTON"));
         butRestore.setMnemonic(ResourceUtilities.getUIMnemonic(
           "RESTORE_BUTTON"));
         butRestore.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           	 butRestore_actionPerformed(e);
           }
         });
         // The restore button lives in the dialog's button row, not in this panel.
         m_parentDialog.addCustomButton(butRestore);
       }      
           
       addOKHelpCancelListeners();
    }
    
    private JComponent makeGeneralTab() throws Exception
    {
       DM4JListResourceBundle m_dm4jAppBundle = BrowserUtils.getActivityBundleInstance();

       GriddedPanel panel = new GriddedPanel();

       // insety is the grid row and insetx the column; each row resets insetx to 0, so every
       // component sits in column 0. The rows run from the accuracy heading at 0 to the filler at
       // 8.
       int 
         insety = 0,
         insetx = 0;

        // target value selection
        
        insetx = 0;
        
        lblAccuracyType.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
        lblAccuracyType.setDisplayedMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_ACCURACY_TYPE"));

        panel.add(lblAccuracyType,
                 new GridBagConstraints(insetx++,insety,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tGroupInd,lInd,bInd,rInd),wPad,hPad));
                                        
         insety++;  
         insetx = 0;

        optMaxOverallAccuracy.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));
        // Putting both accuracy options in one ButtonGroup makes them mutually exclusive.
        groupAccuracy.add(optMaxOverallAccuracy);
        optMaxOverallAccuracy.setMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));  
        optMaxOverallAccuracy.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  optAccuracy_actionPerformed(e);
              }
         });   
                 
         panel.add(optMaxOverallAccuracy,
                 new GridBagConstraints(insetx++,insety,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd+l2Ind,bInd,rInd),wPad,hPad));
                                        
         insety++; 
         insetx = 0;

        optMaxAverageAccuracy.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));
        groupAccuracy.add(optMaxAverageAccuracy);
        optMaxAverageAccuracy.setMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));         
        optMaxAverageAccuracy.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  optAccuracy_actionPerformed(e);
              }
         });   
         
         panel.add(optMaxAverageAccuracy,
                 new GridBagConstraints(insetx++,insety,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd+l2Ind,bInd,rInd),wPad,hPad));
                                                              
        insety++;  
        insetx = 0;
        
        lblTargetType.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_TARGET_TYPE"));
        lblTargetType.setDisplayedMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_TARGET_TYPE"));

        // From here on the row is advanced inside the constraint call with insety++, which has the
        // same effect as the separate increments above.
        panel.add(lblTargetType,
                 new GridBagConstraints(insetx++,insety++,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd,bInd,rInd),wPad,hPad));
                                                                        
        insetx = 0;
        
        optTargetMulticase.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
        groupTarget.add(optTargetMulticase);
        optTargetMulticase.setMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
        optTargetMulticase.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  optTarget_actionPerformed(e);
              }
         });        

       panel.add(optTargetMulticase,
                 new GridBagConstraints(insetx++,insety++,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd+l2Ind,bInd,rInd),wPad,hPad));
                                        
        insetx =0;
        
        optTargetBinary.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_BINARY_TARGET"));
        groupTarget.add(optTargetBinary);
        optTargetBinary.setMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_BINARY_TARGET"));        
        optTargetBinary.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  optTarget_actionPerformed(e);
              }
         });        

       panel.add(optTargetBinary,
                 new GridBagConstraints(insetx++,insety++,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd+l2Ind,bInd,rInd),wPad,hPad));
                                        
        insetx = 0;

        lblTargetValue.setText(m_dm4jAppBundle.getStringNoMnemonic("TARGET_VALUE_TARGET_SELECTION"));
        lblTargetValue.setDisplayedMnemonic(m_dm4jAppBundle.getMnemonic("TARGET_VALUE_TARGET_SELECTION"));
        // Links the label's mnemonic to the combo, so the key moves focus to the combo.
        lblTargetValue.setLabelFor(comboTargetValue);
        
         panel.add(lblTargetValue,
                 new GridBagConstraints(insetx++,insety++,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd+l2Ind+l2Ind,bInd,rInd),wPad,hPad));

                                                                        
        insetx = 0;
        panel.add(comboTargetValue,
                 new GridBagConstraints(insetx++,insety++,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(tInd,lInd+l2Ind+l2Ind,bInd,rInd),wPad,hPad));

        insetx = 0;                                                                

        lblFiller = new JLabel();                                 
        // Spans 3 columns with weights 1.0 and fill BOTH, so it takes all spare space and keeps
        // the rows above packed at the top left.
        panel.add(lblFiller,
             new GridBagConstraints(insetx,insety++,3,1,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                    new Insets(tInd,lInd,bInd,rInd),wPad,hPad));
                                                                        
        // Passes 120 by 20 as the combo's size.
        ResourceUtilities.setTextBoxSize(new JComponent[] { comboTargetValue }, 
          120, 20);

	    // load state

        loadState();
        
        return panel;
    }

    /**
     * The combo must be filled first, because setTargetSettings selects the current target value
     * in it.
     */
    protected void loadState()
    {
        // load the target combo
        
        loadTargetValueCombo();
        
        // settings
        
        setTargetSettings();
        m_algorithmPanel.setSVMSettings();                
    }
    
    /**
     * Maps the two stored flags onto the radio pairs. For example, weighted=true and binary=false
     * selects average accuracy and multiclass, and disables the combo.
     */
    protected void setTargetSettings()
    {
      boolean flag;

      // settings
      
      flag = m_state.isCurTargetWeighted();
      
      optMaxOverallAccuracy.setSelected(!flag);
      optMaxAverageAccuracy.setSelected(flag);    
      
      flag = m_state.isCurBinaryClass();
      
      optTargetMulticase.setSelected(!flag);
      comboTargetValue.setEnabled(flag);
      optTargetBinary.setSelected(flag);
      comboTargetValue.setSelectedItem(m_state.getCurTargetValue());      
    }
    
    protected void processUserInput() {
        boolean targetWeighted, binaryClass;
        String targetValue;

        targetWeighted = optMaxAverageAccuracy.isSelected();
        binaryClass = optTargetBinary.isSelected();
        // The cast requires the target prior's keys to be Strings; any other key type throws
        // ClassCastException here, which the ok handler turns into an error dialog.
        targetValue = (String) comboTargetValue.getSelectedItem();        
        m_state.getCurTargetValue();
                
        // The combo's value is stored even when multiclass is chosen, because the disabled combo
        // still holds a selection.
        m_state.setCurTargetWeighted(targetWeighted);        
        m_state.setCurBinaryClass(binaryClass);        
        m_state.setCurTargetValue(targetValue);
        
        // check if we need to recompute the target weights

        if (targetWeighted)
          m_state.updateTargetWeights();
        
        // process user inputs from the other components

        m_algorithmPanel.processUserInput();
    }
                 	    
    /**
     * One listener on the dialog handles both ok and cancel; other commands are ignored.
     */
    protected void addOKHelpCancelListeners() {
        m_parentDialog.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    m_parentDialog_actionPerformed(event);
                }
            });
    }

    protected void m_parentDialog_actionPerformed(ActionEvent event) {
        Vector validations;

        String actionCommand = event.getActionCommand();
        // Ok path: write the widgets back, validate into the vector, then let DialogUtilities
        // display the results with the event. Any exception on this path shows a system error
        // dialog and cancels the event, which assumes the event is a DM4JEvent.
        if ("ok" == actionCommand) {
            validations = new Vector();

            try {

                // ui input

                processUserInput();

                // validations

                m_state.validate(validations);
                    
                // displays global validations
                
                DialogUtilities.displayValidations(validations, (DM4JEvent) event,
                        m_parentDialog);
            }
            catch (Exception e) {
                DialogUtilities.createSystemErrorDialog(m_parentDialog, e);
                ((DM4JEvent) event).cancel();
            }
        } else if ("cancel" == actionCommand) {
           // Needed because the accuracy radios and the algorithm tab can change m_state before ok
           // is pressed.
           m_state.restoreSettings(m_copyState);        	    
        }
    } 
    
    /**
     * Resets the target settings to their defaults, keeping the current target prior, and then
     * refreshes the radios. The combo is not reloaded because its items come from that unchanged
     * prior. The algorithm tab is reset last.
     */
    protected void butRestore_actionPerformed(ActionEvent e) {
       // restore target information
       
       m_state.initTargetValues(m_state.getTargetPrior(), 
                                 m_state.getDefTargetWeights(),
                                 m_state.getDefTargetValue(),
                                 m_state.isDefTargetWeighted());
       setTargetSettings();
       
       // reset the algorithm

       m_algorithmPanel.butRestore_actionPerformed(e); 
    }   
    
    /**
     * Writes the weighted flag straight into m_state, unlike the target-type radios, whose choice
     * is stored only on ok.
     */
    protected void optAccuracy_actionPerformed(ActionEvent e) {
       if (optMaxOverallAccuracy.isSelected())
         m_state.setCurTargetWeighted(false);
       else
         m_state.setCurTargetWeighted(true);           
    }      
    
    /**
     * Only enables the combo for a binary target; the binary-class flag itself is saved in
     * processUserInput.
     */
    protected void optTarget_actionPerformed(ActionEvent e) {
       if (optTargetMulticase.isSelected())
         comboTargetValue.setEnabled(false);
       else
         comboTargetValue.setEnabled(true);        
    }        
    
    protected void loadTargetValueCombo() {
        m_ignoreTargetValueComboEvent = true;

        // The combo items are the keys of the target prior map, in that map's key iteration order.
        targetValueModel = new DefaultComboBoxModel(m_state.getTargetPrior().keySet().toArray());
        targetValueModel.setSelectedItem(m_state.getCurTargetValue());
        comboTargetValue.setModel(targetValueModel);  
              
        // The current value is selected again after setModel, so the combo shows it even if
        // replacing the model changed the selection.
        comboTargetValue.setSelectedItem(m_state.getCurTargetValue());

        m_ignoreTargetValueComboEvent = false;
    }    
}
