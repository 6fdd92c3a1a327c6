package oracle.dss.graph.gui;

import oracle.dss.dataView.gui.ToggleTool;
import oracle.dss.graph.Graph;

/**
 * Switch that shows or hides the grid lines; it fires "GridLine" with a Boolean.
 */
public class GridLineTool extends ToggleTool
{
    public GridLineTool()
    {
        super("GridLine", new GlyphIcon(GlyphIcon.GRID), null);
    }

    protected boolean isOn()
    {
        if (!(getDataView() instanceof Graph))
            return false;
        Graph graph = (Graph)getDataView();
        return graph.getY1Axis().isGridVisible();
    }
}
