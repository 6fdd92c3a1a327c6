/*
 * Offers twelve font sizes, 8 to 36 points, as Integer items and fires the chosen Integer.
 * update() selects the selected part's size while m_updating is set, so this programmatic
 * selection is not fired back to the view as a user change.
 */
package oracle.dss.dataView.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.gui.LightWeightComboBox;

/**
 * Chooses the font size, in points, of the selected part.
 */
public class FontSizeTool extends Tool
{
    private static final int[] SIZES = { 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36 };

    private final LightWeightComboBox m_box = new LightWeightComboBox();
    private boolean m_updating;

    public FontSizeTool()
    {
        super("FontSize");
        for (int i = 0; i < SIZES.length; i++)
            m_box.addItem(Integer.valueOf(SIZES[i]));
        m_box.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (!m_updating && m_box.getSelectedItem() != null)
                    fireToolChange(m_box.getSelectedItem());
            }
        });
        setControl(m_box, "FontSize");
    }

    public void update()
    {
        Object part = getSelectedPart();
        m_updating = true;
        // The size is boxed with Integer.valueOf so that it equals one of the Integer items. A
        // part that is not an IdentObj clears the selection.
        m_box.setSelectedItem(part instanceof IdentObj ? Integer.valueOf(((IdentObj)part).getFontSize()) : null);
        m_updating = false;
    }
}
