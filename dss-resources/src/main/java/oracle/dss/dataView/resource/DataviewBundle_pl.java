/*
 * Polish dataView strings, supplied to ListResourceBundle as a static {key, value} table.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_pl extends ListResourceBundle {
    /**
     * Each K to Q value is a four-character abbreviation ending in a period, for example K to
     * "tys.", so none is a single letter. &DimMem holds "&ElemWym", which is not & plus the
     * DimensionMember value.
     */
    static final Object[][] resources = {
        {"K", "tys."},  
        {"M", "mln."},  
        {"B", "mld."},  
        {"T", "bln."},   
        {"Q", "bld."},   
        {"Print", "Drukuj"},
        {"Dimension", "Wymiar"},
        {"Member", "Element"},
        {"DimensionMember", "ElementWymiaru" },
        {"&Dimension", "&Wymiar"},               /* "&Wymiar" */
        {"&Member", "&Element"},                 /* "&Element" */
        {"&DimMem", "&ElemWym"},
        {"Page", "Strona"},
        {"Row", "Wiersz"},
        {"Column", "Kolumna"},
        {"Page Items", "Elementy strony" },
        {"&Page", "&Strona"},                    /* "&Strona" */
        {"&Time", "&Godzina"},                  /* "&Godzina" */
        {"&Date", "&Data"},                     /* "&Data" */
        {"Time", "Godzina"},
        {"Date", "Data"},
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
