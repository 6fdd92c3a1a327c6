/*
 * Checks DataFilterImpl's measure filter on a stubbed table: which measure arrays it refuses and
 * logs, how an accepted array maps columns both ways, and when a filter stored for another graph
 * type is applied. Tests read the subclass's logs and recs to tell a refused call from one that
 * took effect.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;

import org.junit.jupiter.api.Test;

/**
 * The measure filter rules of DataFilterImpl.
 */
class DataFilterImplTest
{
    /**
     * Overrides only the hooks: each getDataAccess call builds a fresh empty columns-by-rows
     * table, needRec just counts its calls, and each logged message is kept.
     */
    static class Filter extends DataFilterImpl
    {
        final List logs = new ArrayList();
        int recs;
        final int columns, rows;

        Filter(int columns, int rows)
        {
            this.columns = columns;
            this.rows = rows;
        }

        public Object getValue(int row, int col)
        {
            return null;
        }

        protected void needRec()
        {
            recs++;
        }

        protected DataAccess getDataAccess()
        {
            return new GraphTest.Table(new Object[columns], new Object[rows], new Object[columns][rows], null);
        }

        protected ErrorHandler getErrorHandler()
        {
            return new DefaultErrorHandler()
            {
                public void log(String message, String className, String methodName)
                {
                    logs.add(message);
                }
            };
        }
    }

    @Test
    void scatterFilterKeepsTheChosenMeasuresOfEachGroup()
    {
        Filter f = new Filter(10, 3);
        f.setDataRowShownAsASeries(true);
        f.setGraphType(61);
        // Ten columns in groups of five make two groups; keeping two measures of each leaves 2 × 2
        // = 4 columns, while the three rows stay as they are.
        f.setMeasures(new int[] { 3, 1 }, 5);

        assertEquals(1, f.recs);
        assertEquals(4, f.getColumns());
        assertEquals(3, f.getRows());
        // Column 8 is group 1, place 3; measure 3 comes first in the array, so it maps to 1 × 2 +
        // 0 = 2. Column 7 is place 2, which is not kept, and column 10 lies past the table.
        assertEquals(2, f.getFilteredColumn(8));
        assertEquals(-1, f.getFilteredColumn(7));
        assertEquals(-1, f.getFilteredColumn(10));
        assertEquals(6, f.getDataAccessColumn(3));
        assertEquals(2, f.getDataAccessRow(2));
    }

    @Test
    void setMeasuresRefusesBadArraysAndLogsWhy()
    {
        Filter f = new Filter(10, 3);
        f.setGraphType(61);
        // Four refusals, one log each: a single measure, a repeated one, measure 5 outside a group
        // of five, and measure 1 with group size 1; nothing is stored and needRec is not called.
        f.setMeasures(new int[] { 1 }, 5);
        f.setMeasures(new int[] { 1, 1 }, 5);
        f.setMeasures(new int[] { 0, 5 }, 5);
        f.setMeasures(new int[] { 0, 1 }, 1);
        assertEquals(4, f.logs.size());
        assertNull(f.getMeasures());
        assertEquals(0, f.recs);

        f.setGraphType(17);
        f.setMeasures(new int[] { 0 }, 3);
        f.setMeasures(17, new int[] { 0 }, 3);
        assertEquals(6, f.logs.size());
        assertNull(f.getMeasures());
    }

    @Test
    void aFilterForAnotherGraphTypeWaitsUntilThatTypeIsSet()
    {
        Filter f = new Filter(10, 3);
        f.setGraphType(17);
        int[] measures = { 0, 1 };
        // Stored for type 61 while 17 is current, so it stays inactive and needRec is not called
        // until type 62 is set.
        f.setMeasures(61, measures, 4);
        assertNull(f.getMeasures());
        assertArrayEquals(measures, f.getMeasures(65));
        assertEquals(0, f.recs);

        f.setGraphType(62);
        assertArrayEquals(measures, f.getMeasures());
        assertEquals(1, f.recs);

        f.refresh();
        assertNull(f.getMeasures(61));
    }
}
