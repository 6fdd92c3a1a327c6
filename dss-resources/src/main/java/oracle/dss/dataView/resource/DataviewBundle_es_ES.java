/*
 * Spanish (Spain) dataView strings as a static {key, value} table for ListResourceBundle.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_es_ES extends ListResourceBundle {
    /**
     * Every row repeats the es table exactly. When getBundle resolves the es_ES locale, this
     * bundle answers first and DataviewBundle_es is its parent, so each key here hides the es
     * value. An edit made to only one of the two tables makes es and es_ES users see different
     * text.
     */
    static final Object[][] resources = {
            {"K", "K"},  
            {"M", "M"},  
            {"B", "MM"},  
            {"T", "T"},   
            {"Q", "C"},   
            {"Print", "Imprimir"},
            {"Dimension", "Dimensi\u00F3n"},
            {"Member", "Miembro"},
            {"DimensionMember", "MiembroDimensi\u00F3n" },
            {"&Dimension", "&Dimensi\u00F3n"},  /*  "&Dimensi\u00F3n"   */
            {"&Member", "&Miembro"},            /*  "&Miembro"  */
            {"&DimMem", "Miem&Dim"},
            {"Page", "P\u00E1gina"},
            {"Row", "Fila"},
            {"Column", "Columna"},
            {"Page Items", "Elementos de P\u00E1gina" },
            {"&Page", "&P\u00E1gina"},             /* "&P\u00E1gina"    */
            {"&Time", "&Hora"},
            {"&Date", "&Fecha"},
            {"Time", "Hora"},
            {"Date", "Fecha"},
        };
       
    protected Object[][] getContents() {
        return resources;
    }
}
