/*
 * Builds Graph instances at 400 by 300, feeds them data through the Table source or as tabular
 * rows, and checks the data entries of the image map: how many there are, their series and group,
 * and where they sit. The last test drives DrillDataCallback against the drill states the Table
 * reports and against the graph's drill and enabled settings.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;
import oracle.dss.util.DefaultErrorHandler;

import org.junit.jupiter.api.Test;

/**
 * The graph as the viewers use it: data handed in as a data source or as tabular data, read
 * through the GraphModelAdapter and the DataFilterImpl, drawn, and asked for its image map.
 */
class GraphTest
{
    /** A source shaped like the viewers' data sources: data[column][row], labels per edge. */
    static class Table implements DataSource, DataAccess
    {
        /**
         * columns label edge 0 and rows every other edge; data is indexed column first, and
         * columnDrillStates may be null when the source reports no drill states.
         */
        final Object[] columns, rows;
        final Object[][] data;
        final int[] columnDrillStates;

        Table(Object[] columns, Object[] rows, Object[][] data, int[] columnDrillStates)
        {
            this.columns = columns;
            this.rows = rows;
            this.data = data;
            this.columnDrillStates = columnDrillStates;
        }

        public DataAccess getDataAccess()
        {
            return this;
        }

        public int getEdgeExtent(int edge)
        {
            return edge == 0 ? columns.length : rows.length;
        }

        public int getLayerCount(int edge)
        {
            return 1;
        }

        /**
         * Answers three metadata types: long names from the edge's label array, drill states only
         * for edge 0 and only when an array was given, and the constant parent name All for every
         * member; anything else is null.
         */
        public Object getMemberMetadata(int edge, int layer, int slice, String type)
        {
            if ("longName".equals(type))
                return edge == 0 ? columns[slice] : rows[slice];
            if ("drillState".equals(type) && edge == 0 && columnDrillStates != null)
                return Integer.valueOf(columnDrillStates[slice]);
            if ("drillParentLongName".equals(type))
                return "All";
            return null;
        }

        public Object getValue(int row, int column)
        {
            return data[column][row];
        }
    }

    private static Graph graph(int type)
    {
        // Layout happens here, before any data is set; the tests then read placements without
        // laying out again.
        Graph graph = new Graph(new DefaultErrorHandler());
        graph.setGraphType(type);
        graph.setSize(400, 300);
        graph.doLayout();
        return graph;
    }

    private static List dataObjects(Graph graph)
    {
        return Collections.list(graph.getImagemapEnumeration(PFJ.IMAGEMAP_DATA));
    }

    /**
     * One row of tabular data: series name, group name, value.
     */
    private static void add(List data, String series, String group, double value)
    {
        data.add(new Object[] { series, group, Double.valueOf(value) });
    }

    @Test
    void rocStyleScatterListsTheLastSeriesPointsFirstInAscendingX()
    {
        Graph graph = graph(61);
        graph.setDataRowShownAsASeries(false);
        graph.getSeries().setDefaultMarkerShape(2);
        List data = new ArrayList();
        add(data, "Selection", "x1", 0.4);
        add(data, "Selection", "y1", 0);
        add(data, "Selection", "x2", 0.4);
        add(data, "Selection", "y2", 1);
        add(data, "Diagonal", "x1", 0);
        add(data, "Diagonal", "y1", 0);
        add(data, "Diagonal", "x2", 1);
        add(data, "Diagonal", "y2", 1);
        // threshold points in descending x, as the ROC query returns them
        add(data, "Threshold", "False_Positive_1", 0.8);
        add(data, "Threshold", "True_Positive_1", 0.9);
        add(data, "Threshold", "False_Positive_2", 0.4);
        add(data, "Threshold", "True_Positive_2", 0.7);
        add(data, "Threshold", "False_Positive_3", 0.1);
        add(data, "Threshold", "True_Positive_3", 0.3);
        // Selection and Diagonal hold two x,y pairs each and Threshold three, so three display
        // series and 2 + 2 + 3 = 7 data entries follow.
        graph.setTabularData(data);

        assertEquals(3, graph.getDisplaySeries());
        List map = dataObjects(graph);
        assertEquals(7, map.size());
        // The first three entries all belong to series 2, Threshold, and their x centres rise
        // although the rows gave x as 0.8, 0.4, 0.1.
        Rectangle p0 = ((ImagemapComponent)map.get(0)).getPlacement();
        Rectangle p1 = ((ImagemapComponent)map.get(1)).getPlacement();
        Rectangle p2 = ((ImagemapComponent)map.get(2)).getPlacement();
        for (int i = 0; i < 3; i++)
            assertEquals(2, ((ImagemapComponent)map.get(i)).getSeries());
        assertTrue(p0.getCenterX() < p1.getCenterX() && p1.getCenterX() < p2.getCenterX());
        // a higher true positive fraction is drawn higher up
        assertTrue(p0.getCenterY() > p1.getCenterY() && p1.getCenterY() > p2.getCenterY());
    }

    @Test
    void barsFollowTheSeriesOrientationAndTheValues()
    {
        Graph graph = graph(17);
        graph.setDataRowShownAsASeries(true);
        // Rows as series: one series, Frequency, over two groups, YES with 30 and NO with 70.
        graph.setDataSource(new Table(new Object[] { "YES", "NO" }, new Object[] { "Frequency" },
                                      new Object[][] { { Long.valueOf(30) }, { Long.valueOf(70) } }, null));
        assertEquals(1, graph.getDisplaySeries());
        List map = dataObjects(graph);
        assertEquals(2, map.size());
        Rectangle yes = null, no = null;
        for (int i = 0; i < map.size(); i++)
        {
            ImagemapComponent bar = (ImagemapComponent)map.get(i);
            if (bar.getGroup() == 0)
                yes = bar.getPlacement();
            else
                no = bar.getPlacement();
        }
        // 70 / 30 ≈ 2.33, so NO's bar is more than twice as tall as YES's; group 0, YES, lies to
        // the left of it.
        assertTrue(no.height > 2 * yes.height);
        assertTrue(yes.x < no.x);

        graph.setDataRowShownAsASeries(false);
        // Turning the orientation makes the two columns the series.
        assertEquals(2, graph.getDisplaySeries());
    }

    @Test
    void withoutADataSourceTheModelShowsSampleData()
    {
        Graph graph = graph(17);
        graph.setDataSource(null);
        // With no source the model's sample data has 5 series of 4 groups, so 20 data entries.
        assertEquals(5, graph.getDisplaySeries());
        assertEquals(5 * 4, dataObjects(graph).size());
    }

    @Test
    void drillCallbackFollowsTheDrillStatesOfTheData()
    {
        Graph graph = graph(17);
        // member 0 can be drilled up (16), member 1 down (8)
        graph.setDataSource(new Table(new Object[] { "A", "B" }, new Object[] { "S" },
                                      new Object[][] { { Integer.valueOf(1) }, { Integer.valueOf(2) } },
                                      new int[] { 16, 8 }));
        DrillDataCallback callback = new DrillDataCallback(graph);
        assertFalse(callback.isDrillable(270, 0, 1), "drilling is off until the data reports drill states");

        graph.setMetadataDrillSupported(true);
        // Once metadata drill is on, only member 1 is drillable by this call; the drill-up label
        // is the parent name the Table gives every member.
        assertTrue(callback.isDrillable(270, 0, 1));
        assertFalse(callback.isDrillable(270, 0, 0));
        assertEquals("All", callback.getDrillUpLabel(270));

        // Saving the drill state leaves the graph's drill state no longer clear; disabling the
        // graph then turns off both drilling and the label.
        callback.saveDrillState();
        assertFalse(graph.isDrillStateClear());
        graph.setEnabled(false);
        assertFalse(callback.isDrillable(270, 0, 1));
        assertEquals(null, callback.getDrillUpLabel(270));
    }
}
