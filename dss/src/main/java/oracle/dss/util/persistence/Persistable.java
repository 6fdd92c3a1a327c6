package oracle.dss.util.persistence;

/**
 * An object that can be saved: it describes itself with attributes and lists the persistable
 * components it owns.
 */
public interface Persistable
{
    /**
     * Returns the object's attributes.
     * @param attrs attributes to start from, or null
     * @return the object's attributes, or null if it has none
     */
    public PersistableAttributes getPersistableAttributes(PersistableAttributes attrs);

    /**
     * Sets the object's attributes.
     * @param attrs the attributes, or null to clear them
     */
    public void setPersistableAttributes(PersistableAttributes attrs);

    /**
     * @return the persistable components owned by this object, or null
     */
    public AggregateInfo[] getPersistableComponents();
}
