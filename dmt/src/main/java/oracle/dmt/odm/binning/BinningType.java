package oracle.dmt.odm.binning;

/**
 * How an attribute is binned: not at all, in equal-width bins, in quantiles, as its top N
 * categories, or in equal-width bins after winsorizing its tails.
 */
public class BinningType {
    public static final BinningType NONE = new BinningType("NONE");
    public static final BinningType EQ_WIDTH = new BinningType("EQ_WIDTH");
    public static final BinningType QTILE = new BinningType("QTILE");
    public static final BinningType TOPN = new BinningType("TOPN");
    public static final BinningType WINSORIZE = new BinningType("WINSORIZE");

    private final String m_name;

    private BinningType(String name) {
        m_name = name;
    }

    public boolean equal(Object other) {
        return other instanceof BinningType && ((BinningType) other).m_name.equals(m_name);
    }

    public String toString() {
        return m_name;
    }
}
