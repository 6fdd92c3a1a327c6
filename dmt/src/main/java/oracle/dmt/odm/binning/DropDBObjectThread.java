package oracle.dmt.odm.binning;

import java.sql.Connection;
import java.sql.Statement;
import java.text.MessageFormat;

import oracle.dmt.dm4j.DM4JConnectionManager;

/**
 * Drops a table or view of the logged in user's session on a thread of its own. With ifexists, a
 * failure (the object is gone already) is not reported; with isSync, start waits for the drop.
 */
public class DropDBObjectThread extends Thread {
    private final String m_name;
    private final String m_schema;
    private final String m_type;
    private final boolean m_ifExists;
    private final boolean m_isSync;

    public DropDBObjectThread(String name, String schema, String type, boolean ifexists, boolean isSync) {
        m_name = name;
        m_schema = schema;
        m_type = type;
        m_ifExists = ifexists;
        m_isSync = isSync;
    }

    public void start() {
        super.start();
        if (m_isSync) {
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void run() {
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = DM4JConnectionManager.getDbConnection();
            stmt = conn.createStatement();
            stmt.execute(MessageFormat.format(DM4JTransformation.SqlStatements.DROP_OBJECT,
                                              new Object[]{m_schema, m_name, m_type}));
        } catch (Exception e) {
            if (!m_ifExists) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
