package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JAccessibilityUtils;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.browser.SwingWorkerBasic;

/** An ActivityViewer shows details of an individual activity. */
public class ActivityViewer extends GriddedPanel
{
  private ActivityTable _tableSteps = null;
  private MultiLineLabel _txtCommentField = null;
  private AbstractActivity _activity = null;
  private JButton _btnStartActivity = new JButton();
  private JProgressBar _progressBar = new JProgressBar(0, 100);
  private ActivityIconManager _aim = ActivityIconManager.getInstance();
  private Thread _monitorThread = null;
  private StopActivity _stopWorker = null;
  private volatile int _lastStepUpdated = 0;

  //------------------------------------------------------------------ CONSTRUCTORS

  /** Constructs an instance.
   *  @param node The tree node containing the activity to be viewed.
   *  @param activity The activity represented by node
   *  @param viewMode The view mode
   */
  public ActivityViewer(DefaultMutableTreeNode node, AbstractActivity activity,
                        int viewMode)
    throws Exception
  {
    super();

    try
    {
      _activity = activity;
      // The counter must be -1 before the monitor starts, so the first step reported for this
      // activity causes a table refresh.
      resetLastStepUpdated();
      jbInit(viewMode);
      startActivityTaskMonitor(activity); 
    }
    catch (Exception ex)
    {
      // Exceptions from building the view or starting the monitor are printed and not rethrown, so
      // the constructor completes even when they occur.
      ex.printStackTrace();
    }
  }

  //--------------------------------------------------------------- INTERFACE MethodS

  public String getHelpId()
  {
    // This viewer provides no help topic.
    return null;
  }

  //------------------------------------------------------------- NON-PUBLIC METHODS

  // This method is called by the constructor to intialize the instance.

  
  protected void jbInit(int viewMode) throws Exception
  {
    // Set the accessible name for this container.  Include the title
    // and the activity name in the accessible name.
    String accName = _activity.getTitle() + " - " + _activity.getName();
    DM4JAccessibilityUtils.setAccessibleName(this, accName);

    // Keep track of current y position in layout.  We place the label
    // components.

    int y = 0;

    // Add the title
    JLabel lbl = new JLabel(accName);
    Font f = lbl.getFont();
    // The title is four points larger than the default label font, for example 12 becomes 16.
    f = new Font(f.getName(), f.getStyle(), f.getSize() + 4);
    lbl.setFont(f);

    // Constrain the label so that it is always total width of the
    // dialog and aligned with the top of the page.
    addFilledComponent(lbl, GriddedPanel.TOPLABELITEMINSETS, y++, 0, 2, 1, GridBagConstraints.HORIZONTAL);

    // Associate this container with the label (for accessibility
    // purposes).
    lbl.setLabelFor(this);

    // Add the description label
    JLabel descr = new JLabel();
    descr.setText(DM4JResourceUtilities.
                    wrapInHTML(_activity.getDescription()));

    // Constrain the description so that it is always total width of the
    // dialog and aligned with the top of the page.
    addFilledComponent(descr, GriddedPanel.TOPLABELITEMINSETS, y, 0, 4, 2, GridBagConstraints.HORIZONTAL);
    // The description spans two grid rows, so the row counter advances by 2.
    y += 2;
    
    // Create the activity summary group
    GriddedPanel infoGroup = new GriddedPanel();
    infoGroup.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities.getActivityUIString("ACTIVITY_SUMMARY")));
    addFilledComponent(infoGroup, GriddedPanel.LASTINGROUP, y++, 0, 4, 1, GridBagConstraints.HORIZONTAL);
    
    // This is a separate row counter for the summary group's own grid. It is independent of y in
    // the outer panel.
    int y1 = 0;

    // popup button to show the activity output data
    HyperlinkButton activityStep = new HyperlinkButton();
    activityStep.setText(DM4JResourceUtilities.getUIString("ACTIVITY_STEP_ACTIVITYDATA"));
    activityStep.setVisible(true);
    activityStep.setIconTextGap(2);
    activityStep.setActive(true);
    activityStep.setIcon(ActivityIconManager.getInstance().getIcon("OUTPUT_DATA"));
    activityStep.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          buttonActivityData_actionPerformed(e);
        }
      });
  
    infoGroup.add(activityStep, 
                  new GridBagConstraints(0, y1++, 2, 1, 0.0, 0.0, 
                                         GridBagConstraints.WEST, 
                                         GridBagConstraints.HORIZONTAL, 
                                         new Insets(0, 5, 0, 0), 0, 0));
    
    
    // Comments.  These always appear at the top.  This field is not
    // editable.
    JLabel lblComments = new JLabel(DM4JResourceUtilities.getActivityUIString("ACTIVITY_COMMENTS"));
    infoGroup.addAnchoredComponent(lblComments, GriddedPanel.MIDLABELITEMINSETS, y1, 0, 1, 1, GridBagConstraints.NORTHWEST);

    JScrollPane commentPanel = new JScrollPane();
    _txtCommentField = new MultiLineLabel();
    _txtCommentField.setText(_activity.getComment());
    _txtCommentField.setPreferredRows(2);
    _txtCommentField.setMinimumRows(3);
    _txtCommentField.setTextWrapper(WordWrapper.getTextWrapper());
    commentPanel.add(_txtCommentField);
    commentPanel.
      setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    commentPanel.
      setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                     HORIZONTAL_SCROLLBAR_NEVER);
    // Adding the label to the viewport makes it the scrolled view, so the scroll policies above
    // apply to it.
    commentPanel.getViewport().add(_txtCommentField, null);
     
    // A fixed 250x30 size keeps the comment area small. Longer text scrolls vertically because
    // horizontal scrolling is disabled.
    commentPanel.setPreferredSize(new Dimension(250, 30));
    commentPanel.setMinimumSize(new Dimension(250, 30));

    infoGroup.addFilledComponent(commentPanel, new Insets(5, 0, 5, 5), y1, 1, 2, 1, 
                                 GridBagConstraints.BOTH);

    // Make the label a mnemonic for the comment field.
    lblComments.setLabelFor(_txtCommentField);

    JButton btnEditComment = new JButton();
    btnEditComment.
      setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_EDIT_COMMENTS"));
    btnEditComment.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          doEditComment();
        }
      });
    
    infoGroup.addFilledComponent(btnEditComment, new Insets(5, 5, 5, 5), y1++, 4, 1, 1, GridBagConstraints.NONE);

    // Add the steps label.
    addFilledComponent(new JLabel(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEPS")), GriddedPanel.TOPLABELITEMINSETS, y, 0, 3, 1, GridBagConstraints.HORIZONTAL);

    _progressBar.setVisible(false);
    // With string painting on and no custom string, the bar shows the percentage from setValue.
    _progressBar.setStringPainted(true);
    _progressBar.setMinimumSize(new Dimension(300, 20));
    addFilledComponent(_progressBar, GriddedPanel.MIDEDITVALUEITEMINSETS, 
                       y, 2, 1, 1, GridBagConstraints.HORIZONTAL);
    
    
    _btnStartActivity.setText(DM4JResourceUtilities.getUIString("ACTIVITY_START"));
    _btnStartActivity.addActionListener(new ActionListener()
       {
         public final void actionPerformed(ActionEvent actionEvent)
         {            
            BrowserFrame mainFrame = BrowserFrame.getMainFrame();
            ActivityTaskManager atm = ActivityTaskManager.getInstance();
            ActivityTask at = atm.getTask(_activity);
            boolean tasksRunning = false;
            if (at != null)
               tasksRunning = at.getIsRunning();

            if (!tasksRunning)
            {
                mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                _btnStartActivity.setEnabled(false);
                // This resets to -1 so that a new run refreshes the table on its first step, even
                // when that step has the same index the previous run ended on.
                resetLastStepUpdated();
                atm.start(_activity);
                _btnStartActivity.
                  setText(DM4JResourceUtilities.getUIString("ACTIVITY_STOP"));
                mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else
            {                
                // see if the user actually wants to stop the activity
                int response = 
                  JOptionPane.showConfirmDialog(BrowserFrame.getMainFrame(), 
                           DM4JResourceUtilities.
                             getUIString("ACTIVITY_STOP_PROMPT"),
                           DM4JVersion.getFullBrowserName(), 
                           JOptionPane.YES_NO_OPTION, 
                           JOptionPane.QUESTION_MESSAGE);
                // Only JOptionPane.YES_OPTION stops the activity; any other result, including
                // closing the dialog, leaves it running.
                if (response != JOptionPane.YES_OPTION)
                  // did not answer yes, do nothing and get out of here
                  return;
                
                mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Stopping waits until the task is idle, which can take many seconds. That wait
                // runs in a worker so the event queue stays responsive.
                _stopWorker = new StopActivity(ActivityViewer.this);
                _stopWorker.start();
                mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));           
            }
         }
       });

    // Force the button and label to the same number of rows so that they
    // will look proper.
    addFilledComponent(_btnStartActivity, GriddedPanel.MIDLABELITEMINSETS, y++, 3, 1, 1, GridBagConstraints.NONE);

    JScrollPane scrollPaneSteps = new JScrollPane();
    _tableSteps = new ActivityTable(_activity);
    scrollPaneSteps.getViewport().add(_tableSteps);
    // Each scroll click moves 30 pixels rather than the default small increment.
    scrollPaneSteps.getVerticalScrollBar().setUnitIncrement(30);
    addFilledComponent(scrollPaneSteps, GriddedPanel.MIDLABELITEMINSETS, y++, 0, 4, 200, GridBagConstraints.BOTH);
  }
  
  // Method for updating UI based on whether a task is running or not.  The
  // update is posted to the event dispatch thread.
  final void setUIRunning( final ActivityTask a)
  {
    if (a == null)
      return;

    // The monitor thread calls this once per second, so all component changes are posted to the
    // event dispatch thread instead of being made here.
    SwingUtilities.invokeLater(new Runnable()
       {
         public void run()
         {
           
           boolean cancelling = a.getIsCancelling();
           // if the task is running, update the button and progress bar
           if (a.getIsRunning())
           {               
             _btnStartActivity.  
               setText(DM4JResourceUtilities.getUIString("ACTIVITY_STOP"));
             // The button stays labelled Stop but is disabled while a cancel is in progress, so a
             // second stop cannot be requested.
             _btnStartActivity.setEnabled(!cancelling);
             
             _progressBar.setVisible(true);
             _progressBar.setValue(a.getProgress());
             
             // A null string makes the painted progress bar show its default percentage text
             // again. Otherwise it shows the cancelling message.
             String x = cancelling ? DM4JResourceUtilities.getActivityUIString("ACTIVITY_CANCELLING") : null;
             _progressBar.setString(x);
             
           }           
           // task not running
           else
           {
             // This branch is what re-enables the button after StopActivity disables it, once the
             // task manager no longer reports the task as running.
             _progressBar.setVisible(false);
             _btnStartActivity.setText(DM4JResourceUtilities.getUIString("ACTIVITY_START"));
             _btnStartActivity.setEnabled(true);                    
           }
         }
       });
  }
  
  final void refreshStepsUI()
  {          
    // refresh the activity table
    SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          _tableSteps.refresh();
        }
      });
  }
  
  // We will start a thread to monitor the activity being viewed.  If it 
  // completes a step, the ui will be updated with step info.
  private void startActivityTaskMonitor(final AbstractActivity activity)
  {
    Thread monit = new Thread("DMR$ActvityViewerMonitor")
    {
      public void run()
      {  
        // An interrupt that arrives before the thread starts running ends it here, before any
        // polling begins.
        if (Thread.currentThread().isInterrupted())
          return;
        
        ActivityTaskManager atm = ActivityTaskManager.getInstance();
        int percent = -1;
        
        while (true)
          {
            // The task is looked up by activity name on every pass, because it may be created or
            // replaced after this viewer was built.
            ActivityTask at = atm.getTask(activity.getName());
            if (at != null)
            {           
              setUIRunning(at);
              // When a step completes, we want to update the table terminal 
              // icon.  Monitor the last step run and update the table if 
              // necessary.
              int lastStepRun = at.getLastStepRun();

              if (lastStepRun >= 0)
              {
                // The table is refreshed only when the last-run step index changes, not on every
                // poll. The -1 reset value means the first step reported (index 0 or more) always
                // triggers a refresh.
                if (lastStepRun != getLastStepUpdated())
                {

                    // refresh the activity table
                  refreshStepsUI();
                  setLastStepUpdated(lastStepRun);
                }
              }
            }
            try
              {
                // The monitor polls once per second. If an interrupt lands while the loop is
                // outside sleep, the interrupt status stays set, so the next sleep throws at once
                // and still ends the loop.
                sleep(1000);
              }
            catch (InterruptedException ie)
              {
                // if an interrupt has occurred, thread destruction was
                // requested
                break;
              }
          }
      }      
    };
    
    monit.start();
    // The field is set after start, so removeNotify only interrupts a thread that has already been
    // started.
    _monitorThread = monit;
  }

  final void setLastStepUpdated(int threadLastStepRun)
  { 
    _lastStepUpdated =threadLastStepRun;
  }
  
  private void resetLastStepUpdated()
  {
    setLastStepUpdated(-1);
  }
  
  // final version of the _lastStepUpdated
  final int getLastStepUpdated()
  {
    return _lastStepUpdated;
  }

  /**
   * Notifies this component that it will no longer be displayed. This
   * method is called by Swing. You can also call this method yourself,
   * however. Be sure to call the superclass.
   * @see #addNotify
   */
  public void removeNotify()
  {
    super.removeNotify();
    // Interrupting ends the monitor loop. addNotify is not overridden, so adding this panel again
    // does not start a new monitor.
    if (_monitorThread != null)
      _monitorThread.interrupt();
    _monitorThread = null;
  }

  private void doEditComment()
  {
    String currentComment = _activity.getComment();
    EditCommentPanel ecp = new EditCommentPanel(this, currentComment);
    DM4JSimpleDialog dlg = 
      new DM4JSimpleDialog(BrowserFrame.getMainFrame(),
                              DM4JResourceUtilities.
                                getActivityUIString("ACTIVITY_COMMENT_EDIT_TITLE"),
                              "TODO:helpTopic");
    dlg.setPanel(ecp);
    dlg.setSize(300, 200);
    dlg.setVisible(true);

    // The comment is stored only on OK. The displayed label changes only when store succeeds, but
    // the activity object already holds the new text either way.
    if (dlg.isOk())
    {
      BrowserFrame mf = BrowserFrame.getMainFrame();
      mf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Save the comment.
      _activity.setComment(ecp.getComment());
      try
      {
        _activity.store();

        _txtCommentField.setText(ecp.getComment());
      }
      catch (Exception ex)
      {
        JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(), 
                   DM4JResourceUtilities.
                            getActivityUIString("CANNOT_STORE"),
                   DM4JVersion.getFullBrowserName(), 
                   JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();
      }
      finally
      {
        mf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
  
  private void buttonActivityData_actionPerformed(ActionEvent e)
  {
    HyperlinkButton activityDataButton =  (HyperlinkButton) e.getSource();
    // Clicks on an inactive hyperlink button are ignored.
    if (!activityDataButton.isActive())
      return;
  
    // prompt user for where to save the generated data
    new OutputDataPickerFrame(_activity, activityDataButton);    

  }
  
  // this class is used to stop the activity by a separate worker thread. Care
  // must be taken to not block the swing event queue.
  static class StopActivity  extends SwingWorkerBasic
  {
    private final ActivityViewer viewer;
    
    StopActivity(ActivityViewer viewer)
    {
      this.viewer = viewer;
    }
    
    @Override
    public Object construct() 
    {
      viewer._btnStartActivity.setEnabled(false);
      ActivityTaskManager atm = ActivityTaskManager.getInstance();
      atm.stop(viewer._activity.getName());
      
      // will block until task is stopped
      ActivityTask at = atm.getTask(viewer._activity.getName());
        // This polls every two seconds until the task reports idle. An interrupt does not end the
        // wait; the loop simply keeps polling.
        while (!at.getIsIdle())
        {
          try
          {
            Thread.sleep(2000);   
          }
          catch (InterruptedException dmrIE)
          {
            // no problem
          }
        }
        return true;
    }              
  }
  
  static class EditCommentPanel extends GriddedPanel 
  {    
    private JTextArea _commentField;
    private final ActivityViewer viewer;

    EditCommentPanel(ActivityViewer viewer, String comment)
    {
      this.viewer = viewer;
      _commentField = new JTextArea();
      _commentField.setText(comment);
      _commentField.setLineWrap(true);
      _commentField.setWrapStyleWord(true);

      _commentField.setColumns(4000);

      // Initialize components from arguments
      int y = 0;

      // Add new label
      JLabel lblPrompt = new JLabel();
      lblPrompt.setText(DM4JResourceUtilities.
                          getActivityUIString("ACTIVITY_COMMENT"));
      addFilledComponent(lblPrompt, GriddedPanel.TOPLABELITEMINSETS, y++, 0, 2, 1, GridBagConstraints.HORIZONTAL);

      // Add JScrollPane to contain the comment field
      JScrollPane jps1 = new JScrollPane();
      jps1.getViewport().add(_commentField);
      addFilledComponent(jps1, GriddedPanel.MIDLABELITEMINSETS, y++, 0, 2, 5, GridBagConstraints.BOTH);
    }

    public String getComment()
    {
      return _commentField.getText();
    }    
  }
}
