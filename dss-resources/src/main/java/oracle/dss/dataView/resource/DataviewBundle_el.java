/*
 * Greek dataView strings, given to ListResourceBundle as a static {key, value} table through
 * getContents.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_el extends ListResourceBundle {
    static final Object[][] resources = {
        {"K", "K"},  /*"K" 1 character uppercase for thousands */
        {"M", "M"},  /*"M" 1 character uppercase for millions */
        {"B", "B"},  /*"B" 1 character uppercase for billions */
        {"T", "T"},  /*"T" 1 character uppercase for trillions */
        {"Q", "Q"},  /*"Q" 1 character uppercase for quadrillions */
        {"Print", "\u0395\u03BA\u03C4\u03CD\u03C0\u03C9\u03C3\u03B7"},
        {"Dimension", "\u0394\u03B9\u03AC\u03C3\u03C4\u03B1\u03C3\u03B7"},
        {"Member", "\u039C\u03AD\u03BB\u03BF\u03C2"},
        {"DimensionMember", "\u039C\u03AD\u03BB\u03BF\u03C2\u0394\u03B9\u03AC\u03C3\u03C4\u03B1\u03C3\u03B7\u03C2" },
        {"&Dimension", "&\u0394\u03B9\u03AC\u03C3\u03C4\u03B1\u03C3\u03B7"},
        {"&Member", "&\u039C\u03AD\u03BB\u03BF\u03C2"},
        {"&DimMem", "&\u039C\u03AD\u03BB\u0394\u03B9\u03AC\u03C3\u03C4"},
        {"Page", "\u03A3\u03B5\u03BB\u03AF\u03B4\u03B1"},
        {"Row", "\u0393\u03C1\u03B1\u03BC\u03BC\u03AE"},
        {"Column", "\u03A3\u03C4\u03AE\u03BB\u03B7"},
        {"Page Items", "\u03A3\u03C4\u03BF\u03B9\u03C7\u03B5\u03AF\u03B1 \u03C3\u03B5\u03BB\u03AF\u03B4\u03B1\u03C2" },
        {"&Page", "&\u03A3\u03B5\u03BB\u03AF\u03B4\u03B1"},
        {"&Time", "\u038F&\u03C1\u03B1"},
        {"&Date", "\u0397&\u03BC\u03B5\u03C1\u03BF\u03BC\u03B7\u03BD\u03AF\u03B1"},
        {"Time", "\u038F\u03c1\u03B1"},
        {"Date", "\u0397\u03bc\u03b5\u03c1\u03bf\u03bc\u03b7\u03bd\u03af\u03b1"},
    };
       
    /**
     * Returns the shared static array itself on every call; final fixes only the field's
     * reference, not the rows inside it.
     */
    protected Object[][] getContents() {
        return resources;
    }
}
