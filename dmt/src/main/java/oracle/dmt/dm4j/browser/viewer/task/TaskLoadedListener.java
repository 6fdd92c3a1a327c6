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
   * The source is an ArrayList of the javax.datamining.base.Task and the mining Connection it was
   * read with, which the listener closes when done (the worker itself on failure).
   */
  public void taskDetailLoaded(EventObject event);
}
