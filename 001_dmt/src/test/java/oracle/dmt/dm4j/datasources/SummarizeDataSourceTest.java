package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import standin.db.DatabaseServer;

class SummarizeDataSourceTest
{
  @TempDir
  static Path s_dir;

  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "SUM", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("test");
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("SUM");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE CUSTOMERS (ID NUMBER, AGE NUMBER, CITY VARCHAR2(10), NOTE CLOB)");
    stmt.execute("INSERT INTO CUSTOMERS VALUES (1, 20, 'A', NULL), (2, 30, 'A', NULL), (3, 40, 'B', NULL), (4, NULL, NULL, NULL), (5, 60, 'A', NULL)");
    stmt.execute("CREATE TABLE ITEMS (CASE_ID NUMBER, ATTR VARCHAR2(10), VAL NUMBER)");
    stmt.execute("INSERT INTO ITEMS VALUES (1, 'X', 1), (1, 'Y', 10), (2, 'X', 3), (3, 'X', 5), (3, 'Y', 20)");
    conn.close();
  }

  @AfterAll
  static void disconnect() throws Exception
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  @Test
  void summaryOfATable() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    SummarizeDataSource sds = new SummarizeDataSource(conn, "CUSTOMERS", "DMUSER", "DMUSER");
    sds.run();
    conn.close();
    if (sds.getException() != null) sds.getException().printStackTrace();
    assertEquals(null, sds.getException());
    for (int r = 0; r < sds.getRowCount(); r++) {
      StringBuffer b = new StringBuffer();
      for (int c = 0; c < sds.getColumnCount(); c++) b.append(c).append('=').append(sds.getData(c, r)).append(' ');
      System.out.println(b);
    }
    int age = sds.getAttributeRow("AGE");
    Connection c2 = DM4JConnectionManager.getDbConnection();
    int[] f = sds.getNumericFrequency(c2, "AGE", age, true);
    System.out.println(Arrays.toString(f) + " " + sds.getBinCategories(age) + " nulls " + sds.getNullCount());
    int city = sds.getAttributeRow("CITY");
    f = sds.getNumericFrequency(c2, "CITY", city, true);
    System.out.println(Arrays.toString(f) + " " + sds.getBinCategories(city));
    c2.close();
    sds.finishCleanUp();
  }

  @Test
  void summaryOfMultiRecordData() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    SummarizeDataSource sds = new SummarizeDataSource(conn, "ITEMS", "DMUSER", "DMUSER", "ATTR", "VAL", "CASE_ID");
    sds.run();
    if (sds.getException() != null) sds.getException().printStackTrace();
    for (int r = 0; r < sds.getRowCount(); r++) {
      StringBuffer b = new StringBuffer();
      for (int c = 0; c < sds.getColumnCount(); c++) b.append(c).append('=').append(sds.getData(c, r)).append(' ');
      System.out.println(b);
    }
    int y = sds.getAttributeRow("Y");
    int[] f = sds.getNumericFrequency(conn, "Y", y, true);
    System.out.println(Arrays.toString(f) + " " + sds.getBinCategories(y) + " nulls " + sds.getNullCount());
    conn.close();
    sds.finishCleanUp();
  }
}
