/*
 * Maps English message and format keys to replacement strings for ListResourceBundle, which reads
 * the pairs from getContents. The public constants hold the exact key strings for the scale,
 * day-half and era entries. getResourceString does a guarded lookup in a supplied bundle,
 * returning the key when the bundle is null or lacks the entry.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtilBundle_de
extends ListResourceBundle {
    /**
     * These constants repeat the keys used in resources. A changed constant with an unchanged row
     * would make getString throw MissingResourceException.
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
     * Message rows keep a BIB code prefix and the key's {0} and {1} placeholders. Day-half and era
     * keys map to themselves, while scale keys change: "B" gives "Md" and "Q" gives "Bd".
     */
    static final Object[][] resources = new Object[][]{{"Column {0} exceeds boundary {1}", "BIB-2012 Spalte {0} \u00fcberschreitet Grenzwert {1}"}, {"Row {0} exceeds boundary {1}", "BIB-2013 Zeile {0} \u00fcberschreitet Grenzwert {1}"}, {"Slice {0} exceeds boundary {1}", "BIB-2015 Zeitscheibe {0} \u00fcberschreitet Grenzwert {1}"}, {"Layer {0} exceeds boundary {1}", "BIB-2016 Ebene {0} \u00fcberschreitet Grenzwert {1}"}, {"Series {0} exceeds boundary {1}", "BIB-2017 Reihe {0} \u00fcberschreitet Grenzwert {1}"}, {"Edge {0} exceeds boundary {1}", "BIB-2018 Achse {0} \u00fcberschreitet Grenzwert {1}"}, {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Aktuelle DataSource unterst\u00fctzt nicht den erforderlichen Typ: {0}.{1}"}, {"DTD cannot be found", "BIB-2020 DTD-Datei kann nicht gefunden werden"}, {"K", "T"}, {"M", "M"}, {"B", "Md"}, {"T", "B"}, {"Q", "Bd"}, {"A.M.", "A.M."}, {"AM", "AM"}, {"a.m.", "a.m."}, {"am", "am"}, {"P.M.", "P.M."}, {"PM", "PM"}, {"p.m.", "p.m."}, {"pm", "pm"}, {"B.C.", "B.C."}, {"BC", "BC"}, {"b.c.", "b.c."}, {"bc", "bc"}, {"A.D.", "A.D."}, {"AD", "AD"}, {"a.d.", "a.d."}, {"ad", "ad"}};

    /**
     * ListResourceBundle reads this on first lookup to build its map, and the array handed over is
     * the static field itself.
     */
    protected Object[][] getContents() {
        return resources;
    }

    /**
     * Works on the bundle passed in, so it can be called without an instance of this class.
     */
    public static String getResourceString(String string, ResourceBundle resourceBundle) {
        if (resourceBundle == null) {
            return string;
        }
        try {
            return resourceBundle.getString(string);
        }
        catch (MissingResourceException exception) {
            exception.printStackTrace();
        }
        // This is the fallback after a printed miss, where the key itself becomes the returned
        // text.
        return string;
    }
}
