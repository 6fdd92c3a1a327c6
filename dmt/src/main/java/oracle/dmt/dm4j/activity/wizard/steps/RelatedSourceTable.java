/*
 * Shows the related tables chosen in the wizard, with column 1 acting as a per-row link to define
 * or edit the table's relationship to the case table. The renderer and the editor both unwrap the
 * TableSorter to the RelatedSourceModel and convert the view row to a model row to find the row's
 * RelatedTableDescriptor. Clicking the link opens a modal dialog for that table and the data
 * step's case table. On OK the descriptor is marked defined and the related tables step's data
 * usage state is invalidated.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.RelatedDataSourceState;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.wizard.steps.commonsteps.TableSorter;

public class RelatedSourceTable extends JTable
{
  /**
   * One renderer and one editor serve every row of column 1; each call points them at the row
   * being drawn or edited.
   */
  private HyperlinkRenderer _renderer = new HyperlinkRenderer(this);
  private RelationshipEditor _editor = new RelationshipEditor(this);
  private BuildActivityWizardState _parentState;


  public RelatedSourceTable(TableModel dm,BuildActivityWizardState parentState) {
    super(dm);
    _parentState=parentState;
  }

  public TableCellRenderer getCellRenderer(int row, int column)
  {
    if(column == 1) {
      return _renderer;
    }
    return super.getCellRenderer(row, column);
  }


  public TableCellEditor getCellEditor(int row, int column) {
    if (column == 1)
      return _editor;
    return super.getCellEditor(row, column);
  }

  /**
   * Returns the model row indexes of the selected rows as Integers; the vector is empty when
   * nothing is selected.
   */
  public Vector getSelectedIndexes() {
    // Each view row is converted to its model row, so with the rows sorted, a selected view row 0
    // that holds model row 2 yields Integer 2.
    int [] rows = this.getSelectedRows();
    Vector selectedIndexes = new Vector();
    for(int i=0;i<rows.length;i++) {
       selectedIndexes.add(new Integer(convertRowIndexToModel(rows[i])));
    }
    return selectedIndexes;
  }

   static class HyperlinkRenderer extends DefaultTableCellRenderer {
     private HyperlinkButton renderer;
     private Color deselectedForeground;
     private final RelatedSourceTable _sourceTable;

     public HyperlinkRenderer(RelatedSourceTable sourceTable) {
       this._sourceTable=sourceTable;
       renderer = new HyperlinkButton();
       // The button's own foreground is kept so an unselected cell goes back to the link color
       // after being painted in selection colors.
       deselectedForeground = renderer.getForeground();
       renderer.setOpaque(true);
     }

     public Component getTableCellRendererComponent(JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row, int column) {
       String sourceString = null;
       RelatedTableDescriptor tableDesc;
         // The table's model must be a TableSorter over a RelatedSourceModel; any other model
         // fails these casts.
         RelatedSourceModel model = (RelatedSourceModel)((TableSorter)table.getModel()).getTableModel();
         tableDesc = (RelatedTableDescriptor)model.getTables().get(table.convertRowIndexToModel(row));


       // The label shows Define... until the descriptor is marked defined, then Edit....
       if(tableDesc.isDefined())
         sourceString = "Edit...";
       else
         sourceString = "Define...";

       renderer.setText(sourceString);

       if (isSelected) {
         renderer.setBackground(table.getSelectionBackground());
         renderer.setForeground(table.getSelectionForeground());
       } else {
         renderer.setBackground(table.getBackground());
         renderer.setForeground(deselectedForeground);
       }

       return renderer;
     }
  }


  static class RelationshipEditor extends AbstractCellEditor implements TableCellEditor,ActionListener {
    private HyperlinkButton _button;
    private EditRelationshipDialog _dialog;
    private EditRelationshipPanel _panel;
    private RelatedTableDescriptor  _currentTableDesc;
    private final RelatedSourceTable _sourceTable;

    protected static final String EDIT = "edit";

    public RelationshipEditor(RelatedSourceTable sourceTable) {
      this._sourceTable=sourceTable;
      _currentTableDesc = null;
      _button = new HyperlinkButton("Edit...");
      _button.setActionCommand(EDIT);
      _button.addActionListener(this);
      _button.setBorderPainted(false);
    }

    /**
     * setVisible blocks until the modal dialog closes; only after OK is the descriptor marked
     * defined and the related tables step's data usage invalidated.
     */
    public void actionPerformed(ActionEvent e) {
      if (EDIT.equals(e.getActionCommand())) {
        _dialog.setVisible(true);
       fireEditingStopped();
       if(_dialog.isOk()) {
         _currentTableDesc.setDefined(true);
         ((RelatedDataSourceState)_sourceTable._parentState.getStep(ActivityStepType.RELATED_TABLES_STEP)).invalidateDataUsageState();
        }
      }
    }

    public Object getCellEditorValue() {
      // Valid only after getTableCellEditorComponent has set the current descriptor; the boolean
      // is autoboxed.
      return _currentTableDesc.isDefined();
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
      // A new panel and dialog are built each time editing starts, for the row's table against the
      // data step's current case table, and the button is returned as the editor.
      RelatedSourceModel model = (RelatedSourceModel)((TableSorter)table.getModel()).getTableModel();
      _currentTableDesc = (RelatedTableDescriptor)model.getTables().get(table.convertRowIndexToModel(row));
      Table relatedTable = _currentTableDesc.getTable();
      DataSourceState dsState =(DataSourceState)_sourceTable._parentState.getStep(ActivityStepType.DATA_STEP);
      _panel = new EditRelationshipPanel(relatedTable,dsState.getCaseTable());
      _dialog = new EditRelationshipDialog(null,_panel,"Edit Relationship","");
      _dialog.setModal(true);
      return _button;
    }


  }//end of relationship editor
}//end of RelatedSourceTable
