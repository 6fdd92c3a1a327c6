// Stand-in for the UI toolkit's TableEditListener (oracle.bali.ewt.table).
package oracle.bali.ewt.table;

import java.util.EventListener;

/**
 * Told when an edit of a cell starts (cellEditing) and when its new value is stored (cellEdited).
 */
public interface TableEditListener extends EventListener
{
  void cellEditing(TableEvent event);

  void cellEdited(TableEvent event);
}
