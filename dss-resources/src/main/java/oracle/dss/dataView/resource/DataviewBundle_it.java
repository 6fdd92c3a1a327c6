/*
 * Italian dataView strings as a static {key, value} table that ListResourceBundle serves by key.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_it extends ListResourceBundle {
    /**
     * B maps to "Md", while the other scale keys map to themselves. Each & value is & followed by
     * its plain entry, for example &Page to "&Pagina". The exception is &DimMem, which holds the
     * shortened "&Memdim" rather than & plus the DimensionMember value.
     */
    static final Object[][] resources = {
        {"K", "K"},  
        {"M", "M"},  
        {"B", "Md"},  
        {"T", "T"},   
        {"Q", "Q"},   
        {"Print", "Stampa"},
        {"Dimension", "Dimensione"},
        {"Member", "Membro"},
        {"DimensionMember", "MembroDimensione" },
        {"&Dimension", "&Dimensione"},  /* "&Dimensione" */
        {"&Member", "&Membro"},            /* "&Membro" */
        {"&DimMem", "&Memdim"},     /* "&Memdim"             */
        {"Page", "Pagina"},
        {"Row", "Riga"},
        {"Column", "Colonna"},
        {"Page Items", "Elementi della pagina" },
        {"&Page", "&Pagina"},             /* "&Pagina"        */
        {"&Time", "&Ora"},            /* "&Ora"       */
        {"&Date", "&Data"},            /* "&Data"     */
        {"Time", "Ora"},
        {"Date", "Data"},
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
