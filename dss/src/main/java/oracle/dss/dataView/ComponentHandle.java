package oracle.dss.dataView;

/**
 * Refers to a part of a view that the user selected, such as a bar of a graph.
 */
public class ComponentHandle
{
    private final Object m_component;

    /**
     * @param component the selected part
     */
    public ComponentHandle(Object component)
    {
        m_component = component;
    }

    /** @return the selected part */
    public Object getComponent()
    {
        return m_component;
    }
}
