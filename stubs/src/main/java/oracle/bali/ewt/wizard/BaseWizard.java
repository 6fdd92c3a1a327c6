/*
 * Stand-in for the UI toolkit's wizard (oracle.bali.ewt.wizard), written on Swing from its
 * callers: a panel that shows one page at a time with Back, Next, Finish and Cancel buttons.
 * Pages that are hidden or disabled are skipped. Next and Finish first ask the page's validate
 * listeners; Finish and Cancel tell the wizard listeners and close the window the wizard is in.
 * With setMustFinish(true) Finish is only offered on the last page.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BaseWizard extends JPanel
{
  private final Vector m_pages = new Vector();
  private final Vector m_listeners = new Vector();
  private final CardLayout m_cards = new CardLayout();
  private final JPanel m_pagePanel = new JPanel(m_cards);
  private final JButton m_back = new JButton("< Back");
  private final JButton m_next = new JButton("Next >");
  private final JButton m_finish = new JButton("Finish");
  private final JButton m_cancel = new JButton("Cancel");
  private int m_current = -1;
  private boolean m_mustFinish;
  private boolean m_ended;

  public BaseWizard()
  {
    super(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_back);
    buttons.add(m_next);
    buttons.add(m_finish);
    buttons.add(m_cancel);
    add(m_pagePanel, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    m_back.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doBack();
      }
    });
    m_next.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doNext();
      }
    });
    m_finish.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doFinish();
      }
    });
    m_cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doCancel();
      }
    });
    updateButtons();
  }

  public void addPage(WizardPage page)
  {
    m_pagePanel.add(page.getContent(), String.valueOf(m_pages.size()));
    m_pages.add(page);
    updateButtons();
  }

  public int getPageCount()
  {
    return m_pages.size();
  }

  public WizardPage getPageAt(int index)
  {
    return (WizardPage) m_pages.get(index);
  }

  /** Index of the page shown, -1 before the wizard is started. */
  public int getCurrentPageIndex()
  {
    return m_current;
  }

  public void setMustFinish(boolean mustFinish)
  {
    m_mustFinish = mustFinish;
    updateButtons();
  }

  public boolean getMustFinish()
  {
    return m_mustFinish;
  }

  public void addWizardListener(WizardListener listener)
  {
    m_listeners.add(listener);
  }

  public void removeWizardListener(WizardListener listener)
  {
    m_listeners.remove(listener);
  }

  /** Shows the given page (no validation) and tells the listeners. */
  public void selectPage(WizardPage page)
  {
    int index = m_pages.indexOf(page);
    if (index < 0)
      throw new IllegalArgumentException("page not in wizard");
    m_current = index;
    m_cards.show(m_pagePanel, String.valueOf(index));
    updateButtons();
    for (int i = 0; i < m_listeners.size(); i++)
      ((WizardListener) m_listeners.get(i)).wizardSelectionChanged(new WizardEvent(this, page));
    updateButtons();
  }

  /** Shows the first page that is visible and enabled. */
  public void start()
  {
    m_ended = false;
    int first = findPage(-1, 1);
    if (first >= 0)
      selectPage(getPageAt(first));
  }

  /** Moves to the next shown page once the current page's listeners accept it. */
  public void doNext()
  {
    if (m_current < 0 || !getPageAt(m_current).validatePage(this))
      return;
    int next = findPage(m_current, 1);
    if (next >= 0)
      selectPage(getPageAt(next));
  }

  /** Moves to the previous shown page; nothing is validated. */
  public void doBack()
  {
    int previous = findPage(m_current, -1);
    if (previous >= 0)
      selectPage(getPageAt(previous));
  }

  /** Validates the current page, tells the listeners the wizard finished and closes its window. */
  public void doFinish()
  {
    if (m_ended || !isFinishAllowed())
      return;
    if (m_current >= 0 && !getPageAt(m_current).validatePage(this))
      return;
    m_ended = true;
    for (int i = 0; i < m_listeners.size(); i++)
      ((WizardListener) m_listeners.get(i)).wizardFinished(new WizardEvent(this, currentPage()));
    closeWindow();
  }

  /** Tells the listeners the wizard was cancelled (once) and closes its window. */
  public void doCancel()
  {
    if (!m_ended)
    {
      m_ended = true;
      for (int i = 0; i < m_listeners.size(); i++)
        ((WizardListener) m_listeners.get(i)).wizardCanceled(new WizardEvent(this, currentPage()));
    }
    closeWindow();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    updateButtons();
  }

  private WizardPage currentPage()
  {
    return m_current < 0 ? null : getPageAt(m_current);
  }

  private boolean isFinishAllowed()
  {
    return !m_mustFinish || (m_current >= 0 && findPage(m_current, 1) < 0);
  }

  /** Index of the next page in the given direction that is visible and enabled, or -1. */
  private int findPage(int from, int step)
  {
    for (int i = from + step; i >= 0 && i < m_pages.size(); i += step)
    {
      WizardPage page = getPageAt(i);
      if (page.isVisible() && page.isEnabled())
        return i;
    }
    return -1;
  }

  private void updateButtons()
  {
    boolean enabled = isEnabled();
    m_back.setEnabled(enabled && m_current >= 0 && findPage(m_current, -1) >= 0);
    m_next.setEnabled(enabled && m_current >= 0 && findPage(m_current, 1) >= 0);
    m_finish.setEnabled(enabled && m_current >= 0 && isFinishAllowed());
    m_cancel.setEnabled(enabled);
  }

  private void closeWindow()
  {
    Window window = SwingUtilities.getWindowAncestor(this);
    if (window != null)
    {
      window.setVisible(false);
      window.dispose();
    }
  }
}
