package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.util.ArrayList;

import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.share.sort.NumberComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 * The ROC points in a table: threshold, the four counts, average accuracy, accuracy and cost.
 * The rows can be sorted by any column; getSortIndex and getOrgIndex translate between a point's
 * index in the ROC data list and its row.
 */
public final class ROCResultTable extends Dm4jSpreadTable
{
  private static final String[] COLUMN_KEYS = {
    "CLASS_TESTMETRICS_TABLE_PROB_THRESHOLD", "CLASS_TESTMETRICS_TABLE_TRUE_POSITIVE",
    "CLASS_TESTMETRICS_TABLE_FALSE_POSITIVE", "CLASS_TESTMETRICS_TABLE_TRUE_NEGATIVE",
    "CLASS_TESTMETRICS_TABLE_FALSE_NEGATIVE", "CLASS_TESTMETRICS_TABLE_AVG_ACCURACY",
    "CLASS_TESTMETRICS_TABLE_ACCURACY", "CLASS_TESTMETRICS_TABLE_COST" };
  static final int COST_COLUMN = 7;

  private SortableTwoDModel m_model = new SortableTwoDModel();
  /**
   * The threshold cell of each point, by point index. The cells keep their identity when rows
   * are sorted, which gives a point's row.
   */
  private Double[]    m_keys = new Double[0];

  public ROCResultTable()
  {
    super(null);
    String[] names = new String[COLUMN_KEYS.length];
    for (int i = 0; i < names.length; i++)
      names[i] = DM4JResourceUtilities.getUIString(COLUMN_KEYS[i]);
    setColumnNames(names);
  }

  /**
   * Fills the table with the ROC points (ROCData), one row each, in list order.
   */
  public void init(ArrayList rocData)
  {
    setDataItem(rocData);
    m_model.addColumns(0, COLUMN_KEYS.length);
    m_model.addRows(0, rocData.size());
    m_keys = new Double[rocData.size()];
    for (int i = 0; i < rocData.size(); i++)
    {
      ROCData point = (ROCData)rocData.get(i);
      m_keys[i] = new Double(point.getProb());
      m_model.setData(0, i, m_keys[i]);
      m_model.setData(1, i, new Double(point.getTruePositives()));
      m_model.setData(2, i, new Double(point.getFalsePositives()));
      m_model.setData(3, i, new Double(point.getTrueNegatives()));
      m_model.setData(4, i, new Double(point.getFalseNegatives()));
      m_model.setData(5, i, new Double(point.getAvgAccuracy()));
      m_model.setData(6, i, new Double(point.getAccuracy()));
      m_model.setData(COST_COLUMN, i, new Double(point.getCost()));
    }
    setVerticalSeparatorsVisible(true);
    setModels(m_model, getColModel(), null);
    getColumnHeader().setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    getColumnHeader().setCanMoveItems(false);
    getColumnHeader().setItemInputHandler(new SortInputHandler(m_model));
    for (int column = 0; column < COLUMN_KEYS.length; column++)
    {
      m_model.setColumnComparator(column, NumberComparator.getComparator());
      getGrid().setColumnPainter(column, new DM4JTruncatingNumberFormatPainter(
        DM4JNumericFormat.getInstance(false, 10, (column == 0 || column == 5 || column == 6) ? 4 : 0)));
    }
  }

  /**
   * The row that shows the point with the given index, -1 if none.
   */
  public int getSortIndex(int orgIndex)
  {
    if (orgIndex < 0 || orgIndex >= m_keys.length)
      return -1;
    for (int row = 0; row < m_model.getRowCount(); row++)
      if (m_model.getData(0, row) == m_keys[orgIndex])
        return row;
    return -1;
  }

  /**
   * The index of the point the row shows, -1 if none.
   */
  public int getOrgIndex(int sortIndex)
  {
    if (sortIndex < 0 || sortIndex >= m_model.getRowCount())
      return -1;
    Object key = m_model.getData(0, sortIndex);
    for (int i = 0; i < m_keys.length; i++)
      if (m_keys[i] == key)
        return i;
    return -1;
  }

  /**
   * Shows the costs the points have now.
   */
  public void refreshCost(ArrayList rocData)
  {
    for (int i = 0; i < rocData.size(); i++)
    {
      int row = getSortIndex(i);
      if (row >= 0)
        m_model.setData(COST_COLUMN, row, new Double(((ROCData)rocData.get(i)).getCost()));
    }
  }
}
