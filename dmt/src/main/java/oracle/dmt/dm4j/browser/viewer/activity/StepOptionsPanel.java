package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Common layout of the step option panels of an activity: a description, then one row per
 * setting (label, field, hint), top aligned. A panel shown on its own in an options dialog also
 * puts a Restore button into the dialog (unless disabled) and answers the dialog's ok and cancel;
 * inside an AdvancedSettingsDialog the advanced settings panel does that.
 */
abstract class StepOptionsPanel extends GriddedPanel
{
  protected DM4JDialog m_parentDialog;
  protected boolean m_disable;
  protected int m_row = 0;
  protected JButton butRestore = new JButton();

  StepOptionsPanel(DM4JDialog parentDialog, boolean disable)
  {
    m_parentDialog = parentDialog;
    m_disable = disable;
  }

  /**
   * Copies the controls into the step options.
   */
  public abstract void processUserInput();

  /**
   * Puts the default settings back into the controls.
   */
  protected abstract void butRestore_actionPerformed(ActionEvent e);

  protected void addDescription(String text)
  {
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(text);
    addFilledComponent(description, TOP_DESC, m_row++, 0, 3, 1, GridBagConstraints.HORIZONTAL);
  }

  /**
   * A labelled number field with its hint on the right; the texts are UIBundle keys.
   */
  protected DM4JNumberTextField addNumberField(String labelKey, Class type, String hintKey)
  {
    DM4JNumberTextField field = new DM4JNumberTextField();
    field.setDataType(type);
    field.setDecimal(type == Double.class || type == Float.class, 9);
    field.setSigned(false);
    field.setColumns(10);
    addField(labelKey, field, hintKey);
    return field;
  }

  protected void addField(String labelKey, JComponent field, String hintKey)
  {
    JLabel label = new JLabel(ResourceUtilities.getUILabel(labelKey));
    label.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(labelKey));
    label.setLabelFor(field);
    addComponent(label, COL1_LABEL, m_row, 0);
    addComponent(field, COL_VALUE, m_row, 1);
    if (hintKey != null)
    {
      JLabel hint = new JLabel(ResourceUtilities.getUILabel(hintKey));
      field.getAccessibleContext().setAccessibleDescription(hint.getText());
      addComponent(hint, COL_VALUE, m_row, 2);
    }
    m_row++;
  }

  /**
   * A check box or radio button over the whole row; text and mnemonic from the UIBundle key.
   */
  protected void addButton(AbstractButton button, String key, int indent)
  {
    button.setText(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    addComponent(button, indent == 0 ? COL1_LABEL : COL1_INDENTED1_LABEL, m_row++, 0, 3, 1);
  }

  /**
   * Takes the space left below the rows, so they stay at the top.
   */
  protected void addFiller()
  {
    // A height of 2 gives the filler the panel's vertical weight.
    addComponent(new JLabel(), COL1_LABEL, m_row, 0, 3, 2, GridBagConstraints.NORTHWEST,
                 GridBagConstraints.BOTH);
    m_row += 2;
  }

  /**
   * For a panel shown on its own: the Restore button (unless disabled) and the dialog's ok, which
   * copies and validates the options, and cancel, which runs restore.
   */
  protected void addDialogListeners(final AbstractStepOptions options, final Runnable restore)
  {
    if (!m_disable)
    {
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            butRestore_actionPerformed(e);
          }
        });
      m_parentDialog.addCustomButton(butRestore);
    }
    if (m_parentDialog instanceof AdvancedSettingsDialog)
      return;
    m_parentDialog.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if ("ok".equals(e.getActionCommand()))
          {
            Vector v = new Vector();
            try
            {
              processUserInput();
              options.validate(v);
              DialogUtilities.displayValidations(v, (DM4JEvent) e, m_parentDialog);
            }
            catch (Exception ex)
            {
              DialogUtilities.createSystemErrorDialog(BrowserFrame.getMainFrame(), ex);
              restore.run();
            }
          }
          else if ("cancel".equals(e.getActionCommand()))
          {
            restore.run();
          }
        }
      });
  }
}
