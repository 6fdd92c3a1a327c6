package oracle.dmt.dm4j.browser.tree;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by FindSchemaNodeWorker; the event source is the TreePath of the node found, or a FindTreeNodeException when
 * there is none.
 */
public interface SchemaNodeFoundListener extends EventListener
{
  public void nodeFound( EventObject event );
}
