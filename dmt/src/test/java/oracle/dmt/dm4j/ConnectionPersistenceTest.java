/*
 * Tests that connections and passwords persist under a temporary user home. Connection details go
 * through the connections file in the application directory, passwords go through the wallet file
 * beside it, and files of an older location or format are moved over when read. The damaged-wallet
 * test clears the cached wallet by reflection so that it is opened from disk again. The tests
 * delete the files they depend on, because they share one home and run in no fixed order.
 */
package oracle.dmt.dm4j;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import oracle.dmt.dm4j.browser.UserPreferences;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saved connections (job 2): the connections file in the user's application directory and the
 * passwords in the wallet.
 */
class ConnectionPersistenceTest {
  // one home for the class: the wallet stays open in the program once opened
  @TempDir
  static Path home;
  /**
   * The real user.home, put back after all tests so that later test classes see the normal home.
   */
  private static String oldHome;

  @BeforeAll
  static void setHome() throws Exception {
    oldHome = System.getProperty("user.home");
    // Redirected before UserPreferences.init runs, so the preferences start from the temporary
    // home.
    System.setProperty("user.home", home.toString());
    UserPreferences.init();
  }

  @AfterAll
  static void resetHome() {
    System.setProperty("user.home", oldHome);
  }

  private static File connectionsFile() {
    return new File(UserPreferences.getInstance().getApplicationDir(), "odminer10.2.connections");
  }

  /**
   * Builds a connection entry with a fixed host, port and SID; only the name and user differ
   * between entries.
   */
  private static ConnectionPersistenceInfo info(String name, String user) {
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName(name);
    info.setUser(user);
    info.setHost("localhost");
    info.setPort("1521");
    info.setSid("ORCL");
    return info;
  }

  @Test
  void savedConnectionsAndPasswordsComeBack() throws Exception {
    // Deleted first, so the empty-list check holds whatever another test left behind.
    connectionsFile().delete();
    ConnectionPersistence persistence = ConnectionPersistence.getInstance();
    assertEquals(0, persistence.getConnections().length);

    // The second argument names the default connection, which getDefaultConnectionName reads back
    // below.
    persistence.storeConnections(new ConnectionPersistenceInfo[] { info("dev", "DMUSER"), info("test", "SCOTT") }, "test");
    ConnectionPersistence.storeCredential("dev", "secret".toCharArray());

    ConnectionPersistenceInfo[] read = persistence.getConnections();
    assertEquals(2, read.length);
    assertEquals("dev", read[0].getConnectionName());
    assertEquals("SCOTT", read[1].getUser());
    assertEquals("1521", read[1].getPort());
    assertEquals("test", persistence.getDefaultConnectionName());
    assertArrayEquals("secret".toCharArray(), ConnectionPersistence.retrieveCredential("dev"));
  }

  /** A damaged wallet fails each use of it with its own error. */
  @Test
  void damagedWalletFailsWithItsError() throws Exception {
    Field wallet = ConnectionPersistence.class.getDeclaredField("_walletInstance");
    wallet.setAccessible(true);
    // Clearing the static field makes the next use open the wallet file again instead of reusing
    // the cached wallet.
    wallet.set(null, null); // as at a start
    File file = new File(UserPreferences.getInstance().getApplicationDir(), "dm4j_wallet.dat");
    // Bytes that are not a valid wallet, written where the wallet file is kept.
    Files.write(file.toPath(), "damaged".getBytes());
    try {
      assertThrows(IOException.class, () -> ConnectionPersistence.retrieveCredential("dev"));
    } finally {
      // Removed so that later tests in the same home start without this broken wallet.
      file.delete();
    }
  }

  /** Connections found only in the old location move to the new file with their default. */
  @Test
  void legacyFileKeepsItsDefaultConnection() throws Exception {
    connectionsFile().delete();
    // The old file sits in the user home, not in the application directory, and is in the version
    // 2 layout with a default attribute.
    File legacy = new File(UserPreferences.getInstance().getUserHomeDir(), "odminer.connections");
    FileWriter out = new FileWriter(legacy);
    out.write("<connections version=\"2\" default=\"prod\"><connection><ConnectionName>prod</ConnectionName>"
              + "<user>SCOTT</user><HOSTNAME>h</HOSTNAME><JDBC_PORT>1521</JDBC_PORT><SID>ORCL</SID></connection></connections>");
    out.close();
    try {
      assertEquals(1, ConnectionPersistence.getInstance().getConnections().length);
      assertEquals("prod", ConnectionPersistence.getInstance().getDefaultConnectionName());
    } finally {
      legacy.delete();
    }
  }

  /**
   * A connections file of the older format holds DES encrypted, Base64 encoded passwords: they
   * move to the wallet and the file is written again without them. One that can't be decrypted
   * is left out, and its connection still loads.
   */
  @Test
  void olderFileMovesItsPasswordsToTheWallet() throws Exception {
    // Encrypts the password the way the older format stores it, then MIME Base64 encodes it, so
    // the same text can be searched for in the rewritten file.
    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(new byte[8])));
    String encrypted = Base64.getMimeEncoder().encodeToString(cipher.doFinal("tiger".getBytes()));
    File file = connectionsFile();
    FileWriter out = new FileWriter(file);
    // Version 1 layout: apart from the version, it differs from the version 2 text above only by
    // its password elements.
    out.write("<connections version=\"1\" default=\"old\"><connection><ConnectionName>old</ConnectionName>"
              + "<user>SCOTT</user><password>" + encrypted + "</password><HOSTNAME>h</HOSTNAME>"
              + "<JDBC_PORT>1521</JDBC_PORT><SID>ORCL</SID></connection><connection><ConnectionName>bad</ConnectionName>"
              + "<user>SCOTT</user><password>AAAA</password><HOSTNAME>h</HOSTNAME>"
              + "<JDBC_PORT>1521</JDBC_PORT><SID>ORCL</SID></connection></connections>");
    out.close();

    ConnectionPersistenceInfo[] read = ConnectionPersistence.getInstance().getConnections();

    assertEquals("SCOTT", read[0].getUser());
    assertArrayEquals("tiger".toCharArray(), ConnectionPersistence.retrieveCredential("old"));
    // The encrypted text must be gone after the read, which shows the file was written again
    // without passwords.
    assertFalse(new String(Files.readAllBytes(file.toPath())).contains(encrypted));
    assertEquals("bad", read[1].getConnectionName());
    // Null rather than an exception: a password that can't be decrypted is not moved to the
    // wallet.
    assertNull(ConnectionPersistence.retrieveCredential("bad"));
  }
}
