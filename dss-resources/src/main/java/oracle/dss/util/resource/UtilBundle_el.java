/*
 * Serves a table of translated error messages and format tokens to ListResourceBundle via
 * getContents, keyed by the English text. The constants spell out the keys for scale suffixes and
 * for day-half and era markers in four case and punctuation forms. getResourceString is a static
 * lookup helper on whatever bundle it receives: it returns the bundle's string, or the key when
 * the bundle is null or the key is missing.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtilBundle_el
extends ListResourceBundle {
    /**
     * In this table each scale key maps to the same letter, so looking up "K" returns "K" whether
     * or not the row is found.
     */
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS = "K";
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS = "M";
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS = "B";
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS = "T";
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS = "Q";
    /**
     * Day-half and era keys come in upper and lower case, with and without periods. Here "A.M."
     * and "a.m." hold the same value, as do "AM" and "am", so case does not change the output,
     * though punctuation does.
     */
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
     * ListResourceBundle turns these {key, value} rows into a lookup map, and a null in any cell
     * throws NullPointerException at that point. Each message value starts with its BIB code, such
     * as BIB-2019 for the unsupported-type key, and keeps that key's {0}.{1} placeholders.
     */
    static final Object[][] resources = new Object[][]{{"Column {0} exceeds boundary {1}", "BIB-2012 \u0397 \u03c3\u03c4\u03ae\u03bb\u03b7 {0} \u03be\u03b5\u03c0\u03b5\u03c1\u03bd\u03ac \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf {1}"}, {"Row {0} exceeds boundary {1}", "BIB-2013 \u0397 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ae {0} \u03be\u03b5\u03c0\u03b5\u03c1\u03bd\u03ac \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf {1}"}, {"Slice {0} exceeds boundary {1}", "BIB-2015 \u03a4\u03bf \u03c4\u03bc\u03ae\u03bc\u03b1 {0} \u03be\u03b5\u03c0\u03b5\u03c1\u03bd\u03ac \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf {1}"}, {"Layer {0} exceeds boundary {1}", "BIB-2016 \u03a4\u03bf \u03b5\u03c0\u03af\u03c0\u03b5\u03b4\u03bf \u03b1\u03bd\u03ac\u03c0\u03c4\u03c5\u03be\u03b7\u03c2 {0} \u03be\u03b5\u03c0\u03b5\u03c1\u03bd\u03ac \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf {1}"}, {"Series {0} exceeds boundary {1}", "BIB-2017 \u0397 \u03c3\u03b5\u03b9\u03c1\u03ac {0} \u03be\u03b5\u03c0\u03b5\u03c1\u03bd\u03ac \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf {1}"}, {"Edge {0} exceeds boundary {1}", "BIB-2018 \u0397 \u03b1\u03ba\u03c1\u03b1\u03af\u03b1 \u03c0\u03bb\u03b5\u03c5\u03c1\u03ac {0} \u03be\u03b5\u03c0\u03b5\u03c1\u03bd\u03ac \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf {1}"}, {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 \u0397 \u03c4\u03c1\u03ad\u03c7\u03bf\u03c5\u03c3\u03b1 \u03c0\u03c1\u03bf\u03ad\u03bb\u03b5\u03c5\u03c3\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd \u03b4\u03b5\u03bd \u03c5\u03c0\u03bf\u03c3\u03c4\u03b7\u03c1\u03af\u03b6\u03b5\u03b9 \u03c4\u03bf\u03bd \u03b1\u03c0\u03b1\u03b9\u03c4\u03bf\u03cd\u03bc\u03b5\u03bd\u03bf \u03c4\u03cd\u03c0\u03bf: {0}.{1}"}, {"DTD cannot be found", "BIB-2020 \u0394\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b4\u03c5\u03bd\u03b1\u03c4\u03ae \u03b7 \u03b5\u03cd\u03c1\u03b5\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5 DTD"}, {"K", "K"}, {"M", "M"}, {"B", "B"}, {"T", "T"}, {"Q", "Q"}, {"A.M.", "\u03a0.\u039c."}, {"AM", "\u03a0\u039c"}, {"a.m.", "\u03a0.\u039c."}, {"am", "\u03a0\u039c"}, {"P.M.", "\u039c.\u039c."}, {"PM", "\u039c\u039c"}, {"p.m.", "\u039c.\u039c."}, {"pm", "\u039c\u039c"}, {"B.C.", "\u03a0.\u03a7."}, {"BC", "\u03a0\u03a7"}, {"b.c.", "\u03a0.\u03a7."}, {"bc", "\u03a0\u03a7"}, {"A.D.", "\u039c.\u03a7."}, {"AD", "\u039c\u03a7"}, {"a.d.", "\u039c.\u03a7."}, {"ad", "\u039c\u03a7"}};

    /**
     * Supplies the shared static table to ListResourceBundle.
     */
    protected Object[][] getContents() {
        return resources;
    }

    /**
     * This is a static helper, so it reads only the bundle argument, never this class's rows
     * directly.
     */
    public static String getResourceString(String string, ResourceBundle resourceBundle) {
        if (resourceBundle == null) {
            // A null bundle returns the key, so getResourceString("PM", null) gives "PM".
            return string;
        }
        try {
            // getString looks in the bundle and then its parents. A null key throws
            // NullPointerException past this method.
            return resourceBundle.getString(string);
        }
        catch (MissingResourceException exception) {
            // A missing key prints its stack trace and falls through to return the key unchanged.
            exception.printStackTrace();
        }
        return string;
    }
}
