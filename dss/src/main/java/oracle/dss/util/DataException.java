package oracle.dss.util;

/**
 * Thrown when data or metadata cannot be read from a data source.
 */
public class DataException extends BIBaseException
{
    /**
     * @param msg the message
     */
    public DataException(String msg)
    {
        super(msg, null);
    }

    /**
     * @param msg the message
     * @param t the cause
     */
    public DataException(String msg, Throwable t)
    {
        super(msg, t);
    }
}
