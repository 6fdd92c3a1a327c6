/*
 * Is the base of the bold, italic and underline toggles. Each subclass passes a letter and one
 * style bit. The icon draws that letter in the matching style, and isOn() tests the bit against
 * the selected part's font style, which sets the toggle through ToggleTool.update().
 */
package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * A toggle tool for one bit of the selected part's font style (1 italic, 2 bold, 4 underline).
 * Its icon is a letter drawn in that style.
 */
abstract class FontStyleTool extends ToggleTool
{
    private final int m_bit;

    FontStyleTool(String property, final String letter, final int bit)
    {
        super(property, new Icon()
        {
            public void paintIcon(Component c, Graphics g, int x, int y)
            {
                // Bit 2 maps to Font.BOLD and bit 1 to Font.ITALIC. Bit 4 has no font style and
                // stays plain, with a line drawn under the letter instead.
                int style = (bit == 2 ? Font.BOLD : 0) | (bit == 1 ? Font.ITALIC : 0);
                g.setFont(new Font("Serif", style, 14));
                g.setColor(c.isEnabled() ? Color.black : Color.gray);
                int w = g.getFontMetrics().stringWidth(letter);
                // Centres the letter in the 16-pixel icon, with its baseline at 13. For example, a
                // letter 10 pixels wide starts at x+3, and an underline runs from x+3 to x+13 at
                // y+15.
                g.drawString(letter, x + (16 - w) / 2, y + 13);
                if (bit == 4)
                    g.drawLine(x + (16 - w) / 2, y + 15, x + (16 + w) / 2, y + 15);
            }

            public int getIconWidth()
            {
                return 16;
            }

            public int getIconHeight()
            {
                return 16;
            }
        }, property);
        m_bit = bit;
    }

    protected boolean isOn()
    {
        Object part = getSelectedPart();
        // With no IdentObj selected the toggle shows as off.
        return part instanceof IdentObj && (((IdentObj)part).getFontStyle() & m_bit) != 0;
    }
}
