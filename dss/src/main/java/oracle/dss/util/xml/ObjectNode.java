package oracle.dss.util.xml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An object in the saved form of a component: a named list of properties. Adding a property
 * with a name already present replaces its value.
 */
public class ObjectNode extends BaseNode
{
    private String m_name;
    private Vector m_properties = new Vector();

    /**
     * @param name the object name, for example the component name
     */
    public ObjectNode(String name)
    {
        m_name = name;
    }

    /** @return the object name */
    public String getName()
    {
        return m_name;
    }

    /**
     * Adds a text property.
     * @param name the property name
     * @param value the value
     */
    public void addProperty(String name, String value)
    {
        PropertyNode old = getProperty(name);
        if (old != null)
            m_properties.removeElement(old);
        m_properties.addElement(new PropertyNode(name, value));
    }

    /**
     * Adds an integer property.
     * @param name the property name
     * @param value the value
     */
    public void addProperty(String name, int value)
    {
        addProperty(name, Integer.toString(value));
    }

    /**
     * Adds a boolean property.
     * @param name the property name
     * @param value the value
     */
    public void addProperty(String name, boolean value)
    {
        addProperty(name, String.valueOf(value));
    }

    /**
     * @param name the property name
     * @return the property, or null if the object has none of that name
     */
    public PropertyNode getProperty(String name)
    {
        for (Enumeration e = m_properties.elements(); e.hasMoreElements();)
        {
            PropertyNode node = (PropertyNode)e.nextElement();
            if (node.getName().equals(name))
                return node;
        }
        return null;
    }
}
