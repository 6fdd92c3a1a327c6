/*
 * Provides the Polish values for UtilGUIBundle as a static table of key/value pairs. A Polish
 * locale lookup resolves to this class, and ListResourceBundle reads the table once via
 * getContents and keeps its own map. Any key absent here falls back to the parent bundle.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_pl class is the Polish resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_pl extends ListResourceBundle
{

    /**
     * Gives back the class-level array without copying. ListResourceBundle throws
     * NullPointerException if any row it reads holds a null.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * Keys stay in English and must match exactly; only the second string of each row is
     * translated. "Last" reads "Ostatni(a)", one value covering both grammatical genders. In
     * "Help", '&' marks the final letter. With 3 and 10, "XofY" gives "3 z 10". With "Sprzedaż" as
     * {0}, "Move to" gives "Przenieś do Sprzedaż".
     */
    static final Object[][] resources = {
        { "Insert", "&Wstaw" },
        { "Insert-S", "W&staw" },
        { "Insert-R", "Ws&taw" },
        // an elipses for saying there are more characters
        { "ellipses", "{0}..." },
        { "Orientation", "Orientacja" },
        { "Automatic", "Automatycznie" },
        { "0 degree", "0 stopni" },
        { "90 degree", "90 stopni" },
        { "270 degree","270 stopni" },
    
        { "Show Page Items", "&Pokaż elementy strony" },
        { "Page items:", "&Elementy strony:" },
        
        { "Move to", "Przenieś do {0}" },
        { "Move above", "Przenieś nad" },
        { "Move below", "Przenieś pod" },
        { "Move left", "Przenieś na lewo od" },
        { "Move right", "Przenieś na prawo od" },
        { "Swap with", "Wymień z" },
        { "Hide", "Ukryj" },
        { "Page", "Strona" },
        { "Before", "Przed {0}" },
        { "Last",  "Ostatni(a)" },

        { "crosstabLayoutDesc", "Aby zmienić układ elementów w arkuszu roboczym, proszę je poprzeciągać w odpowiednie miejsca." },
        { "Row", "Wiersz" },
        { "Column", "Kolumna" },
        { "Measures", "Miary" },
        { "Hide Duplicate Rows", "Ukryj z&duplikowane wiersze" },
        { "Show Details", "Pokaż &szczegóły" },
        { "Hide Details", "Ukryj &szczegóły" },
        { "Help", "Pomo&c" },
        { "Save", "&Zapisz" },
        { "OK", "&OK" },
        { "An application error has occured", "Wystąpił błąd aplikacji" },
        { "Exception chain", "Łańcuch &wyjątków:" },
        { "Stack trace", "Ślad &stosu:" },
        { "BIException Dialog", "Okno dialogowe Wyjątek BI" },
        { "XofY", "{0} z {1}" },
    };
}
