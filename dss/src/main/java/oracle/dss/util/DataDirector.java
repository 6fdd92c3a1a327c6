package oracle.dss.util;

/**
 * Navigates the data of a data source for a view and reports which data, member metadata and
 * layer metadata types the source supports.
 */
public interface DataDirector
{
    /** @return the data types supported, or null if unknown */
    public DataMap getSupportedDataMap();

    /** @return the member metadata types supported, or null if unknown */
    public MetadataMap getSupportedMetadataMap();

    /** @return the layer metadata types supported, or null if unknown */
    public LayerMetadataMap getSupportedLayerMetadataMap();
}
