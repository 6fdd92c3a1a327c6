package oracle.dss.graph.gui;

import oracle.dss.dataView.gui.ToggleTool;
import oracle.dss.graph.Graph;

/**
 * Switch that fills the bars and slices with a gradient or plainly; it fires "Gradient" with a Boolean.
 */
public class GradientTool extends ToggleTool
{
    public GradientTool()
    {
        super("Gradient", new GlyphIcon(GlyphIcon.GRADIENT), null);
    }

    protected boolean isOn()
    {
        if (!(getDataView() instanceof Graph))
            return false;
        Graph graph = (Graph)getDataView();
        return graph.getPFJ().isGradient();
    }
}
