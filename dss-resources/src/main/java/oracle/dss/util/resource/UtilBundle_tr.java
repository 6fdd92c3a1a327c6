/*
 * Supplies Turkish text for a fixed set of string keys: ListResourceBundle takes the resources
 * table from getContents and answers getString calls by exact key. The public constants are the
 * keys of the scale-suffix, time-of-day and era rows; message rows are keyed by their English
 * text. The Turkish message values keep both {0} and {1} but put them in a different place in the
 * sentence than the key does. getResourceString is a static lookup wrapper for any bundle that
 * returns the key when no bundle is given or the key is absent.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized Bundle for 'tr'
 */
public class UtilBundle_tr extends ListResourceBundle {

    /**
     * Keys into resources rather than display text; in this bundle each scale row maps to the same
     * letter as its key, so "B" yields "B".
     */
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS        = "K"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS         = "M"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS         = "B"; //$NON-NLS-1$    
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS        = "T"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS     = "Q"; //$NON-NLS-1$
    
    /**
     * Every case and period form is its own key, because lookup is exact: "AM" yields "ÖÖ", "a.m."
     * yields "ö.ö." and "pm" yields "ös".
     */
    public static final String AM_UPPERCASE_PERIODS = "A.M."; //$NON-NLS-1$
    public static final String AM_UPPERCASE = "AM"; //$NON-NLS-1$
    public static final String AM_LOWERCASE_PERIODS = "a.m."; //$NON-NLS-1$
    public static final String AM_LOWERCASE = "am"; //$NON-NLS-1$
    public static final String PM_UPPERCASE_PERIODS = "P.M."; //$NON-NLS-1$
    public static final String PM_UPPERCASE = "PM"; //$NON-NLS-1$
    public static final String PM_LOWERCASE_PERIODS = "p.m."; //$NON-NLS-1$
    public static final String PM_LOWERCASE = "pm"; //$NON-NLS-1$
    public static final String BC_UPPERCASE_PERIODS = "B.C."; //$NON-NLS-1$
    public static final String BC_UPPERCASE = "BC"; //$NON-NLS-1$
    public static final String BC_LOWERCASE_PERIODS = "b.c."; //$NON-NLS-1$
    public static final String BC_LOWERCASE = "bc"; //$NON-NLS-1$
    public static final String AD_UPPERCASE_PERIODS = "A.D."; //$NON-NLS-1$
    public static final String AD_UPPERCASE = "AD"; //$NON-NLS-1$
    public static final String AD_LOWERCASE_PERIODS = "a.d."; //$NON-NLS-1$
    public static final String AD_LOWERCASE = "ad"; //$NON-NLS-1$    
    
    /**
     * Static definition of resources.
     */
    static final Object[][] resources = {
        /**
        * Layout messages
        */
        /* Column {0} exceeds boundary {1} */
        {"Column {0} exceeds boundary {1}", "BIB-2012 {0} sütunu, {1} sınırını aşıyor"},  
        /* Row {0} exceeds boundary {1} */
        {"Row {0} exceeds boundary {1}", "BIB-2013 {0} satırı, {1} sınırını aşıyor"}, 
        /* Slice {0} exceeds boundary {1} */
        {"Slice {0} exceeds boundary {1}", "BIB-2015 {0} dilimi, {1} sınırını aşıyor"}, 
        /* Layer {0} exceeds boundary {1} */
        {"Layer {0} exceeds boundary {1}", "BIB-2016 {0} katmanı, {1} sınırını aşıyor"},
                /* Series {0} exceeds boundary {1} */
        {"Series {0} exceeds boundary {1}", "BIB-2017 {0} serisi, {1} sınırını aşıyor"},
                /* Edge {0} exceeds boundary {1} */
        {"Edge {0} exceeds boundary {1}", "BIB-2018 {0} kenarı, {1} sınırını aşıyor"},
    
               /* Current DataSource does not support required type: {0}.{1} */
        {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Geçerli VeriKaynağı gerekli türü desteklemiyor: {0}.{1}"},
		/* DTD cannot be found */
        {"DTD cannot be found", "BIB-2020 DTD dosyası bulunamıyor"},
		{UtilBundle_tr.BASEVIEWFORMAT_SCALE_THOUSANDS , "K"}, //$NON-NLS-1$
		{UtilBundle_tr.BASEVIEWFORMAT_SCALE_MILLIONS , "M"},  //$NON-NLS-1$
		{UtilBundle_tr.BASEVIEWFORMAT_SCALE_BILLIONS , "B"},  //$NON-NLS-1$    
		{UtilBundle_tr.BASEVIEWFORMAT_SCALE_TRILLIONS , "T"}, //$NON-NLS-1$
		{UtilBundle_tr.BASEVIEWFORMAT_SCALE_QUADRILLIONS , "Q"}, //$NON-NLS-1$
		{UtilBundle_tr.AM_UPPERCASE_PERIODS, "Ö.Ö."},
		{UtilBundle_tr.AM_UPPERCASE, "ÖÖ"},
		{UtilBundle_tr.AM_LOWERCASE_PERIODS, "ö.ö."},
		{UtilBundle_tr.AM_LOWERCASE, "öö"},
		{UtilBundle_tr.PM_UPPERCASE_PERIODS, "Ö.S."},
		{UtilBundle_tr.PM_UPPERCASE, "ÖS"},
		{UtilBundle_tr.PM_LOWERCASE_PERIODS, "ö.s."},
		{UtilBundle_tr.PM_LOWERCASE, "ös"},
		{UtilBundle_tr.BC_UPPERCASE_PERIODS, "M.Ö."},
		{UtilBundle_tr.BC_UPPERCASE, "MÖ"},
		{UtilBundle_tr.BC_LOWERCASE_PERIODS, "m.ö."},
		{UtilBundle_tr.BC_LOWERCASE, "mö"},
		{UtilBundle_tr.AD_UPPERCASE_PERIODS, "M.S."},
		{UtilBundle_tr.AD_UPPERCASE, "MS"},
		{UtilBundle_tr.AD_LOWERCASE_PERIODS, "m.s."},
		{UtilBundle_tr.AD_LOWERCASE, "ms"},
    };

    /**
     * getContents, it only contains a single table.
     */
    protected Object[][]getContents() {
        // The one static table is returned on every call; ListResourceBundle builds its key map
        // from these rows, and it needs a String as the first element of each row.
        return resources;
    }

    
    /**
     * Returns rb's string for what, or what itself when rb is null or the key is absent; "AD"
     * against this bundle gives "MS", and a missing "X" gives "X".
     */
    public static String getResourceString(String what, ResourceBundle rb)
    {
        // A null bundle short-circuits to the key, so the result is still displayable text.
        if (rb == null)
            return what;

        // This initial null is overwritten by either the try branch or the catch branch before the
        // return is reached.
        String value = null;

        try {
            // getString searches rb and then its parents; a null what throws NullPointerException,
            // which propagates past this method.
            value = rb.getString(what);
        }
        catch (MissingResourceException e) {
            // Only MissingResourceException is handled, by printing its trace to standard error.
            e.printStackTrace(); // diagnostic only
            // A miss returns the key, so an untranslated message row shows its English text.
            value = what;
        }

        return value;
    }
}
