/*
 * Supplies Thai text for a fixed set of string keys through ListResourceBundle: getContents
 * returns the resources rows, and the base class resolves getString calls by exact key. The public
 * constants name the keys of the scale-suffix, time-of-day and era rows; the message rows use the
 * English text as key and carry its {0} and {1} placeholders into the Thai value. The static
 * getResourceString performs a lookup on any given bundle and falls back to the key when it is
 * null or has no entry.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized Bundle for 'th'
 */
public class UtilBundle_th extends ListResourceBundle {

    /**
     * These strings are lookup keys; in this bundle each scale row maps to the same text as its
     * key, so "K" resolves to "K".
     */
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS        = "K"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS         = "M"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS         = "B"; //$NON-NLS-1$    
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS        = "T"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS     = "Q"; //$NON-NLS-1$
    
    /**
     * The time-of-day and era rows also map each key to identical text, such as "a.m." to "a.m.",
     * but unlike the fallback path, a hit here prints no stack trace.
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
        {"Column {0} exceeds boundary {1}", "BIB-2012 คอลัมน์ {0} เกินขอบเขต {1}"},  
        /* Row {0} exceeds boundary {1} */
        {"Row {0} exceeds boundary {1}", "BIB-2013 แถว {0} เกินขอบเขต {1}"}, 
        /* Slice {0} exceeds boundary {1} */
        {"Slice {0} exceeds boundary {1}", "BIB-2015 เสี้ยว {0} เกินขอบเขต {1}"}, 
        /* Layer {0} exceeds boundary {1} */
        {"Layer {0} exceeds boundary {1}", "BIB-2016 เลเยอร์ {0} เกินขอบเขต {1}"},
                /* Series {0} exceeds boundary {1} */
        {"Series {0} exceeds boundary {1}", "BIB-2017 ชุด {0} เกินขอบเขต {1}"},
                /* Edge {0} exceeds boundary {1} */
        {"Edge {0} exceeds boundary {1}", "BIB-2018 ขอบ {0} เกินขอบเขต {1}"},
    
               /* Current DataSource does not support required type: {0}.{1} */
        {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 ดาต้าซอร์สปัจจุบันไม่รองรับประเภทที่ต้องใช้: {0}.{1}"},
		/* DTD cannot be found */
        {"DTD cannot be found", "BIB-2020 ไม่พบไฟล์ DTD"},
		{UtilBundle_th.BASEVIEWFORMAT_SCALE_THOUSANDS , "K"}, //$NON-NLS-1$
		{UtilBundle_th.BASEVIEWFORMAT_SCALE_MILLIONS , "M"},  //$NON-NLS-1$
		{UtilBundle_th.BASEVIEWFORMAT_SCALE_BILLIONS , "B"},  //$NON-NLS-1$    
		{UtilBundle_th.BASEVIEWFORMAT_SCALE_TRILLIONS , "T"}, //$NON-NLS-1$
		{UtilBundle_th.BASEVIEWFORMAT_SCALE_QUADRILLIONS , "Q"}, //$NON-NLS-1$
		{UtilBundle_th.AM_UPPERCASE_PERIODS, "A.M."},
		{UtilBundle_th.AM_UPPERCASE, "AM"},
		{UtilBundle_th.AM_LOWERCASE_PERIODS, "a.m."},
		{UtilBundle_th.AM_LOWERCASE, "am"},
		{UtilBundle_th.PM_UPPERCASE_PERIODS, "P.M."},
		{UtilBundle_th.PM_UPPERCASE, "PM"},
		{UtilBundle_th.PM_LOWERCASE_PERIODS, "p.m."},
		{UtilBundle_th.PM_LOWERCASE, "pm"},
		{UtilBundle_th.BC_UPPERCASE_PERIODS, "B.C."},
		{UtilBundle_th.BC_UPPERCASE, "BC"},
		{UtilBundle_th.BC_LOWERCASE_PERIODS, "b.c."},
		{UtilBundle_th.BC_LOWERCASE, "bc"},
		{UtilBundle_th.AD_UPPERCASE_PERIODS, "A.D."},
		{UtilBundle_th.AD_UPPERCASE, "AD"},
		{UtilBundle_th.AD_LOWERCASE_PERIODS, "a.d."},
		{UtilBundle_th.AD_LOWERCASE, "ad"},
    };

    /**
     * getContents, it only contains a single table.
     */
    protected Object[][]getContents() {
        // Returns the static table every time; ListResourceBundle reads each row as a String key
        // followed by its value.
        return resources;
    }

    
    /**
     * Looks up what in rb and returns its string, or returns what when rb is null or lacks the
     * key; "BC" against this bundle gives "BC" through a real hit, and an absent key gives itself
     * through the fallback.
     */
    public static String getResourceString(String what, ResourceBundle rb)
    {
        // With no bundle the key is returned at once, so callers never receive null from this
        // path.
        if (rb == null)
            return what;

        String value = null;

        try {
            // getString searches rb's parent chain before failing; a null what causes
            // NullPointerException, which is not caught here.
            value = rb.getString(what);
        }
        catch (MissingResourceException e) {
            // A missing key is only reported, by a stack trace on standard error; the method still
            // returns normally.
            e.printStackTrace(); // diagnostic only
            // The fallback returns the raw key, so a message row that is missing shows its English
            // text.
            value = what;
        }

        return value;
    }
}
