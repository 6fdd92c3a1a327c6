// Stand-in for the chart renderer's image map entries; the real renderer is not available. The
// stand-in renderer PFJ records one entry for each part it draws.
package oracle.dss.graph;

import java.awt.Rectangle;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * Where one drawn part of a chart lies: a title, the legend, the plot area, or one data object
 * (bar, slice or marker) with its series and group.
 */
public class ImagemapComponent
{
    private final Rectangle m_placement;
    private final IdentObj m_part;
    private final int m_series;
    private final int m_group;

    /**
     * @param placement the bounds of the part
     * @param part the drawn part
     * @param series the series of a data object, else -1
     * @param group the group of a data object, else -1
     */
    public ImagemapComponent(Rectangle placement, IdentObj part, int series, int group)
    {
        m_placement = placement;
        m_part = part;
        m_series = series;
        m_group = group;
    }

    /** @return the bounds of the part */
    public Rectangle getPlacement()
    {
        return m_placement;
    }

    /** @return the drawn part */
    public IdentObj getPart()
    {
        return m_part;
    }

    /** @return the series of a data object, else -1 */
    public int getSeries()
    {
        return m_series;
    }

    /** @return the group of a data object, else -1 */
    public int getGroup()
    {
        return m_group;
    }

    /** @return whether this is a data object */
    public boolean isDataObject()
    {
        return m_series >= 0;
    }
}
