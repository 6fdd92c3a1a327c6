/*
 * Split pane with the repository's tasks in a table on top and the selected task's details below.
 * refresh starts a LoadTasksWorker, and its tasksLoaded callback fills the table. Selecting a row
 * starts a LoadTaskDetailWorker, and its taskDetailLoaded callback picks a detail panel by the
 * task's class. The viewer owns the mining connection that came with the last loaded task. It
 * closes that connection when the next detail arrives or when the viewer leaves the component
 * hierarchy.
 */
package oracle.dmt.dm4j.browser.viewer.task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.base.Task;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.TestTask;
import javax.datamining.task.BuildTask;
import javax.datamining.task.apply.ApplyTask;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.task.OraTransformationTask;

/**
 * The server tasks viewer (TASKS node): the mining tasks of the repository, newest first, with
 * their type, state and date, and below them the details of the selected task.
 */
public class TaskViewer extends JSplitPane implements TaskLoadedListener
{
  /**
   * Pairs of a repository task type and the resource key of its shown text; getTypeText walks them
   * two at a time.
   */
  private static final String[] TYPES = { DMEMetadata.BUILD_TYPE, "BUILD_TASK_TYPE",
                                          DMEMetadata.APPLY_TYPE, "APPLY_TASK_TYPE",
                                          DMEMetadata.TEST_TYPE, "TEST_TASK_TYPE",
                                          DMEMetadata.PREDICT_TYPE, "PREDICT_TASK_TYPE",
                                          DMEMetadata.EXPLAIN_TYPE, "EXPLAIN_TASK_TYPE",
                                          DMEMetadata.XFORM_TEXT_TYPE, "TEXT_TASK_TYPE" };

  /**
   * Columns are name, type, state and end time. Cells are read-only, and column 0 holds the task
   * name that loadDetail uses to retrieve the task.
   */
  private DefaultTableModel m_model = new DefaultTableModel(new Object[] {
      DM4JResourceUtilities.getUIString("TASK_COLUMN_NAME"),
      DM4JResourceUtilities.getUIString("TASK_COLUMN_TYPE"),
      DM4JResourceUtilities.getUIString("TASK_COLUMN_STATUS"),
      DM4JResourceUtilities.getUIString("TASK_COLUMN_ENDTIME") }, 0)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
  private JTable m_table = new JTable(m_model);
  /**
   * The connection of the task shown; the detail panels read the task's data through it.
   */
  private Connection m_taskConnection = null;
  private JButton m_refresh = new JButton(DM4JResourceUtilities.getUIString("TASK_LIST_REFRESH_BUTTON"));

  public TaskViewer()
  {
    super(JSplitPane.VERTICAL_SPLIT);
    JPanel top = new JPanel(new BorderLayout());
    JLabel label = new JLabel(DM4JResourceUtilities.getUIString("TASK_LIST_TASKS_LABEL"));
    label.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("TASK_LIST_TASKS_LABEL"));
    label.setLabelFor(m_table);
    m_refresh.setMnemonic(DM4JResourceUtilities.getUIMnemonic("TASK_LIST_REFRESH_BUTTON"));
    JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    bar.add(label);
    bar.add(m_refresh);
    top.add(bar, BorderLayout.NORTH);
    top.add(new JScrollPane(m_table), BorderLayout.CENTER);
    setTopComponent(top);
    setBottomComponent(new JLabel(DM4JResourceUtilities.getUIString("TASK_NO_SELECTION"), SwingConstants.CENTER));
    // The top pane takes 40 percent of any extra height.
    setResizeWeight(0.4);
    m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          // Waits for the last event of a selection gesture, so one click starts only one detail
          // load.
          if (!e.getValueIsAdjusting())
            loadDetail();
        }
      });
    m_refresh.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          refresh();
        }
      });
    refresh();
  }

  /**
   * Reads the task list again in the background.
   */
  public void refresh()
  {
    // Stays disabled until tasksLoaded, so the button starts only one list load at a time.
    m_refresh.setEnabled(false);
    LoadTasksWorker worker = (LoadTasksWorker) WorkerThreadManager.getInstance().getLoadTasksWorker();
    worker.addTaskLoadedListener(this);
    worker.start();
  }

  public JTable getTable()
  {
    return m_table;
  }

  private void loadDetail()
  {
    int row = m_table.getSelectedRow();
    // Clearing the table, as tasksLoaded does, leaves no selection; the details shown before are
    // kept.
    if (row < 0)
      return;
    // A loading panel stands in until taskDetailLoaded replaces it.
    setBottomComponent(new LoadingStatusPanel());
    LoadTaskDetailWorker worker = (LoadTaskDetailWorker) WorkerThreadManager.getInstance()
      .getLoadTaskDetailWorker((String) m_model.getValueAt(row, 0), DM4JConnectionManager.getUser());
    worker.addTaskLoadedListener(this);
    worker.start();
  }

  public void tasksLoaded(EventObject event)
  {
    m_refresh.setEnabled(true);
    // The table is emptied before the check, so a failed load, whose source is the worker, leaves
    // it empty.
    m_model.setRowCount(0);
    if (!(event.getSource() instanceof Vector))
      return;
    // Dates use the locale's short date and time styles.
    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    Vector tasks = (Vector) event.getSource();
    for (int i = 0; i < tasks.size(); i++)
    {
      Hashtable task = (Hashtable) tasks.get(i);
      m_model.addRow(new Object[] { task.get(DMEMetadata.TASK_NAME), getTypeText((String) task.get(DMEMetadata.TASK_TYPE)),
                                    task.get(DMEMetadata.TASK_STATE), format.format((Date) task.get(DMEMetadata.TASK_DATE)) });
    }
  }

  /**
   * The shown name of a repository task type; other types show as they are.
   */
  static String getTypeText(String type)
  {
    // Example: a type equal to DMEMetadata.APPLY_TYPE matches at index 2 and returns the text of
    // APPLY_TASK_TYPE.
    for (int i = 0; i < TYPES.length; i += 2)
      if (TYPES[i].equals(type))
        return DM4JResourceUtilities.getUIString(TYPES[i + 1]);
    return type;
  }

  public void taskDetailLoaded(EventObject event)
  {
    // The previous task's connection is closed before the field is overwritten; a failed load
    // leaves both the field and the task null.
    closeTaskConnection();
    Object task = null;
    if (event.getSource() instanceof ArrayList)
    {
      task = ((ArrayList) event.getSource()).get(0);
      m_taskConnection = (Connection) ((ArrayList) event.getSource()).get(1);
    }
    Component detail;
    // A null task, or a task of none of the listed classes, shows the no-selection label.
    if (task instanceof BuildTask)
      detail = new BuildTaskDetailPanel((Task) task);
    else if (task instanceof ApplyTask)
      detail = new ApplyTaskDetailPanel((Task) task);
    else if (task instanceof TestTask)
      detail = new TestTaskDetailPanel((Task) task);
    else if (task instanceof OraTransformationTask)
      detail = new TransformationTaskDetailPanel((Task) task);
    else
      detail = new JLabel(DM4JResourceUtilities.getUIString("TASK_NO_SELECTION"), SwingConstants.CENTER);
    setBottomComponent(new JScrollPane(detail));
  }

  private void closeTaskConnection()
  {
    try
    {
      if (m_taskConnection != null)
        m_taskConnection.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    m_taskConnection = null;
  }

  /**
   * Releases the connection of the shown task once the viewer is removed from its parent.
   */
  public void removeNotify()
  {
    super.removeNotify();
    closeTaskConnection();
  }
}
