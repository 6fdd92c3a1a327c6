// Stand-in renderer (bean side): the chart renderer is not available, so this Graph hands its data
// and settings to the plain stand-in renderer PFJ (stubs/oracle/dss/graph), which draws them.
package oracle.dss.graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerActions;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;

/**
 * The chart bean of the viewers. This is the bean side of a stand-in renderer: the real chart
 * renderer is not available, so the drawing is done plainly by the stand-in PFJ (bars, lines,
 * pie, scatter). The Graph reads its data through a GraphModelAdapter and a DataFilter, hands
 * labels and values to the PFJ, and passes the titles, axes, series and legend settings on.
 * <p>
 * Data: edge 0 of the data source holds the columns and edge 1 the rows. While data rows are
 * shown as series (the default), each row is a series and each column a group; otherwise the
 * other way round.
 */
public class Graph extends JPanel implements UIGraph
{
    private final PFJ m_pfj = new PFJ();
    private final JScrollBar m_groupScrollBar = new JScrollBar();
    private ErrorHandler m_errorHandler;
    private GraphModelAdapter m_model;
    private GraphDataFilter m_filter = new GraphDataFilter();
    private int m_graphType = 17;
    private int m_autoLayout;
    private boolean m_dataRowShownAsASeries = true;
    private int m_scrollbarPresenceGroups;
    private Dimension m_imageSize = new Dimension(400, 300);
    /** Supported data and metadata types reported by the data director, by type name. */
    private Map m_supported = new HashMap();
    /** Drill states saved by saveDrillState, [edge][member]; null while none is saved. */
    private boolean[][] m_savedDrillState;
    private ImagemapComponent m_selected;
    private boolean m_refreshing;

    /**
     * Creates an empty vertical bar graph.
     * @param errorHandler receives the graph's errors
     */
    public Graph(DefaultErrorHandler errorHandler)
    {
        super(new BorderLayout());
        m_errorHandler = errorHandler != null ? errorHandler : new DefaultErrorHandler();
        setLocale(Locale.getDefault());
        m_model = new GraphModelAdapter(this);
        m_model.setErrorHandler(m_errorHandler);
        m_pfj.setDrillCallback(new DrillDataCallback(this));
        add(m_pfj, BorderLayout.CENTER);
        setPreferredSize(m_imageSize);

        m_groupScrollBar.addAdjustmentListener(new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                m_pfj.setFirstGroup(e.getValue());
            }
        });
        // the selection is the part under the last mouse press
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                m_selected = m_pfj.getPartAt(e.getX() - m_pfj.getX(), e.getY() - m_pfj.getY());
            }
        });
    }

    // ------------------------------------------------------------------ data

    /**
     * Sets the data; a null source shows sample data.
     * @param dataSource the data
     */
    public void setDataSource(DataSource dataSource)
    {
        m_savedDrillState = null;
        m_model.setDataSource(dataSource);
        refresh();
    }

    /**
     * Sets the data as a list of Object[] {column label, row label, value}.
     * @param data the entries
     */
    public void setTabularData(List data)
    {
        setDataSource(new TabularDataSource(data));
    }

    /**
     * @param value true to show each data row as a series, false to show each column as one
     */
    public void setDataRowShownAsASeries(boolean value)
    {
        m_dataRowShownAsASeries = value;
        m_pfj.setSeriesAreRows(value);
        refresh();
    }

    public boolean isDataRowShownAsASeries()
    {
        return m_dataRowShownAsASeries;
    }

    /** @return the number of series drawn */
    public int getDisplaySeries()
    {
        return m_pfj.getSeriesCount();
    }

    /** @return the model that reads the data */
    public GraphModel getModel()
    {
        return m_model;
    }

    /**
     * @return 0 (cube) when an edge of the data has more than one layer of labels, else 1
     * (relational)
     */
    public int getDataDirectorType()
    {
        DataAccess access = m_model.getDataAccess();
        try
        {
            if (access != null && (access.getLayerCount(DataAccess.COLUMN_EDGE) > 1
                                   || access.getLayerCount(DataAccess.ROW_EDGE) > 1))
                return 0;
        }
        catch (DataException e)
        {
            m_errorHandler.error(e, getClass().getName(), "getDataDirectorType");
        }
        return 1;
    }

    /** Reads the data through the filter and hands labels and values to the renderer. */
    private void refresh()
    {
        if (m_refreshing)
            return;
        m_refreshing = true;
        try
        {
            m_filter.setGraphType(m_graphType);
            m_filter.setDataRowShownAsASeries(m_dataRowShownAsASeries);
            DataAccess access = m_model.getDataAccess();
            if (access == null)
            {
                m_pfj.setData(null, null, null);
                return;
            }
            int rows = m_filter.getRows();
            int columns = m_filter.getColumns();
            int seriesCount = m_dataRowShownAsASeries ? rows : columns;
            int groupCount = m_dataRowShownAsASeries ? columns : rows;
            String[] series = new String[seriesCount];
            String[] groups = new String[groupCount];
            Double[][] values = new Double[seriesCount][groupCount];
            int seriesEdge = m_dataRowShownAsASeries ? DataAccess.ROW_EDGE : DataAccess.COLUMN_EDGE;
            for (int s = 0; s < seriesCount; s++)
                series[s] = label(access, seriesEdge, m_dataRowShownAsASeries ? m_filter.getDataAccessRow(s)
                                                                              : m_filter.getDataAccessColumn(s));
            for (int g = 0; g < groupCount; g++)
                groups[g] = label(access, 1 - seriesEdge, m_dataRowShownAsASeries ? m_filter.getDataAccessColumn(g)
                                                                                  : m_filter.getDataAccessRow(g));
            for (int s = 0; s < seriesCount; s++)
            {
                for (int g = 0; g < groupCount; g++)
                {
                    Object value = m_dataRowShownAsASeries ? m_filter.getValue(s, g) : m_filter.getValue(g, s);
                    values[s][g] = toDouble(value);
                }
            }
            m_pfj.setData(groups, series, values);
        }
        finally
        {
            m_refreshing = false;
            updateScrollBar();
        }
    }

    private String label(DataAccess access, int edge, int slice)
    {
        try
        {
            int layer = Math.max(0, access.getLayerCount(edge) - 1);
            Object label = access.getMemberMetadata(edge, layer, slice, getLabelType());
            return label != null ? label.toString() : "";
        }
        catch (DataException e)
        {
            m_errorHandler.error(e, getClass().getName(), "label");
            return "";
        }
    }

    /** @return the longest label type the data source has not reported as unsupported */
    private String getLabelType()
    {
        String[] types = { "longName", "mediumName", "shortName" };
        for (int i = 0; i < types.length; i++)
        {
            if (!Boolean.FALSE.equals(m_supported.get(types[i])))
                return types[i];
        }
        return "value";
    }

    private static Double toDouble(Object value)
    {
        if (value instanceof Number)
            return Double.valueOf(((Number)value).doubleValue());
        if (value instanceof String)
        {
            try
            {
                return Double.valueOf(((String)value).trim());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        return null;
    }

    /** The graph's data filter: it reads the cells from the model's data access. */
    private class GraphDataFilter extends DataFilterImpl
    {
        public Object getValue(int row, int col)
        {
            try
            {
                DataAccess access = getDataAccess();
                return access != null ? access.getValue(getDataAccessRow(row), getDataAccessColumn(col)) : null;
            }
            catch (DataException e)
            {
                getErrorHandler().error(e, getClass().getName(), "getValue");
                return null;
            }
        }

        protected void needRec()
        {
            refresh();
        }

        protected DataAccess getDataAccess()
        {
            return m_model.getDataAccess();
        }

        protected ErrorHandler getErrorHandler()
        {
            return m_errorHandler;
        }
    }

    // ------------------------------------------------------------------ supported types

    private void setSupported(String type, boolean value)
    {
        m_supported.put(type, Boolean.valueOf(value));
    }

    public void setDataUnformattedSupported(boolean value)
    {
        setSupported("dataUnformatted", value);
    }

    public void setMetadataLongLabelSupported(boolean value)
    {
        setSupported("longName", value);
    }

    public void setMetadataMediumLabelSupported(boolean value)
    {
        setSupported("mediumName", value);
    }

    public void setMetadataShortLabelSupported(boolean value)
    {
        setSupported("shortName", value);
    }

    public void setMetadataDrillSupported(boolean value)
    {
        setSupported("drillState", value);
    }

    public void setMetadataViewStyleSupported(boolean value)
    {
        setSupported("viewStyle", value);
    }

    public void setMetadataDateSupported(boolean value)
    {
        setSupported("date", value);
    }

    public void setMetadataValueSupported(boolean value)
    {
        setSupported("value", value);
    }

    public void setLayerMetaShortLabelSupported(boolean value)
    {
        setSupported("dimShortName", value);
    }

    public void setLayerMetaMediumLabelSupported(boolean value)
    {
        setSupported("dimMediumName", value);
    }

    public void setLayerMetaLongLabelSupported(boolean value)
    {
        setSupported("dimLongName", value);
    }

    public void setLayerMetaNameSupported(boolean value)
    {
        setSupported("dimName", value);
    }

    public void setLayerMetaViewStyleSupported(boolean value)
    {
        setSupported("layerViewStyle", value);
    }

    // ------------------------------------------------------------------ drilling

    /** @return whether the data source reports drill states */
    public boolean isDrillingSupported()
    {
        return Boolean.TRUE.equals(m_supported.get("drillState"));
    }

    /** @return whether the graph takes drills, which is while it is enabled */
    public boolean isDrillingEnabled()
    {
        return isEnabled();
    }

    /**
     * @param edge the edge of the member
     * @param position the member's position
     * @return whether the member can be drilled down (from the saved state if one is saved)
     */
    public boolean getDrillState(int edge, int position)
    {
        if (m_savedDrillState != null)
        {
            if (edge < 0 || edge >= m_savedDrillState.length || position < 0
                || position >= m_savedDrillState[edge].length)
                return false;
            return m_savedDrillState[edge][position];
        }
        return canDrillDown(edge, position);
    }

    private boolean canDrillDown(int edge, int position)
    {
        try
        {
            return m_model.getControllerActions().canDrill(this, edge, 0, position, ControllerActions.DRILL_DOWN);
        }
        catch (DataException e)
        {
            m_errorHandler.error(e, getClass().getName(), "getDrillState");
            return false;
        }
    }

    /** @return whether no drill state is saved */
    public boolean isDrillStateClear()
    {
        return m_savedDrillState == null;
    }

    /** Saves the drill state of every member of both edges. */
    public void saveDrillState()
    {
        DataAccess access = m_model.getDataAccess();
        boolean[][] state = new boolean[2][];
        for (int edge = 0; edge < 2; edge++)
        {
            int extent = 0;
            try
            {
                extent = access != null ? access.getEdgeExtent(edge) : 0;
            }
            catch (DataException e)
            {
                m_errorHandler.error(e, getClass().getName(), "saveDrillState");
            }
            state[edge] = new boolean[extent];
            for (int i = 0; i < extent; i++)
                state[edge][i] = canDrillDown(edge, i);
        }
        m_savedDrillState = state;
    }

    // ------------------------------------------------------------------ appearance

    public int getGraphType()
    {
        return m_graphType;
    }

    /**
     * @param graphType 17 vertical bars, 24 horizontal bars, 31 line, 61 scatter, 9 or 10 pie
     */
    public void setGraphType(int graphType)
    {
        int old = m_graphType;
        m_graphType = graphType;
        m_pfj.setGraphType(graphType);
        refresh();
        firePropertyChange("GraphType", old, graphType);
    }

    public int getAutoLayout()
    {
        return m_autoLayout;
    }

    /** @param autoLayout 0 draws every label; otherwise overlapping group labels are skipped */
    public void setAutoLayout(int autoLayout)
    {
        m_autoLayout = autoLayout;
        m_pfj.setAutoLayout(autoLayout);
    }

    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        if (m_pfj != null)
            m_pfj.setLocale(locale);
    }

    public PFJ getPFJ()
    {
        return m_pfj;
    }

    public BaseTitle getTitle()
    {
        return m_pfj.getTitle();
    }

    public BaseAxisTitle getO1Title()
    {
        return m_pfj.getO1Title();
    }

    public BaseAxisTitle getX1Title()
    {
        return m_pfj.getX1Title();
    }

    public BaseAxisTitle getY1Title()
    {
        return m_pfj.getY1Title();
    }

    public BaseAxis getX1Axis()
    {
        return m_pfj.getX1Axis();
    }

    public BaseAxis getY1Axis()
    {
        return m_pfj.getY1Axis();
    }

    public Series getSeries()
    {
        return m_pfj.getSeries();
    }

    public TwoDMarker getDataMarker()
    {
        return m_pfj.getDataMarker();
    }

    public LegendArea getLegendArea()
    {
        return m_pfj.getLegendArea();
    }

    /** @param displayed whether the points of scatter series are joined by lines */
    public void setScatterDataLineDisplayed(boolean displayed)
    {
        m_pfj.setScatterDataLineDisplayed(displayed);
    }

    /** @param limit the most groups drawn at once; 0 for all */
    public void setDisplayGroupsLimit(int limit)
    {
        m_pfj.setDisplayGroupsLimit(limit);
        updateScrollBar();
    }

    /**
     * Sets when a scroll bar over the groups is shown while a display limit is set.
     * @param presence 0 never, 1 when there are more groups than the limit, 2 always
     */
    public void setScrollbarPresenceGroups(int presence)
    {
        m_scrollbarPresenceGroups = presence;
        updateScrollBar();
    }

    private void updateScrollBar()
    {
        int limit = m_pfj.getDisplayGroupsLimit();
        int count = m_pfj.getGroupCount();
        boolean shown = limit > 0 && (m_scrollbarPresenceGroups == 2
                                      || (m_scrollbarPresenceGroups == 1 && count > limit));
        remove(m_groupScrollBar);
        if (shown)
        {
            boolean horizontal = PFJ.getDrawing(m_graphType) == PFJ.HORIZONTAL_BAR;
            m_groupScrollBar.setOrientation(horizontal ? JScrollBar.VERTICAL : JScrollBar.HORIZONTAL);
            m_groupScrollBar.setValues(Math.min(m_pfj.getFirstGroup(), Math.max(0, count - limit)),
                                       Math.min(limit, count), 0, count);
            m_groupScrollBar.setEnabled(count > limit);
            add(m_groupScrollBar, horizontal ? BorderLayout.EAST : BorderLayout.SOUTH);
        }
        else
            m_pfj.setFirstGroup(0);
        revalidate();
        repaint();
    }

    // ------------------------------------------------------------------ size and image map

    /** @return the size the graph is laid out at before it is shown */
    public Dimension getImageSize()
    {
        return new Dimension(m_imageSize);
    }

    /** @param size the size the graph asks its container for */
    public void setImageSize(Dimension size)
    {
        m_imageSize = new Dimension(size);
        setPreferredSize(m_imageSize);
        revalidate();
    }

    public int getPresentationWidth()
    {
        return getWidth() > 0 ? getWidth() : m_imageSize.width;
    }

    public int getPresentationHeight()
    {
        return getHeight() > 0 ? getHeight() : m_imageSize.height;
    }

    /**
     * Lists where the parts of the chart are drawn, topmost first.
     * @param type PFJ.IMAGEMAP_ALL for every part, PFJ.IMAGEMAP_DATA (1) for the data objects
     * @return ImagemapComponent objects; their placements are in this graph's coordinates
     */
    public Enumeration getImagemapEnumeration(int type)
    {
        // lays the renderer out at the graph's current size first, as a resize may not have
        // reached it yet
        doLayout();
        int w = m_pfj.getWidth() > 0 ? m_pfj.getWidth() : m_imageSize.width;
        int h = m_pfj.getHeight() > 0 ? m_pfj.getHeight() : m_imageSize.height;
        return m_pfj.getImagemap(type, w, h).elements();
    }

    // ------------------------------------------------------------------ selection and tools

    /** @return the part under the last mouse press, or null */
    public ComponentHandle getSelectedObject()
    {
        if (m_selected == null)
            return null;
        if (m_selected.isDataObject())
            return new ComponentHandle(m_selected.getPart());
        return new NonDataComponentHandle(m_selected.getPart());
    }

    /**
     * Applies a change made with a tool of the graph tool bar. Font, colour and alignment
     * changes go to the selected part (a fill colour on a data object colours its series);
     * "GraphType", "Legend", "GridLine", "Gradient" and "ThreeDEffect" change the graph.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        String name = event.getPropertyName();
        Object value = event.getNewValue();
        if (name == null || value == null)
            return;
        if (name.equals("GraphType"))
            setGraphType(((Integer)value).intValue());
        else if (name.equals("Legend"))
            m_pfj.setDisplay(m_pfj.getLegendArea(), ((Boolean)value).booleanValue());
        else if (name.equals("GridLine"))
        {
            m_pfj.getY1Axis().setGridVisible(((Boolean)value).booleanValue());
            m_pfj.getX1Axis().setGridVisible(((Boolean)value).booleanValue());
        }
        else if (name.equals("Gradient"))
            m_pfj.setGradient(((Boolean)value).booleanValue());
        else if (name.equals("ThreeDEffect"))
            m_pfj.setThreeDEffect(((Boolean)value).booleanValue());
        else if (m_selected != null)
        {
            IdentObj part = m_selected.getPart();
            if (name.equals("FillColor") && m_selected.isDataObject())
                m_pfj.getSeries().setColor((Color)value, m_selected.getSeries());
            else if (name.equals("FillColor") || name.equals("FontColor"))
                part.setFillColor((Color)value);
            else if (name.equals("FontName"))
                part.setFontName((String)value);
            else if (name.equals("FontSize"))
                part.setFontSize(Math.min(GraphDefaultValues.getMaxFontSize(), ((Integer)value).intValue()));
            else if (name.equals("BoldFont"))
                part.setFontStyle(style(part.getFontStyle(), 2, ((Boolean)value).booleanValue()));
            else if (name.equals("ItalicFont"))
                part.setFontStyle(style(part.getFontStyle(), 1, ((Boolean)value).booleanValue()));
            else if (name.equals("FontUnderLine"))
                part.setFontStyle(style(part.getFontStyle(), 4, ((Boolean)value).booleanValue()));
            else if (name.equals("HorizontalAlignment") && part instanceof BaseTitle)
                ((BaseTitle)part).setHorizontalAlignment(((Integer)value).intValue());
        }
    }

    private static int style(int style, int bit, boolean on)
    {
        return on ? style | bit : style & ~bit;
    }

    public ErrorHandler getErrorHandler()
    {
        return m_errorHandler;
    }

    /**
     * Releases the graph's data: the viewer's data source is dropped and nothing is drawn.
     */
    public void cleanUp()
    {
        m_model.setDataSource(null);
        m_savedDrillState = null;
        m_selected = null;
        m_pfj.setData(null, null, null);
        updateScrollBar();
    }
}
