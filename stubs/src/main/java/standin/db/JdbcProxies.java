/*
 * Part of the stand-in for the database vendor's JDBC driver (oracle.jdbc.OracleDriver): the
 * connection, statements and result sets it hands out wrap H2's and add what the vendor's driver and
 * server do and H2 does not. SQL passes through OracleSql; executeQuery runs DDL too; a drop keeps
 * the views that use the dropped object, invalid until it is back; prepared statements are
 * oracle.jdbc.OraclePreparedStatement with update batching; oracle.xdb.XMLType values go in and out
 * of XMLTYPE columns; numbers read as text have no exponent; prepareCall runs simple anonymous
 * blocks; EXPLAIN PLAN fills the session's PLAN_TABLE from H2's plan; the metadata's URL is the one
 * the connection was opened with; errors the program looks for carry the vendor's ORA- codes.
 */
package standin.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.xdb.XMLType;
import org.h2.api.ErrorCode;
import org.h2.tools.SimpleResultSet;

public final class JdbcProxies {
    /** A step of an H2 plan: the comment on each table it reads, "schema.table.tableScan" or "schema.index[: condition]". */
    private static final Pattern PLAN_STEP = Pattern.compile("/\\* [^*/.]+\\.(?:([^*/.]+)\\.tableScan|([^.:*/]+)(:)?[^*/]*) \\*/");
    private static final Set<String> SQL_METHODS = Set.of("execute", "executeQuery", "executeUpdate",
        "executeLargeUpdate", "addBatch");
    /**
     * Only the H2 errors listed here get an ORA- code; any other error keeps H2's error code,
     * message and SQL state, whereas the vendor's driver reports each server error with its ORA-
     * number as the error code.
     */
    private static final Map<Integer, String> ORACLE_ERRORS = Map.of(
        ErrorCode.TABLE_OR_VIEW_NOT_FOUND_1, "ORA-00942: table or view does not exist",
        ErrorCode.TABLE_OR_VIEW_NOT_FOUND_DATABASE_EMPTY_1, "ORA-00942: table or view does not exist",
        ErrorCode.TABLE_OR_VIEW_NOT_FOUND_WITH_CANDIDATES_2, "ORA-00942: table or view does not exist",
        ErrorCode.DUPLICATE_COLUMN_NAME_1, "ORA-00957: duplicate column name",
        ErrorCode.TABLE_OR_VIEW_ALREADY_EXISTS_1, "ORA-00955: name is already used by an existing object",
        ErrorCode.DUPLICATE_KEY_1, "ORA-00001: unique constraint violated",
        ErrorCode.COLUMN_NOT_FOUND_1, "ORA-00904: invalid identifier",
        ErrorCode.WRONG_USER_OR_PASSWORD, "ORA-01017: invalid username/password; logon denied",
        ErrorCode.VIEW_IS_INVALID_2, "ORA-04063: view has errors",
        ErrorCode.REMOTE_DATABASE_NOT_FOUND_1, "ORA-12505: listener does not know of SID given in connect descriptor");

    private JdbcProxies() {
    }

    /** The vendor-driver connection, opened with url, over a connection to the stand-in server. */
    public static Connection connection(Connection h2, String url) {
        return (Connection) proxy(new ConnectionHandler(h2, url), Connection.class);
    }

    private interface Action {
        Object run() throws Throwable;
    }

    private static Object proxy(InvocationHandler handler, Class<?>... types) {
        return Proxy.newProxyInstance(JdbcProxies.class.getClassLoader(), types, handler);
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** equals, hashCode and toString of a proxy: by identity, and the text of what it wraps. */
    private static Object objectMethod(Object self, Method method, Object[] args, Object target) {
        switch (method.getName()) {
        case "equals":
            return self == args[0];
        case "hashCode":
            return System.identityHashCode(self);
        default:
            return String.valueOf(target);
        }
    }

    private static Throwable oracleError(Throwable t) {
        return t instanceof SQLException ? oracleError((SQLException) t) : t;
    }

    /** e with the vendor's error code and message, for the errors that have one. */
    public static SQLException oracleError(SQLException e) {
        String message = ORACLE_ERRORS.get(e.getErrorCode());
        return message == null ? e
            : new SQLException(message + "\n" + e.getMessage(), e.getSQLState(), Integer.parseInt(message.substring(4, 9)), e);
    }

    private static String quoted(String schema, String name) {
        return "\"" + schema.replace("\"", "\"\"") + "\".\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static final class ConnectionHandler implements InvocationHandler {
        private final Connection h2;
        private final String url;
        private Connection proxy;

        ConnectionHandler(Connection h2, String url) {
            this.h2 = h2;
            this.url = url;
        }

        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(self, method, args, h2);
            }
            proxy = (Connection) self;
            try {
                switch (method.getName()) {
                case "createStatement":
                    return proxy(new StatementHandler(this, (Statement) call(h2, method, args), null, null),
                        Statement.class);
                case "prepareCall":
                    // Only blocks of the form OracleSql.block accepts are run here; any other
                    // PL/SQL block is sent to H2 as an ordinary prepared call instead of being run
                    // as PL/SQL, as the vendor's server would run it.
                    List<List<String[]>> block = OracleSql.block((String) args[0]);
                    if (block != null) {
                        return proxy(new BlockHandler(this, block), OracleCallableStatement.class);
                    }
                    // a call of SQL: as a prepared statement
                case "prepareStatement":
                    String original = (String) args[0];
                    args[0] = OracleSql.rewrite(original, h2);
                    Statement statement = (Statement) recompiling(() -> call(h2, method, args));
                    StatementHandler handler = new StatementHandler(this, statement, original, (String) args[0]);
                    return statement instanceof CallableStatement
                        ? proxy(handler, OracleCallableStatement.class, OraclePreparedStatement.class)
                        : proxy(handler, OraclePreparedStatement.class);
                case "nativeSQL":
                    return OracleSql.rewrite((String) args[0], h2);
                case "getMetaData":
                    DatabaseMetaData metaData = h2.getMetaData();
                    return proxy((self1, m, a) -> m.getName().equals("getURL") ? url
                        : m.getName().equals("getConnection") ? proxy : call(metaData, m, a), DatabaseMetaData.class);
                default:
                    return call(h2, method, args);
                }
            } catch (Throwable t) {
                throw oracleError(t);
            }
        }

        /**
         * EXPLAIN PLAN of statement: H2's plan as rows of the session's PLAN_TABLE, the statement (ID
         * 0) and under it each table or index it reads, in the plan's order.
         */
        void explainPlan(String id, String statement) throws SQLException {
            OracleSql.planTable(h2);
            String plan;
            try (Statement s = h2.createStatement(); ResultSet rs = s.executeQuery("EXPLAIN " + statement)) {
                rs.next();
                plan = rs.getString(1);
            }
            try (PreparedStatement ps = h2.prepareStatement("INSERT INTO PLAN_TABLE"
                + " (STATEMENT_ID, ID, PARENT_ID, OPERATION, OPTIONS, OBJECT_NAME) VALUES (?, ?, ?, ?, ?, ?)")) {
                ps.setString(1, id);
                ps.setInt(2, 0);
                ps.setNull(3, Types.NUMERIC);
                ps.setString(4, statement.split("\\s+", 2)[0].toUpperCase(java.util.Locale.ROOT) + " STATEMENT");
                ps.setString(5, null);
                ps.setString(6, null);
                ps.execute();
                Matcher step = PLAN_STEP.matcher(plan);
                for (int row = 1; step.find(); row++) {
                    ps.setInt(2, row);
                    // Every table or index step gets parent 0, so the rows form one flat level
                    // under the statement, and COST and CARDINALITY stay null; the vendor's
                    // EXPLAIN PLAN nests the steps into a tree and fills in the optimizer's
                    // estimates.
                    ps.setInt(3, 0);
                    boolean scan = step.group(1) != null;
                    ps.setString(4, scan ? "TABLE ACCESS" : "INDEX");
                    ps.setString(5, scan ? "FULL" : step.group(3) == null ? "FULL SCAN" : "RANGE SCAN");
                    ps.setString(6, scan ? step.group(1) : step.group(2));
                    ps.execute();
                }
            }
        }

        /** Runs action; if it meets a view left invalid by a drop, recompiles the views and runs it again. */
        Object recompiling(Action action) throws Throwable {
            try {
                return action.run();
            } catch (SQLException e) {
                if (e.getErrorCode() != ErrorCode.VIEW_IS_INVALID_2 || !recompileViews()) {
                    throw e;
                }
                return action.run();
            }
        }

        /** Recompiles the invalid views until no more of them become valid; whether any did. */
        private boolean recompileViews() throws SQLException {
            String invalid = "SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.VIEWS WHERE STATUS = 'INVALID'";
            List<String> views = names(invalid);
            int initially = views.size();
            int before = initially + 1;
            while (views.size() < before) {
                before = views.size();
                for (String view : views) {
                    try (Statement s = h2.createStatement()) {
                        s.execute("ALTER VIEW " + view + " RECOMPILE");
                    } catch (SQLException stillInvalid) {
                        // a table it uses is still missing
                    }
                }
                views = names(invalid);
            }
            return views.size() < initially;
        }

        /** The rows of a query of schema and name, as quoted names. */
        private List<String> names(String sql) throws SQLException {
            List<String> names = new ArrayList<>();
            try (Statement s = h2.createStatement()) {
                try (ResultSet rs = s.executeQuery(sql)) {
                    while (rs.next()) {
                        names.add(quoted(rs.getString(1), rs.getString(2)));
                    }
                }
            }
            return names;
        }

        /**
         * Drops what drop names as the vendor's server does: the views that use it stay, invalid until
         * it is back. H2 refuses such a drop, or misses views that use it in a subquery, so the views
         * are dropped first and made again as FORCE views with their comments.
         */
        void dropKeepingViews(Action drop, String[] target) throws Throwable {
            String schema = target[1] != null ? target[1] : h2.getSchema();
            Map<String, String[]> views = new java.util.LinkedHashMap<>();
            List<String> queue = new ArrayList<>(List.of(quoted(schema, target[2])));
            while (!queue.isEmpty()) {
                try (PreparedStatement ps = h2.prepareStatement("SELECT v.TABLE_SCHEMA, v.TABLE_NAME, v.VIEW_DEFINITION,"
                    + " t.REMARKS FROM INFORMATION_SCHEMA.VIEWS v JOIN INFORMATION_SCHEMA.TABLES t"
                    + " ON t.TABLE_SCHEMA = v.TABLE_SCHEMA AND t.TABLE_NAME = v.TABLE_NAME"
                    + " WHERE v.TABLE_SCHEMA = CURRENT_USER AND POSITION(?, v.VIEW_DEFINITION) > 0")) {
                    ps.setString(1, queue.remove(0));
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            String view = quoted(rs.getString(1), rs.getString(2));
                            if (views.putIfAbsent(view, new String[] { rs.getString(3), rs.getString(4) }) == null) {
                                queue.add(view);
                            }
                        }
                    }
                }
            }
            try (Statement s = h2.createStatement()) {
                for (String view : views.keySet()) {
                    s.execute("DROP VIEW IF EXISTS " + view + " CASCADE");
                }
            }
            try {
                drop.run();
            } finally {
                for (Map.Entry<String, String[]> view : views.entrySet()) {
                    try (Statement s = h2.createStatement()) {
                        s.execute("CREATE FORCE VIEW " + view.getKey() + " AS " + view.getValue()[0]);
                        if (view.getValue()[1] != null) {
                            try (PreparedStatement ps = h2.prepareStatement(
                                "COMMENT ON TABLE " + view.getKey() + " IS ?")) {
                                ps.setString(1, view.getValue()[1]);
                                ps.execute();
                            }
                        }
                    }
                }
            }
        }

        /** Keeps the text the view was created with, for ALL_VIEWS.TEXT. */
        void recordViewText(String[] target, String original) throws SQLException {
            try (PreparedStatement ps = h2.prepareStatement("MERGE INTO ORADICT.VIEW_TEXTS"
                + " (OWNER, VIEW_NAME, DEFINITION, TEXT) KEY (OWNER, VIEW_NAME)"
                + " SELECT TABLE_SCHEMA, TABLE_NAME, VIEW_DEFINITION, ? FROM INFORMATION_SCHEMA.VIEWS"
                + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
                ps.setString(1, OracleSql.viewQuery(original));
                ps.setString(2, target[1] != null ? target[1] : h2.getSchema());
                ps.setString(3, target[2]);
                ps.execute();
            }
        }
    }

    private static final class StatementHandler implements InvocationHandler {
        private final ConnectionHandler connection;
        private final Statement target;
        /** For prepared statements: the SQL as given and as run. */
        private final String original;
        private final String sql;
        private int batchValue = 1;
        private int queued;
        private Object proxy;

        StatementHandler(ConnectionHandler connection, Statement target, String original, String sql) {
            this.connection = connection;
            this.target = target;
            this.original = original;
            this.sql = sql;
        }

        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(self, method, args, target);
            }
            proxy = self;
            String name = method.getName();
            try {
                if (SQL_METHODS.contains(name) && args != null && args.length > 0 && args[0] instanceof String) {
                    String given = (String) args[0];
                    args[0] = OracleSql.rewrite(given, connection.h2);
                    return name.equals("addBatch") ? call(target, method, args) : run(method, args, given, (String) args[0]);
                }
                switch (name) {
                case "executeUpdate":
                    if (batchValue > 1) {
                        ((PreparedStatement) target).addBatch();
                        return ++queued >= batchValue ? sendBatch() : 0;
                    }
                    return run(method, args, original, sql);
                case "execute":
                case "executeQuery":
                case "executeLargeUpdate":
                    return run(method, args, original, sql);
                case "setObject":
                    if (args[1] instanceof XMLType) {
                        args[1] = ((XMLType) args[1]).getStringVal();
                    }
                    return call(target, method, args);
                case "setExecuteBatch":
                    batchValue = Math.max(1, (Integer) args[0]);
                    return null;
                case "sendBatch":
                    return sendBatch();
                case "close":
                    if (queued > 0) {
                        sendBatch();
                    }
                    return call(target, method, args);
                case "getResultSet":
                    return resultSet((ResultSet) call(target, method, args));
                case "getConnection":
                    return connection.proxy;
                default:
                    return call(target, method, args);
                }
            } catch (Throwable t) {
                throw oracleError(t);
            }
        }

        private int sendBatch() throws SQLException {
            int rows = 0;
            for (int count : target.executeBatch()) {
                rows += Math.max(count, 0);
            }
            queued = 0;
            return rows;
        }

        private Object resultSet(ResultSet rs) {
            return rs == null ? null : proxy(new ResultSetHandler(connection, rs, proxy), ResultSet.class);
        }

        private Object run(Method method, Object[] args, String given, String runSql) throws Throwable {
            String[] ddl = OracleSql.ddlTarget(runSql);
            String[] explain = ddl == null ? OracleSql.explainPlan(runSql) : null;
            if (explain != null) {
                connection.explainPlan(explain[0], explain[1]);
            } else if (ddl == null) {
                try {
                    Object result = connection.recompiling(() -> call(target, method, args));
                    return result instanceof ResultSet ? resultSet((ResultSet) result) : result;
                } catch (SQLException e) {
                    if (e.getErrorCode() != ErrorCode.METHOD_ONLY_ALLOWED_FOR_QUERY) {
                        throw e;
                    }
                    runExecute(runSql);
                    return resultSet(new SimpleResultSet());
                }
            } else if (ddl[0].equals("DROP")) {
                connection.dropKeepingViews(() -> {
                    runExecute(runSql);
                    return null;
                }, ddl);
            } else {
                runExecute(runSql);
            }
            if (ddl != null && ddl[0].equals("CREATE VIEW")) {
                connection.recordViewText(ddl, given);
            }
            switch (method.getName()) {
            case "executeQuery":
                return resultSet(new SimpleResultSet());
            case "execute":
                return false;
            case "executeLargeUpdate":
                return 0L;
            default:
                return 0;
            }
        }

        private void runExecute(String runSql) throws SQLException {
            if (sql != null) {
                ((PreparedStatement) target).execute();
            } else {
                target.execute(runSql);
            }
        }
    }

    /**
     * An anonymous block (OracleSql.block) run statement by statement; on an error, the EXCEPTION
     * part runs with SQLERRM as the error's message. Out parameters are read with getString/getObject.
     */
    private static final class BlockHandler implements InvocationHandler {
        private final ConnectionHandler connection;
        private final List<List<String[]>> block;
        private final Map<Integer, String> values = new HashMap<>();
        private boolean closed;

        BlockHandler(ConnectionHandler connection, List<List<String[]>> block) {
            this.connection = connection;
            this.block = block;
        }

        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(self, method, args, block);
            }
            switch (method.getName()) {
            // The registration is ignored: an out value comes back as the text the block assigned
            // (or null), whatever SQL type was registered, where the vendor's driver converts it
            // to the registered type.
            case "registerOutParameter":
                return null;
            case "execute":
                run();
                return false;
            case "executeUpdate":
                run();
                return 0;
            case "getString":
            case "getObject":
                return values.get((Integer) args[0]);
            // Close only sets the flag: execute and the getters still work afterwards, whereas the
            // vendor's driver throws an SQLException when a closed statement is used.
            case "close":
                closed = true;
                return null;
            case "isClosed":
                return closed;
            case "getConnection":
                return connection.proxy;
            // Parameter setters, batching and the other statement methods throw here, though the
            // vendor's callable statement supports them.
            default:
                throw new SQLFeatureNotSupportedException(method.getName() + " of an anonymous block");
            }
        }

        private void run() throws SQLException {
            values.clear();
            try {
                run(block.get(0), null);
            } catch (SQLException e) {
                if (block.get(1).isEmpty()) {
                    throw e;
                }
                run(block.get(1), e.getMessage());
            }
        }

        private void run(List<String[]> statements, String sqlerrm) throws SQLException {
            for (String[] statement : statements) {
                if (statement[0] != null) {
                    try (Statement s = connection.proxy.createStatement()) {
                        s.execute(statement[0]);
                    }
                } else {
                    String value = statement[2];
                    values.put(Integer.valueOf(statement[1]), value.equalsIgnoreCase("SQLERRM") ? sqlerrm
                        : value.equalsIgnoreCase("NULL") ? null : value.substring(1, value.length() - 1).replace("''", "'"));
                }
            }
        }
    }

    private static final class ResultSetHandler implements InvocationHandler {
        private final ConnectionHandler connection;
        private final ResultSet target;
        private final Object statement;
        private final Map<Integer, Boolean> xmlColumns = new HashMap<>();

        ResultSetHandler(ConnectionHandler connection, ResultSet target, Object statement) {
            this.connection = connection;
            this.target = target;
            this.statement = statement;
        }

        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(self, method, args, target);
            }
            try {
                boolean oneColumn = args != null && args.length == 1;
                switch (method.getName()) {
                case "getObject":
                    Object value = call(target, method, args);
                    // Only a value read straight from a table column of the XMLTYPE domain becomes
                    // an XMLType; an XML value computed in the query comes back as a String or
                    // Clob here, where the vendor's driver gives an XMLType.
                    if (oneColumn && (value instanceof Clob || value instanceof String) && isXml(column(args[0]))) {
                        return new XMLType(value instanceof Clob ? ((Clob) value).getSubString(1,
                            (int) ((Clob) value).length()) : (String) value);
                    }
                    // H2 keeps NUMBER 10 as 1E+1 (scale -1); the server's driver never gives a negative scale
                    if (value instanceof BigDecimal && ((BigDecimal) value).scale() < 0) {
                        return ((BigDecimal) value).setScale(0);
                    }
                    return value;
                case "getString":
                    int type = target.getMetaData().getColumnType(column(args[0]));
                    if (type == Types.NUMERIC || type == Types.DECIMAL) {
                        BigDecimal number = target.getBigDecimal(column(args[0]));
                        return number == null ? null
                            : number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
                    }
                    return call(target, method, args);
                case "getStatement":
                    return statement;
                default:
                    return call(target, method, args);
                }
            } catch (Throwable t) {
                throw oracleError(t);
            }
        }

        private int column(Object indexOrLabel) throws SQLException {
            return indexOrLabel instanceof Integer ? (Integer) indexOrLabel : target.findColumn((String) indexOrLabel);
        }

        /** Whether the column is a table column of the XMLTYPE domain. */
        private boolean isXml(int column) throws SQLException {
            Boolean xml = xmlColumns.get(column);
            if (xml == null) {
                ResultSetMetaData md = target.getMetaData();
                try (PreparedStatement ps = connection.h2.prepareStatement("SELECT DOMAIN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                    + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
                    ps.setString(1, md.getSchemaName(column));
                    ps.setString(2, md.getTableName(column));
                    ps.setString(3, md.getColumnName(column));
                    try (ResultSet rs = ps.executeQuery()) {
                        xml = rs.next() && "XMLTYPE".equals(rs.getString(1));
                    }
                }
                xmlColumns.put(column, xml);
            }
            return xml;
        }
    }
}
