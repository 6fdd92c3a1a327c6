/*
 * Handles closing the main browser window. If activity tasks are still running it asks first, and
 * anything but Yes cancels the close. Otherwise it saves the frame size, hides and disposes the
 * window and the help object, closes summarization viewers, closes connections, clears the frame
 * instance and exits the JVM.
 */
package oracle.dmt.dm4j.browser;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.browser.viewer.summarization.DataSummarizationCommonViewer;

class FrameClosingListener extends WindowAdapter {
  private final BrowserFrame frame;

  FrameClosingListener(BrowserFrame frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {      
    // check if activities were initiated but are still running
    if (ActivityTaskManager.getInstance().isRunningTasks()) {
      String msg =
          "One or more activity tasks are running.\n\n"
          + "Stop all activity tasks and exit?\n\n"
          + "NOTE: Running server tasks will not be stopped.";        
      
      String title = DM4JVersion.getFullBrowserName();
      int ret = JOptionPane.YES_OPTION;
      
      ret =
        JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), msg, title,
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.WARNING_MESSAGE, null, null,
                                     null);

      // Only Yes goes on with the close; No or shutting the dialog cancels it.
      if (ret != JOptionPane.YES_OPTION) {
        return;
      }
    }
    
    // Frame dimensions are saved before the window is disposed.
    BrowserFrame.getMainFrame().saveFrameDimensions();
    Window browser = e.getWindow();
    browser.setVisible(false);
    browser.dispose();
    BrowserFrame.getHelpObject().dispose();

    // cleanup if there was a summarization view open
    while (!frame.m_summViewers.isEmpty()) {
      DataSummarizationCommonViewer viewer =
        (DataSummarizationCommonViewer)frame.m_summViewers.get(frame.m_summViewers.size() - 1);
      
      if (viewer != null) {
        viewer.closeWindow();
      }
    }    
    
    DM4JConnectionManager.close();  
    BrowserFrame.s_frameInstance = null;
    
    System.exit(0);
  }
}
