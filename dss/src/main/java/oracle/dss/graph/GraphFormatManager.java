package oracle.dss.graph;

/**
 * Controls the conditional formatting of a graph's model.
 */
public interface GraphFormatManager
{
}
