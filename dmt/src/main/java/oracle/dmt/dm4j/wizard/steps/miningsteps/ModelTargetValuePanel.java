/*
 * Fills a combo with the target values of the state's TargetValueDataSource. It shows the weighted
 * score and priors check boxes only where the state enables them, and processUserInput writes the
 * value and both indicators back. The priors button stays enabled only while the priors box is
 * checked; both init and the box's listener keep it so. The button opens a dialog whose
 * PriorsSettingsPanel works on the same state object.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.dialogs.PriorsSettingsPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose the target value of interest and, where the
 * algorithm allows it, weight the score by costs or give the prior
 * distribution of the target values.
 */
public class ModelTargetValuePanel extends DM4JStep
{
  private final ModelTargetValueState m_state;
  private final JComboBox m_targetValue = new JComboBox();
  private final JCheckBox m_weighted = new JCheckBox(ResourceUtilities.getUILabel("TARGET_VALUE_WEIGHT_YES"));
  private final JCheckBox m_priors = new JCheckBox(ResourceUtilities.getUILabel("TARGET_VALUE_PRIORS_YES"));
  private final JButton m_priorSettings = new JButton(ResourceUtilities.getUILabel("TARGET_VALUE_PRIORS_SETTING"));

  public ModelTargetValuePanel(WizardState wizardState, ModelTargetValueState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("MODEL_TARGET_VALUE_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    JLabel label = new JLabel(ResourceUtilities.getUILabel("TARGET_VALUE"));
    label.setLabelFor(m_targetValue);
    addComponent(label, COL1_LABEL, 1, 0);
    addFilledComponent(m_targetValue, COL_VALUE, 1, 1);
    addComponent(m_weighted, COL1_LABEL, 2, 0, 2, 1);
    addComponent(m_priors, COL1_LABEL, 3, 0, 2, 1);
    addAnchoredComponent(m_priorSettings, COL1_INDENTED1_LABEL, 4, 0, GridBagConstraints.WEST);
    addFilledComponent(new JLabel(), COL1_CONTROL, 5, 0, 2, 2, GridBagConstraints.BOTH);
    m_priors.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Setting the box from code in init fires no action event, which is why init also sets the
        // button's enabled state itself.
        m_priorSettings.setEnabled(m_priors.isSelected());
      }
    });
    m_priorSettings.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          DM4JDialog dialog = new DM4JDialog(m_wizardState.getDialog(),
            ResourceUtilities.getUILabel("PRIORS_SETTINGS_DIALOG_TITLE"),
            DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON | DM4JDialog.HELP_BUTTON);
          // The dialog has OK, Cancel and Help buttons and opens at 550 by 450. Its panel gets
          // this step's state, so the priors it edits are this step's.
          DialogUtilities.displayDialog(dialog, new PriorsSettingsPanel(dialog, m_state), new Dimension(550, 450));
        }
        catch (Exception ex)
        {
          // Exceptions cannot leave a listener, so they are passed to the wizard's abort handling.
          m_wizardState.doAbortCancel(ex);
        }
      }
    });
  }

  public void init() throws Exception
  {
    m_targetValue.removeAllItems();
    TargetValueDataSource values = m_state.getTargetValuesDataSource();
    // A null source leaves the combo empty. The null test sits in the loop condition so no row
    // count is read from a null source.
    for (int i = 0; values != null && i < values.getRowCount(); i++)
      m_targetValue.addItem(values.getData(TargetValueDataSource.TARGET_VALUE, i));
    // A null stored value clears the selection, and a value not among the items leaves the first
    // value selected.
    m_targetValue.setSelectedItem(m_state.getSelectedTargetValue());
    // A hidden box still takes the state's indicator, so processUserInput writes back the same
    // value. With priors disabled, for example, a true priors indicator stays true.
    m_weighted.setVisible(m_state.isWeightedScoreEnabled());
    m_weighted.setSelected(m_state.getWeightedScoreIndicator());
    m_priors.setVisible(m_state.isPriorsEnabled());
    m_priorSettings.setVisible(m_state.isPriorsEnabled());
    m_priors.setSelected(m_state.getPriorsIndicator());
    m_priorSettings.setEnabled(m_state.getPriorsIndicator());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    m_state.setSelectedTargetValue((String) m_targetValue.getSelectedItem());
    m_state.setWeightedScoreIndicator(m_weighted.isSelected());
    m_state.setPriorsIndicator(m_priors.isSelected());
  }
}
