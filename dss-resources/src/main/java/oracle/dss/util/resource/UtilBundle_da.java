/*
 * Provides a fixed translation table for number-scale suffixes, day-half and era markers, and a
 * few error messages, served by ListResourceBundle from getContents. The constants give callers
 * the lookup keys. The static getResourceString wraps a lookup so that a null bundle or an absent
 * key yields the key instead of an exception.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtilBundle_da
extends ListResourceBundle {
    /**
     * Scale keys are lookup keys, not output. In this table "K" maps to "T" and "T" maps to "B",
     * so feeding a returned suffix back in as a key would give another scale's text.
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
     * Several rows map a key to itself, such as "AM" to "AM" and "A.D." to "A.D.". A successful
     * lookup can therefore return text identical to the key, the same as the fallback in
     * getResourceString.
     */
    static final Object[][] resources = new Object[][]{{"Column {0} exceeds boundary {1}", "BIB-2012 Kolonne {0} overskrider afgr\u00e6nsning {1}"}, {"Row {0} exceeds boundary {1}", "BIB-2013 R\u00e6kke {0} overskrider afgr\u00e6nsning {1}"}, {"Slice {0} exceeds boundary {1}", "BIB-2015 Udsnit {0} overskrider afgr\u00e6nsning {1}"}, {"Layer {0} exceeds boundary {1}", "BIB-2016 Lag {0} overskrider afgr\u00e6nsning {1}"}, {"Series {0} exceeds boundary {1}", "BIB-2017 Serie {0} overskrider afgr\u00e6nsning {1}"}, {"Edge {0} exceeds boundary {1}", "BIB-2018 Kant {0} overskrider afgr\u00e6nsning {1}"}, {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Aktuel DataSource underst\u00f8tter ikke p\u00e5kr\u00e6vet type: {0}.{1}"}, {"DTD cannot be found", "BIB-2020 DTD-fil kan ikke findes"}, {"K", "T"}, {"M", "M"}, {"B", "Md"}, {"T", "B"}, {"Q", "Bd"}, {"A.M.", "A.M."}, {"AM", "AM"}, {"a.m.", "a.m."}, {"am", "am"}, {"P.M.", "P.M."}, {"PM", "PM"}, {"p.m.", "p.m."}, {"pm", "pm"}, {"B.C.", "F.K."}, {"BC", "FK"}, {"b.c.", "f.k."}, {"bc", "fk"}, {"A.D.", "A.D."}, {"AD", "AD"}, {"a.d.", "a.d."}, {"ad", "ad"}};

    /**
     * Returns the shared static table itself, not a copy.
     */
    protected Object[][] getContents() {
        return resources;
    }

    public static String getResourceString(String string, ResourceBundle resourceBundle) {
        // A null bundle skips the lookup and returns the key as given.
        if (resourceBundle == null) {
            return string;
        }
        try {
            return resourceBundle.getString(string);
        }
        catch (MissingResourceException exception) {
            // The failure is printed, not rethrown, so callers never receive
            // MissingResourceException from this method.
            exception.printStackTrace();
        }
        return string;
    }
}
