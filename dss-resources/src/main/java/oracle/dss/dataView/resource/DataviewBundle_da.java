/*
 * Danish dataView strings as a static {key, value} table. ListResourceBundle calls getContents
 * once, copies the pairs into its lookup map, and answers later getString calls from that map.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_da extends ListResourceBundle {
    /**
     * A value letter need not match its key: K maps to "T" and T maps to "B", while B becomes the
     * two-letter "Md". A null key or value in any row would make ListResourceBundle throw
     * NullPointerException when it loads the table.
     */
    static final Object[][] resources = {
            {"K", "T"},  /* "Thousand" */  
            {"M", "M"},  /* "Million" */  
            {"B", "Md"},  /* "Billion" */  
            {"T", "B"},   /* "Trillion" */
            {"Q", "Bd"},   /* "Quadrillion" */
            {"Print", "Udskriv"},/* "Print" */
            {"Dimension", "Dimension"},    /* "Dimension" */
            {"Member", "Medlem"},          /* "Member" */
            {"DimensionMember", "Dimensionsmedlem" },   /* "DimensionMember" */
            {"&Dimension", "&Dimension"},  /* "&Dimension" */
            {"&Member", "&Medlem"},            /* "&Member" */
            {"&DimMem", "&DimMem"},     /* "&DimMem" */
            {"Page", "Side"},               /* "Page" */
            {"Row", "R\u00E6kke"},                 /* "Row" */
            {"Column", "Kolonne"},             /* "Column" */
            {"Page Items", "Sideelementer" },     /* "Page Items" */
            {"&Page", "&Side"},             /* "&Page" */
            {"&Time", "&Klokkesl\u00E6t"},            /* "&Time" */
            {"&Date", "&Dato"},            /* "&Date" */
            {"Time", "Klokkesl\u00E6t"},
            {"Date", "Dato"}
    };
    protected Object[][] getContents() {
        return resources;
    }
}
