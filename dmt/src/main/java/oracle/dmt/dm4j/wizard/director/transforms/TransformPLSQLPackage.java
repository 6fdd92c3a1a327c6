package oracle.dmt.dm4j.wizard.director.transforms;

import oracle.dmt.dm4j.sql.PLSQLPackage;

/**
 * The PL/SQL package of a transformation director.
 */
public class TransformPLSQLPackage extends PLSQLPackage
{
}
