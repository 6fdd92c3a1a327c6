/*
 * Spanish dataView strings, served by ListResourceBundle from the static {key, value} table that
 * getContents returns.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_es extends ListResourceBundle {
    /**
     * B maps to the two-letter "MM" and Q to "C", so a caller cannot assume a value has its key's
     * letter or length. &DimMem places the & mid-string, as "Miem&Dim", so the character after the
     * & is the D and not the first character.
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
