/*
 * Supplies Swedish text for a fixed set of string keys: getContents exposes the resources table,
 * and ListResourceBundle answers getString calls by exact key match against its first column. The
 * constants are the keys of the scale-suffix, time-of-day and era rows; message rows use the
 * English message as key and keep its {0} and {1} placeholders in the value. getResourceString is
 * a static wrapper around getString for any bundle, returning the key itself when no bundle is
 * given or the key is absent.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized Bundle for 'sv'
 */
public class UtilBundle_sv extends ListResourceBundle {

    /**
     * These are keys into resources; the value found is a separate string, and lookup is not
     * repeated on it: "K" yields "T", which is not looked up again, so the result is not "Bn".
     */
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS        = "K"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS         = "M"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS         = "B"; //$NON-NLS-1$    
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS        = "T"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS     = "Q"; //$NON-NLS-1$
    
    /**
     * Case and period variants are distinct keys with distinct values, such as "A.M." giving "FM"
     * and "AM" giving "Fm", because getString matches keys exactly.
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
        {"Column {0} exceeds boundary {1}", "BIB-2012 Kolumnen {0} överskrider gränsen {1}"},  
        /* Row {0} exceeds boundary {1} */
        {"Row {0} exceeds boundary {1}", "BIB-2013 Raden {0} överskrider gränsen {1}"}, 
        /* Slice {0} exceeds boundary {1} */
        {"Slice {0} exceeds boundary {1}", "BIB-2015 Sektorn {0} överskrider gränsen {1}"}, 
        /* Layer {0} exceeds boundary {1} */
        {"Layer {0} exceeds boundary {1}", "BIB-2016 Skiktet {0} överskrider gränsen {1}"},
                /* Series {0} exceeds boundary {1} */
        {"Series {0} exceeds boundary {1}", "BIB-2017 Serien {0} överskrider gränsen {1}"},
                /* Edge {0} exceeds boundary {1} */
        {"Edge {0} exceeds boundary {1}", "BIB-2018 Kanten {0} överskrider gränsen {1}"},
    
               /* Current DataSource does not support required type: {0}.{1} */
        {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Aktuell DataSource stöder inte den obligatoriska typen: {0}.{1}"},
		/* DTD cannot be found */
        {"DTD cannot be found", "BIB-2020 Det går inte att hitta DTD-filen"},
		{UtilBundle_sv.BASEVIEWFORMAT_SCALE_THOUSANDS , "T"}, //$NON-NLS-1$
		{UtilBundle_sv.BASEVIEWFORMAT_SCALE_MILLIONS , "Mn"},  //$NON-NLS-1$
		{UtilBundle_sv.BASEVIEWFORMAT_SCALE_BILLIONS , "Md"},  //$NON-NLS-1$    
		{UtilBundle_sv.BASEVIEWFORMAT_SCALE_TRILLIONS , "Bn"}, //$NON-NLS-1$
		{UtilBundle_sv.BASEVIEWFORMAT_SCALE_QUADRILLIONS , "Tn"}, //$NON-NLS-1$
		{UtilBundle_sv.AM_UPPERCASE_PERIODS, "FM"},
		{UtilBundle_sv.AM_UPPERCASE, "Fm"},
		{UtilBundle_sv.AM_LOWERCASE_PERIODS, "fm"},
		{UtilBundle_sv.AM_LOWERCASE, "fm"},
		{UtilBundle_sv.PM_UPPERCASE_PERIODS, "EM"},
		{UtilBundle_sv.PM_UPPERCASE, "Em"},
		{UtilBundle_sv.PM_LOWERCASE_PERIODS, "em"},
		{UtilBundle_sv.PM_LOWERCASE, "em"},
		{UtilBundle_sv.BC_UPPERCASE_PERIODS, "F.KR."},
		{UtilBundle_sv.BC_UPPERCASE, "FKR"},
		{UtilBundle_sv.BC_LOWERCASE_PERIODS, "f.kr."},
		{UtilBundle_sv.BC_LOWERCASE, "fkr"},
		{UtilBundle_sv.AD_UPPERCASE_PERIODS, "E.KR."},
		{UtilBundle_sv.AD_UPPERCASE, "EKR"},
		{UtilBundle_sv.AD_LOWERCASE_PERIODS, "e.kr."},
		{UtilBundle_sv.AD_LOWERCASE, "ekr"},		
    };

    /**
     * getContents, it only contains a single table.
     */
    protected Object[][]getContents() {
        // Hands the single static table to ListResourceBundle, which builds its lookup from these
        // rows; every row's first element must be a String.
        return resources;
    }

    
    /**
     * Resolves what through rb, or returns what unchanged when rb is null or lacks the key; "pm"
     * against this bundle gives "em", while an absent "X" gives "X".
     */
    public static String getResourceString(String what, ResourceBundle rb)
    {
        // A null bundle means no lookup at all, and the caller gets the key text rather than null.
        if (rb == null)
            return what;

        String value = null;

        try {
            // getString searches rb and then its parents; a null what throws NullPointerException,
            // which this method does not catch.
            value = rb.getString(what);
        }
        catch (MissingResourceException e) {
            // Missing keys are reported on standard error as a stack trace and are not rethrown.
            e.printStackTrace(); // diagnostic only
            // On a miss the key stands in for the result, which for message rows is the English
            // text.
            value = what;
        }

        return value;
    }
}
