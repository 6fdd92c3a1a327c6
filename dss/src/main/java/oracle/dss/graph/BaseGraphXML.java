package oracle.dss.graph;

import java.util.BitSet;

/**
 * Base of the graph components whose properties are saved. It records which properties the
 * user has set (override flags), so that only those need to be saved.
 */
public class BaseGraphXML
{
    /** The graph this component belongs to. */
    protected Graph m_graphView;

    private BitSet m_overrides = new BitSet();

    /**
     * @param graph the graph this component belongs to
     */
    public BaseGraphXML(Graph graph)
    {
        m_graphView = graph;
    }

    /**
     * @param property the property id
     * @return whether the user has set the property
     */
    protected boolean isUserOverrideFlag(int property)
    {
        return m_overrides.get(property);
    }

    /**
     * Records that the user has set a property.
     * @param property the property id
     */
    protected void setPropertyOverrideFlags(int property)
    {
        m_overrides.set(property);
    }

    /**
     * Returns to the default style; no property counts as set by the user afterwards.
     */
    protected void resetStyle()
    {
        m_overrides.clear();
    }
}
