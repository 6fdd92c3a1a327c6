/*
 * Holds the Dutch values for UtilGUIBundle in a static key/value table. A Dutch locale lookup
 * loads this class; ListResourceBundle calls getContents once and answers every getString from its
 * own copy of the pairs. Keys missing here are resolved by the parent bundle.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_nl class is the Dutch resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_nl extends ListResourceBundle
{

    /**
     * Returns the shared array, which ListResourceBundle reads once to build its key map.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * Every key must exist in the base bundle's key set, spelled exactly as written, or lookups by
     * that name will miss this row. The three Insert keys keep '&' on different letters of
     * "Invoegen". "Before" prefixes the argument: with "Omzet" as {0}, it reads "Voor Omzet". With
     * 3 and 10, "XofY" reads "3 van 10".
     */
    static final Object[][] resources = {
        { "Insert", "&Invoegen" },
        { "Insert-S", "Inv&oegen" },
        { "Insert-R", "Invoe&gen" },
        // an elipses for saying there are more characters
        { "ellipses", "{0}..." },
        { "Orientation", "Afdrukstand" },
        { "Automatic", "Automatisch" },
        { "0 degree", "0 graden" },
        { "90 degree", "90 graden" },
        { "270 degree","270 graden" },
    
        { "Show Page Items", "Pagina-items &tonen" },
        { "Page items:", "&Pagina-items:" },
        

        { "Move to", "Verplaatsen naar {0}" },
        { "Move above", "Verplaatsen boven" },
        { "Move below", "Verplaatsen onder" },
        { "Move left", "Verplaatsen links van" },
        { "Move right", "Verplaatsen rechts van" },
        { "Swap with", "Wisselen met" },
        { "Hide", "Verbergen" },
        { "Page", "Pagina" },
        { "Before", "Voor {0}" },
        { "Last",  "Laatste" },

        { "crosstabLayoutDesc", "U kunt de layout van items in uw werkblad wijzigen door ze naar de gewenste locatie te slepen." },
        { "Row", "Rij" },
        { "Column", "Kolom" },
        { "Measures", "Maateenheden" },
        { "Hide Duplicate Rows", "&Dubbele rijen verbergen" },
        { "Show Details", "&Details tonen" },
        { "Hide Details", "&Details verbergen" },
        { "Help", "&Help" },
        { "Save", "&Opslaan" },
        { "OK", "&OK" },

        { "An application error has occured", "Er is een applicatiefout opgetreden" },
        { "Exception chain", "Uitzond&eringsketen:" },
        { "Stack trace", "Stapel&tracering:" },
        { "BIException Dialog", "Dialoogvenster BIException" },
        { "XofY", "{0} van {1}" },
    };
}
