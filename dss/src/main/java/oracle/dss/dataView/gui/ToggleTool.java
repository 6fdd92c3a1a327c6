package oracle.dss.dataView.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A tool that switches a property on or off with a toggle button; it fires Boolean values.
 */
public abstract class ToggleTool extends Tool
{
    /** The button. */
    protected final JToggleButton m_button = new JToggleButton();

    /**
     * @param property the name of the property the tool changes
     * @param icon the button's icon
     * @param tooltipKey key of the tool tip in the DataviewGUIBundle, or null
     */
    protected ToggleTool(String property, Icon icon, String tooltipKey)
    {
        super(property);
        m_button.setIcon(icon);
        m_button.setFocusable(false);
        m_button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fireToolChange(Boolean.valueOf(m_button.isSelected()));
            }
        });
        setControl(m_button, tooltipKey);
    }

    /** @return whether the property is on for the current selection or view */
    protected abstract boolean isOn();

    public void update()
    {
        m_button.setSelected(isOn());
    }
}
