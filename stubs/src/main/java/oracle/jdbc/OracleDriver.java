/*
 * Stand-in for the database vendor's thin JDBC driver. It takes jdbc:oracle:thin:@host:port:sid (or
 * @//host:port/sid) and connects to the stand-in server (standin.db.DatabaseServer) listening at that
 * host and port, database sid, as the given user in the schema of that user. The connection it
 * returns runs the vendor's SQL dialect through standin.db.OracleSql.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.db.JdbcProxies;

/**
 * Rewrites the URL into an H2 TCP URL in Oracle mode, with the upper-cased user as its schema and
 * search path ahead of ORADICT, where the vendor's thin driver speaks its own network protocol to
 * the database.
 */
public class OracleDriver implements Driver {
    private static final String PREFIX = "jdbc:oracle:thin:";
    private static final Pattern ADDRESS = Pattern.compile("@(?://)?([^:/]+):(\\d+)[:/](\\w+)");
    private static final Pattern USER = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Only host:port:sid or //host:port/sid addresses match here; a TNS descriptor, which the
        // vendor's driver takes, fails with ORA-12262.
        Matcher address = ADDRESS.matcher(url.substring(PREFIX.length()));
        if (!address.matches()) {
            throw new SQLException("ORA-12262: cannot resolve the address in " + url, "08001", 12262);
        }
        String user = info.getProperty("user", "");
        if (!USER.matcher(user).matches()) {
            throw new SQLException("ORA-01017: invalid username/password; logon denied", "28000", 1017);
        }
        user = user.toUpperCase(Locale.ROOT);
        String h2Url = "jdbc:h2:tcp://" + address.group(1) + ":" + address.group(2) + "/" + address.group(3)
            + ";MODE=Oracle;NON_KEYWORDS=VALUE,KEY;SCHEMA=" + user + ";SCHEMA_SEARCH_PATH=" + user + ",ORADICT";
        Properties h2Info = new Properties();
        h2Info.setProperty("user", user);
        h2Info.setProperty("password", info.getProperty("password", ""));
        try {
            return JdbcProxies.connection(org.h2.Driver.load().connect(h2Url, h2Info), url);
        } catch (SQLException e) {
            throw JdbcProxies.oracleError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[] {
            new DriverPropertyInfo("user", info.getProperty("user")),
            new DriverPropertyInfo("password", info.getProperty("password")) };
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        return Logger.getLogger("oracle.jdbc");
    }
}
