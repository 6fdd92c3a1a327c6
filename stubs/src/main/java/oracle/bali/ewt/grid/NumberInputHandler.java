// Stand-in for the UI toolkit's NumberInputHandler (oracle.bali.ewt.grid): edits a cell's number in a
// NumberTextField.
package oracle.bali.ewt.grid;

import java.awt.Component;

import oracle.bali.ewt.text.NumberTextField;

public class NumberInputHandler implements CellInputHandler
{
  private final NumberTextField _field;

  public NumberInputHandler(NumberTextField field)
  {
    _field = field;
  }

  public NumberTextField getNumberTextField()
  {
    return _field;
  }

  public boolean isCellEditable(Grid grid, int column, int row)
  {
    return true;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return _field;
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    _field.setFont(grid.getFont());
    if (data instanceof Number)
      _field.setNumber((Number) data);
    else
      _field.setText("");
  }

  /**
   * The number typed, or the cell's old value when the text is not a valid number.
   */
  public Object commitEdit(Grid grid, int column, int row)
  {
    Number number = _field.getNumber();
    return (number != null) ? number : grid.getModel().getData(column, row);
  }
}
