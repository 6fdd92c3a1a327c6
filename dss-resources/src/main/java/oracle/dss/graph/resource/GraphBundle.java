/*
 * Supplies the default English strings of the graph: messages for too little data, names for
 * sample groups, series and quarters, and labels for data tips. getContents returns the one static
 * array of key and text pairs. The last key is the numeric string held in EXC_NO_XSERVER, so
 * callers look that message up through the constant.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

/**
 * English (default) texts of the graph: data errors, sample data labels and data tip labels.
 * The translations in this package override these keys.
 */
public class GraphBundle extends ListResourceBundle
{
    /** Key of the message shown when no X server can be reached. */
    public static final String EXC_NO_XSERVER = "7000";

    /**
     * Returns the shared array itself; ListResourceBundle reads it to build its key lookup.
     */
    public Object[][] getContents()
    {
        return resources;
    }

    /**
     * Each pair is a key, then its text; the data messages take placeholders {0} and {1}, which
     * fit a count followed by one of the row, rows, column or columns words below. Most label keys
     * equal their English text, so under ResourceBundle's fallback to this base bundle a key a
     * translation lacks still shows readable words.
     */
    static final Object[][] resources = {
        { "insufficient columns", "There are not enough columns for the data." },
        { "insufficient rows", "There are not enough rows for the data." },
        { "required data", "This graph type needs at least {0} {1} of data." },
        { "provided data", "The data given has {0} {1}." },
        { "row", "row" },
        { "rows", "rows" },
        { "column", "column" },
        { "columns", "columns" },
        { "Group A", "Group A" },
        { "Group B", "Group B" },
        { "Group C", "Group C" },
        { "Group D", "Group D" },
        { "Group E", "Group E" },
        { "Group AA", "Group AA" },
        { "Group BB", "Group BB" },
        { "Group CC", "Group CC" },
        { "Group DD", "Group DD" },
        { "Group EE", "Group EE" },
        { "Series 1", "Series 1" },
        { "Series 2", "Series 2" },
        { "Series 3", "Series 3" },
        { "Series 4", "Series 4" },
        { "Series 5", "Series 5" },
        { "Group: ", "Group: " },
        { "Series: ", "Series: " },
        { "Cumulative: ", "Cumulative: " },
        { "Percent: ", "Percent: " },
        { "Value: ", "Value: " },
        { "X: ", "X: " },
        { "Y: ", "Y: " },
        { "Z: ", "Z: " },
        { "Open: ", "Open: " },
        { "High: ", "High: " },
        { "Low: ", "Low: " },
        { "Close: ", "Close: " },
        { "Volume: ", "Volume: " },
        { "Base Line Value: ", "Base Line Value: " },
        { "Q1", "Q1" },
        { "Q2", "Q2" },
        { "Q3", "Q3" },
        { "Q4", "Q4" },
        { "Qtr 1", "Qtr 1" },
        { "Qtr 2", "Qtr 2" },
        { "Qtr 3", "Qtr 3" },
        { "Qtr 4", "Qtr 4" },
        { "Quarter 1", "Quarter 1" },
        { "Quarter 2", "Quarter 2" },
        { "Quarter 3", "Quarter 3" },
        { "Quarter 4", "Quarter 4" },
        { EXC_NO_XSERVER, "The X server cannot be reached." }
    };
}
