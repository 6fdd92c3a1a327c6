// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. The stand-in renderer PFJ reads these settings when it draws.
package oracle.dss.graph;

import java.awt.Component;

/**
 * The scale of a value axis. While an end is auto scaled it follows the data; otherwise the set
 * value is used. Grid lines are drawn at the ticks while the grid is visible.
 */
public class BaseAxis
{
    private final Component m_owner;
    private boolean m_minAutoScaled = true;
    private boolean m_maxAutoScaled = true;
    private double m_minValue;
    private double m_maxValue = 1;
    private boolean m_gridVisible = true;

    public BaseAxis(Component owner)
    {
        m_owner = owner;
    }

    public boolean isAxisMinAutoScaled()
    {
        return m_minAutoScaled;
    }

    public void setAxisMinAutoScaled(boolean auto)
    {
        m_minAutoScaled = auto;
        m_owner.repaint();
    }

    public boolean isAxisMaxAutoScaled()
    {
        return m_maxAutoScaled;
    }

    public void setAxisMaxAutoScaled(boolean auto)
    {
        m_maxAutoScaled = auto;
        m_owner.repaint();
    }

    public double getAxisMinValue()
    {
        return m_minValue;
    }

    /** @param value the lower end, used while the lower end is not auto scaled */
    public void setAxisMinValue(double value)
    {
        m_minValue = value;
        m_owner.repaint();
    }

    public double getAxisMaxValue()
    {
        return m_maxValue;
    }

    /** @param value the upper end, used while the upper end is not auto scaled */
    public void setAxisMaxValue(double value)
    {
        m_maxValue = value;
        m_owner.repaint();
    }

    public boolean isGridVisible()
    {
        return m_gridVisible;
    }

    public void setGridVisible(boolean visible)
    {
        m_gridVisible = visible;
        m_owner.repaint();
    }
}
