package oracle.dss.util.persistence;

/**
 * Describes one persistable component owned by another persistable object.
 */
public interface AggregateInfo
{
    /**
     * @return the owned component
     */
    public Persistable getPersistable();
}
