package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.ArrayList;

/**
 * The bins of a custom categorical binning, one row each.
 */
public class CategoricBinBoundaryTableModel
{
  private final ArrayList m_rows = new ArrayList();

  public void addFieldEntry(CategoricBinBoundary bin)
  {
    m_rows.add(bin);
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public CategoricBinBoundary getFieldEntry(int row)
  {
    return (CategoricBinBoundary) m_rows.get(row);
  }
}
