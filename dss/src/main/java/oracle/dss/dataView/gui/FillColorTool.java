package oracle.dss.dataView.gui;

/**
 * Picks the fill colour of the selected area or data object.
 */
public class FillColorTool extends ColorTool
{
    public FillColorTool()
    {
        super("FillColor", "FillColorButton", "FillColor");
    }
}
