/*
 * Checks ActivitySchema against a database started in a temporary directory, over one JDBC
 * connection shared by all tests. Each test creates the activities store itself, and the
 * after-each hook drops the store and its backup, so every test starts with neither table present.
 * The checks cover finding the store, how the version comment on the ACTIVITY column maps to a
 * compatibility result, and a drop that keeps a backup.
 */
package oracle.dmt.dm4j.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The store of saved activities: the DM4J$ACTIVITIES table, and the schema version kept in the
 * comment of its ACTIVITY column.
 */
class ActivitySchemaTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static Connection conn;

  @BeforeAll
  static void connect() throws Exception {
    // Port 0 and the SID ACT are passed to start; the user created next owns the tables these
    // tests make, which is what USER_TABLES lists below.
    server = DatabaseServer.start(0, "ACT", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    conn = DriverManager.getConnection(server.url(), "DMUSER", "DMUSER");
  }

  @AfterAll
  static void disconnect() throws Exception {
    conn.close();
    server.stop();
  }

  @AfterEach
  void dropTables() throws Exception {
    try (Statement s = conn.createStatement()) {
      // IF EXISTS lets this run after tests that never created a table or already renamed it;
      // without these drops the single-table check in the backup test would see leftovers from
      // earlier tests.
      s.execute("DROP TABLE IF EXISTS DM4J$ACTIVITIES");
      s.execute("DROP TABLE IF EXISTS DM4J$ACTIVITIES_BACKUP");
    }
  }

  @Test
  void createdStoreIsFoundAndCompatible() throws Exception {
    // Before creation the store is missing, and a missing store is reported as older, not as an
    // error.
    assertFalse(ActivitySchema.isSchemaExists(conn));
    assertEquals(ActivitySchema.VERSION_IS_OLDER, ActivitySchema.getSchemaVersionCompatibility(conn));

    ActivitySchema.createSchema(conn);

    assertTrue(ActivitySchema.isSchemaExists(conn));
    assertEquals(ActivitySchema.VERSION_IS_COMPATIBLE, ActivitySchema.getSchemaVersionCompatibility(conn));
  }

  @Test
  void versionCommentDecidesCompatibility() throws Exception {
    ActivitySchema.createSchema(conn);
    try (Statement s = conn.createStatement()) {
      s.execute("COMMENT ON COLUMN DM4J$ACTIVITIES.ACTIVITY IS '" + (ActivitySchema.VERSION + 1) + "'");
      assertEquals(ActivitySchema.VERSION_IS_NEWER, ActivitySchema.getSchemaVersionCompatibility(conn));
      s.execute("COMMENT ON COLUMN DM4J$ACTIVITIES.ACTIVITY IS '" + (ActivitySchema.VERSION - 1) + "'");
      assertEquals(ActivitySchema.VERSION_IS_OLDER, ActivitySchema.getSchemaVersionCompatibility(conn));
      // An empty comment carries no version and is likewise read as older.
      s.execute("COMMENT ON COLUMN DM4J$ACTIVITIES.ACTIVITY IS ''");
      assertEquals(ActivitySchema.VERSION_IS_OLDER, ActivitySchema.getSchemaVersionCompatibility(conn));
    }
  }

  @Test
  void backupKeepsTheOldTableUnderAnotherName() throws Exception {
    ActivitySchema.createSchema(conn);
    // With true the table survives as DM4J$ACTIVITIES_BACKUP, while the store itself counts as
    // gone.
    ActivitySchema.dropSchema(conn, true);

    assertFalse(ActivitySchema.isSchemaExists(conn));
    try (Statement s = conn.createStatement();
         ResultSet rs = s.executeQuery("SELECT TABLE_NAME FROM USER_TABLES")) {
      assertTrue(rs.next());
      assertEquals("DM4J$ACTIVITIES_BACKUP", rs.getString(1));
      assertFalse(rs.next());
    }
  }
}
