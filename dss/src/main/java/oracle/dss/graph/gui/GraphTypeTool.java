/*
 * Offers a fixed list of graph type codes in a combo box that shows only icons, and reports the
 * user's pick through fireToolChange as the selected Integer. update reads the view's current
 * graph type and selects the entry that is drawn the same way. While it does so it raises
 * m_updating, so its own selection changes are not reported back as user choices.
 */
package oracle.dss.graph.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import oracle.dss.dataView.gui.Tool;
import oracle.dss.graph.PFJ;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.gui.LightWeightComboBox;

/**
 * Chooses the graph type: vertical bars, horizontal bars, line, pie or scatter. It fires
 * "GraphType" with the type as an Integer.
 */
public class GraphTypeTool extends Tool
{
    private static final int[] TYPES = { 17, 24, 31, 9, 61 };

    private final LightWeightComboBox m_box = new LightWeightComboBox();
    /**
     * Set only while update runs; the action listener checks it, so selections made by code fire
     * nothing.
     */
    private boolean m_updating;

    public GraphTypeTool()
    {
        super("GraphType");
        for (int i = 0; i < TYPES.length; i++)
            m_box.addItem(Integer.valueOf(TYPES[i]));
        m_box.setRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean selected, boolean focus)
            {
                // Passes "" as the value so the label has no text and shows only the icon from
                // PFJ.getDrawing.
                JLabel label = (JLabel)super.getListCellRendererComponent(list, "", index, selected, focus);
                if (value instanceof Integer)
                    label.setIcon(new GlyphIcon(PFJ.getDrawing(((Integer)value).intValue())));
                return label;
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
        setControl(m_box, "Graph");
    }

    /** Shows the entry of the view's graph type, or of the type drawn the same way. */
    public void update()
    {
        UIGraph graph = getDataView();
        m_updating = true;
        // Clearing first leaves no entry selected when the view is null or no entry's drawing
        // matches.
        m_box.setSelectedItem(null);
        for (int i = 0; graph != null && i < TYPES.length; i++)
        {
            // Compares drawings, not codes, so a view type missing from TYPES still selects the
            // entry drawn like it. If two entries share a drawing, the later index wins.
            if (PFJ.getDrawing(TYPES[i]) == PFJ.getDrawing(graph.getGraphType()))
                m_box.setSelectedIndex(i);
        }
        m_updating = false;
    }
}
