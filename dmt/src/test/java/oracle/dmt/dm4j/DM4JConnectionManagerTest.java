/*
 * Tests login through DM4JConnectionManager against a local database server with one user, DMUSER.
 * The manager's session and the server are closed once, after all tests.
 */
package oracle.dmt.dm4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * Login (job 1): the connection to the server named by a saved connection.
 */
class DM4JConnectionManagerTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;

  @BeforeAll
  static void startServer() throws Exception {
    // With port 0 the server picks a port, and info reads the real one back through server.port().
    server = DatabaseServer.start(0, "TEST", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
  }

  @AfterAll
  static void stopServer() {
    DM4JConnectionManager.close();
    server.stop();
  }

  private static ConnectionPersistenceInfo info(String user) {
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("test");
    info.setUser(user);
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("TEST");
    return info;
  }

  @Test
  void loginGivesConnectionsOfTheUser() throws Exception {
    // The user name goes in lower case and comes back as DMUSER.
    DM4JConnectionManager.connect(info("dmuser"), "DMUSER".toCharArray());
    assertEquals("DMUSER", DM4JConnectionManager.getUser());

    // each caller gets a connection of its own and closes it
    Connection first = DM4JConnectionManager.getDbConnection();
    first.close();
    Connection second = DM4JConnectionManager.getDbConnection();
    // Closing the first connection must not close the second, which shows that the manager hands
    // out separate connections.
    assertFalse(second.isClosed());
    second.close();
  }

  @Test
  void wrongPasswordLeavesNoSession() throws Exception {
    // After a failed login getUser is null, and asking for a connection throws instead of
    // returning one.
    assertThrows(SQLException.class,
                 () -> DM4JConnectionManager.connect(info("DMUSER"), "wrong".toCharArray()));
    assertNull(DM4JConnectionManager.getUser());
    assertThrows(IllegalStateException.class, () -> DM4JConnectionManager.getDbConnection());
  }
}
