/*
 * Supplies Slovak text for a fixed set of string keys by handing the resources table to
 * ListResourceBundle, which resolves getString calls by exact key. The public constants name the
 * keys of the number-scale and time-of-day and era rows, and those constants have the same values
 * as in the sibling locale bundles, so one key finds the matching row in whichever locale is
 * loaded. Message rows use the English text as key, with {0} and {1} kept in the Slovak value. The
 * static getResourceString wraps lookup on any bundle and returns the key when lookup cannot
 * succeed.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized Bundle for 'sk'
 */
public class UtilBundle_sk extends ListResourceBundle {

    /**
     * The strings are keys into resources, not the shown suffixes; "K" resolves to "tis" here,
     * while "T" resolves to the same text "T".
     */
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS        = "K"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS         = "M"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS         = "B"; //$NON-NLS-1$    
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS        = "T"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS     = "Q"; //$NON-NLS-1$
    
    /**
     * All four morning variants resolve to "dop.", but they stay separate keys because a caller
     * asking for "am" would not match an entry stored under "AM".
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
        {"Column {0} exceeds boundary {1}", "BIB-2012 Stĺpec {0} presahuje hranicu {1}"},  
        /* Row {0} exceeds boundary {1} */
        {"Row {0} exceeds boundary {1}", "BIB-2013 Riadok {0} presahuje hranicu {1}"}, 
        /* Slice {0} exceeds boundary {1} */
        {"Slice {0} exceeds boundary {1}", "BIB-2015 Segment {0} presahuje hranicu {1}"}, 
        /* Layer {0} exceeds boundary {1} */
        {"Layer {0} exceeds boundary {1}", "BIB-2016 Vrstva {0} presahuje hranicu {1}"},
                /* Series {0} exceeds boundary {1} */
        {"Series {0} exceeds boundary {1}", "BIB-2017 Séria {0} presahuje hranicu {1}"},
                /* Edge {0} exceeds boundary {1} */
        {"Edge {0} exceeds boundary {1}", "BIB-2018 Lem {0} presahuje hranicu {1}"},
    
               /* Current DataSource does not support required type: {0}.{1} */
        {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Aktuálny DataSource nepodporuje požadovaný typ: {0}.{1}"},
		/* DTD cannot be found */
        {"DTD cannot be found", "BIB-2020 Nie je možné nájsť súbor DTD"},
		{UtilBundle_sk.BASEVIEWFORMAT_SCALE_THOUSANDS , "tis"}, //$NON-NLS-1$
		{UtilBundle_sk.BASEVIEWFORMAT_SCALE_MILLIONS , "mil"},  //$NON-NLS-1$
		{UtilBundle_sk.BASEVIEWFORMAT_SCALE_BILLIONS , "mld"},  //$NON-NLS-1$    
		{UtilBundle_sk.BASEVIEWFORMAT_SCALE_TRILLIONS , "T"}, //$NON-NLS-1$
		{UtilBundle_sk.BASEVIEWFORMAT_SCALE_QUADRILLIONS , "kvd"}, //$NON-NLS-1$
		{UtilBundle_sk.AM_UPPERCASE_PERIODS, "dop."},
		{UtilBundle_sk.AM_UPPERCASE, "dop."},
		{UtilBundle_sk.AM_LOWERCASE_PERIODS, "dop."},
		{UtilBundle_sk.AM_LOWERCASE, "dop."},
		{UtilBundle_sk.PM_UPPERCASE_PERIODS, "odp."},
		{UtilBundle_sk.PM_UPPERCASE, "odp."},
		{UtilBundle_sk.PM_LOWERCASE_PERIODS, "odp."},
		{UtilBundle_sk.PM_LOWERCASE, "odp."},
		{UtilBundle_sk.BC_UPPERCASE_PERIODS, "pred n. l."},
		{UtilBundle_sk.BC_UPPERCASE, "pred n. l."},
		{UtilBundle_sk.BC_LOWERCASE_PERIODS, "pred n. l."},
		{UtilBundle_sk.BC_LOWERCASE, "pred n. l."},
		{UtilBundle_sk.AD_UPPERCASE_PERIODS, "n. l."},
		{UtilBundle_sk.AD_UPPERCASE, "n. l."},
		{UtilBundle_sk.AD_LOWERCASE_PERIODS, "n. l."},
		{UtilBundle_sk.AD_LOWERCASE, "n. l."},
    };

    /**
     * getContents, it only contains a single table.
     */
    protected Object[][]getContents() {
        // Returns the shared static table itself; ListResourceBundle reads its rows as String key
        // plus value when it first needs to look something up.
        return resources;
    }

    
    /**
     * Lookup helper usable with any ResourceBundle: it yields rb's string for what, else what
     * unchanged, so "Q" against this bundle gives "kvd" and a missing key gives itself.
     */
    public static String getResourceString(String what, ResourceBundle rb)
    {
        // Without a bundle there is nothing to search, so the key is returned as the displayable
        // fallback.
        if (rb == null)
            return what;

        String value = null;

        try {
            // A missing key raises MissingResourceException after rb's parent chain is also
            // searched; a null key raises NullPointerException, which propagates to the caller.
            value = rb.getString(what);
        }
        catch (MissingResourceException e) {
            // Only the missing-key case is handled; the trace goes to standard error and the
            // method continues.
            e.printStackTrace(); // diagnostic only
            // Returns the key on a miss, which for message rows is the untranslated English text.
            value = what;
        }

        return value;
    }
}
