/*
 * Builds the last wizard step: a word-wrapped instruction label, a "run immediately" check box and
 * an advanced settings button, laid out on a grid through the inherited add*Component helpers. The
 * check box mirrors the run-now flag of the shared FinishState: init copies the flag into the box,
 * and each click writes the box back into the state. The button opens an AdvancedSettingsDialog on
 * that same state and marks the settings as changed unless the dialog was cancelled; any exception
 * aborts the whole wizard.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.activity.wizard.state.FinishState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class FinishPanel extends DM4JStep
{
  private String m_panelDescriptionResourceKey;
  private MultiLineLabel mlblStepDescription = new MultiLineLabel();
  private JButton butSettings = new JButton();
  private JCheckBox chkRunNow = new JCheckBox();
  private JLabel lblFiller = new JLabel();
  private FinishState m_state;

  /**
   * Only calls the superclass constructor: m_state stays null and jbInit is not run, so this form
   * adds no controls.
   */
  public FinishPanel(FinishState state)
  {
    super(state);
  }

  public FinishPanel(FinishState state, String panelDescriptionResourceKey) throws Exception
  {
    super(state);
    try
    {
      // The state must be stored before jbInit, because the listeners added there read m_state.
      m_state = state;   
      m_panelDescriptionResourceKey = panelDescriptionResourceKey;

      jbInit();
    }
    catch (Exception e)
    {
      // The exception is rethrown unchanged to the caller.
      throw e;
    }
  }

  protected void jbInit()
  {
    int              row = 0;
    int              col = 0;
    DM4JListResourceBundle bundle=BrowserUtils.getActivityBundleInstance();

    // Create the header description
    mlblStepDescription.setText(bundle.getString("FINISH_PAGE_INSTRUCTIONS"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++, col, 2, 1, 1);
    
    // The description is placed at row 0 and the post-increment leaves row at 1; two more
    // increments put the check box on row 3, leaving a gap.
    row++;row++;
    
    // Create the Run Now check box
    
    
    chkRunNow.setText(bundle.getStringNoMnemonic("FINISH_STEP_RUN_IMMEDIATE"));      
    chkRunNow.setMnemonic(bundle.getMnemonic("FINISH_STEP_RUN_IMMEDIATE"));
    chkRunNow.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        chkRunNow_actionPerformed(e);
      }
    });
   
    addAnchoredComponent(chkRunNow, GriddedPanel.COL2_LABEL, row, col, GridBagConstraints.WEST);
   
    // The filler label shares the check box's row but starts at column 0.
    addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0 , 2, 2, 1);
    
    // The button goes two rows below the check box (row 5), in column 1, anchored to the
    // south-east corner of its cell.
    row++;
    row++;
    col = 1;
    
    // Create the Advanced Settings button
    
    butSettings.setText(bundle.getStringNoMnemonic("FINISH_STEP_ADVANCE_SETTINGS"));
    butSettings.setMnemonic(bundle.getMnemonic("FINISH_STEP_ADVANCE_SETTINGS"));
    butSettings.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        FinishPanel.this.butSettings_actionPerformed(e);
      }
    });
   
    addAnchoredComponent(butSettings, GriddedPanel.SIDE_RELATED_CONTROL, row, col, GridBagConstraints.SOUTHEAST);
 
  }

  public void init() throws Exception
  {
    // Pushes the stored run-now flag into the check box; reinit repeats this, so the box always
    // reflects the state when the step is shown.
    chkRunNow.setSelected(m_state.isRunNow());
  }

  public void reinit() throws Exception
  {
    init();
  }


  protected void butSettings_actionPerformed(ActionEvent e)
  {
    try
    {
      // isCancelled is checked right after the dialog is constructed, and the dialog works on the
      // same FinishState object as this panel.
      AdvancedSettingsDialog advanceDialog = new AdvancedSettingsDialog(getparentWizardState().getDialog(),m_state);
      if(!advanceDialog.isCancelled())
      {
        m_state.setSettingsChanged(true);
      }
    }
    catch (Exception ex)
    {      
      // A failure in the dialog is handed to the parent wizard's doAbortCancel instead of being
      // thrown from the event handler.
      m_state.getparentWizardState().doAbortCancel(ex);
      return;
    }
  }


  protected void chkRunNow_actionPerformed(ActionEvent e)
  {
    // Every toggle copies the current selection into the state, so the state stays in sync without
    // a separate save step.
    m_state.setRunNow(chkRunNow.isSelected());
  }
}
