package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.ConnectionPersistence;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;

/**
 * For the tests of the table, task, summary, export and activity viewers, beside ViewerTestData:
 * the main window of a test class of its own, and waiting for, finding and pressing what the
 * windows show.
 */
public class GuiTestSupport
{
  public interface Probe<T>
  {
    T get() throws Exception;
  }

  /**
   * ViewerTestData.openMainWindow with the connections file and the wallet of this home, also
   * when an earlier test class of the JVM opened those of another one.
   */
  public static BrowserFrame openMainWindow(File home) throws Exception
  {
    for (String field : new String[] { "_instance", "_walletInstance" })
    {
      java.lang.reflect.Field f = ConnectionPersistence.class.getDeclaredField(field);
      f.setAccessible(true);
      f.set(null, null);
    }
    return ViewerTestData.openMainWindow(home);
  }

  /** The probe's value once it is neither null nor false (at most 30 seconds). */
  public static <T> T waitFor(Probe<T> probe) throws Exception
  {
    for (int i = 0; i < 300; i++)
    {
      T value = probe.get();
      if (value != null && !Boolean.FALSE.equals(value))
        return value;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  public static Window waitForWindow(Predicate<Window> test) throws Exception
  {
    return waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && test.test(w))
          return w;
      return null;
    });
  }

  /** The first component of the type inside c (c itself included). */
  public static <T> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    return (c instanceof Container) ? type.cast(ViewerTestData.find((Container) c, type)) : null;
  }

  public static AbstractButton button(Component c, String text)
  {
    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
      return (AbstractButton) c;
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
      {
        AbstractButton found = button(child, text);
        if (found != null)
          return found;
      }
    return null;
  }

  /** Clicks the button with the text on the event thread. */
  public static void press(Window window, String text) throws Exception
  {
    AbstractButton b = button(window, text);
    if (b == null)
      throw new AssertionError("no button " + text);
    SwingUtilities.invokeAndWait(b::doClick);
  }

  /** Runs the action on a thread of its own (an action that opens a modal dialog blocks). */
  public static Thread async(Runnable action)
  {
    Thread t = new Thread(action, "modal");
    t.setDaemon(true);
    t.start();
    return t;
  }
}
