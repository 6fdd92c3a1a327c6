// Stand-in for the UI toolkit's ComboBoxInputHandler (oracle.bali.ewt.grid): picks a cell's value
// from a list of items.
package oracle.bali.ewt.grid;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBoxInputHandler implements CellInputHandler
{
  private final JComboBox _combo = new JComboBox();

  public ComboBoxInputHandler()
  {
  }

  public ComboBoxInputHandler(String[] items)
  {
    setItems(items);
  }

  public void setItems(String[] items)
  {
    _combo.setModel(new DefaultComboBoxModel(items));
  }

  public boolean isCellEditable(Grid grid, int column, int row)
  {
    return true;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return _combo;
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    _combo.setFont(grid.getFont());
    _combo.setSelectedItem(data);
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return _combo.getSelectedItem();
  }
}
