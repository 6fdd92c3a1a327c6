package oracle.dss.graph;

import java.beans.PropertyChangeListener;

import oracle.dss.dataView.ComponentHandle;

/**
 * A graph shown on screen. It takes the property changes of the graph tool bar's tools
 * (font, colour, alignment, graph type, legend, grid, gradient, depth) and applies them.
 */
public interface UIGraph extends PropertyChangeListener
{
    /** @return the part the user selected last, or null */
    public ComponentHandle getSelectedObject();

    /** @return the automatic layout mode; 0 draws every label */
    public int getAutoLayout();

    /** @return the graph type */
    public int getGraphType();
}
