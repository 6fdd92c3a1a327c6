package oracle.dss.util;

/**
 * The member metadata types (such as "longName") that a view asks of its data or that a data source supports.
 */
public class MetadataMap extends AbstractMap
{
    /**
     * Constructs a map holding one type.
     * @param type the type
     */
    public MetadataMap(String type)
    {
        super(type);
    }

    /**
     * Constructs a map holding the given types.
     * @param types the types
     */
    public MetadataMap(String[] types)
    {
        super(types);
    }
}
