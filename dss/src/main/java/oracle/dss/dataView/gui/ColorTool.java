/*
 * Shows the selected part's colour on a button and lets the user pick a new one from a popup grid
 * of swatches. A click on the button builds the grid from the palette that was set, or from the
 * default one. A pick stores the colour, repaints the button's icon and fires the Color through
 * Tool.fireToolChange. update() reloads the colour from the selected part whenever the selection
 * changes.
 */
package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.gui.FontButton;

/**
 * A tool that picks a colour from a palette: its button shows the selected part's colour and
 * opens the palette; a pick fires the Color.
 */
public abstract class ColorTool extends Tool
{
    /**
     * This is the palette offered while no palette is set: 3 rows of 6 colours.
     */
    private static final Color[][] DEFAULT_PALETTE = {
        { Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white, new Color(0x99, 0x33, 0x00) },
        { Color.red, Color.orange, Color.yellow, Color.green, new Color(0x00, 0x80, 0x00), Color.cyan },
        { Color.blue, new Color(0x00, 0x00, 0x80), Color.magenta, new Color(0x80, 0x00, 0x80), Color.pink,
          new Color(0x33, 0x66, 0xcc) }
    };

    private final JButton m_button = new JButton();
    private ArrayTwoDModel m_palette;
    /**
     * The colour the icon shows. It is set by a pick or by update(), and while it is null the icon
     * takes the button's background colour.
     */
    private Color m_color;

    /**
     * @param property the name of the property the tool changes
     * @param labelKey key of the button text in the DataviewGUIBundle
     * @param tooltipKey key of the tool tip in the DataviewGUIBundle
     */
    protected ColorTool(String property, String labelKey, String tooltipKey)
    {
        super(property);
        m_button.setText(getString(labelKey));
        // The icon is a 12 by 12 square. Its gray border is drawn with size 11 because drawRect
        // covers width plus one pixel, so it spans x to x+11, the same 12 pixels as the fill.
        m_button.setIcon(new Icon()
        {
            public void paintIcon(Component c, Graphics g, int x, int y)
            {
                g.setColor(m_color != null ? m_color : c.getBackground());
                g.fillRect(x, y, 12, 12);
                g.setColor(Color.gray);
                g.drawRect(x, y, 11, 11);
            }

            public int getIconWidth()
            {
                return 12;
            }

            public int getIconHeight()
            {
                return 12;
            }
        });
        // A click on the button then leaves keyboard focus where it was.
        m_button.setFocusable(false);
        m_button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showPalette();
            }
        });
        setControl(m_button, tooltipKey);
    }

    /** @param palette the colours offered; null for the default palette */
    public void setColorPalette(ArrayTwoDModel palette)
    {
        m_palette = palette;
    }

    /** @return the colours offered */
    public ArrayTwoDModel getColorPalette()
    {
        return m_palette != null ? m_palette : FontButton.getArrayTwoDModel(DEFAULT_PALETTE);
    }

    private void showPalette()
    {
        final JPopupMenu popup = new JPopupMenu();
        Color[][] colors = FontButton.getColorArray(getColorPalette());
        // Row and column counts come from the palette; the column count is read from the first
        // row. An empty palette gets 1 column, because GridLayout rejects zero rows together with
        // zero columns. The default palette gives a 3 by 6 grid with 2-pixel gaps.
        JPanel grid = new JPanel(new GridLayout(colors.length, colors.length > 0 ? colors[0].length : 1, 2, 2));
        for (int r = 0; r < colors.length; r++)
        {
            for (int c = 0; c < colors[r].length; c++)
            {
                final Color color = colors[r][c];
                JButton swatch = new JButton();
                swatch.setBackground(color);
                // A null cell becomes a disabled swatch, so that gap in the palette cannot be
                // picked.
                swatch.setEnabled(color != null);
                swatch.setPreferredSize(new Dimension(16, 16));
                swatch.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The popup closes and the icon takes the new colour before the change is
                        // fired, so listeners see the tool already showing the pick.
                        popup.setVisible(false);
                        m_color = color;
                        m_button.repaint();
                        fireToolChange(color);
                    }
                });
                grid.add(swatch);
            }
        }
        popup.add(grid);
        // Opens the grid right under the button, aligned with its left edge.
        popup.show(m_button, 0, m_button.getHeight());
    }

    public void update()
    {
        Object part = getSelectedPart();
        // Without an IdentObj selected, the colour goes to null and the icon shows the background.
        m_color = part instanceof IdentObj ? ((IdentObj)part).getFillColor() : null;
        m_button.repaint();
    }
}
