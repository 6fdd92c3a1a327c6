package oracle.dss.util.persistence;

import oracle.dss.util.BIBaseException;

/**
 * Thrown when a persistable object cannot be written or read.
 */
public class BIPersistenceException extends BIBaseException
{
    /**
     * @param msg the message
     * @param t the cause, or null
     */
    public BIPersistenceException(String msg, Throwable t)
    {
        super(msg, t);
    }
}
