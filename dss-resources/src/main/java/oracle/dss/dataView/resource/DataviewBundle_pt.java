/*
 * Portuguese dataView strings as a static {key, value} table that ListResourceBundle serves
 * through getContents.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_pt extends ListResourceBundle {
    static final Object[][] resources = {
            {"K", "K"},  
            {"M", "M"},  
            {"B", "Md"},  
            {"T", "B"},   
            {"Q", "Q"},   
            {"Print", "Imprimir"},
            {"Dimension", "Dimens\u00E3o"},
            {"Member", "Membro"},
            {"DimensionMember", "Membro da Dimens\u00E3o" },
            {"&Dimension", "&Dimens\u00E3o"},      /* "&Dimens\u00E3o" */
            {"&Member", "&Membro"},                /* "&Membro" */
            {"&DimMem", "Membro da &Dimens\u00E3o"},
            {"Page", "P\u00E1gina"},
            {"Row", "Linha"},
            {"Column", "Coluna"},
            {"Page Items", "Items de P\u00E1gina" },
            {"&Page", "&P\u00E1gina"},
            {"&Time", "&Hora"},
            {"&Date", "&Data"},
            {"Time", "Hora"},
            {"Date", "Data"},
    };
       
    protected Object[][] getContents() {
        return resources;
    }
}
