/*
 * French dataView strings, supplied to ListResourceBundle as a static {key, value} table.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_fr extends ListResourceBundle {
    /**
     * Several values equal their keys, such as Page, Date and DimensionMember, and they still need
     * rows here. A key missing from this table would be looked up in a parent bundle instead of
     * resolving in this one.
     */
    static final Object[][] resources = {
        {"K", "K"},  
        {"M", "M"},  
        {"B", "Md"},  
        {"T", "T"},   
        {"Q", "Q"},   
        {"Print", "Imprimer"},
        {"Dimension", "Dimension"},
        {"Member", "Membre"},
        {"DimensionMember", "DimensionMember" },
        {"&Dimension", "&Dimension"},  /* & as D */
        {"&Member", "&Membre"},            /* & as M */
        {"&DimMem", "&DimMem"},     /* & as D */
        {"Page", "Page"},
        {"Row", "Ligne"},
        {"Column", "Colonne"},
        {"Page Items", "El\u00e9ments de page" },
        {"&Page", "&Page"},             /* & as P */
        {"&Time", "&Heure"},            /* & as H */
        {"&Date", "&Date"},            /* & as D */
        {"Time", "Heure"},
        {"Date", "Date"},
       };
       
    protected Object[][] getContents() {
        return resources;
    }
}
