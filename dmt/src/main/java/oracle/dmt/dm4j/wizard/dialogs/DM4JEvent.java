package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.event.ActionEvent;

/**
 * Action event a DM4JDialog sends to its listeners when a button is pressed
 * ("ok", "cancel", "help"). A listener cancels the event to keep the dialog
 * open, e.g. when the input is not valid.
 */
public class DM4JEvent extends ActionEvent
{
  private boolean m_cancelled = false;

  public DM4JEvent(Object source, String command)
  {
    super(source, ACTION_PERFORMED, command);
  }

  /**
   * Keeps the dialog open.
   */
  public void cancel()
  {
    m_cancelled = true;
  }

  public boolean isCancelled()
  {
    return m_cancelled;
  }
}
