package oracle.dss.util;

/**
 * Receives the errors, log messages and traces of a component. Each call names the class and the
 * method that reports.
 */
public interface ErrorHandler
{
    /**
     * Reports an error.
     * @param e the error
     * @param className the reporting class
     * @param methodName the reporting method
     */
    public void error(Throwable e, String className, String methodName);

    /**
     * Logs a message about a call that was refused or had no effect.
     * @param message the message
     * @param className the reporting class
     * @param methodName the reporting method
     */
    public void log(String message, String className, String methodName);

    /**
     * Traces a message for debugging.
     * @param message the message
     * @param className the reporting class
     * @param methodName the reporting method
     */
    public void trace(String message, String className, String methodName);
}
