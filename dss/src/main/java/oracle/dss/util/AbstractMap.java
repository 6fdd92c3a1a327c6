package oracle.dss.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Ordered set of string tags, such as the data, metadata or parameter value types that a
 * component asks for or a data source supports. The first tag added is the default one.
 */
public abstract class AbstractMap
{
    /** The tags, in the order they were given, without duplicates. */
    protected Vector m_tags = new Vector();

    /** Constructs an empty map. */
    public AbstractMap()
    {
    }

    /**
     * Constructs a map from an enumeration; each element is added by its string form.
     * @param enumeration the tags
     */
    public AbstractMap(Enumeration enumeration)
    {
        while (enumeration != null && enumeration.hasMoreElements())
        {
            Object tag = enumeration.nextElement();
            if (tag != null)
                addTag(tag.toString());
        }
    }

    /**
     * Constructs a map holding the given tags.
     * @param tags the tags, the first one being the default
     */
    public AbstractMap(String[] tags)
    {
        if (tags != null)
        {
            for (int i = 0; i < tags.length; i++)
                addTag(tags[i]);
        }
    }

    /**
     * Constructs a map holding one tag.
     * @param tag the tag
     */
    public AbstractMap(String tag)
    {
        addTag(tag);
    }

    /**
     * Tells whether the map holds a tag.
     * @param tag the tag to look for
     * @return true if the tag is in this map
     */
    public boolean contains(String tag)
    {
        return m_tags.contains(tag);
    }

    private void addTag(String tag)
    {
        if (tag != null && !m_tags.contains(tag))
            m_tags.addElement(tag);
    }
}
