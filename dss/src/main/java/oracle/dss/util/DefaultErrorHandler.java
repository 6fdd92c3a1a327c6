package oracle.dss.util;

import java.io.PrintStream;

/**
 * ErrorHandler that writes to the standard error stream. The debug mode chooses how much is
 * written: errors are always written, log messages from mode 1 on (the default) and traces from
 * mode 2 on; stack traces of errors are printed from mode 1 on.
 */
public class DefaultErrorHandler implements ErrorHandler
{
    private int m_debugMode = 1;
    private PrintStream m_out = System.err;

    public DefaultErrorHandler()
    {
    }

    /**
     * Sets how much is written.
     * @param mode 0 for errors only, 1 to add log messages and stack traces, 2 to add traces
     */
    public void setDebugMode(int mode)
    {
        m_debugMode = mode;
    }

    /** @return the debug mode */
    public int getDebugMode()
    {
        return m_debugMode;
    }

    public void error(Throwable e, String className, String methodName)
    {
        m_out.println("Error in " + className + "." + methodName + ": " + e);
        if (m_debugMode >= 1 && e != null)
            e.printStackTrace(m_out);
    }

    public void log(String message, String className, String methodName)
    {
        if (m_debugMode >= 1)
            m_out.println(className + "." + methodName + ": " + message);
    }

    public void trace(String message, String className, String methodName)
    {
        if (m_debugMode >= 2)
            m_out.println("Trace " + className + "." + methodName + ": " + message);
    }
}
