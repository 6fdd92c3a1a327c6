/*
 * Stand-in for the database server the program connects to: an H2 database (MODE=Oracle) for each
 * SID, served over TCP at 127.0.0.1, with the server's data dictionary and functions, and a user with
 * a schema of its own for each program user.
 *
 *   java standin.db.DatabaseServer start PORT SID                 serves SID at 127.0.0.1:PORT
 *   java standin.db.DatabaseServer user PORT SID NAME PASSWORD    makes a user on the running server
 *
 * Data files go to the folder named by the property standin.db.dir (default ~/.dm4j-db). Each time a
 * database is opened, every resource standin/db/init/*.sql runs in name order as the server's own
 * user SYS (password: property standin.db.sysPassword, default "sys"), and every standin/db/user/*.sql
 * runs in the schema of each user.
 */
package standin.db;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public final class DatabaseServer {
    private static final String ADMIN = "SYS";
    private static final String SETTINGS = ";MODE=Oracle;NON_KEYWORDS=VALUE,KEY";

    private final Server tcp;
    private final Connection admin;
    private final String sid;

    private DatabaseServer(Server tcp, Connection admin, String sid) {
        this.tcp = tcp;
        this.admin = admin;
        this.sid = sid;
    }

    /** Opens (or makes) database sid in dir and serves it at 127.0.0.1:port; port 0 takes a free one. */
    public static DatabaseServer start(int port, String sid, File dir) throws SQLException, IOException {
        if (System.getProperty("h2.bindAddress") == null) {
            System.setProperty("h2.bindAddress", "127.0.0.1");
        }
        File base = dir.getCanonicalFile();
        // OPTIMIZE_IN_LIST=FALSE: a filter "x IN (...)" over an ordered subquery keeps the subquery's
        // order, as on the original server (H2 would read the subquery once per listed value).
        Connection admin = DriverManager.getConnection("jdbc:h2:" + new File(base, sid).getPath() + SETTINGS
            + ";BUILTIN_ALIAS_OVERRIDE=TRUE;DEFAULT_NULL_ORDERING=HIGH;QUERY_CACHE_SIZE=0;OPTIMIZE_IN_LIST=FALSE", ADMIN,
            sysPassword());
        try {
            for (URL script : scripts("standin/db/init")) {
                run(admin, script);
            }
            try (Statement s = admin.createStatement();
                ResultSet users = s.executeQuery("SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA"
                    + " WHERE SCHEMA_NAME = SCHEMA_OWNER AND SCHEMA_OWNER <> '" + ADMIN + "'")) {
                List<String> names = new ArrayList<>();
                while (users.next()) {
                    names.add(users.getString(1));
                }
                for (String user : names) {
                    runUserScripts(admin, user);
                }
            }
            Server tcp = Server.createTcpServer("-tcpPort", String.valueOf(port), "-baseDir", base.getPath(),
                "-ifExists").start();
            return new DatabaseServer(tcp, admin, sid);
        } catch (SQLException | IOException | RuntimeException e) {
            admin.close();
            throw e;
        }
    }

    public int port() {
        return tcp.getPort();
    }

    /** The URL the program's driver takes for this database. */
    public String url() {
        return "jdbc:oracle:thin:@127.0.0.1:" + port() + ":" + sid;
    }

    public void createUser(String name, String password) throws SQLException, IOException {
        createUser(admin, name, password);
    }

    public void stop() {
        tcp.stop();
        try {
            admin.close();
        } catch (SQLException e) {
            System.err.println(e);
        }
    }

    /**
     * Makes user name (upper case, as the original server keeps unquoted names) with the password and
     * a schema of its own, or gives an existing one the password.
     */
    static void createUser(Connection admin, String name, String password) throws SQLException, IOException {
        if (!name.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
            throw new SQLException("ORA-01935: missing user or role name: " + name, "42000", 1935);
        }
        String user = name.toUpperCase(Locale.ROOT);
        for (String sql : new String[] { "CREATE USER IF NOT EXISTS \"" + user + "\" PASSWORD ?",
            "ALTER USER \"" + user + "\" SET PASSWORD ?" }) {
            try (PreparedStatement ps = admin.prepareStatement(sql)) {
                ps.setString(1, password);
                ps.execute();
            }
        }
        try (Statement s = admin.createStatement()) {
            s.execute("CREATE SCHEMA IF NOT EXISTS \"" + user + "\" AUTHORIZATION \"" + user + "\"");
        }
        runUserScripts(admin, user);
    }

    private static void runUserScripts(Connection admin, String user) throws SQLException, IOException {
        String schema = admin.getSchema();
        admin.setSchema(user);
        try {
            for (URL script : scripts("standin/db/user")) {
                run(admin, script);
            }
        } finally {
            admin.setSchema(schema);
        }
    }

    private static void run(Connection conn, URL script) throws SQLException, IOException {
        try (Reader reader = new InputStreamReader(script.openStream(), StandardCharsets.UTF_8)) {
            RunScript.execute(conn, reader);
        }
    }

    /** The resources folder/*.sql of every class path entry, in the order of their names. */
    static List<URL> scripts(String folder) throws IOException {
        ClassLoader loader = DatabaseServer.class.getClassLoader();
        TreeMap<String, URL> found = new TreeMap<>();
        Enumeration<URL> roots = loader.getResources(folder);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            List<String> names = new ArrayList<>();
            if (root.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(folder + "/") && entry.indexOf('/', folder.length() + 1) < 0) {
                            names.add(entry.substring(folder.length() + 1));
                        }
                    }
                }
            } else {
                try {
                    String[] files = new File(root.toURI()).list();
                    names.addAll(List.of(files == null ? new String[0] : files));
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
            for (String name : names) {
                if (name.endsWith(".sql")) {
                    found.putIfAbsent(name, loader.getResource(folder + "/" + name));
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    private static String sysPassword() {
        return System.getProperty("standin.db.sysPassword", "sys");
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 3 && args[0].equals("start")) {
            File dir = new File(System.getProperty("standin.db.dir", System.getProperty("user.home") + "/.dm4j-db"));
            DatabaseServer server = start(Integer.parseInt(args[1]), args[2], dir);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            System.out.println("Database " + args[2] + " serves at 127.0.0.1:" + server.port() + " (data in " + dir
                + "); Ctrl-C stops it.");
            Thread.currentThread().join();
        } else if (args.length == 5 && args[0].equals("user")) {
            try (Connection admin = DriverManager.getConnection("jdbc:h2:tcp://127.0.0.1:" + args[1] + "/" + args[2]
                + SETTINGS, ADMIN, sysPassword())) {
                createUser(admin, args[3], args[4]);
            }
            System.out.println("User " + args[3].toUpperCase(Locale.ROOT) + " can log in to " + args[2] + ".");
        } else {
            System.err.println("usage: DatabaseServer start PORT SID | DatabaseServer user PORT SID NAME PASSWORD");
        }
    }
}
