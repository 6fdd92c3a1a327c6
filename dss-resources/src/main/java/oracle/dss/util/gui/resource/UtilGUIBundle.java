/*
 * Supplies the default English text of the utility GUI components as a ListResourceBundle. A
 * lookup by key, through ResourceBundle, resolves to one of the values below unless a translated
 * bundle overrides it. Several keys differ from their values: "0 degree" yields "0 degrees", and
 * "Insert-S" and "Insert-R" give the same word with the mnemonic on a different letter.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * English (default) labels of the utility GUI components, such as the Insert combo box and
 * button. The translations in this package override these keys; an '&' marks the mnemonic.
 */
public class UtilGUIBundle extends ListResourceBundle
{
    /**
     * ListResourceBundle reads this array when it builds its lookup table. A null key or value in
     * a row makes that load throw a NullPointerException, and with a duplicate key the later row
     * wins.
     */
    public Object[][] getContents()
    {
        return resources;
    }

    /**
     * Each row is a key and its text. Values such as "{0}..." and "{0} of {1}" are patterns whose
     * placeholders the caller fills in, so a translation must keep the same placeholders.
     */
    static final Object[][] resources = {
        { "Insert", "&Insert" },
        { "Insert-S", "I&nsert" },
        { "Insert-R", "In&sert" },
        { "ellipses", "{0}..." },
        { "Orientation", "Orientation" },
        { "Automatic", "Automatic" },
        { "0 degree", "0 degrees" },
        { "90 degree", "90 degrees" },
        { "270 degree", "270 degrees" },
        { "Show Page Items", "&Show Page Items" },
        { "Page items:", "Page &items:" },
        { "Move to", "Move to {0}" },
        { "Move above", "Move Above" },
        { "Move below", "Move Below" },
        { "Move left", "Move Left" },
        { "Move right", "Move Right" },
        { "Swap with", "Swap With" },
        { "Hide", "Hide" },
        { "Page", "Page" },
        { "Before", "Before {0}" },
        { "Last", "Last" },
        { "crosstabLayoutDesc", "To change the layout of the items on the worksheet, click an item and drag it to its new place." },
        { "Row", "Row" },
        { "Column", "Column" },
        { "Measures", "Measures" },
        { "Hide Duplicate Rows", "&Hide Duplicate Rows" },
        { "Show Details", "Show &Details" },
        { "Hide Details", "Hide Details" },
        { "Help", "&Help" },
        { "Save", "&Save" },
        { "OK", "OK" },
        { "An application error has occured", "An application error has occurred" },
        { "Exception chain", "Exception chain:" },
        { "Stack trace", "Stack trace:" },
        { "BIException Dialog", "Error Details" },
        { "XofY", "{0} of {1}" }
    };
}
