package oracle.dss.util;

/**
 * Reports that a data source does not support a data or metadata type that a view needs.
 */
public class TypeNotSupportedException extends BIBaseException
{
    private String m_mapName;
    private String m_type;

    /**
     * @param mapName the map that lacks the type, for example "DataMap"
     * @param type the type that is not supported, for example "DATA_UNFORMATTED"
     */
    public TypeNotSupportedException(String mapName, String type)
    {
        super(mapName + " does not support " + type, null);
        m_mapName = mapName;
        m_type = type;
    }

    /** @return the map that lacks the type */
    public String getMapName()
    {
        return m_mapName;
    }

    /** @return the type that is not supported */
    public String getType()
    {
        return m_type;
    }
}
