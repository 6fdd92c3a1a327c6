package oracle.dss.graph;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;

/**
 * Sample data that a graph shows while it has no data source of its own: five series over four
 * groups (two x, y pairs in scatter graphs), labelled from the graph's resource bundle in the
 * graph's locale. The series are the rows.
 */
public class SampleDataSource implements DataSource, DataAccess
{
    private static final String[] GROUP_KEYS = { "Group A", "Group B", "Group C", "Group D" };
    private static final String[] SERIES_KEYS = { "Series 1", "Series 2", "Series 3", "Series 4", "Series 5" };

    private String[] m_groups = new String[GROUP_KEYS.length];
    private String[] m_series = new String[SERIES_KEYS.length];
    private boolean m_scatter;

    /**
     * @param graph the graph the sample is for; its locale and graph type are read
     */
    public SampleDataSource(Graph graph)
    {
        Locale locale = graph.getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.graph.resource.GraphBundle",
                                                         locale != null ? locale : Locale.getDefault());
        for (int i = 0; i < m_groups.length; i++)
            m_groups[i] = bundle.getString(GROUP_KEYS[i]);
        for (int i = 0; i < m_series.length; i++)
            m_series[i] = bundle.getString(SERIES_KEYS[i]);
        m_scatter = PFJ.getDrawing(graph.getGraphType()) == PFJ.SCATTER;
    }

    public DataAccess getDataAccess()
    {
        return this;
    }

    public int getEdgeExtent(int edge)
    {
        return edge == COLUMN_EDGE ? m_groups.length : m_series.length;
    }

    public int getLayerCount(int edge)
    {
        return 1;
    }

    public Object getMemberMetadata(int edge, int layer, int slice, String type)
    {
        if (!"longName".equals(type))
            return null;
        String[] labels = edge == COLUMN_EDGE ? m_groups : m_series;
        return slice >= 0 && slice < labels.length ? labels[slice] : null;
    }

    /**
     * Values rise with the series and the group; in scatter graphs the even columns are the x
     * values 1, 2, ... and the odd columns the y values.
     */
    public Object getValue(int row, int column)
    {
        if (m_scatter && column % 2 == 0)
            return Double.valueOf(column / 2 + 1);
        return Double.valueOf(10 * (row + 1) + 5 * column);
    }
}
