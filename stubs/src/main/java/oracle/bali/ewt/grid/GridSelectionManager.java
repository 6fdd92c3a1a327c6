// Stand-in for the UI toolkit's GridSelectionManager (oracle.bali.ewt.grid), written on Swing: says
// what a click in a Grid selects and tells listeners about selection changes.
package oracle.bali.ewt.grid;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import oracle.bali.ewt.selection.TwoDSelection;

/**
 * Listeners get the property "selection" with the old and new TwoDSelection; a vetoable
 * listener may refuse the change, and the grid then keeps the old selection.
 */
public abstract class GridSelectionManager
{
  private final PropertyChangeSupport _changes = new PropertyChangeSupport(this);
  private final VetoableChangeSupport _vetoables = new VetoableChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.addPropertyChangeListener(listener);
  }

  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    _vetoables.addVetoableChangeListener(listener);
  }

  /**
   * Sets up the grid's selection models for this manager's kind of selection.
   */
  abstract void install(Grid grid);

  /**
   * Whether the grid reports rows, columns or cells as selected at all.
   */
  abstract boolean isSelectionAllowed();

  void fireVetoableSelectionChange(TwoDSelection oldSelection, TwoDSelection newSelection)
    throws PropertyVetoException
  {
    _vetoables.fireVetoableChange(Grid.SELECTION_PROPERTY, oldSelection, newSelection);
  }

  void fireSelectionChange(TwoDSelection oldSelection, TwoDSelection newSelection)
  {
    _changes.firePropertyChange(Grid.SELECTION_PROPERTY, oldSelection, newSelection);
  }
}
