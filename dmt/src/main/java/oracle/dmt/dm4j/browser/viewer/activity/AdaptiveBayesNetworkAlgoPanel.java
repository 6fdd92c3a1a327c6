/*
 * Edits an ABNBuildStepOptions through this tab. loadState copies the stored model type, run time
 * and feature counts into the controls. One action listener keeps the fields' enabled state in
 * step with the combo and check box. processUserInput writes every control back to the state.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;

/**
 * Algorithm tab of the Adaptive Bayes Network build options: the model type, an optional run
 * time limit and the network feature settings. Only the settings the chosen model type uses are
 * enabled (multi feature: all; single feature: predictors; naive Bayes: naive Bayes predictors).
 */
public class AdaptiveBayesNetworkAlgoPanel extends StepOptionsPanel
{
  ABNBuildStepOptions m_state;

  /**
   * Holds the model type constants themselves. enableFields compares the selection with == against
   * them, so the selected item must be one of these objects.
   */
  JComboBox comboModelType = new JComboBox(new Object[] { OraABNModelType.singleFeature,
                                                          OraABNModelType.multiFeature,
                                                          OraABNModelType.naiveBayes });
  JCheckBox chkRunTime = new JCheckBox();
  DM4JNumberTextField txtRunTime;
  DM4JNumberTextField txtNetworkFeatureDepth;
  DM4JNumberTextField txtNumberOfNetworkFeatures;
  DM4JNumberTextField txtNumberOfNBNetworkFeatures;
  DM4JNumberTextField txtPrunedNetworkFeatures;

  public AdaptiveBayesNetworkAlgoPanel(DM4JDialog parentDialog, ABNBuildStepOptions state,
                                       boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    addDescription(ResourceUtilities.getUILabel("ALGO_SETTING_DESCRIPTION"));
    addField("ALGO_ABN_MODEL_BUILD_TYPE", comboModelType, "ALGO_ABN_MODEL_BUILD_TYPE_HINT1");
    addButton(chkRunTime, "ALGO_ABN_RUN_TIME_QUESTION", 0);
    txtRunTime = addNumberField("ALGO_ABN_RUN_TIME_LIMIT", Integer.class, "ALGO_ABN_RUN_TIME_LIMIT_HINT1");
    txtNetworkFeatureDepth = addNumberField("ALGO_ABN_NETWORK_FEATURE_DEPTH", Integer.class,
                                            "ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT1");
    txtNumberOfNetworkFeatures = addNumberField("ALGO_ABN_NUMBER_OF_NETWORK_FEATURES", Integer.class,
                                                "ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_HINT1");
    txtNumberOfNBNetworkFeatures = addNumberField("ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES", Integer.class,
                                                  "ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_HINT1");
    txtPrunedNetworkFeatures = addNumberField("ALGO_ABN_PRUNED_NETWORK_FEATURES", Integer.class,
                                              "ALGO_ABN_PRUNED_NETWORK_FEATURES_HINT1");
    addFiller();
    // One listener serves both controls. A model type change or a click on the run time box
    // recomputes which fields are enabled.
    ActionListener enabler = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          enableFields();
        }
      };
    comboModelType.addActionListener(enabler);
    chkRunTime.addActionListener(enabler);
    // Runs after the listeners are added, so choosing the stored model type in the combo already
    // fires enableFields once.
    loadState();
  }

  private void enableFields()
  {
    Object type = comboModelType.getSelectedItem();
    // Example: with naive Bayes chosen, depth, number of features and pruned features are
    // disabled. With single feature only the number of features stays on. The run time field
    // follows the check box alone.
    boolean multi = type == OraABNModelType.multiFeature;
    txtRunTime.setEnabled(chkRunTime.isSelected());
    txtNetworkFeatureDepth.setEnabled(multi);
    txtNumberOfNetworkFeatures.setEnabled(multi || type == OraABNModelType.singleFeature);
    txtPrunedNetworkFeatures.setEnabled(multi);
  }

  protected void loadState()
  {
    comboModelType.setSelectedItem(m_state.getModelBuildType());
    // The check box is on exactly when a run time is stored. A stored 30 checks it and puts 30 in
    // the field; a stored null leaves it clear.
    chkRunTime.setSelected(m_state.getRunTime() != null);
    txtRunTime.setNumber(m_state.getRunTime());
    txtNetworkFeatureDepth.setNumber(m_state.getNetworkFeatureDepth());
    txtNumberOfNetworkFeatures.setNumber(m_state.getNumberOfNetworkFeatures());
    txtNumberOfNBNetworkFeatures.setNumber(m_state.getNumberOfNBNetworkFeatures());
    txtPrunedNetworkFeatures.setNumber(m_state.getPrunedNetworkFeatures());
    // Needed because setSelected on the check box fires no action event, so the run time field
    // would otherwise keep its old enabled state.
    enableFields();
  }

  /**
   * Without the run time question checked the run time is unlimited (null).
   */
  public void processUserInput()
  {
    m_state.setModelBuildType((OraABNModelType) comboModelType.getSelectedItem());
    m_state.setRunTime(chkRunTime.isSelected() ? (Integer) txtRunTime.getNumber() : null);
    // The fields were created for Integer values, hence the casts. Each feature setting is written
    // whether or not its field is enabled.
    m_state.setNetworkFeatureDepth((Integer) txtNetworkFeatureDepth.getNumber());
    m_state.setNumberOfNetworkFeatures((Integer) txtNumberOfNetworkFeatures.getNumber());
    m_state.setNumberOfNBNetworkFeatures((Integer) txtNumberOfNBNetworkFeatures.getNumber());
    m_state.setPrunedNetworkFeatures((Integer) txtPrunedNetworkFeatures.getNumber());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // Every control is reloaded from the state, so edits not yet written by processUserInput are
    // lost.
    m_state.initAlgorithms();
    loadState();
  }
}
