// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Component;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The data markers of line and scatter charts (and the bars of bar charts, which share their
 * selection). A marker size of 0 or less draws markers at the default size.
 */
public class TwoDMarker extends IdentObj
{
    /** Size in pixels used when none is set. */
    public static final int DEFAULT_SIZE = 6;

    private int m_markerSize;

    public TwoDMarker(int objectID, Component owner)
    {
        super(objectID, owner, Color.black);
    }

    /** @param size the marker size in pixels; 0 or less for the default size */
    public void setMarkerSize(int size)
    {
        m_markerSize = size;
        changed();
    }

    /** @return the marker size in pixels used for drawing */
    public int getMarkerSize()
    {
        return m_markerSize > 0 ? m_markerSize : DEFAULT_SIZE;
    }
}
