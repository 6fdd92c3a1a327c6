/*
 * Tests the page setup panel and the print preview panel against stub view printers. Printer moves
 * one page counter for every navigation call and records each page it renders. That lets the tests
 * check which settings apply wrote back and which pages a panel drew. The preview tests build and
 * drive their panels on the event thread. They find the page number field, take the buttons beside
 * it, click them, and then compare the field text with the rendered lists.
 */
package oracle.dss.dataView.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;

import org.junit.jupiter.api.Test;

/**
 * The page setup and print preview panels driving a view printer.
 */
class PrintPanelsTest
{
    /** A view printer of a fixed number of pages that records the pages drawn. */
    static class Printer implements UIViewPrinter
    {
        /**
         * type is returned as the view printer type. pages bounds navigation: hasNextPage stays
         * true while current is below it.
         */
        final int type, pages;
        /**
         * One counter shared by every navigation, render and page number method. startPrint sets
         * it to 0 and prepareFirstPage to 1.
         */
        int current;
        /**
         * Each renderPage appends current as an Integer, so drawing pages 1, 2, 3 and then 1 again
         * leaves [1, 2, 3, 1].
         */
        final List rendered = new ArrayList();
        /**
         * A new PageFormat is portrait, and the first test's initial radio state relies on that.
         */
        PageFormat format = new PageFormat();
        /**
         * repeatTitles starts true and repeatText false, which the setup test sees as "title on
         * every page" and "text on last page".
         */
        boolean repeatTitles = true, repeatText;
        int rangeType = ViewPrinter.RANGE_ALL;

        Printer(int type, int pages)
        {
            this.type = type;
            this.pages = pages;
        }

        public int getViewPrinterType() { return type; }
        public PageFormat getPageFormat() { return format; }
        public void setPageFormat(PageFormat f) { format = f; }
        public int getRangeType() { return rangeType; }
        public void setRangeType(int t) { rangeType = t; }
        /**
         * Any component code other than REPEAT_TITLES reads and writes repeatText.
         */
        public boolean isRepeatComponent(int c) { return c == REPEAT_TITLES ? repeatTitles : repeatText; }
        public void setRepeatComponent(int c, boolean r) { if (c == REPEAT_TITLES) repeatTitles = r; else repeatText = r; }
        public void startPrint(boolean preview) { current = 0; }
        /**
         * None of the prepare methods checks bounds, so the counter stays within 1..pages only if
         * the caller consults hasNextPage and hasPrevPage.
         */
        public boolean prepareFirstPage(Graphics g) { current = 1; return true; }
        public boolean prepareNextPage(Graphics g) { current++; return true; }
        public boolean preparePrevPage(Graphics g) { current--; return true; }
        public void renderPage(Graphics g) { rendered.add(Integer.valueOf(current)); }
        public void renderFirstPage(Graphics g) { current = 1; renderPage(g); }
        public void renderLastPage(Graphics g) { current = pages; renderPage(g); }
        public boolean hasNextPage() { return current < pages; }
        public boolean hasPrevPage() { return current > 1; }
        public boolean isFirstPhysicalPage() { return current == 1; }
        public boolean isLastPhysicalPage() { return current == pages; }
        public int getSequentialPageNumber() { return current; }
        /**
         * Here the page number and current are the same field; Part keeps them apart.
         */
        public void setSequentialPageNumber(int n) { current = n; }
        public Locale getLocale() { return Locale.getDefault(); }
        public Dimension getViewDimension() { return new Dimension(200, 260); }
        public Cursor getWaitCursor() { return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR); }
        public Cursor getDefaultCursor() { return Cursor.getDefaultCursor(); }
    }

    @Test
    void pageSetupShowsAndAppliesTheWorksheetSettings()
    {
        // Type 4 with one page; unlike type 1, its panel has the title and text rows that the test
        // selects.
        Printer printer = new Printer(4, 1);
        // Kept so the test can show that apply installs a new PageFormat and leaves this one
        // unchanged.
        PageFormat own = printer.format;
        // The array's element type is UIViewPrinter, while the variable and the constructor
        // parameter are ViewPrinter[].
        ViewPrinter[] printers = new UIViewPrinter[] { printer };
        PageSetupGeneralPanel panel = new PageSetupGeneralPanel(printers);
        assertTrue(panel.m_potraitRadioButton.isSelected());
        assertTrue(panel.m_titleEveryPageButton.isSelected());
        assertTrue(panel.m_textLastPageButton.isSelected());
        assertTrue(panel.m_pageAllButton.isSelected());

        panel.m_landscapeRadioButton.setSelected(true);
        panel.m_titleFirstPageButton.setSelected(true);
        panel.m_textEveryPageButton.setSelected(true);
        panel.m_pageCurrentButton.setSelected(true);
        // Selecting buttons alone does not touch the printer; only apply writes to it.
        assertEquals(PageFormat.PORTRAIT, own.getOrientation(), "nothing changes before apply");
        panel.apply();

        assertNotSame(own, printer.format);
        assertEquals(PageFormat.LANDSCAPE, printer.format.getOrientation());
        assertFalse(printer.repeatTitles);
        assertTrue(printer.repeatText);
        // The current page button maps to RANGE_CURRENT.
        assertEquals(ViewPrinter.RANGE_CURRENT, printer.rangeType);
    }

    @Test
    void pageSetupOfAPlainViewShowsOnlyTheMaskedRows()
    {
        PageSetupGeneralPanel panel = new PageSetupGeneralPanel(new UIViewPrinter[] { new Printer(1, 1) });
        // A type 1 printer gets no title panel at all.
        assertNull(panel.m_titlePanel);
        assertTrue(panel.m_paperSizePanel.getParent() == panel.m_mainPanel);
        // With the SHOW_ORITATION mask, the paper size panel leaves the main panel and the
        // orientation panel stays.
        panel.setUIComponentMask(PageSetupGeneralPanel.SHOW_ORITATION);
        assertTrue(panel.m_paperSizePanel.getParent() == null);
        assertTrue(panel.m_orientationPanel.getParent() == panel.m_mainPanel);

        // the ViewPrinter[] overloads take an array of view printers declared as ViewPrinter[]
        Printer other = new Printer(1, 1);
        new PageSetupGeneralPanel(new ViewPrinter[] { other });
        panel.setViewPrinter(new ViewPrinter[] { other });
        // A null format checks two things: setViewPrinter switched the panel to other, and apply
        // supplies a format when the printer has none.
        other.format = null;
        panel.apply();
        assertTrue(other.format != null);
    }

    /**
     * Depth-first search that returns the first JTextField, or null if there is none. The tests
     * use it to reach the page number field, whose parent holds the navigation buttons.
     */
    private static JTextField find(Container c)
    {
        for (int i = 0; i < c.getComponentCount(); i++)
        {
            Component child = c.getComponent(i);
            if (child instanceof JTextField)
                return (JTextField)child;
            if (child instanceof Container)
            {
                JTextField f = find((Container)child);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    @Test
    void previewPagesThroughThePrinter() throws Exception
    {
        final Printer printer = new Printer(1, 3);
        // One-element arrays let the anonymous Runnables store objects that later code, including
        // the finally block, reads.
        final JFrame[] frame = new JFrame[1];
        final PreviewPanel[] preview = new PreviewPanel[1];
        // invokeAndWait blocks until the code has run on the event thread. An assertion failing
        // inside it is rethrown wrapped in an InvocationTargetException, which fails the test.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                preview[0] = new PreviewPanel(printer, null);
                frame[0] = new JFrame();
                frame[0].getContentPane().add(preview[0]);
                frame[0].pack();
                frame[0].setVisible(true);
                // the window holding the preview tells it when it was sized, which fits the page
                preview[0].componentResized();
            }
        });
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    JTextField page = find(preview[0]);
                    List buttons = new ArrayList();
                    // Collects the parent's buttons in container order; the first four are taken
                    // as first, previous, next and last.
                    for (int i = 0; i < page.getParent().getComponentCount(); i++)
                    {
                        if (page.getParent().getComponent(i) instanceof AbstractButton)
                            buttons.add(page.getParent().getComponent(i));
                    }
                    AbstractButton first = (AbstractButton)buttons.get(0), previous = (AbstractButton)buttons.get(1);
                    AbstractButton next = (AbstractButton)buttons.get(2), last = (AbstractButton)buttons.get(3);

                    assertTrue(page.getText().contains("1"));
                    // On page 1 neither first nor previous is enabled.
                    assertFalse(first.isEnabled() || previous.isEnabled());
                    next.doClick();
                    assertTrue(page.getText().contains("2"));
                    assertTrue(previous.isEnabled());
                    last.doClick();
                    assertTrue(page.getText().contains("3"));
                    // On the last page, next and last are both disabled.
                    assertFalse(next.isEnabled() || last.isEnabled());
                    first.doClick();
                    assertTrue(page.getText().contains("1"));
                    assertEquals(1, printer.current);
                    // One render per step: page 1 as first shown, then next gives 2, last gives 3
                    // through renderLastPage, and first gives 1 through renderFirstPage.
                    // List.equals compares elements, so List.of matches the ArrayList.
                    assertEquals(List.of(1, 2, 3, 1), printer.rendered);
                }
            });
        }
        finally
        {
            // Disposed in finally so that a failed assertion does not leave the window open.
            frame[0].dispose();
        }
    }

    /** A one-page printer that has data or not, keeping the preview's page number apart. */
    static class Part extends Printer
    {
        /**
         * Returned by prepareFirstPage, telling the preview whether this printer has a page to
         * draw.
         */
        final boolean data;
        /**
         * Holds the page number the preview sets, so setting it does not move current.
         */
        int seq;

        Part(boolean data)
        {
            super(1, 1);
            this.data = data;
        }

        public boolean prepareFirstPage(Graphics g) { current = 1; return data; }
        public int getSequentialPageNumber() { return seq; }
        public void setSequentialPageNumber(int n) { seq = n; }
    }

    @Test
    void previewOfTwoPrintersRendersTheLastPageThatHasData() throws Exception
    {
        final Part empty = new Part(false), full = new Part(true);
        final JFrame frame = new JFrame();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // Two one-page printers; only full reports data.
                    PreviewPanel preview = new PreviewPanel(new ViewPrinter[] { empty, full }, null);
                    frame.getContentPane().add(preview);
                    frame.pack();
                    frame.setVisible(true);
                    preview.componentResized();
                    JTextField page = find(preview);
                    Container bar = page.getParent();
                    // The buttons are found by their position next to the page field: one after is
                    // next, one before is previous, two after is last.
                    int at = bar.getComponentZOrder(page);
                    ((AbstractButton)bar.getComponent(at + 1)).doClick();
                    ((AbstractButton)bar.getComponent(at - 1)).doClick();
                    // After next and then previous, empty has drawn nothing, since its
                    // prepareFirstPage returns false.
                    assertTrue(empty.rendered.isEmpty());
                    ((AbstractButton)bar.getComponent(at + 2)).doClick();
                    assertTrue(page.getText().contains("2"));
                    // Counts every page full has drawn since the preview opened, including the
                    // draw made by clicking last.
                    assertEquals(2, full.rendered.size(), "the last page is drawn again");
                }
            });
        }
        finally
        {
            frame.dispose();
        }
    }
}
