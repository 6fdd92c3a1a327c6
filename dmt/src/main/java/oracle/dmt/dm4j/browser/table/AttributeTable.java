package oracle.dmt.dm4j.browser.table;

import javax.datamining.base.Model;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.dmt.dm4j.DM4JResourceUtilities;

/**
 * The attributes of a mining model's signature: name, data type and mining type. The table shows
 * a loading status until load fills it.
 */
public class AttributeTable extends Dm4jSpreadTable {
  private final Model m_model;
  private final String[] m_columnNames = {
    DM4JResourceUtilities.getUIString("ATTRIB_TBL_ATTRIB_NAME"),
    DM4JResourceUtilities.getUIString("ATTRIB_TBL_DATA_TYPE"),
    DM4JResourceUtilities.getUIString("ATTRIB_TBL_MINING_TYPE") };
  /**
   * Percentages of the three columns.
   */
  private final int[] m_colWidths = { 50, 25, 25 };

  public AttributeTable(Model model) {
    super(model);
    m_model = model;
    setColumnNames(m_columnNames);
    getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));
    try {
      displayLoadingStatus();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the model's attributes into the table.
   */
  public void load() throws Exception {
    AttributeTableModel tableModel = new AttributeTableModel();
    tableModel.load(m_model);
    setVerticalSeparatorsVisible(true);
    setModels(tableModel, getColModel(), null);
    Header columnHeader = getColumnHeader();
    columnHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    columnHeader.setCanMoveItems(false);
    setColumnWidths(m_colWidths, true);
  }
}
