// Stand-in for the UI toolkit's HDataObject (oracle.bali.ewt.grid.hGrid): a cell of a tree grid.
package oracle.bali.ewt.grid.hGrid;

public interface HDataObject
{
  /** The value held by the cell. */
  Object getData();

  /** The depth of the cell's row in the tree; top-level rows have depth 0. */
  int getDepth();
}
