package oracle.dss.graph.gui;

import oracle.dss.dataView.gui.ToggleTool;
import oracle.dss.graph.Graph;

/**
 * Switch that shows or hides the legend; it fires "Legend" with a Boolean.
 */
public class LegendTool extends ToggleTool
{
    public LegendTool()
    {
        super("Legend", new GlyphIcon(GlyphIcon.LEGEND), null);
    }

    protected boolean isOn()
    {
        if (!(getDataView() instanceof Graph))
            return false;
        Graph graph = (Graph)getDataView();
        return graph.getLegendArea().isVisible();
    }
}
