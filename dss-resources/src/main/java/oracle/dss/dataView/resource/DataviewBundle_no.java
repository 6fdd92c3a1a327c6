/*
 * Norwegian dataView strings as a static {key, value} table for ListResourceBundle lookups.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_no extends ListResourceBundle {
    /**
     * Print maps to the two-word "Skriv ut", so values may contain spaces. &DimMem holds "&DimMed"
     * rather than & plus the DimensionMember value. Every other & value is & followed by its plain
     * entry, for example &Time to "&Tidspunkt" beside Time "Tidspunkt".
     */
    static final Object[][] resources = {
        {"K", "K"},  
        {"M", "M"},  
        {"B", "Md"},  
        {"T", "T"},   
        {"Q", "Q"},   
        {"Print", "Skriv ut"},
        {"Dimension", "Dimensjon"},
        {"Member", "Medlem"},
        {"DimensionMember", "Dimensjonsmedlem" },
        {"&Dimension", "&Dimensjon"},      /* "&Dimensjon" */
        {"&Member", "&Medlem"},                /* "&Medlem" */
        {"&DimMem", "&DimMed"},
        {"Page", "Side"},                      /* "Side" */
        {"Row", "Rad"},                      /* "Rad" */
        {"Column", "Kolonne"},
        {"Page Items", "Sideelementer"},    /* "Sideelementer" */
        {"&Page", "&Side"},                      /* "&Side" */
        {"&Time", "&Tidspunkt"},                 /* "&Tidspunkt" */
        {"&Date", "&Dato"},                      /* "&Dato" */
         {"Time", "Tidspunkt"},
        {"Date", "Dato"},
        };
       
    protected Object[][] getContents() {
        return resources;
    }
}
