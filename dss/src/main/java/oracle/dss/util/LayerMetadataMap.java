package oracle.dss.util;

/**
 * The layer metadata types (such as "dimLongName") that a view asks of its data or that a data source supports.
 */
public class LayerMetadataMap extends AbstractMap
{
    /**
     * Constructs a map holding one type.
     * @param type the type
     */
    public LayerMetadataMap(String type)
    {
        super(type);
    }

    /**
     * Constructs a map holding the given types.
     * @param types the types
     */
    public LayerMetadataMap(String[] types)
    {
        super(types);
    }
}
