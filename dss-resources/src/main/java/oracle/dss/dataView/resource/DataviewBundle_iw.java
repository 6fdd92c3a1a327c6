package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_iw extends ListResourceBundle {
    /**
     * The K to Q values equal their keys, and &DimMem keeps the key text. The text after & in
     * &Page is a different escape sequence from the Page value, so neither entry can be derived
     * from the other.
     */
    static final Object[][] resources = {
        {"K", "K"}, /*"K" 1 character uppercase for thousands */
        {"M", "M"}, /*"M" 1 character uppercase for millions */
        {"B", "B"}, /*"B" 1 character uppercase for billions */
        {"T", "T"}, /*"T" 1 character uppercase for trillions */
        {"Q", "Q"}, /*"Q" 1 character uppercase for quadrillions */
        {"Print", "\u05D4\u05D3\u05E4\u05E1\u05D4"},
        {"Dimension", "\u05DE\u05DE\u05D3"},
        {"Member", "\u05D0\u05D9\u05D1\u05E8"},
        {"DimensionMember", "\u05D0\u05D9\u05D1\u05E8 \u05D1\u05DE\u05DE\u05D3"},
        {"&Dimension", "&\u05DE\u05DE\u05D3"},
        {"&Member", "&\u05D0\u05D9\u05D1\u05E8"},
        {"&DimMem", "&DimMem"},
        {"Page", "\u05E2\u05DE\u05D5\u05D3"},
        {"Row", "\u05E9\u05D5\u05E8\u05D4"},
        {"Column", "\u05E2\u05DE\u05D5\u05D3\u05D4"},
        {"Page Items", "\u05E4\u05E8\u05D9\u05D8\u05D9 \u05E2\u05DE\u05D5\u05D3"},
        {"&Page", "&\u05D3\u05E3"},
        {"&Time", "&\u05E9\u05E2\u05D4"},
        {"&Date", "&\u05EA\u05D0\u05E8\u05D9\u05DA"},
        {"Time", "\u05E9\u05E2\u05D4"},
        {"Date", "\u05EA\u05D0\u05E8\u05D9\u05DA"},
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
