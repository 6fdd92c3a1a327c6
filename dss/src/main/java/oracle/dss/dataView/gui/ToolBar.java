package oracle.dss.dataView.gui;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolBar;

import oracle.dss.dataView.ControllerEvent;
import oracle.dss.graph.UIGraph;

/**
 * Tool bar of a view. Its tools report the user's changes as property changes; the tool bar
 * hands them on to the view, which applies them to itself or to its selected part.
 */
public class ToolBar extends JToolBar implements PropertyChangeListener
{
    /** The view the tools act on, or null. */
    protected UIGraph m_dataView;

    private ControllerEvent m_selectedObject;

    /**
     * Creates a tool bar not tied to a view.
     */
    public ToolBar()
    {
        setFloatable(false);
    }

    /**
     * @param view the view the tools act on
     */
    public ToolBar(UIGraph view)
    {
        this();
        m_dataView = view;
    }

    /** @return the view the tools act on, or null */
    public UIGraph getDataView()
    {
        return m_dataView;
    }

    /** Adds a separator between groups of tools. */
    public void addToolBarSeparator()
    {
        addSeparator();
    }

    /**
     * @return the view's current selection; without a view, the selection last set
     */
    public ControllerEvent getSelectedObject()
    {
        if (m_dataView != null)
            return new ControllerEvent(m_dataView, m_dataView.getSelectedObject());
        return m_selectedObject;
    }

    /**
     * Takes a new selection and lets every tool show the selected part's settings.
     * @param event the selection, or null
     */
    public void setSelectedObject(ControllerEvent event)
    {
        m_selectedObject = event;
        Component[] tools = getComponents();
        for (int i = 0; i < tools.length; i++)
        {
            if (tools[i] instanceof Tool)
                ((Tool)tools[i]).update();
        }
    }

    /**
     * Hands a change made with one of the tools on to the view.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        if (m_dataView != null && event.getSource() instanceof Tool)
            m_dataView.propertyChange(event);
    }

    /**
     * Detaches the tools and the view.
     */
    public void cleanUp()
    {
        Component[] tools = getComponents();
        for (int i = 0; i < tools.length; i++)
        {
            if (tools[i] instanceof Tool)
                tools[i].removePropertyChangeListener(this);
        }
        m_dataView = null;
        m_selectedObject = null;
    }
}
