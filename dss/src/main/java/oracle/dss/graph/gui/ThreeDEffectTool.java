package oracle.dss.graph.gui;

import oracle.dss.dataView.gui.ToggleTool;
import oracle.dss.graph.Graph;

/**
 * Switch that draws the bars with or without depth; it fires "ThreeDEffect" with a Boolean.
 */
public class ThreeDEffectTool extends ToggleTool
{
    public ThreeDEffectTool()
    {
        super("ThreeDEffect", new GlyphIcon(GlyphIcon.DEPTH), null);
    }

    protected boolean isOn()
    {
        if (!(getDataView() instanceof Graph))
            return false;
        Graph graph = (Graph)getDataView();
        return graph.getPFJ().isThreeDEffect();
    }
}
