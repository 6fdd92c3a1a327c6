/*
 * Stand-in for the database vendor's JDBC prepared statement type, with its update batching: after
 * setExecuteBatch(n), executeUpdate queues the row and the rows go to the server n at a time, or
 * when sendBatch is called. The stand-in driver's statements (standin.db) implement it.
 */
package oracle.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface OraclePreparedStatement extends PreparedStatement {
    void setExecuteBatch(int batchValue) throws SQLException;

    int sendBatch() throws SQLException;
}
