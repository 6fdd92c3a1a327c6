package oracle.dss.graph;

/**
 * Filters the data of a graph down to the measures its graph type plots. Rows and columns are
 * those of the filtered data; getDataAccessRow and getDataAccessColumn map them back to the
 * data source.
 */
public interface DataFilter
{
    public void setGraphType(int graphType);

    public void setDataRowShownAsASeries(boolean value);

    public int getRows();

    public int getColumns();

    public int getDataAccessRow(int row);

    public int getDataAccessColumn(int column);

    public Object getValue(int row, int col);
}
