package oracle.dss.util;

/**
 * A source of data for a view such as a graph.
 */
public interface DataSource
{
    /**
     * @return the access to this source's cells and labels
     */
    public DataAccess getDataAccess();
}
