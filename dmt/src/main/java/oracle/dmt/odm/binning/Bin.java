package oracle.dmt.odm.binning;

/**
 * A numerical bin: its number and the range of values it holds.
 */
public class Bin {
    private final int m_binNumber;
    private final double m_lowerBound;
    private final double m_upperBound;

    public Bin(int binNumber, double lowerBound, double upperBound) {
        m_binNumber = binNumber;
        m_lowerBound = lowerBound;
        m_upperBound = upperBound;
    }

    public int getBinNumber() {
        return m_binNumber;
    }

    public double getLowerBound() {
        return m_lowerBound;
    }

    public double getUpperBound() {
        return m_upperBound;
    }
}
