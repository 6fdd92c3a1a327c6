package oracle.dss.util.persistence;

/**
 * Attributes that describe a persistable object, such as its object type (one of the type names
 * in PersistableConstants).
 */
public class PersistableAttributes
{
    private String m_objectType;

    public PersistableAttributes()
    {
    }

    /** @return the object type, or null if none was set */
    public String getObjectType()
    {
        return m_objectType;
    }

    /** @param objectType the object type */
    public void setObjectType(String objectType)
    {
        m_objectType = objectType;
    }
}
