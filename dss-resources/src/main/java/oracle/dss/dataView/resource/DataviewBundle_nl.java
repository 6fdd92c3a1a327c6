/*
 * Dutch dataView strings, returned by getContents as a static {key, value} table for
 * ListResourceBundle.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_nl extends ListResourceBundle {
    /**
     * The scale values follow the pattern K to "K", B to "Md", T to "B" and Q to "Bd". &DimMem
     * holds the abbreviated "&Dim.lid", which has a period inside it.
     */
    static final Object[][] resources = {
        {"K", "K"},  
        {"M", "M"},  
        {"B", "Md"},  
        {"T", "B"},   
        {"Q", "Bd"},   
        {"Print", "Afdrukken"},
        {"Dimension", "Dimensie"},
        {"Member", "Lid"},
        {"DimensionMember", "Dimensielid" },
        {"&Dimension", "&Dimensie"},
        {"&Member", "&Lid"},
        {"&DimMem", "&Dim.lid"},
        {"Page", "Pagina"},
        {"Row", "Rij"},
        {"Column", "Kolom"},
        {"Page Items", "Pagina-items" },
        {"&Page", "&Pagina"},              /* "&Pagina" */
        {"&Time", "&Tijd"},
        {"&Date", "&Datum"},
        {"Time", "Tijd"},
        {"Date", "Datum"},
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
