package oracle.dss.util;

/**
 * Base of the classes that hold static helper methods.
 */
public class Utility
{
}
