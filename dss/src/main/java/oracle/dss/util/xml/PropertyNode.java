package oracle.dss.util.xml;

/**
 * A named property of an object node. The value is kept as text and converted on reading.
 */
public class PropertyNode extends BaseNode
{
    private String m_name;
    private String m_value;

    /**
     * @param name the property name
     * @param value the value as text
     */
    public PropertyNode(String name, String value)
    {
        m_name = name;
        m_value = value;
    }

    /** @return the property name */
    public String getName()
    {
        return m_name;
    }

    /** @return the value as text */
    public String getValueAsString()
    {
        return m_value;
    }

    /**
     * @return the value as an integer
     * @throws NumberFormatException if the text is not an integer
     */
    public int getValueAsInteger()
    {
        return Integer.parseInt(m_value.trim());
    }

    /** @return true if the text is "true", ignoring case */
    public boolean getValueAsBoolean()
    {
        return Boolean.valueOf(m_value.trim()).booleanValue();
    }
}
