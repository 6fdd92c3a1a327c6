/*
 * Carries the Hebrew values for UtilGUIBundle in a static table of key/value pairs. ResourceBundle
 * picks this class for the "iw" language code, reads the table once via getContents, and serves
 * keys from that cache. Any unlisted key is taken from the parent bundle.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_iw class is the hebrew resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_iw extends ListResourceBundle
{

    /**
     * Returns the class-level table, which ListResourceBundle turns into its lookup map on first
     * use.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * Java strings hold Hebrew in logical order, so a leading '&' sits before the first Hebrew
     * letter even though that letter displays at the right. Unlike most tables shown, "OK" is
     * translated here. With 3 and 10 filled in, "XofY" gives "3 מתוך 10".
     */
    static final Object[][] resources = {
        { "Insert", "&הוספה" },
        { "Insert-S", "הו&ספה" },
        { "Insert-R", "הוס&פה" },
        { "ellipses", "{0}..." },
        { "Orientation", "כיוון" },
        { "Automatic", "אוטומטי" },
        { "0 degree", "0 מעלות" },
        { "90 degree", "90 מעלות" },
        { "270 degree", "270 מעלות" },

        { "Show Page Items", "&הצג פריטי עמוד" },
        { "Page items:", "&פריטי דף:" },
        

        { "Move to", "העבר ל-{0}" },
        { "Move above", "העבר מעלה" },
        { "Move below", "העבר מטה" },
        { "Move left", "העבר לצד שמאל של" },
        { "Move right", "העבר לצד ימין של" },
        { "Swap with", "החלף עם" },
        { "Hide", "הסתר" },
        { "Page", "עמוד" },
        { "Before", "לפני {0}" },
        { "Last",  "אחרון" },

        { "crosstabLayoutDesc", "כדי לשנות את מתווה הפריטים בגיליון  העבודה, לחץ וגרור אותם למקום הרצוי." },
        { "Row", "שורה" },
        { "Column", "עמודה" },
        { "Measures", "מידות" },
        { "Hide Duplicate Rows", "הסתר &שורות כפולות" },
        { "Show Details", "הצג &פרטים" },
        { "Hide Details", "הסתר &פרטים" },
        { "Help", "&עזרה" },
        { "Save", "&שמירה" },
        { "OK", "&אישור" },
        { "An application error has occured", "אירעה שגיאה ביישום" },
        { "Exception chain", "&שרשרת החריג:" },
        { "Stack trace", "מעקב ה&מחסנית:" },
        { "BIException Dialog", "דו-שיח BIException" },
        { "XofY", "{0} מתוך {1}" },
    };
}
