package oracle.dmt.dm4j.browser.viewer.task;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by the task workers when their data has been read; the event source is the worker's
 * value.
 */
public interface TaskLoadedListener extends EventListener
{
  /**
   * The source is the Vector of task Hashtables of DMEMetadata.getTasks (the worker itself on failure).
   */
  public void tasksLoaded(EventObject event);

  /**
   * The source is the javax.datamining.base.Task (the worker itself on failure).
   */
  public void taskDetailLoaded(EventObject event);
}
