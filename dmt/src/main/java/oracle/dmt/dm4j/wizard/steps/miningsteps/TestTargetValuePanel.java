/*
 * Builds the classification lift test page where the user picks a target value and chooses whether
 * scoring is weighted by a cost matrix. jbInit lays out, once, a description, the target value
 * combo, a weighting question with Yes and No buttons, a cost matrix button and a filler. init
 * then fills the combo from the state and shows or hides each group according to what the state
 * allows. The combo and the radio buttons write straight into the state, and a flag keeps the
 * combo's own refill from echoing back. The cost matrix button opens a dialog that is given the
 * same state object.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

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

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.dmt.dm4j.wizard.dialogs.CostMatrixSettingsDialog;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelLiftWizard;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TestTargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * Panel responsible for TestTargetValue Page in the
 * TestModelLiftWizard (for Classification Functions).
 *
 */
public class TestTargetValuePanel extends DM4JStep 
{
  /**
   * The step's state: it supplies the target values and visibility flags and receives the selected
   * value and the weighting choice.
   */
  TestTargetValueState m_state;
  private static int MINIMUM_SLIDER_VALUE = 1;    // slider range minimum value.
  private static int MAXIMUM_SLIDER_VALUE = 21;    // slider range maximum value.
  private static int INITIAL_SLIDER_VALUE = 11;    // slider initial value.
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JLabel lblTargetValue = new JLabel();
  JComboBox comboTargetValue = new JComboBox();
  JLabel lblSelectedTargetValue = new JLabel();
  DefaultComboBoxModel targetValueModel;
  JButton butRefreshTargetValues = new JButton();
////////////// Weighted and costMatrix settings
  JRadioButton optWeightYes = new JRadioButton();
  JRadioButton optWeightNo = new JRadioButton();
  ButtonGroup groupWeight = new ButtonGroup();  
  MultiLineLabel mlblWeightingQuestion = new MultiLineLabel();  
  MultiLineLabel mlblWeightingDescription = new MultiLineLabel();    
  JButton butCostMatrixSettings = new JButton();
  JLabel lblFiller = new JLabel();
  /**
   * True only while loadTargetValueCombo replaces the combo's model, so the events that
   * replacement fires are ignored.
   */
  boolean m_ignoreTargetValueComboEvent = false;

  
    /**
     * TestTargetValue panel constructor.
     *
     * @param pStepPegParent parent wizard state.
     * @param pState state object for the step.
     */
  public TestTargetValuePanel(WizardState pStepPegParent, TestTargetValueState pState) throws Exception
    {
    // Components exist before jbInit runs, because field initializers run once super returns.
    super(pStepPegParent, pState);
    try {
      m_state = pState;
      jbInit();
    }
    catch(Exception e) {
      // Rethrows unchanged, so a layout failure fails construction.
      throw e;
    }
  }
    /**
     * Initialize (paint) the panel.
     */    
  private void jbInit() throws Exception  
    {
      // Rows in the grid: 0 description, 1 target label and combo, 2 weighting question, 3 Yes, 4
      // No, 5 cost matrix button, 6 filler. The wide rows span four columns.
      this.setLayout(gridBagLayout);
    
      int liRowIndex = 0;		
      int liColIndex = 0;
			
      Insets newInsets;
				
      int liInsetTop = 5;
      int liInsetLeft = 10;
      int liInsetBottom = 0;
      int liInsetRight = 10;
      int liXVal = 0;
      int liYVal = 0;
      int liPadTop = 24;
      int liPadLeft = 10;

      int liCol;
      int liLblWidth = 0;
      int liCtrlWidth = 60;
      liCol = 0;
      
      ResourceUtilities.getUILabel("TARGET_VALUE_STEP_DESCRIPTION");
      mlblStepDescription.setText(ResourceUtilities.getUILabel("TARGET_VALUE_STEP_DESCRIPTION")); 
      mlblStepDescription.setPreferredRows(3);
      // The preferred width of 60 columns is used for wrapping the description text.
      mlblStepDescription.setPreferredColumns(liCtrlWidth);
      mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

      newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
      this.add(
        mlblStepDescription,
        new GridBagConstraints(
          liColIndex,
          liRowIndex,
          4,
          1,
          0.0,
          0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.BOTH,
          newInsets,
          liXVal,
          liYVal));
      
      liRowIndex++;
      liRowIndex = liRowIndex;
      liColIndex = 0;

      lblTargetValue.setText(ResourceUtilities.getUILabel("TARGET_VALUE"));
      
      lblTargetValue.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("TARGET_VALUE"));
      // The label's mnemonic moves focus to the combo.
      lblTargetValue.setLabelFor(comboTargetValue);
           
      newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
      this.add(
        lblTargetValue,
        new GridBagConstraints(
          liColIndex,
          liRowIndex,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          newInsets,
          liXVal,
          liYVal));

      liColIndex++;
      comboTargetValue.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) 
          {
          comboTargetValue_actionPerformed(e);
          }
      });
      
      newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
      this.add(
        comboTargetValue,
        new GridBagConstraints(
          liColIndex,
          liRowIndex,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          newInsets,
          liXVal,
          liYVal));
     
      liRowIndex++;
      liRowIndex = liRowIndex;
      liColIndex = 0;      
      // The weighting question and its Yes and No choices sit above the cost matrix button.
      mlblWeightingQuestion.setText(ResourceUtilities.getUILabel("TARGET_VALUE_WEIGHTING_QUESTION2"));
      mlblWeightingQuestion.setPreferredRows(2);
      mlblWeightingQuestion.setPreferredColumns(liCtrlWidth);
      mlblWeightingQuestion.setTextWrapper(WordWrapper.getTextWrapper());
      // The post-increment places the question on the current row and advances the index in one
      // step, as the two radio buttons below also do.
      this.add(mlblWeightingQuestion, new GridBagConstraints(liColIndex, liRowIndex++, 4, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, newInsets, liXVal, liYVal));
      optWeightYes.setText(ResourceUtilities.getUILabel("TARGET_VALUE_WEIGHT_YES"));
      optWeightYes.setMnemonic(ResourceUtilities.getUIMnemonic("TARGET_VALUE_WEIGHT_YES"));
      optWeightNo.setText(ResourceUtilities.getUILabel("NO"));
      optWeightNo.setMnemonic(ResourceUtilities.getUIMnemonic("NO"));
      // The group makes Yes and No mutually exclusive.
      groupWeight.add(optWeightYes);
      groupWeight.add(optWeightNo);
      // One listener serves both buttons. The handler reads the Yes button's state rather than the
      // event source, so either click leaves the state and the button consistent.
      ActionListener weightListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
          optWeight_actionPerformed(e);
          }
      };
      optWeightYes.addActionListener(weightListener);
      optWeightNo.addActionListener(weightListener);
      this.add(optWeightYes, new GridBagConstraints(liColIndex, liRowIndex++, 4, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, newInsets, liXVal, liYVal));
      this.add(optWeightNo, new GridBagConstraints(liColIndex, liRowIndex++, 4, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, newInsets, liXVal, liYVal));

      butCostMatrixSettings.setText(ResourceUtilities.getUILabel("TARGET_VALUE_COST_MATRIX_SETTING"));
      butCostMatrixSettings.setMnemonic(ResourceUtilities.getUIMnemonic("TARGET_VALUE_COST_MATRIX_SETTING"));
      butCostMatrixSettings.addActionListener(new java.awt.event.ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
          {
          butCostMatrixSettings_actionPerformed(e);
          }
      });
      newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
      this.add(
        butCostMatrixSettings,
        new GridBagConstraints(
          liColIndex,
          liRowIndex,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          newInsets,
          liXVal,
          liYVal));
      
      liRowIndex++;

      // Weights of 1 in both directions let the filler take all spare space, which keeps the
      // controls packed at the top left.
      this.add(
        lblFiller,
        new GridBagConstraints(
          liColIndex,
          liRowIndex,
          4,
          1,
          1,
          1,
          GridBagConstraints.WEST,
          GridBagConstraints.BOTH,
          newInsets,
          liXVal,
          liYVal));

      ResourceUtilities.setTextBoxSize(new JComponent[]
        {comboTargetValue},120,20);        
    }	// end of jbInit
  
  /**
   * Stores the combo's current item as the selected target value. A failure, such as a non-String
   * item, aborts the wizard.
   */
  protected void comboTargetValue_actionPerformed(ActionEvent pEvent)
  {
  try {
    if (!m_ignoreTargetValueComboEvent)
      {
      JComboBox lcboTargetValue = (JComboBox) pEvent.getSource();
      
      DefaultComboBoxModel lcomboModel = (DefaultComboBoxModel)lcboTargetValue.getModel();
   
      String lsSelectedItem = ((String) (lcomboModel.getSelectedItem()));
      
      lsSelectedItem = (String)(lcboTargetValue.getSelectedItem());
        
      m_state.setSelectedTargetValue(lsSelectedItem);
      }  
  } // try
  catch(Exception e) 
    {
    m_wizardState.doAbortCancel(e);
    }
  }

  /**
   * The state's weighted flag follows the Yes button, and the cost matrix button is enabled only
   * when Yes is selected.
   */
  protected void optWeight_actionPerformed(ActionEvent pEvent)
  {
  if (optWeightYes.isSelected())	
    {
    m_state.setWeightedScoreIndicator(true);
    butCostMatrixSettings.setEnabled(true);
    }
    else
      {
      m_state.setWeightedScoreIndicator(false);
      butCostMatrixSettings.setEnabled(false);
      }
  }

  /**
   * Two state flags work independently. allowTargetSelection shows or hides the description, label
   * and combo; allowCostMatrixSelection shows or hides the question, both radio buttons and the
   * cost matrix button. The radio buttons and the button's enabled state are set only when the
   * weighting group is shown. For example, a stored weighted flag of true selects Yes and enables
   * the button.
   */
  protected void loadDefaultValues()
  {
  boolean lblnYesNo =  m_state.allowTargetSelection();
    // show the target value stuff or not
    mlblStepDescription.setVisible(lblnYesNo);
    lblTargetValue.setVisible(lblnYesNo); 
    comboTargetValue.setVisible(lblnYesNo);
    
    boolean lblnWeightedInput =  m_state.allowCostMatrixSelection();

  // show or hide the weighted input   
      mlblWeightingQuestion.setVisible(lblnWeightedInput); 
      optWeightYes.setVisible(lblnWeightedInput); 
      optWeightNo.setVisible(lblnWeightedInput); 
      butCostMatrixSettings.setVisible(lblnWeightedInput); 
      
    if (lblnWeightedInput)
      {
  // position the weighted input values
        boolean lblnWeightedInputSetting = m_state.getWeightedScoreIndicator();

        optWeightYes.setSelected(lblnWeightedInputSetting);
        optWeightNo.setSelected(!lblnWeightedInputSetting);
        
        if (lblnWeightedInputSetting)
          butCostMatrixSettings.setEnabled(true);
          else
            butCostMatrixSettings.setEnabled(false);
      }
  }

/**
 * Building the dialog is the whole action, with the wizard's dialog as its owner and this step's
 * state as its data. Any exception aborts the wizard.
 */
protected void butCostMatrixSettings_actionPerformed(ActionEvent pEvent)
    {
    // user clicked on Cost Matrix Setting... allow him to 
    // modify the values
    try
      {
      CostMatrixSettingsDialog lCostMatrixDialog = new CostMatrixSettingsDialog(getparentWizardState().getDialog(), m_state);
      }
      catch(Exception e) 
      {
      m_state.getparentWizardState().doAbortCancel(e);
      }
    }

  protected void processUserInput() 
    {
      // not used
  }

  public void focusOnErrorField(Vector pvListOfFieldsInError)
    {
    // need to add code to show error    
    }

  /**
   * The combo is filled before visibility is applied, so the values are loaded even when the combo
   * is hidden.
   */
  public void init() 
    {
	// load the target combo and the defaults
  loadTargetValueCombo();
  loadDefaultValues();
    }
 
  public void reinit()  
    {
    init();
    }  

  /**
   * Rebuilds the combo from the state while events are ignored. For an existing build whose stored
   * value is not among the valid names, the combo is made editable, because a non-editable
   * JComboBox ignores setSelectedItem for an item that is not in its list.
   */
  protected void loadTargetValueCombo()
  {
  m_ignoreTargetValueComboEvent = true;
  // an existing wizard whose selected value is no longer valid gets an editable combo
  if (m_state.getparentWizardState().isOld())
	  {
      if (m_state.isTargetValueNameValid(m_state.getSelectedTargetValue()))
        { 
        }
        else 
          {
          comboTargetValue.setEditable(true);
          }
	  }

  // set the default to the desired state
  targetValueModel = new DefaultComboBoxModel(m_state.getTargetValues());
  targetValueModel.setSelectedItem(m_state.getSelectedTargetValue());
  comboTargetValue.setModel(targetValueModel); 
    
  // Selecting again through the combo keeps the editor and the model in step, including for an
  // out-of-list value in an editable combo.
  comboTargetValue.setSelectedItem(m_state.getSelectedTargetValue());
  // Cleared only after both selections, so the user's later changes reach the state again.
  m_ignoreTargetValueComboEvent = false;
  }
  
 /**
  * When the data step validates, nothing changes. Otherwise the wizard jumps to page index 2,
  * which the comment below calls the data page. The casts require the owning dialog to be a
  * WizardDialog and its wizard a ClassificationModelLiftWizard.
  */
 protected void butRefreshTargetValues_actionPerformed(ActionEvent pEvent)
    {
    // need to validate the Data Step availability
  if (validateDataExists())
    {
    int x = 0;
    }
  else
    {
    // go to the data page
    BaseWizard lWizard = ((WizardDialog) m_state.getparentWizardState().getDialog()).getWizard();
    ClassificationModelLiftWizard lClassificationWizard = (ClassificationModelLiftWizard)lWizard;
    lWizard.selectPage(lWizard.getPageAt(2));
    }
      
    }

  /**
   * Returns true only when displayValidations accepts the data step's validation result. An
   * exception aborts the wizard and the method returns false.
   */
  protected boolean validateDataExists()
    {
    boolean lblnStatus = false;
    DM4JStep step = null;
    try 
      {
      if (displayValidations(m_wizardState.validateStep(StepType.DATA_STEP),              
                              null, (DataState)m_state.getparentWizardState().getStep(StepType.DATA_STEP)))
      {
      lblnStatus = true;
      }
    }
    catch(Exception e) 
      {
      m_wizardState.doAbortCancel(e);
      }
      return(lblnStatus);
    }

  /**
   * targetValueModel is set only by loadTargetValueCombo, so init must run before clear.
   */
  public void clear()
    {
    targetValueModel.removeAllElements();
    }

}	// end of TestTargetValuePanel
