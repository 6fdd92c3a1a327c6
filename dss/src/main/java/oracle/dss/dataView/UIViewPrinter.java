package oracle.dss.dataView;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Locale;

/**
 * A ViewPrinter of a view shown on screen, as used by the page setup and print preview panels.
 */
public interface UIViewPrinter extends ViewPrinter
{
    /** @return the locale of the printed view */
    public Locale getLocale();

    /** @return the size in pixels of one printed page */
    public Dimension getViewDimension();

    /** @return the cursor shown while pages are prepared */
    public Cursor getWaitCursor();

    /** @return the cursor shown otherwise */
    public Cursor getDefaultCursor();
}
