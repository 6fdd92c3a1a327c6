package oracle.dss.util;

/**
 * The data types (such as "dataUnformatted") that a view asks of its data or that a data source supports.
 */
public class DataMap extends AbstractMap
{
    /**
     * Constructs a map holding one type.
     * @param type the type
     */
    public DataMap(String type)
    {
        super(type);
    }

    /**
     * Constructs a map holding the given types.
     * @param types the types
     */
    public DataMap(String[] types)
    {
        super(types);
    }
}
