package oracle.dmt.dm4j.datasources;

/**
 * One numerical bin of an attribute as a view definition uses it: its number and the range of
 * values it holds.
 */
public class BinBound
{
  private int m_binNumber;
  private double m_lowerBound;
  private double m_upperBound;

  public BinBound(int binNumber, double lowerBound, double upperBound)
  {
    m_binNumber = binNumber;
    m_lowerBound = lowerBound;
    m_upperBound = upperBound;
  }

  public int getBinNumber()
  {
    return m_binNumber;
  }

  public double getLowerBound()
  {
    return m_lowerBound;
  }

  public double getUpperBound()
  {
    return m_upperBound;
  }
}
