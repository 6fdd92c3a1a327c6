package oracle.dss.graph;

/**
 * Controls the styles of a graph's components.
 */
public interface GraphStyleManager
{
}
