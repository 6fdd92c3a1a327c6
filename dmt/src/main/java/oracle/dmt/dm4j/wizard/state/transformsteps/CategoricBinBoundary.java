package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

/**
 * One bin of a custom categorical binning: its name and the values it holds.
 */
public class CategoricBinBoundary
{
  private final String m_binCategory;
  private final Vector m_values;

  public CategoricBinBoundary(String binCategory, Vector values)
  {
    m_binCategory = binCategory;
    m_values = values;
  }

  public String getBinCategory()
  {
    return m_binCategory;
  }

  public Vector getBinVectorValues()
  {
    return m_values;
  }
}
