package oracle.dss.graph;

/**
 * Default values of a graph, set into its model when the model is created.
 */
public class GraphDefaultValues
{
    /** Largest font size, in points. */
    private static final int MAX_FONT_SIZE = 99;

    public GraphDefaultValues()
    {
    }

    /** @return the height of a graph in virtual coordinates, the unit of proportional font sizes */
    public static int getGraphFontHeightInVC()
    {
        return PFJ.VIRTUAL_HEIGHT;
    }

    /** @return the points in one inch */
    public static int getGraphFontPointsPerInch()
    {
        return 72;
    }

    /** @return the largest font size, in points */
    public static int getMaxFontSize()
    {
        return MAX_FONT_SIZE;
    }
}
