/*
 * Lets the user set the number of lift quantiles of a classification test in a dialog bound to a
 * ClassificationTestMetricsOptionsState. The constructor records the state's current number, lays
 * out the field and registers the button listener before displayDialog, so the listener is in
 * place when the dialog appears. On OK the typed number goes into the state at once, and the
 * state's validations decide through the event whether the dialog stays open. On Cancel the
 * recorded number is written back.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationTestMetricsOptionsState;

/**
 * Dialog of the number of lift quantiles of a classification test. OK stores
 * the number once the step validates; Cancel puts the previous number back.
 */
public class LiftQuantileSettingDialog extends DM4JDialog
{
  private static final int WIDTH = 420;
  private static final int HEIGHT = 220;

  private final ClassificationTestMetricsOptionsState m_state;
  private final DM4JNumberTextField m_quantiles = new DM4JNumberTextField();
  /**
   * Number the state held when the dialog opened; Cancel writes it back, which also undoes a
   * number stored by an OK that failed validation.
   */
  private final Integer m_priorQuantiles;

  /**
   * Shows the dialog modally.
   */
  public LiftQuantileSettingDialog(JDialog parent,
                                   ClassificationTestMetricsOptionsState state)
  {
    super(parent, ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_DIALOG"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_state = state;
    m_priorQuantiles = state.getNumLiftQuantiles();
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 3, 1, 1);
    JLabel label = new JLabel(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE"));
    label.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE"));
    label.setLabelFor(m_quantiles);
    // Integer type with no sign lets buttonAction cast getNumber to Integer.
    m_quantiles.setDataType(Integer.class);
    m_quantiles.setSigned(false);
    m_quantiles.setColumns(6);
    m_quantiles.setNumber(m_priorQuantiles);
    panel.addComponent(label, GriddedPanel.COL1_LABEL, 1, 0);
    panel.addComponent(m_quantiles, GriddedPanel.COL_VALUE, 1, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE_HINT1")),
                       GriddedPanel.COL_VALUE, 1, 2);
    setInitialFocus(m_quantiles);
    // The dialog fires DM4JEvent objects, so the cast in the listener holds for its button events.
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonAction((DM4JEvent) e);
      }
    });
    DialogUtilities.displayDialog(this, panel, new Dimension(WIDTH, HEIGHT),
                                  "dm4j_class_lift_settings_html");
  }

  private void buttonAction(DM4JEvent event)
  {
    if ("ok".equals(event.getActionCommand()))
    {
      try
      {
        // Stored before validating because validate checks the state, not the field; if the check
        // fails, the state keeps the new number until the next OK or Cancel.
        m_state.setNumLiftQuantiles((Integer) m_quantiles.getNumber());
        Vector validations = new Vector();
        m_state.validate(validations);
        // An error, or a warning the user cancels, cancels the event and keeps this dialog open;
        // the outcome reaches the dialog through the event.
        DialogUtilities.displayValidations(validations, event, this);
      }
      catch (Exception ex)
      {
        // Cancelling the event keeps the dialog from closing while the wizard's abort handling
        // takes the exception.
        event.cancel();
        m_state.getparentWizardState().doAbortCancel(ex);
      }
    }
    else if ("cancel".equals(event.getActionCommand()))
      m_state.setNumLiftQuantiles(m_priorQuantiles);
  }
}
