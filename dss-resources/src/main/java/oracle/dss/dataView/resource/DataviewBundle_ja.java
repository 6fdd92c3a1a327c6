/*
 * Japanese dataView strings, held as a static {key, value} table that ListResourceBundle reads
 * through getContents.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_ja extends ListResourceBundle {
    /**
     * The & keys do not put the & inside the translated word. Instead each value ends in a
     * parenthesized Latin letter, such as "(&T)" for &Time and "(&D)" for &Dimension, &DimMem and
     * &Date, so three entries share the D. The K to Q values equal their keys.
     */
    static final Object[][] resources = {
            {"K", "K"}, 
            {"M", "M"}, 
            {"B", "B"},  
            {"T", "T"},  
            {"Q", "Q"},  
            {"Print", "\u5370\u5237"},
            {"Dimension", "\u30c7\u30a3\u30e1\u30f3\u30b7\u30e7\u30f3"},
            {"Member", "\u30e1\u30f3\u30d0\u30fc"},
            {"DimensionMember", "\u30c7\u30a3\u30e1\u30f3\u30b7\u30e7\u30f3\u30fb\u30e1\u30f3\u30d0\u30fc"},
            {"&Dimension", "\u30c7\u30a3\u30e1\u30f3\u30b7\u30e7\u30f3(&D)"},
            {"&Member", "\u30e1\u30f3\u30d0\u30fc(&M)"},
            {"&DimMem", "\u30c7\u30a3\u30e1\u30f3\u30b7\u30e7\u30f3\u30fb\u30e1\u30f3\u30d0\u30fc(&D)"},
            {"Page", "\u30da\u30fc\u30b8"},
            {"Row", "\u884c"},
            {"Column", "\u5217"},
            {"Page Items", "\u30da\u30fc\u30b8\u9805\u76ee"},
            {"&Page", "\u30da\u30fc\u30b8(&P)"},
            {"&Time", "\u6642\u9593(&T)"},
            {"&Date", "\u65e5\u4ed8(&D)"},
            {"Time", "\u6642\u9593"},
            {"Date", "\u65e5\u4ed8"},
                     
        };
    protected Object[][] getContents() {
        return resources;
    }
}
