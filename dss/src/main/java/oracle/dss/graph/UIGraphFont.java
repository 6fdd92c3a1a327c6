package oracle.dss.graph;

/**
 * The font of a graph component, as edited through the user interface.
 */
public interface UIGraphFont
{
}
