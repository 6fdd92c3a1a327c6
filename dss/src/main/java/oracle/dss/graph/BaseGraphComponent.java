package oracle.dss.graph;

/**
 * Helpers shared by the graph's components for saving their properties.
 */
public class BaseGraphComponent
{
    /**
     * @param rgb a colour as an RGB integer (the alpha byte is dropped)
     * @return the colour as six upper-case hexadecimal digits, for example "FF0000"
     */
    public static String toHexString(int rgb)
    {
        String hex = Integer.toHexString(rgb & 0xffffff).toUpperCase();
        while (hex.length() < 6)
            hex = "0" + hex;
        return hex;
    }

    /**
     * @param hex hexadecimal digits, optionally starting with "#" or "0x"
     * @return their value
     * @throws NumberFormatException if the text is not hexadecimal
     */
    public static int hexStringToInt(String hex)
    {
        String digits = hex.trim();
        if (digits.startsWith("#"))
            digits = digits.substring(1);
        else if (digits.startsWith("0x") || digits.startsWith("0X"))
            digits = digits.substring(2);
        return (int)Long.parseLong(digits, 16);
    }
}
