// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Component;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The legend, drawn at the right of the plot with one entry per series. Its fill colour is the
 * background.
 */
public class LegendArea extends IdentObj
{
    public LegendArea(int objectID, Component owner)
    {
        super(objectID, owner, Color.white);
    }
}
