package oracle.dss.dataView;

import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Prints a view page by page. A print run starts with startPrint and prepareFirstPage; each
 * prepare call positions the printer on a page and tells whether that page holds data, and
 * renderPage draws the current page.
 */
public interface ViewPrinter
{
    /** Range type: the current page items only. */
    public static final int RANGE_CURRENT = 0;
    /** Range type: every combination of page items. */
    public static final int RANGE_ALL = 1;
    /** Repeated component: the titles. */
    public static final int REPEAT_TITLES = 64;
    /** Repeated component: the text. */
    public static final int REPEAT_TEXT = 128;

    /**
     * @return the kind of view printed; up to 2 for views printed page by page with other
     * printers, 3 to 7 for worksheet views that page themselves
     */
    public int getViewPrinterType();

    public PageFormat getPageFormat();

    public void setPageFormat(PageFormat pageFormat);

    /** @return RANGE_CURRENT or RANGE_ALL */
    public int getRangeType();

    public void setRangeType(int rangeType);

    /**
     * @param component REPEAT_TITLES or REPEAT_TEXT
     * @return whether the component is printed on every page (else on the first or last only)
     */
    public boolean isRepeatComponent(int component);

    public void setRepeatComponent(int component, boolean repeat);

    /**
     * Starts a print run.
     * @param preview whether the run is for a preview
     */
    public void startPrint(boolean preview);

    /** @return whether the first page holds data */
    public boolean prepareFirstPage(Graphics g);

    /** @return whether the next page holds data */
    public boolean prepareNextPage(Graphics g);

    /** @return whether the previous page holds data */
    public boolean preparePrevPage(Graphics g);

    /** Draws the current page. */
    public void renderPage(Graphics g);

    /** Positions on the first page and draws it. */
    public void renderFirstPage(Graphics g);

    /** Positions on the last page and draws it. */
    public void renderLastPage(Graphics g);

    public boolean hasNextPage();

    public boolean hasPrevPage();

    public boolean isFirstPhysicalPage();

    public boolean isLastPhysicalPage();

    /** @return the 1-based number of the current page in the whole print run */
    public int getSequentialPageNumber();

    public void setSequentialPageNumber(int pageNumber);
}
