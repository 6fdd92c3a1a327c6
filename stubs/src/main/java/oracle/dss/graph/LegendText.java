// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Component;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The text of the legend entries.
 */
public class LegendText extends IdentObj
{
    public LegendText(int objectID, Component owner)
    {
        super(objectID, owner, Color.black);
    }
}
