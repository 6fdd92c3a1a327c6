/*
 * Offers every font family installed on the local graphics environment in a combo box and fires
 * the chosen family name. update() selects the selected part's font name. The m_updating flag is
 * raised during that call so the listener ignores the selection it causes, and no change is fired
 * back at the view.
 */
package oracle.dss.dataView.gui;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.gui.LightWeightComboBox;

/**
 * Chooses the font family of the selected part.
 */
public class FontNameTool extends Tool
{
    private final LightWeightComboBox m_box;
    private boolean m_updating;

    public FontNameTool()
    {
        super("FontName");
        m_box = new LightWeightComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment()
                                        .getAvailableFontFamilyNames());
        m_box.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (!m_updating && m_box.getSelectedItem() != null)
                    fireToolChange(m_box.getSelectedItem());
            }
        });
        setControl(m_box, "FontName");
    }

    public void update()
    {
        Object part = getSelectedPart();
        m_updating = true;
        // A part that is not an IdentObj clears the selection. The listener skips null in any
        // case.
        m_box.setSelectedItem(part instanceof IdentObj ? ((IdentObj)part).getFontName() : null);
        m_updating = false;
    }
}
