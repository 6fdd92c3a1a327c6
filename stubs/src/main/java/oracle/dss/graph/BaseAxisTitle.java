// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Component;

/**
 * The title of an axis (O1, X1 or Y1).
 */
public class BaseAxisTitle extends BaseTitle
{
    public BaseAxisTitle(int objectID, Component owner)
    {
        super(objectID, owner);
    }
}
