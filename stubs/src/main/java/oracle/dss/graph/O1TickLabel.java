// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Component;

/**
 * The tick labels of the ordinal (group) axis.
 */
public class O1TickLabel extends BaseTickLabel
{
    public O1TickLabel(int objectID, Component owner)
    {
        super(objectID, owner);
    }
}
