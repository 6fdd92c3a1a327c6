package oracle.dss.graph;

import java.util.List;
import java.util.Vector;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;

/**
 * The data source a Graph builds from tabular data: a list of Object[] {column label, row label,
 * value}. Columns and rows are taken in the order their labels first appear; a later entry for
 * the same cell replaces the earlier one.
 */
class TabularDataSource implements DataSource, DataAccess
{
    private Vector m_columns = new Vector();
    private Vector m_rows = new Vector();
    private Object[][] m_cells;

    TabularDataSource(List data)
    {
        int n = data != null ? data.size() : 0;
        int[][] positions = new int[n][];
        for (int i = 0; i < n; i++)
        {
            Object entry = data.get(i);
            if (!(entry instanceof Object[]) || ((Object[])entry).length < 3)
                continue;
            Object[] triple = (Object[])entry;
            positions[i] = new int[] { indexOf(m_columns, triple[0]), indexOf(m_rows, triple[1]) };
        }
        m_cells = new Object[m_rows.size()][m_columns.size()];
        for (int i = 0; i < n; i++)
        {
            if (positions[i] != null)
                m_cells[positions[i][1]][positions[i][0]] = ((Object[])data.get(i))[2];
        }
    }

    private static int indexOf(Vector labels, Object label)
    {
        int index = labels.indexOf(label);
        if (index < 0)
        {
            labels.addElement(label);
            index = labels.size() - 1;
        }
        return index;
    }

    public DataAccess getDataAccess()
    {
        return this;
    }

    public int getEdgeExtent(int edge)
    {
        return edge == COLUMN_EDGE ? m_columns.size() : m_rows.size();
    }

    public int getLayerCount(int edge)
    {
        return 1;
    }

    /** Member labels are the "longName" metadata; there is no other metadata. */
    public Object getMemberMetadata(int edge, int layer, int slice, String type)
    {
        if (!"longName".equals(type))
            return null;
        Vector labels = edge == COLUMN_EDGE ? m_columns : m_rows;
        return slice >= 0 && slice < labels.size() ? labels.elementAt(slice) : null;
    }

    public Object getValue(int row, int column)
    {
        if (row < 0 || row >= m_cells.length || column < 0 || column >= m_columns.size())
            return null;
        return m_cells[row][column];
    }
}
