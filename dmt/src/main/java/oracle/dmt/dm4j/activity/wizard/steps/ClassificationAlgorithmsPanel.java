/*
 * Presents the classification algorithms on one wizard step as a group of four radio buttons, each
 * followed by a wrapped description. Choosing a button writes the matching ActivityType into the
 * parent BuildActivityWizardState. init and reinit write the currently selected algorithm again,
 * so the wizard state matches the selection when the step is shown. Decision tree is preselected
 * when the panel is built.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ClassificationAlgorithmsState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The class is responsible for displaying the wizard step for choosing the 
 * specific algorithm for the model to be created.
 * 
 */
public class ClassificationAlgorithmsPanel extends DM4JStep
{
  /**
   * The step's own state. Its parent wizard state must be a BuildActivityWizardState, because
   * every handler casts it to that type.
   */
  ClassificationAlgorithmsState m_state;
  
  MultiLineLabel mlblStepDescription  = new MultiLineLabel();
  MultiLineLabel mlblDTDescription    = new MultiLineLabel();
  MultiLineLabel mlblNBDescription    = new MultiLineLabel();
  MultiLineLabel mlblABNDescription   = new MultiLineLabel();
  MultiLineLabel mlblSVMDescription   = new MultiLineLabel();
  
  JRadioButton optDT  = new JRadioButton();
  JRadioButton optNB  = new JRadioButton();
  JRadioButton optABN = new JRadioButton();
  JRadioButton optSVM = new JRadioButton();
  /**
   * Grouping makes the four buttons mutually exclusive, so once the default is set exactly one
   * stays selected.
   */
  ButtonGroup groupAlgorithmType = new ButtonGroup();
  
  JLabel lblFiller = new JLabel();

  public ClassificationAlgorithmsPanel(ClassificationAlgorithmsState state) throws Exception
  {
    super(state);
    try
    {
      m_state = state;
      setState();
      jbInit();
    }
    catch (Exception ex)
    {
      throw ex;
    }
  }

  private void setState() throws Exception {
  }

  /**
   * Lays out one component per grid row. The step description is at row 0, then each algorithm's
   * radio button and description take the next two rows, in the order decision tree, naive Bayes,
   * adaptive Bayes network, support vector machine, with the filler last at row 9.
   */
  private void jbInit() throws Exception {
    int row = 0;

    ResourceBundle resBundle =
      BrowserUtils.getActivityBundleInstance();

    mlblStepDescription.setText(resBundle.getString("BUILD_CLASS_CHOOSE_ALGORITHM"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC,
                       row++, 0, 2, 1, 1);

    optDT.setText(resBundle.getString("BUILD_CLASS_DT_ALGORITHM"));
    optDT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent){
        optDT_actionPerformed(actionEvent);
      }
    });
    
    optNB.setText(resBundle.getString("BUILD_CLASS_NB_ALGORITHM"));
    optNB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent){
        optNB_actionPerformed(actionEvent);
      }
    });
    
    optABN.setText(resBundle.getString("BUILD_CLASS_ABN_ALGORITHM"));
    optABN.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent){
        optABN_actionPerformed(actionEvent);
      }
    });
    
    optSVM.setText(resBundle.getString("BUILD_CLASS_SVM_ALGORITHM"));
    optSVM.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent){
        optSVM_actionPerformed(actionEvent);
      }
    });

    groupAlgorithmType.add(optDT);
    groupAlgorithmType.add(optNB);
    groupAlgorithmType.add(optABN); 
    groupAlgorithmType.add(optSVM);
    
    mlblDTDescription.setText(resBundle.getString("BUILD_CLASS_DT_ALGORITHM_DESCR"));
    mlblDTDescription.setPreferredRows(1);
    mlblDTDescription.setMinimumRows(1);
    mlblDTDescription.setTextWrapper(WordWrapper.getTextWrapper());
    
    addFilledComponent(optDT, GriddedPanel.MIDLABELITEMINSETS,
      row++, 0, 2, 1, 2);
    addFilledComponent(mlblDTDescription, GriddedPanel.COL1_INDENTED1_LABEL,
      row++, 0, 2, 1, 1);
    
    mlblNBDescription.setText(resBundle.getString("BUILD_CLASS_NB_ALGORITHM_DESCR"));
    mlblNBDescription.setPreferredRows(1);
    mlblNBDescription.setMinimumRows(1);
    mlblNBDescription.setTextWrapper(WordWrapper.getTextWrapper());

    addFilledComponent(optNB, GriddedPanel.TOPLABELITEMINSETS,
      row++, 0, 2, 1, 2);
    addFilledComponent(mlblNBDescription, GriddedPanel.COL1_INDENTED1_LABEL,
      row++, 0, 2, 1, 1);

    mlblABNDescription.setText(resBundle.getString("BUILD_CLASS_ABN_ALGORITHM_DESCR"));
    mlblABNDescription.setPreferredRows(1);
    mlblABNDescription.setMinimumRows(1);
    mlblABNDescription.setTextWrapper(WordWrapper.getTextWrapper());

    addFilledComponent(optABN, GriddedPanel.TOPLABELITEMINSETS,
      row++, 0, 2, 1, 2);
    addFilledComponent(mlblABNDescription, GriddedPanel.COL1_INDENTED1_LABEL,
      row++, 0, 2, 1, 1);

    mlblSVMDescription.setText(resBundle.getString("BUILD_CLASS_SVM_ALGORITHM_DESCR"));
    mlblSVMDescription.setPreferredRows(1);
    mlblSVMDescription.setMinimumRows(1);
    mlblSVMDescription.setTextWrapper(WordWrapper.getTextWrapper());

    addFilledComponent(optSVM, GriddedPanel.TOPLABELITEMINSETS,
      row++, 0, 2, 1, 2);
    addFilledComponent(mlblSVMDescription, GriddedPanel.COL1_INDENTED1_LABEL,
      row++, 0, 2, 1, 1); 
    
    addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL,
      row++, 0, 2, 200, 1);

    // Decision tree is the default selection
    optDT.setSelected(true);
  }

  protected void processUserInput() 
  {
    if (m_state != null)
    {
    }
  }

  /**
   * setSelected in jbInit does not fire an ActionEvent, so the wizard state holds no algorithm
   * from this step until init runs or the user clicks a button.
   */
  public void init() throws Exception
  {
    // Apply the selected algorithm to the wizard state
    loadDefaultValues();
  }

  /**
   * Showing the step again re-applies whichever button is selected, which keeps the wizard state
   * in step with the panel.
   */
  public void reinit() throws Exception {
    init();
  }

  /**
   * Maps the selected button to its ActivityType and does nothing when the state is null. The
   * throwing branch is reached only if no button in the group is selected.
   */
  protected void loadDefaultValues() throws Exception
  { 
    // Set the ActivityType in the wizard state
    
    if (m_state != null)
    { 
      BuildActivityWizardState wizardState =
        (BuildActivityWizardState)m_state.getparentWizardState();
    
      if (optDT.isSelected())
      {
         wizardState.setActivityType(ActivityType.DECISION_TREE);
      }
      else if (optNB.isSelected())
      {
        wizardState.setActivityType(ActivityType.NAIVE_BAYES);
      }
      else if (optABN.isSelected())
      {
        wizardState.setActivityType(ActivityType.ADAPTIVE_NAIVE_BAYES);
      } 
      else if (optSVM.isSelected())
      {
        wizardState.setActivityType(ActivityType.SVM_CLASSIFICATION);
      }
      else
      {
        throw new Exception("Unexpected default algorithm type");
      }
    }
  }

  /**
   * Each handler sets one fixed ActivityType, so the selected button and the wizard state change
   * together on every click.
   */
  private void optDT_actionPerformed(ActionEvent actionEvent) {
    BuildActivityWizardState wizardState =
        (BuildActivityWizardState)m_state.getparentWizardState();
      
    wizardState.setActivityType(ActivityType.DECISION_TREE);
  }

  private void optNB_actionPerformed(ActionEvent actionEvent) {
    BuildActivityWizardState wizardState =
        (BuildActivityWizardState)m_state.getparentWizardState();
      
    wizardState.setActivityType(ActivityType.NAIVE_BAYES);
  }

  /**
   * The adaptive Bayes network button maps to ActivityType.ADAPTIVE_NAIVE_BAYES.
   */
  private void optABN_actionPerformed(ActionEvent actionEvent) {
    BuildActivityWizardState wizardState =
        (BuildActivityWizardState)m_state.getparentWizardState();
      
    wizardState.setActivityType(ActivityType.ADAPTIVE_NAIVE_BAYES);
  }

  private void optSVM_actionPerformed(ActionEvent actionEvent) {
   BuildActivityWizardState wizardState =
        (BuildActivityWizardState)m_state.getparentWizardState();
      
   wizardState.setActivityType(ActivityType.SVM_CLASSIFICATION);

  } 
}
