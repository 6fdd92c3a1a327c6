/*
 * Shows a two-column table, an include check and an attribute name, backed by a
 * FilterAttributesTableModel built from a mining model. The constructor sets the headers and shows
 * a loading status. load builds the model, makes the headers sort on click and selects the first
 * row. The selection methods delegate to the table model, so load must run before them.
 */
package oracle.dmt.dm4j.browser.viewer;

import java.text.Collator;
import java.util.Vector;

import javax.datamining.base.Model;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public final class FilterAttributesTable extends Dm4jSpreadTable {
  private FilterAttributesTableModel m_tableModel;
  /**
   * The order matches the columns: 0 is the include check, 1 is the name.
   */
  private String[] m_columnNames = {
    DM4JResourceUtilities.getUIString("COMMON_FILTER_INCLUDE"),
    DM4JResourceUtilities.getUIString("COMMON_FILTER_ATTRIBUTE_NAME")
    };

  /**
   * Widths for the two columns, applied twice in load.
   */
  int[] m_colWidths = {30, 70};

  public FilterAttributesTable(Object dataItem)
  {
    super(dataItem);
    setColumnNames(this.m_columnNames);
    this.getGrid().setGridSelectionManager(
      new GeneralGridSelectionManager(0, 1, 0));
    try
    {
      // A failure is printed, not thrown, so construction still completes.
      displayLoadingStatus();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void load(Object dataItem) throws Exception
  {
    setColumnWidths(m_colWidths, true);

    // The argument is ignored and the model comes from the constructor's data item. Null throws.
    Model minignModel = (Model)getDataItem();
    if (null == minignModel)
    {
      throw new Exception("Cannot load data. MiningModel not supplied");
    }
    m_tableModel = new FilterAttributesTableModel();
    m_tableModel.load(minignModel);

    this.setVerticalSeparatorsVisible(true);

    this.setModels(this.m_tableModel, this.getColModel(), null);
    final Header columnHeader = this.getColumnHeader();
    // Header selection is off and columns cannot be moved. Clicking a header sorts through
    // SortInputHandler with the comparators below.
    columnHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    columnHeader.setCanMoveItems(false);
    columnHeader.setItemInputHandler(new SortInputHandler(m_tableModel));
    // Both columns are compared as strings using the default-locale Collator.
    this.m_tableModel.setColumnComparator(0, new StringComparator(Collator.getInstance()));
    this.m_tableModel.setColumnComparator(1, new StringComparator(Collator.getInstance()));

    try
    {
      setColumnWidths(m_colWidths, true);
    }
    catch (Exception noThanks)
    {}
    // The initial selection is set only when there are rows. A failure is ignored.
    if (this.m_tableModel.getRowCount() > 0)
    {
      try
      {
        this.setSelection(new TwoDSelection(0, true));
      }
      catch (Exception noThanks)
      {}
    }

  }

  /**
   * Throws NullPointerException before load, because m_tableModel is still null.
   */
  public Vector getSelectedAttributes()
  {
    return m_tableModel.getSelectedAttributes();
  }

  public void setSelectedAttributes(Vector selectedAttributes)
  {
    m_tableModel.setSelectedAttributes(selectedAttributes);
  }

  public void selectAll(boolean selected)
  {
    m_tableModel.selectAll(selected);
  }

  public boolean isSelectedAll()
  {
    return m_tableModel.isSelectedAll();
  }
}
