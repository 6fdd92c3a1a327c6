/*
 * Checks ProgressBar.start as a blocking wait on a LongRunningProcess. start returns when the task
 * ends, keeping the error the task recorded with setException, or earlier when Cancel is pressed
 * in the dialog. For the cancel case a second thread polls the open windows for the dialog by
 * title and clicks its first button on the event thread.
 */
package oracle.dmt.dm4j.browser;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The progress dialog that long tasks run behind.
 */
class ProgressBarTest {
  @Test
  void startReturnsWhenTheTaskEndsAndKeepsItsError() {
    LongRunningProcess task = new LongRunningProcess() {
      public void run() {
        try {
          Thread.sleep(300);
          throw new Exception("failed");
        } catch (Exception e) {
          setException(e);
        }
      }
    };
    ProgressBar bar = new ProgressBar(null, "Task", task, true);
    // The task and the bar refer to each other, and this link is made before start.
    task.setProgressBar(bar);
    bar.start("Working", null);
    // The exception is set only after the 300 ms sleep, so a non-null value proves that start
    // waited for the task to end.
    assertNotNull(task.getException());
    assertFalse(bar.hasUserCancelled());
  }

  @Test
  void cancelEndsTheWaitBeforeTheTask() throws Exception {
    final CountDownLatch release = new CountDownLatch(1);
    LongRunningProcess task = new LongRunningProcess() {
      public void run() {
        try {
          // The task blocks for up to 10 seconds and is released only after the assertion, so
          // start returning sooner can only be the effect of Cancel.
          release.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          setException(e);
        }
      }
    };
    final ProgressBar bar = new ProgressBar(null, "Cancel me", task, true);
    Thread pressCancel = new Thread() {
      public void run() {
        try {
          JButton cancel = null;
          while (cancel == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
              if (w instanceof JDialog && w.isShowing() && "Cancel me".equals(((JDialog)w).getTitle())) {
                // The first JButton found in the dialog is taken to be its Cancel button.
                cancel = findButton(w);
              }
            }
          }
          final JButton button = cancel;
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              button.doClick();
            }
          });
        } catch (InterruptedException e) {
          return;
        }
      }
    };
    pressCancel.start();
    bar.start("Waiting", null);
    assertTrue(bar.hasUserCancelled());
    // Lets the task, which is still running, finish instead of waiting out its 10 seconds.
    release.countDown();
  }

  /**
   * Depth-first search that returns the first JButton in component order, or null.
   */
  static JButton findButton(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JButton) {
        return (JButton)child;
      }
      if (child instanceof Container) {
        JButton b = findButton((Container)child);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }
}
