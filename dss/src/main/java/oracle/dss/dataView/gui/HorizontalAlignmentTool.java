/*
 * Offers left, centred and right alignment for the selected title as SwingConstants values held as
 * Integer items. A renderer shows the localized label for each value. The user's choice fires the
 * Integer, and update() selects the alignment of the selected BaseTitle, with m_updating keeping
 * that selection from being fired back as a change.
 */
package oracle.dss.dataView.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

import oracle.dss.graph.BaseTitle;
import oracle.dss.util.gui.LightWeightComboBox;

/**
 * Aligns the selected title left, centred or right.
 */
public class HorizontalAlignmentTool extends Tool
{
    /**
     * ALIGNMENTS and KEYS are parallel: index i of KEYS is the bundle key of the label for
     * ALIGNMENTS[i], so both must keep the same order and length.
     */
    private static final int[] ALIGNMENTS = { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT };
    private static final String[] KEYS = { "AL_Left", "AL_Center", "AL_Right" };

    private final LightWeightComboBox m_box = new LightWeightComboBox();
    private boolean m_updating;

    public HorizontalAlignmentTool()
    {
        super("HorizontalAlignment");
        for (int i = 0; i < ALIGNMENTS.length; i++)
            m_box.addItem(Integer.valueOf(ALIGNMENTS[i]));
        m_box.setRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean selected, boolean focus)
            {
                // A value that matches no alignment, such as a null selection, renders as empty
                // text.
                String text = "";
                for (int i = 0; i < ALIGNMENTS.length; i++)
                {
                    if (Integer.valueOf(ALIGNMENTS[i]).equals(value))
                        text = getString(KEYS[i]);
                }
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
        m_box.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (!m_updating && m_box.getSelectedItem() != null)
                    fireToolChange(m_box.getSelectedItem());
            }
        });
        // The tool tip comes from the "AL_Start" key.
        setControl(m_box, "AL_Start");
    }

    public void update()
    {
        Object part = getSelectedPart();
        m_updating = true;
        // A selected part that is not a BaseTitle clears the selection.
        m_box.setSelectedItem(part instanceof BaseTitle
                              ? Integer.valueOf(((BaseTitle)part).getHorizontalAlignment()) : null);
        m_updating = false;
    }
}
