package oracle.dss.dataView;

/**
 * Refers to a selected part of a view that does not show data, such as a title or the legend.
 */
public class NonDataComponentHandle extends ComponentHandle
{
    /**
     * @param component the selected part
     */
    public NonDataComponentHandle(Object component)
    {
        super(component);
    }
}
