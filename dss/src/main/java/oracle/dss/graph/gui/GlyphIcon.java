/*
 * Draws the small 16 by 16 pixel icons of the graph tool buttons. The constructor fixes which
 * glyph constant an icon shows. paintIcon then draws that shape with its top left corner at the
 * given point, in gray when the component is disabled.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Small drawn icons of the graph tools: a chart of each drawing, the legend, the grid, a
 * gradient and depth.
 */
class GlyphIcon implements Icon
{
    static final int BAR = 0;
    static final int HORIZONTAL_BAR = 1;
    static final int LINE = 2;
    static final int PIE = 3;
    static final int SCATTER = 4;
    static final int LEGEND = 5;
    static final int GRID = 6;
    static final int GRADIENT = 7;
    static final int DEPTH = 8;

    private final int m_glyph;

    GlyphIcon(int glyph)
    {
        m_glyph = glyph;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Drawing on a copy that is disposed at the end keeps the translate, colour and paint
        // changes away from the caller's graphics.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.translate(x, y);
        // A null component is treated as enabled and gets the blue ink.
        Color ink = c != null && !c.isEnabled() ? Color.gray : new Color(0x33, 0x66, 0xcc);
        g2.setColor(ink);
        switch (m_glyph)
        {
            case BAR:
                g2.fillRect(2, 8, 3, 6);
                g2.fillRect(7, 4, 3, 10);
                g2.fillRect(12, 6, 3, 8);
                break;
            case HORIZONTAL_BAR:
                g2.fillRect(2, 2, 6, 3);
                g2.fillRect(2, 7, 12, 3);
                g2.fillRect(2, 12, 9, 3);
                break;
            case LINE:
                g2.drawPolyline(new int[] { 1, 5, 10, 15 }, new int[] { 13, 6, 10, 3 }, 4);
                break;
            case PIE:
                // The arc starts at 12 o'clock (90 degrees) and sweeps 250 degrees
                // counterclockwise, so a wedge of 110 degrees is left open.
                g2.fillArc(1, 1, 14, 14, 90, 250);
                break;
            case SCATTER:
                g2.fillRect(2, 11, 2, 2);
                g2.fillRect(6, 6, 2, 2);
                g2.fillRect(9, 9, 2, 2);
                g2.fillRect(12, 3, 2, 2);
                break;
            case LEGEND:
                g2.drawRect(1, 1, 14, 14);
                g2.fillRect(3, 4, 3, 3);
                g2.fillRect(3, 10, 3, 3);
                g2.drawLine(8, 5, 13, 5);
                g2.drawLine(8, 11, 13, 11);
                break;
            case GRID:
                // i takes 1, 5, 9 and 13, so four horizontal and four vertical lines are drawn
                // across the square.
                for (int i = 1; i < 16; i += 4)
                {
                    g2.drawLine(1, i, 15, i);
                    g2.drawLine(i, 1, i, 15);
                }
                break;
            case GRADIENT:
                g2.setPaint(new GradientPaint(1, 1, Color.white, 15, 15, ink));
                g2.fillRect(1, 1, 14, 14);
                break;
            // DEPTH and any unknown glyph value end up here. A darker rectangle is drawn up and to
            // the right behind a front one, so the pair reads as depth.
            default:
                g2.setColor(ink.darker());
                g2.fillRect(6, 2, 8, 10);
                g2.setColor(ink);
                g2.fillRect(2, 5, 8, 10);
        }
        g2.dispose();
    }

    public int getIconWidth()
    {
        return 16;
    }

    public int getIconHeight()
    {
        return 16;
    }
}
