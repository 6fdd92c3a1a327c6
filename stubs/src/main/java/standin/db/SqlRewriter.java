/*
 * Part of the stand-in for the database server: an extension point of the stand-in driver. Other
 * stand-ins (the mining engine's) list implementations in META-INF/services/standin.db.SqlRewriter;
 * the driver passes every SQL text through all of them, before its own rewrites (OracleSql).
 */
package standin.db;

import java.sql.Connection;
import java.sql.SQLException;

public interface SqlRewriter {
    /**
     * Returns the SQL to run instead of sql, or sql itself when this rewriter has nothing to do with
     * it. h2 is the plain H2 connection under the driver's connection (no rewriting on it).
     */
    String rewrite(String sql, Connection h2) throws SQLException;
}
