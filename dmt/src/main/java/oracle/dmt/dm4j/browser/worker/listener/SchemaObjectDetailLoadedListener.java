package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadSchemaObjectDetailWorker; the event source is an ArrayList of the tree node, the TableViewer and the Integer tab index.
 */
public interface SchemaObjectDetailLoadedListener extends EventListener
{
  public void schemaObjectDetailLoaded( EventObject event );
}
