/*
 * Part of the stand-in for the database server's mining engine: where it keeps its named objects
 * (DMSYS.MINING_OBJECTS, one row per object and kind, the object serialized), its model catalogue
 * (DMSYS.MODELS, read through DM_USER_MODELS) and its scheduler rows (ORADICT.SCHEDULER_JOBS and
 * SCHEDULER_JOB_ARGS). The tables are made by standin/db/init/50-mining.sql; every row belongs to the
 * session user.
 */
package standin.mining;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Store {
    private Store() {
    }

    /** The name as the server keeps it: a quoted name without its quotes, an unquoted one in upper case. */
    public static String normalize(String name) {
        if (name == null) {
            return null;
        }
        String s = name.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s.toUpperCase();
    }

    /** The name quoted for SQL text. */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public static void save(Connection conn, String name, String kind, Serializable object, boolean replace)
            throws SQLException {
        String key = normalize(name);
        if (find(conn, quote(key), kind) != null) {
            if (!replace) {
                throw new SQLException("ORA-40209: object " + key + " of type " + kind + " already exists");
            }
            remove(conn, quote(key), kind);
        }
        try (PreparedStatement ps = conn.prepareStatement(
                "INSERT INTO DMSYS.MINING_OBJECTS (NAME, OBJECT_TYPE, CREATION_DATE, CONTENT) VALUES (?, ?, ?, ?)")) {
            ps.setString(1, key);
            ps.setString(2, kind);
            ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
            ps.setBytes(4, serialize(object));
            ps.executeUpdate();
        }
        commit(conn);
    }

    /**
     * The saved object, or null when there is none of that name and kind. An unquoted name that is
     * not found in upper case is also looked up as it is (names listed by the server come that way).
     */
    public static Object find(Connection conn, String name, String kind) throws SQLException {
        for (String key : keys(name)) {
            try (PreparedStatement ps = conn.prepareStatement("SELECT CONTENT FROM DMSYS.MINING_OBJECTS "
                    + "WHERE OWNER = CURRENT_USER AND NAME = ? AND OBJECT_TYPE = ?")) {
                ps.setString(1, key);
                ps.setString(2, kind);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        return deserialize(rs.getBytes(1));
                    }
                }
            }
        }
        return null;
    }

    /** Removes the saved object (looked up as find does); false when there is none. */
    public static boolean remove(Connection conn, String name, String kind) throws SQLException {
        int n = 0;
        for (String key : keys(name)) {
            try (PreparedStatement ps = conn.prepareStatement(
                    "DELETE FROM DMSYS.MINING_OBJECTS WHERE OWNER = CURRENT_USER AND NAME = ? AND OBJECT_TYPE = ?")) {
                ps.setString(1, key);
                ps.setString(2, kind);
                n = ps.executeUpdate();
            }
            if (n > 0) {
                break;
            }
        }
        commit(conn);
        return n > 0;
    }

    /** The name as the server keeps it, then (for an unquoted name in other than upper case) as it is. */
    static List<String> keys(String name) {
        List<String> keys = new ArrayList<>();
        keys.add(normalize(name));
        if (!name.trim().startsWith("\"") && !keys.contains(name.trim())) {
            keys.add(name.trim());
        }
        return keys;
    }

    /** Records a built model in the catalogue (DM_USER_MODELS), replacing an older one of that name. */
    public static void registerModel(Connection conn, String name, String function, String algorithm,
                                     String target, int durationSeconds, long size) throws SQLException {
        unregisterModel(conn, name);
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO DMSYS.MODELS (NAME, FUNCTION_NAME, "
                + "ALGORITHM_NAME, CREATION_DATE, BUILD_DURATION, MODEL_SIZE, TARGET_ATTRIBUTE) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            ps.setString(1, name);
            ps.setString(2, function);
            ps.setString(3, algorithm);
            ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            ps.setInt(5, durationSeconds);
            ps.setDouble(6, size / (1024.0 * 1024.0));
            ps.setString(7, target);
            ps.executeUpdate();
        }
        commit(conn);
    }

    public static void unregisterModel(Connection conn, String name) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "DELETE FROM DMSYS.MODELS WHERE OWNER = CURRENT_USER AND NAME = ?")) {
            ps.setString(1, name);
            ps.executeUpdate();
        }
        commit(conn);
    }

    /** Starts a scheduler job row (state RUNNING) with its arguments; an older job of that name goes. */
    public static void startJob(Connection conn, String job, String program, Map<String, String> arguments,
                                Timestamp start) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "DELETE FROM ORADICT.SCHEDULER_JOB_ARGS WHERE OWNER = CURRENT_USER AND JOB_NAME = ?")) {
            ps.setString(1, job);
            ps.executeUpdate();
        }
        try (PreparedStatement ps = conn.prepareStatement(
                "DELETE FROM ORADICT.SCHEDULER_JOBS WHERE OWNER = CURRENT_USER AND JOB_NAME = ?")) {
            ps.setString(1, job);
            ps.executeUpdate();
        }
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO ORADICT.SCHEDULER_JOBS "
                + "(JOB_NAME, PROGRAM_NAME, STATE, START_DATE, END_DATE) VALUES (?, ?, 'RUNNING', ?, NULL)")) {
            ps.setString(1, job);
            ps.setString(2, program);
            ps.setTimestamp(3, start);
            ps.executeUpdate();
        }
        try (PreparedStatement ps = conn.prepareStatement(
                "INSERT INTO ORADICT.SCHEDULER_JOB_ARGS (JOB_NAME, ARGUMENT_NAME, VALUE) VALUES (?, ?, ?)")) {
            for (Map.Entry<String, String> e : arguments.entrySet()) {
                ps.setString(1, job);
                ps.setString(2, e.getKey());
                ps.setString(3, e.getValue());
                ps.executeUpdate();
            }
        }
        commit(conn);
    }

    public static void endJob(Connection conn, String job, boolean succeeded, Timestamp end) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("UPDATE ORADICT.SCHEDULER_JOBS SET STATE = ?, END_DATE = ? "
                + "WHERE OWNER = CURRENT_USER AND JOB_NAME = ?")) {
            ps.setString(1, succeeded ? "SUCCEEDED" : "FAILED");
            ps.setTimestamp(2, end);
            ps.setString(3, job);
            ps.executeUpdate();
        }
        commit(conn);
    }

    /** {STATE, START_DATE, END_DATE} of the job, or null when there is no such job. */
    public static Object[] job(Connection conn, String job) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT STATE, START_DATE, END_DATE FROM ORADICT.USER_SCHEDULER_JOBS WHERE JOB_NAME = ?")) {
            ps.setString(1, job);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new Object[] {rs.getString(1), rs.getTimestamp(2), rs.getTimestamp(3)} : null;
            }
        }
    }

    /** Drops the named tables of the session user that exist. */
    public static void dropTables(Connection conn, List<String> tables) throws SQLException {
        for (String t : tables) {
            try (PreparedStatement ps = conn.prepareStatement("DROP TABLE IF EXISTS " + quote(t))) {
                ps.execute();
            }
        }
    }

    static void commit(Connection conn) throws SQLException {
        if (!conn.getAutoCommit()) {
            conn.commit();
        }
    }

    static byte[] serialize(Serializable object) throws SQLException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new SQLException("cannot store " + object.getClass().getName(), e);
        }
    }

    static Object deserialize(byte[] data) throws SQLException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new SQLException("cannot read a stored mining object", e);
        }
    }
}
