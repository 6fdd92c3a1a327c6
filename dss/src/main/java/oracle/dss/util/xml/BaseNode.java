package oracle.dss.util.xml;

/**
 * Base of the nodes of the XML form in which components save their properties.
 */
public class BaseNode
{
    /**
     * Replaces the characters that XML reserves (&amp;, &lt;, &gt;, the double and the single
     * quote) by their entity references.
     * @param value the text
     * @return the escaped text, or null for null
     */
    public static String createEscapes(String value)
    {
        if (value == null)
            return null;
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&apos;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
