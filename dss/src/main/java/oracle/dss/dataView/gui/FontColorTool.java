package oracle.dss.dataView.gui;

/**
 * Picks the text colour of the selected part.
 */
public class FontColorTool extends ColorTool
{
    public FontColorTool()
    {
        super("FontColor", "FontColorButton", "FontColor");
    }
}
