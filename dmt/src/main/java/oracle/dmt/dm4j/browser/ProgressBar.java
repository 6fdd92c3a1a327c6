package oracle.dmt.dm4j.browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.dmt.dm4j.DM4JResourceUtilities;

/**
 * Runs a task on a thread of its own while a dialog with a moving bar, a message and a Cancel
 * button is shown. start returns when the task has marked the bar done (setDoneStatus) or the user
 * has cancelled; a modal bar blocks the caller until then. A headless bar shows no dialog, and the
 * caller waits with waitUntilDone. The bar is marked done when the task's run method returns.
 */
public class ProgressBar {
  private final Component m_parent;
  private final String m_title;
  private final Runnable m_task;
  private final boolean m_modal;
  private final boolean m_headless;

  private boolean m_cancelable = true;
  private boolean m_done = false;
  private boolean m_cancelled = false;

  private JDialog m_dialog;
  private final JLabel m_message = new JLabel(" ");
  private final JLabel m_detail = new JLabel(" ");
  private final JButton m_cancel = new JButton();

  public ProgressBar(Component parent, String title, Runnable task, boolean modal) {
    this(parent, title, task, modal, false);
  }

  public ProgressBar(Component parent, String title, Runnable task, boolean modal,
                     boolean headless) {
    m_parent = parent;
    m_title = title;
    m_task = task;
    m_modal = modal;
    m_headless = headless;
  }

  public void setCancelable(boolean cancelable) {
    m_cancelable = cancelable;
    m_cancel.setEnabled(cancelable);
  }

  /**
   * Starts the task with the message and detail shown (null shows nothing).
   */
  public void start(String message, String detail) {
    m_message.setText(text(message));
    m_detail.setText(text(detail));
    if (!m_headless) {
      createDialog();
    }
    Thread thread = new Thread(new Runnable() {
      public void run() {
        try {
          m_task.run();
        } finally {
          setDoneStatus();
        }
      }
    }, "ProgressBar: " + m_title);
    thread.start();
    if (m_dialog != null && m_modal) {
      if (!isFinished()) {
        m_dialog.setVisible(true);
      }
    } else if (m_dialog != null) {
      m_dialog.setVisible(true);
    }
  }

  /**
   * Shows the message and detail; a null argument keeps the text shown now.
   */
  public void updateProgress(final String message, final String detail) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (message != null) {
          m_message.setText(text(message));
        }
        if (detail != null) {
          m_detail.setText(text(detail));
        }
      }
    });
  }

  /**
   * Marks the task finished and closes the dialog.
   */
  public void setDoneStatus() {
    synchronized (this) {
      m_done = true;
      notifyAll();
    }
    closeDialog();
  }

  public synchronized boolean hasUserCancelled() {
    return m_cancelled;
  }

  /**
   * Waits until the task is done or the user has cancelled.
   */
  public synchronized void waitUntilDone() {
    while (!isFinished()) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  private synchronized boolean isFinished() {
    return m_done || m_cancelled;
  }

  private void cancel() {
    synchronized (this) {
      m_cancelled = true;
      notifyAll();
    }
    closeDialog();
  }

  private void closeDialog() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (m_dialog != null) {
          m_dialog.setVisible(false);
          m_dialog.dispose();
        }
      }
    });
  }

  private void createDialog() {
    Window owner = (m_parent == null || m_parent instanceof Window)
      ? (Window)m_parent : SwingUtilities.getWindowAncestor(m_parent);
    m_dialog = new JDialog(owner, m_title);
    m_dialog.setModal(m_modal);
    m_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    JProgressBar bar = new JProgressBar();
    bar.setIndeterminate(true);
    m_cancel.setText(DM4JResourceUtilities.getUIString("COMMON_CANCEL"));
    m_cancel.setEnabled(m_cancelable);
    m_cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });

    JPanel texts = new JPanel(new BorderLayout(0, 5));
    texts.add(m_message, BorderLayout.NORTH);
    texts.add(bar, BorderLayout.CENTER);
    texts.add(m_detail, BorderLayout.SOUTH);
    JPanel buttons = new JPanel();
    buttons.add(m_cancel);
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    content.add(texts, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    m_dialog.getContentPane().add(content);
    m_dialog.setSize(new Dimension(400, 150));
    m_dialog.setLocationRelativeTo(m_parent);
    // a task that ends before the dialog shows closes it as soon as it opens
    m_dialog.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        if (isFinished()) {
          closeDialog();
        }
      }
    });
  }

  private static String text(String s) {
    return (s == null || s.length() == 0) ? " " : s;
  }
}
