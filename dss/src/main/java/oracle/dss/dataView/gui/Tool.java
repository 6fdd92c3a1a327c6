package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.graph.UIGraph;

/**
 * A tool of a ToolBar: one control whose changes are fired as property changes named after the
 * tool's property. update() shows the current value of the selected part or of the view.
 */
public abstract class Tool extends JPanel
{
    private final String m_property;
    private JComponent m_control;

    /**
     * @param property the name of the property the tool changes
     */
    protected Tool(String property)
    {
        super(new BorderLayout());
        m_property = property;
    }

    /**
     * @param control the control of the tool
     * @param tooltipKey key of its tool tip in the DataviewGUIBundle, or null
     */
    protected void setControl(JComponent control, String tooltipKey)
    {
        m_control = control;
        if (tooltipKey != null)
            control.setToolTipText(getString(tooltipKey));
        add(control, BorderLayout.CENTER);
    }

    /**
     * Reports a new value of the tool's property to the listeners (the tool bar).
     * @param newValue the value
     */
    protected void fireToolChange(Object newValue)
    {
        firePropertyChange(m_property, null, newValue);
    }

    /** @return the tool bar the tool is on, or null */
    protected ToolBar getToolBar()
    {
        return (ToolBar)SwingUtilities.getAncestorOfClass(ToolBar.class, this);
    }

    /** @return the view of the tool bar, or null */
    protected UIGraph getDataView()
    {
        ToolBar bar = getToolBar();
        return bar != null ? bar.getDataView() : null;
    }

    /** @return the part selected in the view, or null */
    protected Object getSelectedPart()
    {
        ToolBar bar = getToolBar();
        ControllerEvent event = bar != null ? bar.getSelectedObject() : null;
        ComponentHandle handle = event != null ? event.getComponentHandle() : null;
        return handle != null ? handle.getComponent() : null;
    }

    /** A tool keeps its preferred size on the tool bar. */
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    /** Shows the current value of the tool's property. */
    public abstract void update();

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (m_control != null)
            m_control.setEnabled(enabled);
    }

    /** A mouse listener of a tool also hears the presses on its control. */
    public void addMouseListener(MouseListener listener)
    {
        super.addMouseListener(listener);
        if (m_control != null)
            m_control.addMouseListener(listener);
    }

    public void removeMouseListener(MouseListener listener)
    {
        super.removeMouseListener(listener);
        if (m_control != null)
            m_control.removeMouseListener(listener);
    }

    /**
     * @param key a key of the DataviewGUIBundle
     * @return its text without the mnemonic marker, or the key if the bundle lacks it
     */
    protected String getString(String key)
    {
        try
        {
            Locale locale = getLocale();
            return StringUtils.stripMnemonic(ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle", locale)
                   .getString(key));
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    public Locale getLocale()
    {
        return getParent() != null ? super.getLocale() : Locale.getDefault();
    }
}
