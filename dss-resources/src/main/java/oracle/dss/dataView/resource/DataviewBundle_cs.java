/*
 * Czech dataView strings, held as one static {key, value} table that ListResourceBundle reads
 * through getContents on the first lookup.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_cs extends ListResourceBundle {
    /**
     * The K to Q values are abbreviations ending in a period, such as "tis.", so they are not
     * single letters. DimensionMember and &DimMem keep the key text itself, and &Member puts the &
     * inside the word. The trailing comma after the last row is legal Java.
     */
    static final Object[][] resources = {
        {"K", "tis."},  
        {"M", "mil."},  
        {"B", "mld."},  
        {"T", "bil."},  
        {"Q", "bld."},
        {"Print", "Tisk"},
        {"Dimension", "Dimenze"},
        {"Member", "\u010clen"},
        {"DimensionMember", "DimensionMember"},
		{"&Dimension", "&Dimenze"},
        {"&Member", "\u010Cl&en"},
        {"&DimMem", "&DimMem"},
        {"Page", "Str\u00E1nka"},
        {"Row", "\u0158\u00E1dek"},
        {"Column", "Sloupec"},
        {"Page Items", "Polo\u017Eky str\u00E1nky"},
        {"&Page", "&Str\u00E1nka"},
        {"&Time", "\u010C&as"},
        {"&Date", "&Datum"},
        {"Time", "\u010Cas"},
        {"Date", "Datum"},
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
