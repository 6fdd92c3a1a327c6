package oracle.dss.util;

/**
 * Base class of the checked exceptions of the data view, graph and utility classes. It carries a
 * message and, optionally, the exception that caused it.
 */
public class BIBaseException extends Exception
{
    /**
     * @param msg the message
     * @param t the cause, or null
     */
    public BIBaseException(String msg, Throwable t)
    {
        super(msg, t);
    }
}
