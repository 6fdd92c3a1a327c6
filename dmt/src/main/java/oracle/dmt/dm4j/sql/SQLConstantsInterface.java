package oracle.dmt.dm4j.sql;

/**
 * Marks the classes that build SQL statements of the transformations; the
 * SQL templates they share are declared by each of them.
 */
public interface SQLConstantsInterface
{
}
