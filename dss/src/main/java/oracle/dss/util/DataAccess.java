package oracle.dss.util;

/**
 * Read access to the cells and member labels of a data source. Edge 0 is the column edge and
 * edge 1 the row edge.
 */
public interface DataAccess
{
    /** Column edge. */
    public static final int COLUMN_EDGE = 0;
    /** Row edge. */
    public static final int ROW_EDGE = 1;

    /**
     * @param edge the edge
     * @return the number of members (columns or rows) along the edge
     */
    public int getEdgeExtent(int edge) throws DataException;

    /**
     * @param edge the edge
     * @return the number of layers (levels of labels) on the edge
     */
    public int getLayerCount(int edge) throws DataException;

    /**
     * Returns metadata of a member, for example its label ("longName").
     * @param edge the edge
     * @param layer the layer on the edge
     * @param slice the member's position along the edge
     * @param type the metadata type
     * @return the metadata, or null if the source has none of that type
     */
    public Object getMemberMetadata(int edge, int layer, int slice, String type) throws DataException;

    /**
     * @param row the row
     * @param column the column
     * @return the value of the cell, or null for an empty cell
     */
    public Object getValue(int row, int column) throws DataException;
}
