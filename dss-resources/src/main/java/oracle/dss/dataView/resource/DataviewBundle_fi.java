/*
 * Finnish dataView strings in a static {key, value} table that ListResourceBundle reads through
 * getContents.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_fi extends ListResourceBundle {
    /**
     * Q maps to the two-letter "Kt" and B to "Md", while T maps to "B", so a scale value need not
     * match its key. The two date keys hold the same word, with the & only at the start of &Date.
     */
    static final Object[][] resources = {
        {"K", "T"},  
        {"M", "M"},  
        {"B", "Md"},  
        {"T", "B"},   
        {"Q", "Kt"},   
        {"Print", "Tulosta"},
        {"Dimension", "Dimensio"},
        {"Member", "J\u00E4sen"},
        {"DimensionMember", "DimensionJ\u00E4sen"},
		{"&Dimension", "&Dimensio"},
        {"&Member", "&J\u00E4sen"},
        {"&DimMem", "&DimJ\u00E4sen"},
        {"Page", "Sivu"},
        {"Row", "Rivi"},
        {"Column", "Sarake"},
        {"Page Items", "Sivun alkiot"},
        {"&Page", "&Sivu"},
        {"&Time", "&Aika"},
        {"&Date", "&P\u00E4iv\u00E4m\u00E4\u00E4r\u00E4"},
        {"Time", "Aika"},
        {"Date", "P\u00E4iv\u00E4m\u00E4\u00E4r\u00E4"},
    };
    
    protected Object[][] getContents() {
        return resources;
    }
}
