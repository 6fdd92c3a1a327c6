/*
 * Hungarian dataView strings, returned by getContents as a static {key, value} table for
 * ListResourceBundle.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_hu extends ListResourceBundle {
    static final Object[][] resources = {
            {"K", "K"},  
            {"M", "M"},  
            {"B", "B"},  
            {"T", "T"},   
            {"Q", "Q"},   
            {"Print", "Nyomtat\u00e1s"},
            {"Dimension", "Dimenzi\u00f3"},
            {"Member", "Tag"},
            {"DimensionMember", "Dimenzi\u00f3tag" },
            {"&Dimension", "&Dimenzi\u00f3"},  
            {"&Member", "&Tag"},            /* "&Tag" */
            {"&DimMem", "&Dimenzi\u00f3tag"},     /* "&Dimenzi\u00f3tag" */
            {"Page", "Oldal"},               
            {"Row", "Sor"},                 
            {"Column", "Oszlop"},             
            {"Page Items", "Oldalelemek" },     
            {"&Page", "&Oldal"},             /* "&Oldal" */
            {"&Time", "&Id\u0151pont"},
            {"&Date", "&D\u00e1tum"},            /* "&D\u00e1tum" */
            {"Time", "Id\u0151pont"},
            {"Date", "D\u00e1tum"},
        };
       
    protected Object[][] getContents() {
        return resources;
    }
}
