// Stand-in for the chart renderer (the drawing engine behind oracle.dss.graph.Graph); the real
// renderer is not available. This plain renderer draws the data, titles and legend it is given as
// vertical or horizontal bars, lines, a pie or a scatter plot, and records where it drew each part
// (the image map) so that parts can be found by position.
package oracle.dss.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.IllegalComponentStateException;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import oracle.dss.graph.pfj.DrillCallback;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * Draws one chart. The data is a table of values[series][group] with group and series labels.
 * The graph type chooses the drawing: 9 and 10 a pie, 24 to 30 horizontal bars, 31 to 60 lines,
 * 61 to 66 a scatter plot (each series' values are read in consecutive x, y pairs), any other
 * type vertical bars.
 */
public class PFJ extends JComponent
{
    // object ids of the parts
    public static final int TITLE = 1;
    public static final int O1_TITLE = 2;
    public static final int X1_TITLE = 3;
    public static final int Y1_TITLE = 4;
    public static final int LEGEND_AREA = 5;
    public static final int PLOT_AREA = 6;
    public static final int DATA_MARKER = 7;
    public static final int Y1_TICK_LABEL = 8;
    public static final int X1_TICK_LABEL = 9;
    public static final int LEGEND_TEXT = 14;
    public static final int O1_TICK_LABEL = 270;
    public static final int O1_DRILL_LABEL = 271;
    public static final int O2_TICK_LABEL = 274;
    public static final int O2_DRILL_LABEL = 275;

    // drawings
    public static final int BAR = 0;
    public static final int HORIZONTAL_BAR = 1;
    public static final int LINE = 2;
    public static final int PIE = 3;
    public static final int SCATTER = 4;

    /** Image map of every part. */
    public static final int IMAGEMAP_ALL = 0;
    /** Image map of the data objects (bars, slices, markers) only. */
    public static final int IMAGEMAP_DATA = 1;

    /** Height of the chart in virtual coordinates, used for proportional font sizes. */
    public static final int VIRTUAL_HEIGHT = 32000;

    private static final int PAD = 6;

    private final BaseTitle m_title = new BaseTitle(TITLE, this);
    private final BaseAxisTitle m_o1Title = new BaseAxisTitle(O1_TITLE, this);
    private final BaseAxisTitle m_x1Title = new BaseAxisTitle(X1_TITLE, this);
    private final BaseAxisTitle m_y1Title = new BaseAxisTitle(Y1_TITLE, this);
    private final LegendArea m_legendArea = new LegendArea(LEGEND_AREA, this);
    private final LegendText m_legendText = new LegendText(LEGEND_TEXT, this);
    private final PlotArea m_plotArea = new PlotArea(PLOT_AREA, this);
    private final TwoDMarker m_dataMarker = new TwoDMarker(DATA_MARKER, this);
    private final O1TickLabel m_o1TickLabel = new O1TickLabel(O1_TICK_LABEL, this);
    private final BaseTickLabel m_x1TickLabel = new BaseTickLabel(X1_TICK_LABEL, this);
    private final BaseTickLabel m_y1TickLabel = new BaseTickLabel(Y1_TICK_LABEL, this);
    private final IdentObj m_o1DrillLabel = new IdentObj(O1_DRILL_LABEL, this, Color.black);
    private final IdentObj m_o2DrillLabel = new IdentObj(O2_DRILL_LABEL, this, Color.black);
    private final BaseAxis m_x1Axis = new BaseAxis(this);
    private final BaseAxis m_y1Axis = new BaseAxis(this);
    private final Series m_series = new Series(this);

    private int m_graphType = 17;
    private boolean m_seriesAreRows = true;
    private String[] m_groupLabels = new String[0];
    private String[] m_seriesLabels = new String[0];
    private Double[][] m_values = new Double[0][0];
    private boolean m_scatterLine = true;
    private int m_displayGroupsLimit;
    private int m_firstGroup;
    private int m_autoLayout;
    private boolean m_gradient;
    private boolean m_threeD;
    private DrillCallback m_drillCallback;

    public PFJ()
    {
        m_title.setFontSize(14);
        m_title.setFontStyle(2);
        m_o1DrillLabel.setFontStyle(4);
        m_o2DrillLabel.setFontStyle(4);
        setOpaque(true);
        setBackground(Color.white);
    }

    /**
     * @param graphType a graph type
     * @return the drawing used for it: BAR, HORIZONTAL_BAR, LINE, PIE or SCATTER
     */
    public static int getDrawing(int graphType)
    {
        if (graphType == 9 || graphType == 10)
            return PIE;
        if (graphType >= 24 && graphType <= 30)
            return HORIZONTAL_BAR;
        if (graphType >= 31 && graphType <= 60)
            return LINE;
        if (graphType >= 61 && graphType <= 66)
            return SCATTER;
        return BAR;
    }

    // ------------------------------------------------------------------ settings

    public int getGraphType()
    {
        return m_graphType;
    }

    public void setGraphType(int graphType)
    {
        m_graphType = graphType;
        repaint();
    }

    /**
     * Sets the table to draw.
     * @param groupLabels labels of the groups
     * @param seriesLabels labels of the series
     * @param values values[series][group]; null cells are not drawn
     */
    public void setData(String[] groupLabels, String[] seriesLabels, Double[][] values)
    {
        m_groupLabels = groupLabels != null ? groupLabels : new String[0];
        m_seriesLabels = seriesLabels != null ? seriesLabels : new String[0];
        m_values = values != null ? values : new Double[0][0];
        if (m_firstGroup >= m_groupLabels.length)
            m_firstGroup = 0;
        repaint();
    }

    public int getGroupCount()
    {
        return m_groupLabels.length;
    }

    public int getSeriesCount()
    {
        return m_seriesLabels.length;
    }

    /** @return whether the data's rows are shown as the series */
    public boolean getSeriesAreRows()
    {
        return m_seriesAreRows;
    }

    public void setSeriesAreRows(boolean rows)
    {
        m_seriesAreRows = rows;
    }

    public boolean isScatterDataLineDisplayed()
    {
        return m_scatterLine;
    }

    /** @param displayed whether the points of a scatter series are joined by lines */
    public void setScatterDataLineDisplayed(boolean displayed)
    {
        m_scatterLine = displayed;
        repaint();
    }

    public int getDisplayGroupsLimit()
    {
        return m_displayGroupsLimit;
    }

    /** @param limit the most groups drawn at once; 0 or less for all */
    public void setDisplayGroupsLimit(int limit)
    {
        m_displayGroupsLimit = limit;
        repaint();
    }

    public int getFirstGroup()
    {
        return m_firstGroup;
    }

    /** @param first the first group drawn while a display limit is set */
    public void setFirstGroup(int first)
    {
        m_firstGroup = Math.max(0, first);
        repaint();
    }

    public int getAutoLayout()
    {
        return m_autoLayout;
    }

    /** @param autoLayout 0 draws every group label; otherwise labels that would overlap are skipped */
    public void setAutoLayout(int autoLayout)
    {
        m_autoLayout = autoLayout;
        repaint();
    }

    public boolean isGradient()
    {
        return m_gradient;
    }

    /** @param gradient whether bars and slices are filled with a gradient */
    public void setGradient(boolean gradient)
    {
        m_gradient = gradient;
        repaint();
    }

    public boolean isThreeDEffect()
    {
        return m_threeD;
    }

    /** @param threeD whether bars are drawn with depth */
    public void setThreeDEffect(boolean threeD)
    {
        m_threeD = threeD;
        repaint();
    }

    /** @param callback asked which labels can be drilled; those are underlined */
    public void setDrillCallback(DrillCallback callback)
    {
        m_drillCallback = callback;
        repaint();
    }

    // ------------------------------------------------------------------ parts

    public BaseTitle getTitle()
    {
        return m_title;
    }

    public BaseAxisTitle getO1Title()
    {
        return m_o1Title;
    }

    public BaseAxisTitle getX1Title()
    {
        return m_x1Title;
    }

    public BaseAxisTitle getY1Title()
    {
        return m_y1Title;
    }

    public LegendArea getLegendArea()
    {
        return m_legendArea;
    }

    public LegendText getLegendText()
    {
        return m_legendText;
    }

    public PlotArea getPlotArea()
    {
        return m_plotArea;
    }

    public TwoDMarker getDataMarker()
    {
        return m_dataMarker;
    }

    public O1TickLabel getO1TickLabel()
    {
        return m_o1TickLabel;
    }

    public BaseTickLabel getX1TickLabel()
    {
        return m_x1TickLabel;
    }

    public BaseTickLabel getY1TickLabel()
    {
        return m_y1TickLabel;
    }

    public IdentObj getO1DrillLabel()
    {
        return m_o1DrillLabel;
    }

    public IdentObj getO2DrillLabel()
    {
        return m_o2DrillLabel;
    }

    public BaseAxis getX1Axis()
    {
        return m_x1Axis;
    }

    public BaseAxis getY1Axis()
    {
        return m_y1Axis;
    }

    public Series getSeries()
    {
        return m_series;
    }

    /**
     * Shows or hides a part.
     * @param part a part of this renderer
     * @param display whether it is drawn
     */
    public void setDisplay(Object part, boolean display)
    {
        if (part instanceof IdentObj)
            ((IdentObj)part).setVisible(display);
    }

    public boolean getDisplay(Object part)
    {
        return part instanceof IdentObj && ((IdentObj)part).isVisible();
    }

    public Color getFillColor(IdentObj part)
    {
        return part.getFillColor();
    }

    public void setFillColor(IdentObj part, Color color)
    {
        part.setFillColor(color);
    }

    public String getFontName(IdentObj part)
    {
        return part.getFontName();
    }

    public void setFontName(IdentObj part, String name)
    {
        part.setFontName(name);
    }

    /** @return the font size in points */
    public int getFontSize(IdentObj part)
    {
        return part.getFontSize();
    }

    public void setFontSize(IdentObj part, int points)
    {
        part.setFontSize(points);
    }

    /**
     * @return the proportional font size in virtual coordinates (VIRTUAL_HEIGHT is the chart's
     * height); without one set, the point size at the chart's current height
     */
    public int getFontSizeVC(IdentObj part)
    {
        if (part.getFontSizeVC() > 0)
            return part.getFontSizeVC();
        return (int)Math.round(part.getFontSize() * (double)VIRTUAL_HEIGHT / heightInPoints());
    }

    public void setFontSizeVC(IdentObj part, int sizeVC)
    {
        part.setFontSizeVC(sizeVC);
    }

    /** @return the style bits: 1 italic, 2 bold, 4 underline */
    public int getFontStyle(IdentObj part)
    {
        return part.getFontStyle();
    }

    public void setFontStyle(IdentObj part, int style)
    {
        part.setFontStyle(style);
    }

    private double heightInPoints()
    {
        int height = getHeight() > 0 ? getHeight() : 500;
        int resolution = 96;
        try
        {
            if (getToolkit().getScreenResolution() > 0)
                resolution = getToolkit().getScreenResolution();
        }
        catch (HeadlessException e)
        {
            // no screen: keep 96 dots per inch
        }
        return height * 72.0 / resolution;
    }

    // ------------------------------------------------------------------ image map

    /**
     * Lays the chart out at the given size and lists where its parts are, topmost first (the
     * reverse of the drawing order).
     * @param type IMAGEMAP_ALL or IMAGEMAP_DATA
     * @param width the width to lay out at
     * @param height the height to lay out at
     * @return the entries, ImagemapComponent objects
     */
    public Vector getImagemap(int type, int width, int height)
    {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height),
                                                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        Vector drawn = new Vector();
        render(g, Math.max(1, width), Math.max(1, height), drawn);
        g.dispose();
        Vector result = new Vector();
        for (int i = drawn.size() - 1; i >= 0; i--)
        {
            ImagemapComponent c = (ImagemapComponent)drawn.elementAt(i);
            if (type != IMAGEMAP_DATA || c.isDataObject())
                result.addElement(c);
        }
        return result;
    }

    /**
     * @return the topmost part drawn at a point of this component, or null
     */
    public ImagemapComponent getPartAt(int x, int y)
    {
        Vector map = getImagemap(IMAGEMAP_ALL, getWidth(), getHeight());
        for (int i = 0; i < map.size(); i++)
        {
            ImagemapComponent c = (ImagemapComponent)map.elementAt(i);
            if (c.getPlacement().contains(x, y))
                return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ drawing

    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g.create();
        try
        {
            render(g2, getWidth(), getHeight(), new Vector());
        }
        finally
        {
            g2.dispose();
        }
    }

    /**
     * Draws the chart into a rectangle at 0,0 and records the parts drawn.
     */
    private void render(Graphics2D g, int w, int h, Vector map)
    {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(getBackground() != null ? getBackground() : Color.white);
        g.fillRect(0, 0, w, h);

        int drawing = getDrawing(m_graphType);
        Rectangle area = new Rectangle(PAD, PAD, w - 2 * PAD, h - 2 * PAD);

        if (m_title.isShown())
        {
            int th = drawText(g, m_title, m_title.getText(), area.x, area.y, area.width,
                              m_title.getHorizontalAlignment(), map);
            area.y += th + PAD;
            area.height -= th + PAD;
        }

        String[] entries = drawing == PIE && m_seriesLabels.length == 1 ? visibleGroupLabels()
                                                                         : m_seriesLabels;
        if (m_legendArea.isVisible() && entries.length > 0)
            drawLegend(g, entries, drawing == PIE && m_seriesLabels.length == 1, area, map);

        if (drawing == PIE)
        {
            drawPie(g, area, map);
            return;
        }

        BaseAxisTitle bottomTitle = drawing == SCATTER ? m_x1Title
                                    : drawing == HORIZONTAL_BAR ? m_y1Title : m_o1Title;
        BaseAxisTitle leftTitle = drawing == SCATTER ? m_y1Title
                                  : drawing == HORIZONTAL_BAR ? m_o1Title : m_y1Title;
        if (bottomTitle.isShown())
        {
            FontMetrics fm = g.getFontMetrics(bottomTitle.getAWTFont());
            int th = fm.getHeight();
            drawText(g, bottomTitle, bottomTitle.getText(), area.x, area.y + area.height - th,
                     area.width, bottomTitle.getHorizontalAlignment(), map);
            area.height -= th + PAD;
        }
        if (leftTitle.isShown())
        {
            int th = drawVerticalText(g, leftTitle, area, map);
            area.x += th + PAD;
            area.width -= th + PAD;
        }

        if (drawing == SCATTER)
            drawScatter(g, area, map);
        else
            drawCategories(g, drawing, area, map);
    }

    /** Draws one line of text in a band; returns the band height. */
    private int drawText(Graphics2D g, IdentObj part, String text, int x, int y, int width,
                         int alignment, Vector map)
    {
        Font font = part.getAWTFont();
        FontMetrics fm = g.getFontMetrics(font);
        String shown = fit(fm, text, width);
        int tw = fm.stringWidth(shown);
        int tx = alignment == SwingConstants.LEFT ? x
                 : alignment == SwingConstants.RIGHT ? x + width - tw : x + (width - tw) / 2;
        g.setFont(font);
        g.setColor(part.getFillColor());
        g.drawString(shown, tx, y + fm.getAscent());
        if (part.isUnderline())
            g.drawLine(tx, y + fm.getAscent() + 1, tx + tw, y + fm.getAscent() + 1);
        map.addElement(new ImagemapComponent(new Rectangle(tx, y, tw, fm.getHeight()), part, -1, -1));
        return fm.getHeight();
    }

    /** Draws a title turned a quarter left along the left edge; returns its width. */
    private int drawVerticalText(Graphics2D g, BaseAxisTitle part, Rectangle area, Vector map)
    {
        Font font = part.getAWTFont();
        FontMetrics fm = g.getFontMetrics(font);
        String shown = fit(fm, part.getText(), area.height);
        int tw = fm.stringWidth(shown);
        int ty = area.y + (area.height + tw) / 2;
        AffineTransform old = g.getTransform();
        g.translate(area.x + fm.getAscent(), ty);
        g.rotate(-Math.PI / 2);
        g.setFont(font);
        g.setColor(part.getFillColor());
        g.drawString(shown, 0, 0);
        if (part.isUnderline())
            g.drawLine(0, 1, tw, 1);
        g.setTransform(old);
        map.addElement(new ImagemapComponent(new Rectangle(area.x, ty - tw, fm.getHeight(), tw), part, -1, -1));
        return fm.getHeight();
    }

    private void drawLegend(Graphics2D g, String[] entries, boolean groupEntries, Rectangle area,
                            Vector map)
    {
        Font font = m_legendText.getAWTFont();
        FontMetrics fm = g.getFontMetrics(font);
        int swatch = fm.getAscent();
        int textWidth = 0;
        for (int i = 0; i < entries.length; i++)
            textWidth = Math.max(textWidth, fm.stringWidth(String.valueOf(entries[i])));
        int lw = Math.min(area.width / 3, swatch + 3 * PAD + textWidth);
        int lh = Math.min(area.height, entries.length * fm.getHeight() + 2 * PAD);
        Rectangle box = new Rectangle(area.x + area.width - lw, area.y + (area.height - lh) / 2, lw, lh);
        g.setColor(m_legendArea.getFillColor());
        g.fill(box);
        g.setColor(Color.gray);
        g.draw(box);
        map.addElement(new ImagemapComponent(box, m_legendArea, -1, -1));
        g.setFont(font);
        int y = box.y + PAD;
        for (int i = 0; i < entries.length && y + fm.getHeight() <= box.y + box.height; i++)
        {
            int index = groupEntries ? visibleGroupStart() + i : i;
            g.setColor(m_series.getColor(index));
            g.fillRect(box.x + PAD, y + fm.getHeight() - swatch - fm.getDescent(), swatch, swatch);
            String text = fit(fm, String.valueOf(entries[i]), lw - swatch - 3 * PAD);
            int tx = box.x + swatch + 2 * PAD;
            g.setColor(m_legendText.getFillColor());
            g.drawString(text, tx, y + fm.getAscent());
            if (m_legendText.isUnderline()
                || (!groupEntries && m_drillCallback != null && m_drillCallback.isDrillable(LEGEND_TEXT, i, 0)))
                g.drawLine(tx, y + fm.getAscent() + 1, tx + fm.stringWidth(text), y + fm.getAscent() + 1);
            map.addElement(new ImagemapComponent(new Rectangle(tx, y, fm.stringWidth(text), fm.getHeight()),
                                                 m_legendText, -1, -1));
            y += fm.getHeight();
        }
        area.width -= lw + PAD;
    }

    private void drawPie(Graphics2D g, Rectangle area, Vector map)
    {
        // one series: a slice per group; several series: a slice per series of the first group
        boolean byGroup = m_seriesLabels.length == 1;
        int start = visibleGroupStart();
        int count = byGroup ? visibleGroupLabels().length : m_seriesLabels.length;
        double total = 0;
        for (int i = 0; i < count; i++)
            total += positive(byGroup ? value(0, start + i) : value(i, start));
        int d = Math.max(0, Math.min(area.width, area.height));
        Rectangle pie = new Rectangle(area.x + (area.width - d) / 2, area.y + (area.height - d) / 2, d, d);
        g.setColor(m_plotArea.getFillColor());
        g.fill(new Ellipse2D.Double(pie.x, pie.y, d, d));
        map.addElement(new ImagemapComponent(pie, m_plotArea, -1, -1));
        if (total <= 0)
            return;
        double angle = 90;
        for (int i = 0; i < count; i++)
        {
            double v = positive(byGroup ? value(0, start + i) : value(i, start));
            double extent = -360.0 * v / total;
            Arc2D arc = new Arc2D.Double(pie.x, pie.y, d, d, angle, extent, Arc2D.PIE);
            fillShape(g, arc, m_series.getColor(byGroup ? start + i : i));
            g.setColor(Color.white);
            g.draw(arc);
            map.addElement(new ImagemapComponent(arc.getBounds(), m_dataMarker,
                                                 byGroup ? 0 : i, byGroup ? start + i : start));
            angle += extent;
        }
    }

    private void drawCategories(Graphics2D g, int drawing, Rectangle area, Vector map)
    {
        boolean horizontal = drawing == HORIZONTAL_BAR;
        boolean bars = drawing != LINE;
        String[] groups = visibleGroupLabels();
        int start = visibleGroupStart();
        double[] range = valueRange(start, groups.length, bars);
        double[] scale = scale(m_y1Axis, range[0], range[1]);

        Font valueFont = m_y1TickLabel.getAWTFont();
        FontMetrics vfm = g.getFontMetrics(valueFont);
        Font groupFont = m_o1TickLabel.getAWTFont();
        FontMetrics gfm = g.getFontMetrics(groupFont);
        NumberFormat nf = numberFormat(scale[2]);

        // room for the tick labels
        int valueLabelWidth = 0;
        for (double t = scale[0]; t <= scale[1] + scale[2] / 2; t += scale[2])
            valueLabelWidth = Math.max(valueLabelWidth, vfm.stringWidth(nf.format(t)));
        int groupLabelWidth = 0;
        for (int i = 0; i < groups.length; i++)
            groupLabelWidth = Math.max(groupLabelWidth, gfm.stringWidth(groups[i]));
        Rectangle plot = new Rectangle(area);
        if (horizontal)
        {
            int left = Math.min(groupLabelWidth, area.width / 3) + PAD;
            plot.x += left;
            plot.width -= left + vfm.stringWidth(nf.format(scale[1])) / 2;
            plot.height -= vfm.getHeight() + PAD;
        }
        else
        {
            plot.x += valueLabelWidth + PAD;
            plot.width -= valueLabelWidth + PAD;
            plot.y += vfm.getHeight() / 2;
            plot.height -= gfm.getHeight() + PAD + vfm.getHeight() / 2;
        }
        if (plot.width <= 0 || plot.height <= 0)
            return;

        drawPlotArea(g, plot, map);
        drawValueTicks(g, plot, scale, nf, valueFont, vfm, horizontal, m_y1Axis, m_y1TickLabel);

        int n = Math.max(1, groups.length);
        double slot = (horizontal ? plot.height : plot.width) / (double)n;
        drawGroupLabels(g, plot, groups, start, slot, gfm, groupFont, horizontal);

        int seriesCount = m_seriesLabels.length;
        Shape oldClip = g.getClip();
        g.clip(new Rectangle(plot.x - 1, plot.y - 1, plot.width + 2, plot.height + 2));
        if (bars)
        {
            double barSize = slot * 0.8 / Math.max(1, seriesCount);
            double zero = Math.max(scale[0], Math.min(scale[1], 0));
            for (int s = 0; s < seriesCount; s++)
            {
                for (int i = 0; i < groups.length; i++)
                {
                    Double v = value(s, start + i);
                    if (v == null)
                        continue;
                    double offset = i * slot + slot * 0.1 + s * barSize;
                    double a = position(zero, scale, horizontal ? plot.width : plot.height);
                    double b = position(Math.max(scale[0], Math.min(scale[1], v.doubleValue())), scale,
                                        horizontal ? plot.width : plot.height);
                    Rectangle bar;
                    if (horizontal)
                        bar = new Rectangle(plot.x + (int)Math.min(a, b), plot.y + (int)offset,
                                            (int)Math.max(1, Math.abs(b - a)), (int)Math.max(1, barSize));
                    else
                        bar = new Rectangle(plot.x + (int)offset, plot.y + plot.height - (int)Math.max(a, b),
                                            (int)Math.max(1, barSize), (int)Math.max(1, Math.abs(b - a)));
                    if (m_threeD)
                    {
                        int depth = (int)Math.max(2, barSize / 4);
                        g.setColor(m_series.getColor(s).darker());
                        g.fillRect(bar.x + depth, bar.y - depth, bar.width, bar.height);
                    }
                    fillShape(g, bar, m_series.getColor(s));
                    map.addElement(new ImagemapComponent(bar, m_dataMarker, s, start + i));
                }
            }
        }
        else
        {
            int shape = m_series.getDefaultMarkerShape();
            for (int s = 0; s < seriesCount; s++)
            {
                GeneralPath path = new GeneralPath();
                boolean open = false;
                Vector markers = new Vector();
                for (int i = 0; i < groups.length; i++)
                {
                    Double v = value(s, start + i);
                    if (v == null)
                    {
                        open = false;
                        continue;
                    }
                    double x = plot.x + i * slot + slot / 2;
                    double y = plot.y + plot.height - position(v.doubleValue(), scale, plot.height);
                    if (open)
                        path.lineTo((float)x, (float)y);
                    else
                        path.moveTo((float)x, (float)y);
                    open = true;
                    markers.addElement(new double[] { x, y, start + i });
                }
                g.setColor(m_series.getColor(s));
                g.setStroke(new BasicStroke(2f));
                g.draw(path);
                g.setStroke(new BasicStroke(1f));
                drawMarkers(g, markers, shape, s, map);
            }
        }
        g.setClip(oldClip);
    }

    private void drawScatter(Graphics2D g, Rectangle area, Vector map)
    {
        int seriesCount = m_seriesLabels.length;
        int pairs = m_groupLabels.length / 2;
        double xmin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE;
        double ymin = Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
        for (int s = 0; s < seriesCount; s++)
        {
            for (int p = 0; p < pairs; p++)
            {
                Double x = value(s, 2 * p), y = value(s, 2 * p + 1);
                if (x == null || y == null)
                    continue;
                xmin = Math.min(xmin, x.doubleValue());
                xmax = Math.max(xmax, x.doubleValue());
                ymin = Math.min(ymin, y.doubleValue());
                ymax = Math.max(ymax, y.doubleValue());
            }
        }
        if (xmin > xmax)
        {
            xmin = ymin = 0;
            xmax = ymax = 1;
        }
        double[] xs = scale(m_x1Axis, xmin, xmax);
        double[] ys = scale(m_y1Axis, ymin, ymax);
        NumberFormat xf = numberFormat(xs[2]);
        NumberFormat yf = numberFormat(ys[2]);
        Font xFont = m_x1TickLabel.getAWTFont();
        FontMetrics xfm = g.getFontMetrics(xFont);
        Font yFont = m_y1TickLabel.getAWTFont();
        FontMetrics yfm = g.getFontMetrics(yFont);
        int yLabelWidth = 0;
        for (double t = ys[0]; t <= ys[1] + ys[2] / 2; t += ys[2])
            yLabelWidth = Math.max(yLabelWidth, yfm.stringWidth(yf.format(t)));

        Rectangle plot = new Rectangle(area);
        plot.x += yLabelWidth + PAD;
        plot.width -= yLabelWidth + PAD + xfm.stringWidth(xf.format(xs[1])) / 2;
        plot.y += yfm.getHeight() / 2;
        plot.height -= xfm.getHeight() + PAD + yfm.getHeight() / 2;
        if (plot.width <= 0 || plot.height <= 0)
            return;

        drawPlotArea(g, plot, map);
        drawValueTicks(g, plot, ys, yf, yFont, yfm, false, m_y1Axis, m_y1TickLabel);
        drawValueTicks(g, plot, xs, xf, xFont, xfm, true, m_x1Axis, m_x1TickLabel);

        int shape = m_series.getDefaultMarkerShape();
        Shape oldClip = g.getClip();
        g.clip(new Rectangle(plot.x - 1, plot.y - 1, plot.width + 2, plot.height + 2));
        for (int s = 0; s < seriesCount; s++)
        {
            GeneralPath path = new GeneralPath();
            boolean open = false;
            Vector markers = new Vector();
            for (int p = 0; p < pairs; p++)
            {
                Double x = value(s, 2 * p), y = value(s, 2 * p + 1);
                if (x == null || y == null)
                    continue;
                double px = plot.x + position(x.doubleValue(), xs, plot.width);
                double py = plot.y + plot.height - position(y.doubleValue(), ys, plot.height);
                if (open)
                    path.lineTo((float)px, (float)py);
                else
                    path.moveTo((float)px, (float)py);
                open = true;
                markers.addElement(new double[] { px, py, 2 * p });
            }
            g.setColor(m_series.getColor(s));
            if (m_scatterLine)
            {
                g.setStroke(new BasicStroke(1.5f));
                g.draw(path);
                g.setStroke(new BasicStroke(1f));
            }
            drawMarkers(g, markers, shape, s, map);
        }
        g.setClip(oldClip);
    }

    private void drawPlotArea(Graphics2D g, Rectangle plot, Vector map)
    {
        g.setColor(m_plotArea.getFillColor());
        g.fill(plot);
        g.setColor(Color.gray);
        g.draw(plot);
        map.addElement(new ImagemapComponent(plot, m_plotArea, -1, -1));
    }

    /** Draws the ticks, grid lines and labels of a value axis along the left or the bottom edge. */
    private void drawValueTicks(Graphics2D g, Rectangle plot, double[] scale, NumberFormat nf,
                                Font font, FontMetrics fm, boolean alongBottom, BaseAxis axis,
                                BaseTickLabel labels)
    {
        g.setFont(font);
        int length = alongBottom ? plot.width : plot.height;
        for (double t = scale[0]; t <= scale[1] + scale[2] / 2; t += scale[2])
        {
            int p = (int)Math.round(position(t, scale, length));
            String text = nf.format(t);
            if (alongBottom)
            {
                int x = plot.x + p;
                if (axis.isGridVisible())
                {
                    g.setColor(Color.lightGray);
                    g.drawLine(x, plot.y, x, plot.y + plot.height);
                }
                if (labels.isVisible())
                {
                    g.setColor(labels.getFillColor());
                    g.drawString(text, x - fm.stringWidth(text) / 2, plot.y + plot.height + PAD / 2 + fm.getAscent());
                }
            }
            else
            {
                int y = plot.y + plot.height - p;
                if (axis.isGridVisible())
                {
                    g.setColor(Color.lightGray);
                    g.drawLine(plot.x, y, plot.x + plot.width, y);
                }
                if (labels.isVisible())
                {
                    g.setColor(labels.getFillColor());
                    g.drawString(text, plot.x - PAD / 2 - fm.stringWidth(text), y + fm.getAscent() / 2);
                }
            }
        }
        g.setColor(Color.darkGray);
        g.draw(plot);
    }

    private void drawGroupLabels(Graphics2D g, Rectangle plot, String[] groups, int start, double slot,
                                 FontMetrics fm, Font font, boolean alongLeft)
    {
        if (!m_o1TickLabel.isVisible())
            return;
        g.setFont(font);
        int step = 1;
        if (m_autoLayout != 0 && !alongLeft && groups.length > 0)
        {
            int widest = 0;
            for (int i = 0; i < groups.length; i++)
                widest = Math.max(widest, fm.stringWidth(groups[i]));
            step = Math.max(1, (int)Math.ceil((widest + PAD) / Math.max(1.0, slot)));
        }
        else if (m_autoLayout != 0 && alongLeft)
            step = Math.max(1, (int)Math.ceil(fm.getHeight() / Math.max(1.0, slot)));
        for (int i = 0; i < groups.length; i += step)
        {
            boolean drill = m_drillCallback != null && m_drillCallback.isDrillable(O1_TICK_LABEL, 0, start + i);
            IdentObj look = drill ? m_o1DrillLabel : m_o1TickLabel;
            g.setColor(look.getFillColor());
            String text;
            int x, y;
            if (alongLeft)
            {
                text = fit(fm, groups[i], plot.x - 2 * PAD);
                x = plot.x - PAD / 2 - fm.stringWidth(text);
                y = plot.y + (int)(i * slot + slot / 2) + fm.getAscent() / 2;
            }
            else
            {
                text = fit(fm, groups[i], (int)(slot * step));
                x = plot.x + (int)(i * slot + slot / 2) - fm.stringWidth(text) / 2;
                y = plot.y + plot.height + PAD / 2 + fm.getAscent();
            }
            g.drawString(text, x, y);
            if (look.isUnderline() || m_o1TickLabel.isUnderline())
                g.drawLine(x, y + 1, x + fm.stringWidth(text), y + 1);
        }
    }

    private void drawMarkers(Graphics2D g, Vector markers, int shape, int series, Vector map)
    {
        if (shape == 0)
            return;
        int size = m_dataMarker.getMarkerSize();
        for (int i = 0; i < markers.size(); i++)
        {
            double[] m = (double[])markers.elementAt(i);
            Rectangle r = new Rectangle((int)Math.round(m[0] - size / 2.0), (int)Math.round(m[1] - size / 2.0),
                                        size, size);
            Shape s;
            if (shape == 2)
                s = new Ellipse2D.Double(r.x, r.y, size, size);
            else if (shape == 3 || shape == 4)
            {
                GeneralPath p = new GeneralPath();
                if (shape == 3)
                {
                    p.moveTo(r.x + size / 2f, r.y);
                    p.lineTo(r.x + size, r.y + size / 2f);
                    p.lineTo(r.x + size / 2f, r.y + size);
                    p.lineTo(r.x, r.y + size / 2f);
                }
                else
                {
                    p.moveTo(r.x + size / 2f, r.y);
                    p.lineTo(r.x + size, r.y + size);
                    p.lineTo(r.x, r.y + size);
                }
                p.closePath();
                s = p;
            }
            else
                s = r;
            g.setColor(m_series.getColor(series));
            g.fill(s);
            map.addElement(new ImagemapComponent(r, m_dataMarker, series, (int)m[2]));
        }
    }

    private void fillShape(Graphics2D g, Shape shape, Color color)
    {
        if (m_gradient)
        {
            Rectangle b = shape.getBounds();
            g.setPaint(new GradientPaint(b.x, b.y, color.brighter(), b.x + b.width, b.y + b.height, color));
        }
        else
            g.setColor(color);
        g.fill(shape);
        g.setPaint(color);
    }

    // ------------------------------------------------------------------ data helpers

    /** @return the value of a cell, or null for an empty, missing or not finite cell */
    private Double value(int series, int group)
    {
        if (series < 0 || series >= m_values.length || m_values[series] == null)
            return null;
        if (group < 0 || group >= m_values[series].length)
            return null;
        Double v = m_values[series][group];
        return v == null || v.isNaN() || v.isInfinite() ? null : v;
    }

    private static double positive(Double v)
    {
        return v == null || v.doubleValue() < 0 ? 0 : v.doubleValue();
    }

    private int visibleGroupStart()
    {
        return m_displayGroupsLimit > 0 ? Math.min(m_firstGroup, Math.max(0, m_groupLabels.length - 1)) : 0;
    }

    private String[] visibleGroupLabels()
    {
        int start = visibleGroupStart();
        int count = m_groupLabels.length - start;
        if (m_displayGroupsLimit > 0)
            count = Math.min(count, m_displayGroupsLimit);
        String[] labels = new String[Math.max(0, count)];
        for (int i = 0; i < labels.length; i++)
            labels[i] = m_groupLabels[start + i] == null ? "" : m_groupLabels[start + i];
        return labels;
    }

    /** @return the smallest and largest value of the shown groups (with 0 for bars) */
    private double[] valueRange(int start, int count, boolean includeZero)
    {
        double min = includeZero ? 0 : Double.MAX_VALUE, max = includeZero ? 0 : -Double.MAX_VALUE;
        for (int s = 0; s < m_seriesLabels.length; s++)
        {
            for (int i = 0; i < count; i++)
            {
                Double v = value(s, start + i);
                if (v == null)
                    continue;
                min = Math.min(min, v.doubleValue());
                max = Math.max(max, v.doubleValue());
            }
        }
        if (min > max)
        {
            min = 0;
            max = 1;
        }
        return new double[] { min, max };
    }

    /**
     * Works out the axis ends and tick step. Auto-scaled ends are rounded out to whole steps of
     * 1, 2 or 5 times a power of ten; fixed ends are kept.
     * @return { lower end, upper end, step }
     */
    private static double[] scale(BaseAxis axis, double dataMin, double dataMax)
    {
        double min = axis.isAxisMinAutoScaled() ? dataMin : axis.getAxisMinValue();
        double max = axis.isAxisMaxAutoScaled() ? dataMax : axis.getAxisMaxValue();
        if (max < min)
        {
            double t = max;
            max = min;
            min = t;
        }
        if (max == min)
        {
            if (axis.isAxisMaxAutoScaled())
                max = min + (min == 0 ? 1 : Math.abs(min));
            else
                min = max - (max == 0 ? 1 : Math.abs(max));
        }
        double raw = (max - min) / 5;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / mag >= 5 ? 10 * mag : raw / mag >= 2 ? 5 * mag : raw / mag >= 1 ? 2 * mag : mag;
        if (axis.isAxisMinAutoScaled())
            min = Math.floor(min / step) * step;
        if (axis.isAxisMaxAutoScaled())
            max = Math.ceil(max / step) * step;
        return new double[] { min, max, step };
    }

    private static double position(double v, double[] scale, int length)
    {
        return (v - scale[0]) / (scale[1] - scale[0]) * length;
    }

    private NumberFormat numberFormat(double step)
    {
        Locale locale;
        try
        {
            locale = getLocale();
        }
        catch (IllegalComponentStateException e)
        {
            locale = Locale.getDefault();
        }
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        int decimals = step >= 1 ? 0 : (int)Math.ceil(-Math.log10(step) - 1e-9);
        nf.setMinimumFractionDigits(decimals);
        nf.setMaximumFractionDigits(decimals);
        return nf;
    }

    /** Shortens a text with "..." so that it fits a width. */
    private static String fit(FontMetrics fm, String text, int width)
    {
        if (text == null)
            return "";
        if (fm.stringWidth(text) <= width || text.length() <= 1)
            return text;
        String dots = "...";
        int n = text.length();
        while (n > 1 && fm.stringWidth(text.substring(0, n) + dots) > width)
            n--;
        return text.substring(0, n) + dots;
    }
}
