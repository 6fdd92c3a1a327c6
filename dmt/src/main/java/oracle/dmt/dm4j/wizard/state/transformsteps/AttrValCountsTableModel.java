package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.resources.UIBundleKeys;

/**
 * The values of the stratifying attribute with their case counts, their
 * share of the cases, and the number of cases the sample takes of each
 * (editable) with its share of the sample.
 */
public class AttrValCountsTableModel extends AbstractTableModel
{
  public static final int VALUE = 0;
  public static final int TOTAL_COUNT = 1;
  public static final int ORIGINAL_DISTRIBUTION = 2;
  public static final int SAMPLE_DISTRIBUTION = 3;
  public static final int SAMPLE_COUNT = 4;

  private static final String[] HEADERS = { "STRATIFIED_SETTINGS_VALUE",
    "STRATIFIED_SETTINGS_ATTRVAL_TOTAL_COUNT_COLNAME",
    "STRATIFIED_SETTINGS_ATTRVAL_ORIGINAL_DISTRIBUTION_COLNAME",
    UIBundleKeys.STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_DISTRIBUTION_COLNAME,
    "STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_COUNT_COLNAME" };

  private final String m_attributeName;
  private final ArrayList m_values = new ArrayList();
  private final ArrayList m_totals = new ArrayList();
  private final ArrayList m_sampleCounts = new ArrayList();
  private long m_caseCount = 0;

  /**
   * @param valueCounts value to { case count, sample cases } (long[])
   * @param sampleNumberOfCases cases of the whole sample: the sum of the sample
   * cases of the values, or shared equally when the settings ask for it
   */
  public AttrValCountsTableModel(String attributeName, Object valueCounts, Long sampleNumberOfCases,
                                 StratifiedSettingsState settings)
  {
    m_attributeName = attributeName;
    Map map = (Map) valueCounts;
    long sample = sampleNumberOfCases.longValue();
    for (Iterator it = map.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry entry = (Map.Entry) it.next();
      m_values.add(entry.getKey());
      long[] counts = (long[]) entry.getValue();
      m_totals.add(new Long(counts[0]));
      m_caseCount += counts[0];
      m_sampleCounts.add(new Long(settings.isEqualDistribution() ? Math.min(counts[0], sample / map.size())
                                                                  : counts[1]));
    }
  }

  public String getAttributeName()
  {
    return m_attributeName;
  }

  public int getRowCount()
  {
    return m_values.size();
  }

  public int getColumnCount()
  {
    return HEADERS.length;
  }

  public String getColumnName(int column)
  {
    return ResourceUtilities.getUILabel(HEADERS[column]);
  }

  public boolean isCellEditable(int row, int column)
  {
    return column == SAMPLE_COUNT;
  }

  public Object getValueAt(int row, int column)
  {
    return getTableContents()[column].get(row);
  }

  /**
   * A new sample count of a value (a number).
   */
  public void setValueAt(Object value, int row, int column)
  {
    m_sampleCounts.set(row, new Long(Long.parseLong(value.toString().trim())));
    fireTableDataChanged();
  }

  /**
   * @return the sample cases of all values
   */
  public long getSampleTotal()
  {
    long sum = 0;
    for (int i = 0; i < m_sampleCounts.size(); i++)
      sum += ((Long) m_sampleCounts.get(i)).longValue();
    return sum;
  }

  /**
   * @return the columns: value, total count (Long), original distribution
   * and sample distribution (Double, percent), sample count (Long)
   */
  public ArrayList[] getTableContents()
  {
    ArrayList original = new ArrayList();
    ArrayList sample = new ArrayList();
    long sampleTotal = getSampleTotal();
    for (int i = 0; i < m_values.size(); i++)
    {
      original.add(new Double(100.0 * ((Long) m_totals.get(i)).longValue() / Math.max(m_caseCount, 1)));
      sample.add(new Double(100.0 * ((Long) m_sampleCounts.get(i)).longValue() / Math.max(sampleTotal, 1)));
    }
    return new ArrayList[] { m_values, m_totals, original, sample, m_sampleCounts };
  }
}
