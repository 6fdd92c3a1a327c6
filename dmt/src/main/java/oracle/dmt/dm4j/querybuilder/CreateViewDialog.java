/*
 * Shows a dialog that collects the name and comment of a new view, prefilled from a
 * CreateViewState that the caller keeps and reads back afterwards. The constructor builds the form
 * and routes the OK action to okPressed. Only after that does it show itself. okPressed copies the
 * fields into the state and then runs the state's validation.
 */
package oracle.dmt.dm4j.querybuilder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.FlexibleDocument;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Asks for the name and comment of the new view; it is modal and returns when closed. OK with
 * a valid name sets the state's save flag; an invalid name is reported and the dialog stays.
 */
public class CreateViewDialog extends DM4JDialog
{
  private final CreateViewState m_state;
  final JTextField m_tfView = new JTextField(new FlexibleDocument(30, true), "", 30);
  final JTextArea m_taComment = new JTextArea(4, 30);

  public CreateViewDialog(DM4JQueryBuilder owner, CreateViewState state)
  {
    super(owner, ResourceUtilities.getUILabel("CREATE_VIEW_SAVE_DIALOG"),
          OK_BUTTON | CANCEL_BUTTON);
    m_state = state;
    // Both fields start from the state. A state that is used again therefore shows the last name
    // and comment it was given.
    m_tfView.setText(state.getView());
    m_taComment.setText(state.getComment());
    // Wrapping long comment lines means the scroll pane around the area only ever needs to scroll
    // vertically.
    m_taComment.setLineWrap(true);

    GriddedPanel panel = new GriddedPanel();
    JLabel lblView = new JLabel(DM4JResourceUtilities.getUIString("COMMON_VIEW_NAME"));
    lblView.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_VIEW_NAME"));
    lblView.setLabelFor(m_tfView);
    JLabel lblComment = new JLabel(ResourceUtilities.getUILabel("COMMENT"));
    lblComment.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("COMMENT"));
    lblComment.setLabelFor(m_taComment);
    panel.addAnchoredComponent(lblView, GriddedPanel.TOPLABELITEMINSETS, 0, 0,
                               GridBagConstraints.WEST);
    panel.addFilledComponent(m_tfView, GriddedPanel.TOPVALUEITEMINSETS, 0, 1, 2, 1,
                             GridBagConstraints.HORIZONTAL);
    panel.addAnchoredComponent(lblComment, GriddedPanel.MIDLABELITEMINSETS, 1, 0,
                               GridBagConstraints.NORTHWEST);
    panel.addFilledComponent(new JScrollPane(m_taComment), GriddedPanel.LASTINGROUP, 1, 1, 2, 2,
                             GridBagConstraints.BOTH);
    setPanel(panel);
    setInitialFocus(m_tfView);
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Only the OK command reaches okPressed, so Cancel leaves the state's save flag as it was.
        // The cast assumes the dialog delivers a DM4JEvent, which okPressed needs so that it can
        // cancel the event.
        if ("ok".equals(e.getActionCommand()))
          okPressed((DM4JEvent)e);
      }
    });
    setSize(new Dimension(450, 250));
    WindowUtils.centerWindow(this);
    // The dialog is shown last, after the listener, size and position are set, so it appears
    // complete and OK is already handled.
    setVisible(true);
  }

  void okPressed(DM4JEvent event)
  {
    // The name is trimmed, so " SALES " is stored and checked as "SALES". The comment is kept
    // exactly as typed.
    m_state.setView(m_tfView.getText().trim());
    m_state.setComment(m_taComment.getText());
    // The state is updated before validate runs because validate reads the name from the state.
    // After a rejected name, the state still holds that name and comment.
    String error = m_state.validate();
    if (error != null)
    {
      JOptionPane.showMessageDialog(this, error, DM4JVersion.getFullBrowserName(),
                                    JOptionPane.ERROR_MESSAGE);
      // Cancelling the event stops the OK from completing, and the return skips setSave. For a
      // first attempt, save therefore stays false.
      event.cancel();
      return;
    }
    m_state.setSave(true);
  }
}
