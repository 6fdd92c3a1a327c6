package oracle.dss.dataView.gui;

/**
 * Switches bold on and off for the selected part's font.
 */
public class BoldFontTool extends FontStyleTool
{
    public BoldFontTool()
    {
        super("BoldFont", "B", 2);
    }
}
