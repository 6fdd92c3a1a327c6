package oracle.dss.dataView.gui;

/**
 * Switches italic on and off for the selected part's font.
 */
public class ItalicFontTool extends FontStyleTool
{
    public ItalicFontTool()
    {
        super("ItalicFont", "I", 1);
    }
}
