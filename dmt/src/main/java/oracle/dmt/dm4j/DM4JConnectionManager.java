package oracle.dmt.dm4j;

import java.sql.Connection;
import java.sql.DriverManager;

import oracle.dmt.jdm.resource.OraConnection;

/**
 * The connection to the Data Mining Server made at login. Callers get connections of their own,
 * which they close when done: JDBC connections from getDbConnection and mining API connections
 * from getConnection. The login session itself stays open until close.
 */
public class DM4JConnectionManager {
  private static String s_url;
  private static String s_user;
  private static char[] s_password;
  private static String s_schema;
  private static Connection s_session;

  /**
   * Logs in as the user of the saved connection, at jdbc:oracle:thin:@host:port:sid. An earlier
   * session is closed first; a failed login leaves no session.
   */
  public static synchronized void connect(ConnectionPersistenceInfo info, char[] password)
    throws Exception {
    close();
    String url = "jdbc:oracle:thin:@" + info.getHost() + ":" + info.getPort() + ":" + info.getSid();
    Connection session = DriverManager.getConnection(url, info.getUser(), new String(password));
    s_url = url;
    s_user = info.getUser();
    s_password = password.clone();
    s_schema = session.getMetaData().getUserName();
    s_session = session;
  }

  /**
   * A new JDBC connection of the logged in user.
   */
  public static Connection getDbConnection() throws Exception {
    String url;
    String user;
    char[] password;
    synchronized (DM4JConnectionManager.class) {
      if (s_session == null) {
        throw new IllegalStateException("Not connected to a Data Mining Server");
      }
      url = s_url;
      user = s_user;
      password = s_password;
    }
    return DriverManager.getConnection(url, user, new String(password));
  }

  /**
   * A new mining API connection of the logged in user, or null when not logged in or the
   * connection fails.
   */
  public static javax.datamining.resource.Connection getConnection() {
    try {
      return new OraConnection(getDbConnection());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The password of the logged in user, for programs that log in on their own (the loader).
   */
  public static synchronized char[] getPassword() {
    return (s_password == null) ? null : s_password.clone();
  }

  /**
   * The schema of the logged in user, as the database names it.
   */
  public static synchronized String getUser() {
    return s_schema;
  }

  /**
   * Ends the session.
   */
  public static synchronized void close() {
    if (s_session != null) {
      try {
        s_session.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    s_session = null;
    s_url = null;
    s_user = null;
    s_password = null;
    s_schema = null;
  }
}
