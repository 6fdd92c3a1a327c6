// Stand-in for the chart renderer's drawing objects (oracle.dss.graph.pfj.draw); the real renderer
// is not available. An IdentObj is one drawn part of a chart (title, legend, tick labels, plot area,
// markers) with its font, colour and visibility; the stand-in renderer PFJ draws it plainly.
package oracle.dss.graph.pfj.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/**
 * One part of a chart, identified by its object id. For text parts the fill colour is the text
 * colour; for areas it is the background. The font style is a bit set: 1 italic, 2 bold,
 * 4 underline.
 */
public class IdentObj
{
    private final int m_objectID;
    private final Component m_owner;
    private boolean m_visible = true;
    private String m_fontName = "Dialog";
    private int m_fontStyle;
    private int m_fontSize = 11;
    private int m_fontSizeVC;
    private Color m_fillColor;

    /**
     * @param objectID the part's id
     * @param owner the component that draws the part; it is repainted when the part changes
     * @param fillColor the initial fill colour
     */
    public IdentObj(int objectID, Component owner, Color fillColor)
    {
        m_objectID = objectID;
        m_owner = owner;
        m_fillColor = fillColor;
    }

    /** @return the part's id */
    public int getObjectID()
    {
        return m_objectID;
    }

    /** @return whether the part is drawn */
    public boolean isVisible()
    {
        return m_visible;
    }

    /** @param visible whether the part is drawn */
    public void setVisible(boolean visible)
    {
        m_visible = visible;
        changed();
    }

    public String getFontName()
    {
        return m_fontName;
    }

    public void setFontName(String name)
    {
        m_fontName = name;
        changed();
    }

    /** @return the style bits: 1 italic, 2 bold, 4 underline */
    public int getFontStyle()
    {
        return m_fontStyle;
    }

    public void setFontStyle(int style)
    {
        m_fontStyle = style;
        changed();
    }

    /** @return the font size in points */
    public int getFontSize()
    {
        return m_fontSize;
    }

    public void setFontSize(int size)
    {
        m_fontSize = size;
        changed();
    }

    /** @return the proportional font size in virtual coordinates, or 0 if none was set */
    public int getFontSizeVC()
    {
        return m_fontSizeVC;
    }

    public void setFontSizeVC(int sizeVC)
    {
        m_fontSizeVC = sizeVC;
        changed();
    }

    public Color getFillColor()
    {
        return m_fillColor;
    }

    public void setFillColor(Color color)
    {
        m_fillColor = color;
        changed();
    }

    /**
     * @return the AWT font for the name, size and the bold and italic bits (underline is drawn
     * separately)
     */
    public Font getAWTFont()
    {
        int style = ((m_fontStyle & 2) != 0 ? Font.BOLD : 0) | ((m_fontStyle & 1) != 0 ? Font.ITALIC : 0);
        return new Font(m_fontName, style, Math.max(1, m_fontSize));
    }

    /** @return whether the underline bit is set */
    public boolean isUnderline()
    {
        return (m_fontStyle & 4) != 0;
    }

    /** Repaints the owner after a change. */
    protected void changed()
    {
        if (m_owner != null)
            m_owner.repaint();
    }
}
