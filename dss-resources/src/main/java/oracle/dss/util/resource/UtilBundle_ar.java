/*
 * Supplies localized message and format strings to Java's ResourceBundle lookup. getContents hands
 * ListResourceBundle the static resources table, whose rows map an English key to its replacement
 * text. The public constants name the keys for scale suffixes and day-half and era markers.
 * getResourceString resolves a key against any given bundle and falls back to the key itself.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtilBundle_ar
extends ListResourceBundle {
    /**
     * Each constant equals a key in resources, so bundle.getString(BASEVIEWFORMAT_SCALE_THOUSANDS)
     * returns the row whose key is "K". Changing a constant without changing its row breaks that
     * lookup.
     */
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
     * Rows are {key, value} pairs that ListResourceBundle indexes on first lookup, and a null key
     * or value there throws NullPointerException. Keys are case-sensitive, so "AM" and "am" are
     * separate rows. "M" and "PM" map to the same value, so the output alone cannot tell a
     * millions suffix from an afternoon marker.
     */
    static final Object[][] resources = new Object[][]{{"Column {0} exceeds boundary {1}", "BIB-2012 \u064a\u062a\u062c\u0627\u0648\u0632 \u0627\u0644\u0639\u0645\u0648\u062f {0} \u0627\u0644\u062d\u062f {1}"}, {"Row {0} exceeds boundary {1}", "BIB-2013 \u064a\u062a\u062c\u0627\u0648\u0632 \u0627\u0644\u0635\u0641 {0} \u0627\u0644\u062d\u062f {1}"}, {"Slice {0} exceeds boundary {1}", "BIB-2015 \u062a\u062a\u062c\u0627\u0648\u0632 \u0627\u0644\u0634\u0631\u064a\u062d\u0629 {0} \u0627\u0644\u062d\u062f {1}"}, {"Layer {0} exceeds boundary {1}", "BIB-2016 \u062a\u062a\u062c\u0627\u0648\u0632 \u0627\u0644\u0637\u0628\u0642\u0629 {0} \u0627\u0644\u062d\u062f {1}"}, {"Series {0} exceeds boundary {1}", "BIB-2017 \u062a\u062a\u062c\u0627\u0648\u0632 \u0627\u0644\u0645\u062a\u0648\u0627\u0644\u064a\u0629 {0} \u0627\u0644\u062d\u062f {1}"}, {"Edge {0} exceeds boundary {1}", "BIB-2018 \u062a\u062a\u062c\u0627\u0648\u0632 \u0627\u0644\u062d\u0627\u0641\u0629 {0} \u0627\u0644\u062d\u062f {1}"}, {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 \u0644\u0627 \u064a\u062f\u0639\u0645 \u0645\u0635\u062f\u0631 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u062d\u0627\u0644\u064a \u0627\u0644\u0646\u0648\u0639 \u0627\u0644\u0645\u0637\u0644\u0648\u0628: {0}.{1}"}, {"DTD cannot be found", "BIB-2020 \u0644\u0627 \u064a\u0645\u0643\u0646 \u0625\u064a\u062c\u0627\u062f \u0645\u0644\u0641 DTD"}, {"K", "\u0623"}, {"M", "\u0645"}, {"B", "\u0631"}, {"T", "\u062a"}, {"Q", "\u0643"}, {"A.M.", "\u0635\u0628\u0627\u062d\u064b\u0627"}, {"AM", "\u0635"}, {"a.m.", "\u0635\u0628\u0627\u062d\u064b\u0627"}, {"am", "\u0635"}, {"P.M.", "\u0645\u0633\u0627\u0621\u064b"}, {"PM", "\u0645"}, {"p.m.", "\u0645\u0633\u0627\u0621\u064b"}, {"pm", "\u0645"}, {"B.C.", "\u0642\u0628\u0644 \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"BC", "\u0642\u0628\u0644 \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"b.c.", "\u0642\u0628\u0644 \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"bc", "\u0642\u0628\u0644 \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"A.D.", "\u0628\u0639\u062f \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"AD", "\u0628\u0639\u062f \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"a.d.", "\u0628\u0639\u062f \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}, {"ad", "\u0628\u0639\u062f \u0627\u0644\u0645\u064a\u0644\u0627\u062f"}};

    protected Object[][] getContents() {
        return resources;
    }

    /**
     * Reads the bundle passed in, not this class's table, unless that bundle is an instance of
     * this class.
     */
    public static String getResourceString(String string, ResourceBundle resourceBundle) {
        // With no bundle to search, getResourceString("AM", null) returns "AM" unchanged.
        if (resourceBundle == null) {
            return string;
        }
        try {
            return resourceBundle.getString(string);
        }
        catch (MissingResourceException exception) {
            // A missing key is only printed to standard error. Control then falls through to
            // return the key, so getResourceString("X", bundle) yields "X" rather than throwing.
            exception.printStackTrace();
        }
        return string;
    }
}
