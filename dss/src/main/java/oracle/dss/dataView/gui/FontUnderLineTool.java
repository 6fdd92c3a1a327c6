package oracle.dss.dataView.gui;

/**
 * Switches underline on and off for the selected part's font.
 */
public class FontUnderLineTool extends FontStyleTool
{
    public FontUnderLineTool()
    {
        super("FontUnderLine", "U", 4);
    }
}
