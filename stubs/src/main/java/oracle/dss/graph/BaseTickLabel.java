// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Component;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The tick labels of an axis.
 */
public class BaseTickLabel extends IdentObj
{
    public BaseTickLabel(int objectID, Component owner)
    {
        super(objectID, owner, Color.black);
    }
}
