/*
 * Korean dataView strings in a static {key, value} table served by ListResourceBundle.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_ko extends ListResourceBundle {
    /**
     * As in the Japanese table, each & key maps to the plain text followed by a parenthesized
     * Latin letter; for example &Page ends in "(&P)". &DimMem ends in "(&D)", the same letter as
     * &Dimension and &Date.
     */
    static final Object[][] resources = {
        {"K", "K"}, 
        {"M", "M"}, 
        {"B", "B"},  
        {"T", "T"},  
        {"Q", "Q"},  
        {"Print", "\uC778\uC1C4"},
        {"Dimension", "\uCC28\uC6D0"},
        {"Member", "\uC694\uC18C"},
        {"DimensionMember", "\uCC28\uC6D0 \uC694\uC18C"},
        {"&Dimension", "\uCC28\uC6D0(&D)"},
        {"&Member", "\uC694\uC18C(&M)"},
        {"&DimMem", "\uCC28\uC6D0 \uC694\uC18C(&D)"},
        {"Page", "\uD398\uC774\uC9C0"},
        {"Row", "\uD589"},
        {"Column", "\uC5F4"},
        {"Page Items", "\uD398\uC774\uC9C0 \uD56D\uBAA9"},
        {"&Page", "\uD398\uC774\uC9C0(&P)"},
        {"&Time", "\uC2DC\uAC04(&T)"},
        {"&Date", "\uB0A0\uC9DC(&D)"},
        {"Time", "\uC2DC\uAC04"},
        {"Date", "\uB0A0\uC9DC"},
            };
       
    protected Object[][] getContents() {
        return resources;
    }
}
