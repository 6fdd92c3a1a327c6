/*
 * Wizard step panel for what an apply writes for each case. Three radio buttons in one group
 * choose between the most probable prediction, the top N (with a number field) and the specific
 * values checked in a table; a shared listener enables the number field and the table to match the
 * chosen button. The state's subtype (classification, clustering or feature extraction) picks the
 * resource keys of the labels and the values in the table. init loads the table and the choices
 * from the state, and processUserInput writes the chosen option back.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose what an apply writes for each case: the most probable
 * prediction, the top N, or those of the values (target values, clusters or
 * features) checked in the list.
 */
public class ApplyOutputOptionPanel extends DM4JStep
{
  private final ApplyOutputOptionState m_state;
  private final JRadioButton m_mostProbable;
  private final JRadioButton m_topN;
  private final JRadioButton m_specific;
  private final DM4JNumberTextField m_number = new DM4JNumberTextField();
  private final JTable m_values = new JTable();

  public ApplyOutputOptionPanel(WizardState wizardState, ApplyOutputOptionState state)
  {
    super(wizardState, state);
    m_state = state;
    // Resource key prefix by kind: clustering gives "CLUSTERING_", feature extraction gives
    // "FEATURE_EXTRACTION_" and classification gives "", so the top-N label is
    // "APPLY_OPTION_TOPN_OPTION" for classification and "APPLY_OPTION_CLUSTERING_TOPN_OPTION" for
    // clustering.
    String kind = state instanceof ClusteringApplyOutputOptionState ? "CLUSTERING_" :
      state instanceof FeatureExtractionApplyOutputOptionState ? "FEATURE_EXTRACTION_" : "";
    // For feature extraction the most-probable label uses the fixed key
    // APPLY_OPTION_FEATURE_PROBABLE_OPTION rather than the prefixed one.
    m_mostProbable = new JRadioButton(ResourceUtilities.getUILabel(
      state instanceof FeatureExtractionApplyOutputOptionState ? "APPLY_OPTION_FEATURE_PROBABLE_OPTION" :
      "APPLY_OPTION_" + kind + "PROBABLE_OPTION"));
    m_topN = new JRadioButton(ResourceUtilities.getUILabel("APPLY_OPTION_" + kind + "TOPN_OPTION"));
    m_specific = new JRadioButton(ResourceUtilities.getUILabel("APPLY_OPTION_" + kind + "SPECIFIC_OPTION"));
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    // Any state that is neither classification nor clustering gets the feature extraction
    // description.
    description.setText(ResourceUtilities.getUILabel(state instanceof ClassificationApplyOutputOptionState ?
      "APPLY_OPTION_STEP_DESCRIPTION_FOR_CLASSIFICATION" : state instanceof ClusteringApplyOutputOptionState ?
      "APPLY_OPTION_CLUSTERING_STEP_DESCRIPTION" : "APPLY_OPTION_STEP_DESCRIPTION_FOR_FEATURE_EXTRACTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    ButtonGroup group = new ButtonGroup();
    group.add(m_mostProbable);
    group.add(m_topN);
    group.add(m_specific);
    // The number is typed as Integer, which is what processUserInput casts it to.
    m_number.setDataType(Integer.class);
    addComponent(m_mostProbable, COL1_LABEL, 1, 0, 2, 1);
    addComponent(m_topN, COL1_LABEL, 2, 0);
    addFilledComponent(m_number, COL_VALUE, 2, 1);
    addComponent(m_specific, COL1_LABEL, 3, 0, 2, 1);
    addFilledComponent(new JScrollPane(m_values), COL1_INDENTED1_CONTROL, 4, 0, 2, 2, GridBagConstraints.BOTH);
    // One listener for all three buttons: whichever is clicked, the number field is enabled only
    // for top N and the table only for specific values.
    ActionListener choice = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_number.setEnabled(m_topN.isSelected());
        m_values.setEnabled(m_specific.isSelected());
      }
    };
    m_mostProbable.addActionListener(choice);
    m_topN.addActionListener(choice);
    m_specific.addActionListener(choice);
  }

  /**
   * @return the values the predictions of specific values are chosen from
   */
  private TwoDModel getValues()
  {
    // Any state that is neither classification nor clustering is cast to feature extraction, so a
    // fourth state type would fail here with a ClassCastException.
    if (m_state instanceof ClassificationApplyOutputOptionState)
      return ((ClassificationApplyOutputOptionState) m_state).getClassificationTargets();
    if (m_state instanceof ClusteringApplyOutputOptionState)
      return ((ClusteringApplyOutputOptionState) m_state).getClusterNumbers();
    return ((FeatureExtractionApplyOutputOptionState) m_state).getFeatureIds();
  }

  public void init() throws Exception
  {
    // A new model is built on every init, so the table always lists the state's current values.
    m_values.setModel(new IncludeTableModel(getValues(), new int[] {1},
      new String[] {"DATA_USAGE_INCLUDE", "TARGET_VALUE"}));
    m_mostProbable.setSelected(m_state.isMostProbable());
    m_topN.setSelected(m_state.isTopNPredictions());
    m_specific.setSelected(m_state.isSpecificPredictions());
    m_number.setNumber(m_state.getNumberOfTopNPredictions());
    // Enabling is repeated here because setSelected fires no ActionEvent, so the shared listener
    // does not run when the state is loaded.
    m_number.setEnabled(m_topN.isSelected());
    m_values.setEnabled(m_specific.isSelected());
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Only the chosen option is set to true, checked in the order top N, then specific; when no
   * button is selected, most probable is stored.
   */
  protected void processUserInput()
  {
    if (m_topN.isSelected())
    {
      m_state.setTopNPredictions(true);
      // The number is stored only for top N, and the cast relies on the Integer type set in the
      // constructor.
      m_state.setNumberOfTopNPredictions((Integer) m_number.getNumber());
    }
    else if (m_specific.isSelected())
      m_state.setSpecificPredictions(true);
    else
      m_state.setMostProbable(true);
  }
}
