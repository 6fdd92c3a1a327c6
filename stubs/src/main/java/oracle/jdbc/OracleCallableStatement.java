/*
 * Stand-in for the database vendor's JDBC callable statement type; the stand-in driver's
 * prepareCall (standin.db) returns one.
 */
package oracle.jdbc;

import java.sql.CallableStatement;

public interface OracleCallableStatement extends CallableStatement {
}
