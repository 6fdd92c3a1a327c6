package oracle.dss.dataView;

import java.util.EventObject;

/**
 * Tells that the selection of a view changed; it carries the handle of the selected part.
 */
public class ControllerEvent extends EventObject
{
    private final ComponentHandle m_handle;

    /**
     * @param source the view
     * @param handle the selected part, or null for no selection
     */
    public ControllerEvent(Object source, ComponentHandle handle)
    {
        super(source);
        m_handle = handle;
    }

    /** @return the selected part, or null */
    public ComponentHandle getComponentHandle()
    {
        return m_handle;
    }
}
