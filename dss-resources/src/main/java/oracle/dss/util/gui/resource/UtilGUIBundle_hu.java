/*
 * Provides the Hungarian values for UtilGUIBundle as a static key/value table. A Hungarian locale
 * lookup resolves to this class, which hands the table to ListResourceBundle once through
 * getContents. Lookups for keys it does not list fall back to the parent bundle.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_hu class is the Hungarian resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_hu extends ListResourceBundle
{

    /**
     * Hands over the shared array without copying it; ListResourceBundle caches its rows on the
     * first lookup.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * The word order here differs from English, so the placement of {0} is part of each value.
     * "Before" puts the argument first: with "Q1" as {0}, it reads "Q1 előtt". Text built by
     * joining fixed pieces in English order would break this. "XofY" uses a slash with no spaces,
     * so 3 and 10 give "3/10". The three Insert keys mark different letters with '&'.
     */
    static final Object[][] resources = {
        { "Insert", "&Beszúrás" },
        { "Insert-S", "Beszúrá&s" },
        { "Insert-R", "Beszú&rás" },
        // an elipses for saying there are more characters
        { "ellipses", "{0}..." },
        { "Orientation", "Tájolás" },
        { "Automatic", "Automatikus" },
        { "0 degree", "0 fok" },
        { "90 degree", "90 fok" },
        { "270 degree","270 fok" },
        
        { "Show Page Items", "Oldalelemek &megjelenítése" },
        { "Page items:", "&Oldalelemek:" },

        { "Move to", "Áthelyezés ebbe: {0}" },
        { "Move above", "Áthelyezés a következő fölé:" },
        { "Move below", "Áthelyezés a következő alá:" },
        { "Move left", "Áthelyezés a következőtől balra:" },
        { "Move right", "Áthelyezés a következőtől jobbra:" },
        { "Swap with", "Csere a következővel" },
        { "Hide", "Elrejtés" },
        { "Page", "Oldal" },
        { "Before", "{0} előtt" },
        { "Last",  "Utolsó" },

        { "crosstabLayoutDesc", "A munkalapelemek elrendezésének módosítását az elemek kívánt helyre történő áthúzásával végezheti el." },
        { "Row", "Sor" },
        { "Column", "Oszlop" },
        { "Measures", "Mértékek" },
        { "Hide Duplicate Rows", "&Ismétlődő sorok elrejtése" },
        { "Show Details", "&Részletek megjelenítése" },
        { "Hide Details", "Részletek &elrejtése" },
        { "Help", "&Súgó" },
        { "Save", "&Mentés" },
        { "OK", "&OK" },
        { "An application error has occured", "Alkalmazáshiba történt." },
        { "Exception chain", "&Kivétellánc:" },
        { "Stack trace", "Halom &nyomkövetése:" },
        { "BIException Dialog", "BIException párbeszédpanel" },
        { "XofY", "{0}/{1}" },
    };
}
