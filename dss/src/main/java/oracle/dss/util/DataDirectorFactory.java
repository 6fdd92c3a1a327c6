package oracle.dss.util;

/**
 * Implemented by data sources that navigate their data through data directors: a cube director
 * for multidimensional data or a relational director for tables.
 */
public interface DataDirectorFactory
{
    /** @return a new director for multidimensional data */
    public DataDirector createCubeDataDirector();

    /** @return a new director for relational data */
    public DataDirector createRelationalDataDirector();
}
