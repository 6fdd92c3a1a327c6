/*
 * Feeds a key-to-text table to ListResourceBundle through getContents. Public constants name the
 * format keys, and a static getResourceString looks a key up in a given bundle, returning the key
 * whenever the lookup cannot be made.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtilBundle_cs
extends ListResourceBundle {
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS = "K";
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS = "M";
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS = "B";
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS = "T";
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS = "Q";
    public static final String AM_UPPERCASE_PERIODS = "A.M.";
    public static final String AM_UPPERCASE = "AM";
    public static final String AM_LOWERCASE_PERIODS = "a.m.";
    public static final String AM_LOWERCASE = "am";
    public static final String PM_UPPERCASE_PERIODS = "P.M.";
    public static final String PM_UPPERCASE = "PM";
    public static final String PM_LOWERCASE_PERIODS = "p.m.";
    public static final String PM_LOWERCASE = "pm";
    public static final String BC_UPPERCASE_PERIODS = "B.C.";
    public static final String BC_UPPERCASE = "BC";
    public static final String BC_LOWERCASE_PERIODS = "b.c.";
    public static final String BC_LOWERCASE = "bc";
    public static final String AD_UPPERCASE_PERIODS = "A.D.";
    public static final String AD_UPPERCASE = "AD";
    public static final String AD_LOWERCASE_PERIODS = "a.d.";
    public static final String AD_LOWERCASE = "ad";
    /**
     * Keys stay in English while values are replaced. Message values prefix a BIB code and reuse
     * the key's {0} and {1} placeholders in the same index order. Period and non-period forms are
     * distinct keys: "A.M." maps to "DO." but "AM" maps to "DO", so callers must pick the key
     * matching the wanted punctuation.
     */
    static final Object[][] resources = new Object[][]{{"Column {0} exceeds boundary {1}", "BIB-2012 Sloupec {0} p\u0159esahuje ohrani\u010den\u00ed {1}"}, {"Row {0} exceeds boundary {1}", "BIB-2013 \u0158\u00e1dek {0} p\u0159esahuje ohrani\u010den\u00ed {1}"}, {"Slice {0} exceeds boundary {1}", "BIB-2015 \u0158ez {0} p\u0159esahuje ohrani\u010den\u00ed {1}"}, {"Layer {0} exceeds boundary {1}", "BIB-2016 Vrstva {0} p\u0159esahuje ohrani\u010den\u00ed {1}"}, {"Series {0} exceeds boundary {1}", "BIB-2017 \u0158ada {0} p\u0159esahuje ohrani\u010den\u00ed {1}"}, {"Edge {0} exceeds boundary {1}", "BIB-2018 Okraj {0} p\u0159esahuje ohrani\u010den\u00ed {1}"}, {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Aktu\u00e1ln\u00ed DataSource nepodporuje po\u017eadovan\u00fd typ: {0}.{1}"}, {"DTD cannot be found", "BIB-2020 Soubor DTD nelze nal\u00e9zt"}, {"K", "tis."}, {"M", "mil."}, {"B", "mld."}, {"T", "bil."}, {"Q", "bld."}, {"A.M.", "DO."}, {"AM", "DO"}, {"a.m.", "do."}, {"am", "do"}, {"P.M.", "OD."}, {"PM", "OD"}, {"p.m.", "od."}, {"pm", "od"}, {"B.C.", "P\u0158.N.L."}, {"BC", "P\u0158.N.L."}, {"b.c.", "p\u0159.n.l."}, {"bc", "p\u0159.n.l."}, {"A.D.", "N.L."}, {"AD", "N.L."}, {"a.d.", "n.l."}, {"ad", "n.l."}};

    /**
     * ListResourceBundle calls this to build its key index, and the same static array is returned
     * each time.
     */
    protected Object[][] getContents() {
        return resources;
    }

    public static String getResourceString(String string, ResourceBundle resourceBundle) {
        if (resourceBundle == null) {
            return string;
        }
        try {
            // getString also searches parent bundles before throwing MissingResourceException. A
            // null key throws NullPointerException, which is not caught and escapes this method.
            return resourceBundle.getString(string);
        }
        catch (MissingResourceException exception) {
            exception.printStackTrace();
        }
        // Reached only after a miss, where the key doubles as the fallback text: "Q" looked up in
        // a bundle lacking it comes back as "Q".
        return string;
    }
}
