package oracle.dss.dataView;

import oracle.dss.util.DataException;

/**
 * Tells a view which actions its model allows on the members of the data.
 */
public interface ControllerActions
{
    /** Drill action: drill down. */
    public static final int DRILL_DOWN = 8;
    /** Drill action: drill up. */
    public static final int DRILL_UP = 16;

    /**
     * @param view the view that asks
     * @param edge the edge of the member
     * @param layer the layer of the member
     * @param slice the position of the member along the edge
     * @param action the drill action, DRILL_DOWN or DRILL_UP
     * @return whether the member can be drilled that way
     */
    public boolean canDrill(Object view, int edge, int layer, int slice, int action) throws DataException;
}
