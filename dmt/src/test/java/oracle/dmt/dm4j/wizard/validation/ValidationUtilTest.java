/*
 * Checks the name helpers that the wizard validations rely on, against a server started once with
 * a table EMP, a view EMP1 and a table whose name takes the full 30 characters. The tests go
 * through a plain JDBC connection and use these objects to check uniqueness, suffixes, truncation
 * and byte length.
 */
package oracle.dmt.dm4j.wizard.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The name rules the wizards' validations rest on, against the database stand-in.
 */
class ValidationUtilTest
{
  /**
   * Exactly 30 characters, 26 letters and four digits; one more character makes the name invalid,
   * as the rules test checks.
   */
  static final String LONG_NAME = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123";

  @TempDir
  static Path s_dir;

  static DatabaseServer s_server;
  static Connection s_conn;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "VAL", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    // A plain JDBC connection to the server's URL, not one made through the connection manager.
    s_conn = DriverManager.getConnection(s_server.url(), "DMUSER", "DMUSER");
    Statement stmt = s_conn.createStatement();
    stmt.execute("CREATE TABLE EMP (ID NUMBER)");
    stmt.execute("CREATE VIEW EMP1 AS SELECT ID FROM EMP");
    stmt.execute("CREATE TABLE " + LONG_NAME + " (ID NUMBER)");
    stmt.close();
  }

  @AfterAll
  static void disconnect() throws Exception
  {
    s_conn.close();
    s_server.stop();
  }

  @Test
  void uniqueNamesSkipUsedNamesAndKeepThirtyCharacters() throws Exception
  {
    // EMP and EMP1 are both taken, so the first free numbered name is EMP2; with suffix _V, EMP_V
    // is free and comes back as it is.
    assertEquals("EMP2", ValidationUtil.createUniqueTableName("EMP", s_conn, ""));
    assertEquals("EMP_V", ValidationUtil.createUniqueTableName("EMP", s_conn, "_V"));
    // The 30-character name is taken, so its last character gives way to the number 1 and the
    // result keeps 30 characters.
    assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ0121",
                 ValidationUtil.createUniqueTableName(LONG_NAME, s_conn, ""));
    String random = ValidationUtil.createUniqueTableNameUsingRandom("DM4JV" + LONG_NAME, s_conn, "_C");
    assertTrue(random.length() <= 30 && random.startsWith("DM4JV") && random.endsWith("_C"));
    // The 6-character prefix plus the first 24 characters of the name make 30.
    assertEquals("DM4J$T" + LONG_NAME.substring(0, 24), ValidationUtil.addPrefixToName("DM4J$T", LONG_NAME));
  }

  @Test
  void namesAreComparedAsTheDatabaseStoresThem() throws Exception
  {
    // Unquoted emp1 is compared in upper case and matches the view EMP1; quoted, the lower-case
    // name is a different, free name, while quoted EMP1 matches exactly.
    assertFalse(ValidationUtil.isTableNameUnique("emp1", s_conn));
    assertTrue(ValidationUtil.isTableNameUnique("\"emp1\"", s_conn));
    assertFalse(ValidationUtil.isTableNameUnique("\"EMP1\"", s_conn));
  }

  @Test
  void nonQuotedNamesFollowTheObjectNameRules()
  {
    assertTrue(ValidationUtil.isValidNonQuotedDBObjectName("Emp_1$#"));
    assertFalse(ValidationUtil.isValidNonQuotedDBObjectName("1EMP"));
    assertFalse(ValidationUtil.isValidNonQuotedDBObjectName("EMP NAME"));
    assertFalse(ValidationUtil.isValidNonQuotedDBObjectName("select"));
    assertFalse(ValidationUtil.isValidNonQuotedDBObjectName(LONG_NAME + "4"));
    assertTrue(ValidationUtil.isEqualToROWID("\"rowid\""));
  }

  @Test
  void byteLengthIsMeasuredInTheDatabase() throws Exception
  {
    assertFalse(ValidationUtil.isGreater32BytesInDB(LONG_NAME, s_conn));
    // Sixteen non-ASCII characters are well under 30 characters, yet the database's byte measure
    // makes the check true.
    assertTrue(ValidationUtil.isGreater32BytesInDB("\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4", s_conn));
  }
}
