package oracle.dss.util.persistence;

/**
 * A persistable object that removes its identifying attributes itself instead of having them
 * cleared by PersistableUtilities.
 */
public interface Anonymizer
{
    /**
     * Removes the object's identifying attributes.
     */
    public void makeAnonymous();
}
