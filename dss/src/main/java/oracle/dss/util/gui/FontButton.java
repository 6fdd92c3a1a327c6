package oracle.dss.util.gui;

import java.awt.Color;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * Helpers for the colour palettes of the font and colour tools. A palette is a Color[row][column]
 * array or the same colours in a TwoDModel.
 */
public class FontButton
{
    /**
     * @param colors the palette, colors[row][column]; rows may differ in length
     * @return a model with the colours at (column, row); cells of shorter rows stay null
     */
    public static ArrayTwoDModel getArrayTwoDModel(Color[][] colors)
    {
        int columns = 0;
        for (int r = 0; r < colors.length; r++)
            columns = Math.max(columns, colors[r] != null ? colors[r].length : 0);
        ArrayTwoDModel model = new ArrayTwoDModel(columns, colors.length);
        for (int r = 0; r < colors.length; r++)
        {
            for (int c = 0; colors[r] != null && c < colors[r].length; c++)
                model.setData(c, r, colors[r][c]);
        }
        return model;
    }

    /**
     * @param model a TwoDModel of colours, or null
     * @return the colours as colors[row][column], or null for a null model; cells that hold no
     * colour are null
     */
    public static Color[][] getColorArray(Object model)
    {
        if (!(model instanceof TwoDModel))
            return null;
        TwoDModel m = (TwoDModel)model;
        Color[][] colors = new Color[m.getRowCount()][m.getColumnCount()];
        for (int r = 0; r < colors.length; r++)
        {
            for (int c = 0; c < colors[r].length; c++)
            {
                Object data = m.getData(c, r);
                colors[r][c] = data instanceof Color ? (Color)data : null;
            }
        }
        return colors;
    }
}
