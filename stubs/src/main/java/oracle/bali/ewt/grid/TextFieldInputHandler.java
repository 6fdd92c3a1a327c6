// Stand-in for the UI toolkit's TextFieldInputHandler (oracle.bali.ewt.grid): edits a cell's text in
// a text field.
package oracle.bali.ewt.grid;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class TextFieldInputHandler implements CellInputHandler
{
  private final JTextField _field = new JTextField();

  public TextFieldInputHandler()
  {
    _field.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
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
    _field.setText((data == null) ? "" : data.toString());
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return _field.getText();
  }
}
