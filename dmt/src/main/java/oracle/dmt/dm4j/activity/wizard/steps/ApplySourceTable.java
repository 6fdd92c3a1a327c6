/*
 * A JTable whose column 2 shows a "Select..." link in every row. Activating the link opens a
 * dialog for choosing an apply table, and the choice is stored in that row's
 * RelatedApplyTableDescriptor. Both the renderer and the editor find the descriptor the same way:
 * they cast the model to a TableSorter, unwrap its ApplySourceTableModel and index its table list
 * with the view row converted to a model row. The table must therefore be built on that pair of
 * models. One renderer instance and one editor instance serve every row of the column.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.wizard.steps.commonsteps.TableSorter;

public class ApplySourceTable extends JTable{

  private HyperlinkRenderer _renderer;
  private DataSourceEditor _editor;
  public ApplySourceTable(TableModel model) {
     super(model);
     _renderer = new HyperlinkRenderer();
     _editor = new DataSourceEditor();
  }


  /**
   * The column argument is a view index, so moving columns changes which column gets the link
   * renderer and editor.
   */
  public TableCellRenderer getCellRenderer( int row, int column ) {
     if ( column == 2 ) {
        return _renderer;
     }
     else {
       return super.getCellRenderer( row, column );
     }
  }

  public TableCellEditor getCellEditor( int row, int column ) {
    if ( column == 2 ) {
      return _editor;
    }
    else {
      return super.getCellEditor( row, column );
    }
  }

  /**
   * Returns the selected rows as Integer objects in ascending view order, without converting them
   * to model rows. An empty selection gives an empty Vector.
   */
  public Vector getSelectedIndexes() {
      int rows[] = this.getSelectedRows();
      Vector v = new Vector();
      for ( int i=0; i<rows.length; i++ ) {
         v.add ( new Integer( rows[i] ) );
      }
      return v;
  }




  /**
   * Draws every cell as a hyperlink button with the fixed text "Select...". The same button is
   * reused for each cell, and only its colours change.
   */
  static class HyperlinkRenderer extends DefaultTableCellRenderer {
      
    private HyperlinkButton renderer;
    private Color deselectedForeground;

    public HyperlinkRenderer() {
      renderer = new HyperlinkButton();
      // Saves the button's own foreground so unselected cells get the link colour rather than the
      // table's foreground.
      deselectedForeground = renderer.getForeground();
      // The button is made opaque so the background chosen for selected and unselected rows is
      // actually painted.
      renderer.setOpaque(true);
    }

      public Component getTableCellRendererComponent( JTable   table,
                                                  Object  value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int     row,
                                                  int     column) {

        // Throws ClassCastException unless the model is a TableSorter over an
        // ApplySourceTableModel.
        RelatedApplyTableDescriptor tableDesc = (RelatedApplyTableDescriptor)((ApplySourceTableModel)((TableSorter)table.getModel()).getTableModel()).getTables().get(table.convertRowIndexToModel(row));
        renderer.setText( "Select..." );
        if ( isSelected ) {
          renderer.setBackground( table.getSelectionBackground() );
          renderer.setForeground( table.getSelectionForeground() );
        }
        else {
          renderer.setBackground( table.getBackground() );
          renderer.setForeground(deselectedForeground);
        }

        return renderer;
      }
  }

  static class DataSourceEditor
      extends AbstractCellEditor
      implements TableCellEditor, ActionListener {

    private HyperlinkButton _button;
    private ChooseApplyTableDialog _dialog;
    private ChooseApplyTablePanel _panel;
    /**
     * Set in getTableCellEditorComponent. Both actionPerformed and getCellEditorValue rely on that
     * call having happened first.
     */
    private RelatedApplyTableDescriptor _currentTableDesc;

  
    protected static final String EDIT = "edit";

    public DataSourceEditor() {
      super();
      _currentTableDesc =null;
      _button = new HyperlinkButton("Select...");
      _button.setActionCommand(EDIT);
      _button.addActionListener(this);
      _button.setBorderPainted(false);
    }
     
    /**
     * setVisible blocks because the dialog is modal, so editing stops only after the user closes
     * it. On OK the chosen table is written straight into the row's descriptor and the descriptor
     * is marked defined. A cancel leaves the descriptor unchanged.
     */
    public void actionPerformed(ActionEvent e) {
      if (EDIT.equals(e.getActionCommand())) {
        _dialog.setVisible(true);
        fireEditingStopped();
        if ( _dialog.isOk() ) {
          Table t = _dialog.getSelectedTable();
          _currentTableDesc.setApplyTable( t );
          _currentTableDesc.setDefined( true );
        }
      }
    }
     
    /**
     * The editor's value is the descriptor's defined flag, not the chosen table.
     */
    public Object getCellEditorValue() {
        return _currentTableDesc.isDefined();
    }
     
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
      _currentTableDesc = (RelatedApplyTableDescriptor)((ApplySourceTableModel)((TableSorter)table.getModel()).getTableModel()).getTables().get(table.convertRowIndexToModel(row));
      // The panel and dialog are rebuilt on every edit, under a wait cursor that is reset before
      // the button is returned.
      table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      _panel = new ChooseApplyTablePanel();
      _dialog = new ChooseApplyTableDialog(null,_panel,"Select Apply Table","");
      _dialog.setModal( true );
      WindowUtils.centerWindow(_dialog);
      _dialog.doLayout();
      table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return _button;
    }
  }
}
