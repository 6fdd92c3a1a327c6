package oracle.dmt.dm4j;

/**
 * One saved connection: its name, the user and the server's host, port and SID. The password is
 * kept in the wallet; a password read from a file of an older format is held here only until it
 * has been moved there.
 */
public class ConnectionPersistenceInfo {
  private String m_connectionName;
  private String m_user;
  private String m_host;
  private String m_port;
  private String m_sid;
  private String m_migratedPassword;

  public String getConnectionName() {
    return m_connectionName;
  }

  public void setConnectionName(String connectionName) {
    m_connectionName = connectionName;
  }

  public String getUser() {
    return m_user;
  }

  public void setUser(String user) {
    m_user = user;
  }

  public String getHost() {
    return m_host;
  }

  public void setHost(String host) {
    m_host = host;
  }

  public String getPort() {
    return m_port;
  }

  public void setPort(String port) {
    m_port = port;
  }

  public String getSid() {
    return m_sid;
  }

  public void setSid(String sid) {
    m_sid = sid;
  }

  public String getMigratedPassword() {
    return m_migratedPassword;
  }

  public void setMigratedPassword(String password) {
    m_migratedPassword = password;
  }

  /**
   * The connection name, as lists of connections show it.
   */
  public String toString() {
    return m_connectionName;
  }
}
