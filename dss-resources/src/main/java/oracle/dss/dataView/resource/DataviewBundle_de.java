/*
 * German dataView strings, returned by getContents as a static {key, value} table for
 * ListResourceBundle lookups.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_de extends ListResourceBundle {
    /**
     * The scale keys follow the same mapping as the Danish table: K to "T", T to "B", and B and Q
     * to two-letter forms. DimensionMember holds a hyphenated word.
     */
    static final Object[][] resources = {
        {"K", "T"},
        {"M", "M"},
        {"B", "Md"},
        {"T", "B"},
        {"Q", "Bd"},
        {"Print", "Drucken"},
        {"Dimension", "Dimension"},
        {"Member", "Element"},
        {"DimensionMember", "Dim-Element"},
        {"&Dimension", "&Dimension"},
        {"&Member", "&Element"},
        {"&DimMem", "&DimMem"},
        {"Page", "Seite"},
        {"Row", "Zeile"},
        {"Column", "Spalte"},
        {"Page Items", "Seitenelemente" },
        {"&Page", "&Seite"},
        {"&Time", "&Zeit"},
        {"&Date", "&Datum"},
        {"Time", "Zeit"},
        {"Date", "Datum"}
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
