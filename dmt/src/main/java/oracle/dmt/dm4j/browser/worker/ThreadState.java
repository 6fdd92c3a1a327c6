package oracle.dmt.dm4j.browser.worker;

/**
 * Marks the classes that take part in the running state kept by WorkerThreadManager: bit 1 is
 * always set, bit 2 while a worker loads data.
 */
public interface ThreadState
{
}
