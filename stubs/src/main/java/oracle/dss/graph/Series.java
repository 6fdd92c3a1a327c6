// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. The stand-in renderer PFJ reads these settings when it draws.
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * Colours and marker shape of the series. A series without its own colour takes the default
 * colour if one is set, else a colour of the palette by its index. Marker shapes: 0 none,
 * 1 square, 2 circle, 3 diamond, 4 triangle.
 */
public class Series
{
    private static final Color[] PALETTE = {
        new Color(0x33, 0x66, 0xcc), new Color(0xdc, 0x39, 0x12), new Color(0xff, 0x99, 0x00),
        new Color(0x10, 0x96, 0x18), new Color(0x99, 0x00, 0x99), new Color(0x00, 0x99, 0xc6),
        new Color(0xdd, 0x44, 0x77), new Color(0x66, 0xaa, 0x00), new Color(0xb8, 0x2e, 0x2e),
        new Color(0x31, 0x63, 0x95)
    };

    private final Component m_owner;
    private final Map m_colors = new HashMap();
    private Color m_defaultColor;
    private int m_defaultMarkerShape = 1;

    public Series(Component owner)
    {
        m_owner = owner;
    }

    /**
     * @param color the colour of one series
     * @param series the series index
     */
    public void setColor(Color color, int series)
    {
        m_colors.put(Integer.valueOf(series), color);
        m_owner.repaint();
    }

    /**
     * @param series the series index
     * @return the colour the series is drawn in
     */
    public Color getColor(int series)
    {
        Color c = (Color)m_colors.get(Integer.valueOf(series));
        if (c != null)
            return c;
        if (m_defaultColor != null)
            return m_defaultColor;
        return PALETTE[Math.abs(series) % PALETTE.length];
    }

    /** @param color the colour of every series without its own colour */
    public void setDefaultColor(Color color)
    {
        m_defaultColor = color;
        m_owner.repaint();
    }

    /** @param shape the marker shape of all series (0 for none) */
    public void setDefaultMarkerShape(int shape)
    {
        m_defaultMarkerShape = shape;
        m_owner.repaint();
    }

    public int getDefaultMarkerShape()
    {
        return m_defaultMarkerShape;
    }
}
