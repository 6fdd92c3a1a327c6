package oracle.dmt.dm4j.browser.viewer.task;

import javax.datamining.base.Task;

import oracle.dmt.dm4j.browser.GriddedPanel;

/**
 * Base of the panels that show the details of one server mining task (build, apply, test,
 * transformation); the subclass lays out and loads what its kind of task has.
 */
public class TaskDetailPanel extends GriddedPanel
{
  private Task m_miningTask;

  public TaskDetailPanel(Task task)
  {
    m_miningTask = task;
  }

  /**
   * The task shown.
   */
  protected Task getMiningTask()
  {
    return m_miningTask;
  }
}
