// Stand-in for the chart renderer (oracle.dss.graph drawing parts); the real renderer is not
// available. This part is drawn plainly by the stand-in renderer PFJ.
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Component;

import javax.swing.SwingConstants;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * A title of a chart: its text and horizontal alignment (SwingConstants.LEFT, CENTER or RIGHT).
 * An empty or null text is not drawn.
 */
public class BaseTitle extends IdentObj
{
    private String m_text;
    private int m_alignment = SwingConstants.CENTER;

    public BaseTitle(int objectID, Component owner)
    {
        super(objectID, owner, Color.black);
    }

    public String getText()
    {
        return m_text;
    }

    public void setText(String text)
    {
        m_text = text;
        changed();
    }

    public int getHorizontalAlignment()
    {
        return m_alignment;
    }

    public void setHorizontalAlignment(int alignment)
    {
        m_alignment = alignment;
        changed();
    }

    /** @return whether the title is visible and has text */
    public boolean isShown()
    {
        return isVisible() && m_text != null && m_text.length() > 0;
    }
}
