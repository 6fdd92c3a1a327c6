/*
 * Lays out a read-only view of one step's warnings in three grid rows: the step title beside its
 * label, a header for the warnings, and a scrolling, word-wrapped text area filled with the step's
 * warning messages.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.browser.GriddedPanel;

/**
 * Warning dialog panel for Activity steps: the step and its numbered warning messages.
 */
public class ActivityStepWarningPanel extends GriddedPanel
{
  AbstractStep m_step;

  JLabel lblStep = new JLabel();
  JLabel lblStepName = new JLabel();
  JLabel lblWarningHeader = new JLabel();
  JScrollPane scrollPane = new JScrollPane();
  JTextArea textArea = new JTextArea();

  public ActivityStepWarningPanel(AbstractStep step)
  {
    super();
    m_step = step;
    int row = 0;

    lblStep.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_STEP_LABEL"));
    lblStep.setLabelFor(lblStepName);
    addAnchoredComponent(lblStep, TOPLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NORTHWEST);
    lblStepName.setText(m_step.getTitle());
    addAnchoredComponent(lblStepName, TOPVALUEITEMINSETS, row, 1, 1, 1, GridBagConstraints.NORTHWEST);

    ++row;
    lblWarningHeader.setText(DM4JResourceUtilities.getActivityUIString("WARNING_DIALOG_WARNING_LABEL"));
    // Ties the header to the text area, so its mnemonic and accessible name point at the messages.
    lblWarningHeader.setLabelFor(textArea);
    addAnchoredComponent(lblWarningHeader, TOPLABELITEMINSETS, row, 0, 2, 1, GridBagConstraints.SOUTHWEST);

    ++row;
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setText(m_step.getWarningMessages());
    scrollPane.getViewport().add(textArea, null);
    addComponent(scrollPane, MIDLABELITEMINSETS, row, 0, 3, 2, GridBagConstraints.NORTHWEST,
                 GridBagConstraints.BOTH);

    // setText leaves the caret at the end of the text, which can scroll the view down once the
    // panel is laid out. Posting the reset to the event queue runs it after that, so the dialog
    // opens at the first message.
    EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          scrollPane.getViewport().setViewPosition(new Point(0, 0));
        }
      });
  }
}
