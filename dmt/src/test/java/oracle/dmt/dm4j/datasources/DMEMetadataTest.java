/*
 * Exercises DMEMetadata against a database server started in a JUnit temporary directory. login
 * connects through DM4JConnectionManager, creates the schema and takes the shared DMEMetadata
 * instance that every test uses. The helpers job and argument write the scheduler rows that
 * DMEMetadata reads, so the tests can set a task's program, state and arguments directly. All
 * tests share one database and one connection, so rows written by one test stay visible to the
 * others. Each test uses its own task names.
 */
package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import standin.db.DatabaseServer;

/**
 * The bookkeeping of mining results: the DM4J$RESULTS rows of the tasks that activities start, the
 * state of each task as the server's scheduler has it, and the transformation tables of a build.
 */
class DMEMetadataTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static Connection conn;
  static DMEMetadata dme;

  @BeforeAll
  static void login() throws Exception {
    // Port 0 is passed in, and the port the server actually listens on is read back with
    // server.port() for the connection info.
    server = DatabaseServer.start(0, "DME", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("DME");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    // Runs once on the shared connection, before any test calls into dme.
    DMEMetadata.createSchema(conn);
    dme = DMEMetadata.getInstance();
  }

  @AfterAll
  static void logout() throws Exception {
    // Closing happens in reverse order of opening: the connection, then the manager, and the
    // server last, so that the earlier closes can still reach it.
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  /** What the server's scheduler records of a task (the mining engine writes these rows). */
  private static void job(String task, String program, String state) throws Exception {
    // The MERGE is keyed on OWNER and JOB_NAME, so a second call for the same task overwrites its
    // program and state instead of adding a row. resultIsListedOnceItsTaskSucceeded depends on
    // this to move APPLY_TASK from RUNNING to SUCCEEDED. OWNER is filled from the SQL USER, which
    // here is DMUSER.
    try (PreparedStatement ps = conn.prepareStatement(
           "MERGE INTO ORADICT.SCHEDULER_JOBS (OWNER, JOB_NAME, PROGRAM_NAME, STATE) KEY (OWNER, JOB_NAME) VALUES (USER, ?, ?, ?)")) {
      ps.setString(1, task);
      ps.setString(2, program);
      ps.setString(3, state);
      ps.execute();
    }
  }

  private static void argument(String task, String name, String value) throws Exception {
    // This is a plain INSERT, so repeating a task and argument name adds a second row rather than
    // replacing the first.
    try (PreparedStatement ps = conn.prepareStatement(
           "INSERT INTO ORADICT.SCHEDULER_JOB_ARGS (JOB_NAME, ARGUMENT_NAME, VALUE) VALUES (?, ?, ?)")) {
      ps.setString(1, task);
      ps.setString(2, name);
      ps.setString(3, value);
      ps.execute();
    }
  }

  @Test
  void synchronizeRecordsTheSchedulersTasksAndDropsTheGoneOnes() throws Exception {
    job("SYNC_BUILD", "BUILD_PROGRAM", "SUCCEEDED");
    argument("SYNC_BUILD", "MODEL_NAME", "SYNCED");
    job("SYNC_APPLY", "SQL_APPLY_PROGRAM", "RUNNING");
    argument("SYNC_APPLY", "MODEL_NAME", "SYNCED");
    argument("SYNC_APPLY", "RESULT_TABLE_NAME", "SYNCED_SCORES");
    job("SYNC_XFORM", "XFORM_PROGRAM", "SUCCEEDED");
    argument("SYNC_XFORM", "XFORM_TYPE", "NORMALIZE");
    argument("SYNC_XFORM", "INPUT_TABLE_NAME", "IN");
    argument("SYNC_XFORM", "OUTPUT_TABLE_NAME", "OUT");
    // GONE_TASK gets a result record but no scheduler row. After synchronize, the lookup below
    // finds nothing for GONE_METRICS.
    dme.insertTestRec(conn, "GONE_METRICS", "GONE_TASK", "SYNCED", "ACT3");

    dme.synchronize(conn);

    assertEquals("SYNC_BUILD", dme.getTaskNameForMiningObject(conn, "BUILD", "SYNCED"));
    assertEquals("SYNC_APPLY", dme.getTaskNameForMiningObject(conn, "APPLY", "SYNCED_SCORES"));
    // only text transformations are results
    assertNull(dme.getTaskNameForMiningObject(conn, "XTEXT", "OUT"));
    // a result whose task the scheduler no longer has
    assertNull(dme.getTaskNameForMiningObject(conn, "TEST", "GONE_METRICS"));
    // Each element of getTasks is a Hashtable keyed by DMEMetadata.TASK_NAME and TASK_STATE. They
    // are gathered here into a name-to-state map. SYNC_XFORM does have a scheduler row, yet it is
    // not among the tasks.
    Map states = new HashMap();
    for (Object task : dme.getTasks(conn, 30)) {
      states.put(((Hashtable) task).get(DMEMetadata.TASK_NAME), ((Hashtable) task).get(DMEMetadata.TASK_STATE));
    }
    assertEquals("SUCCEEDED", states.get("SYNC_BUILD"));
    assertEquals("RUNNING", states.get("SYNC_APPLY"));
    assertFalse(states.containsKey("SYNC_XFORM"));
  }

  @Test
  void resultIsListedOnceItsTaskSucceeded() throws Exception {
    dme.insertApplyRec(conn, "scores", "APPLY_TASK", "model1", "ACT1");
    job("APPLY_TASK", "SQL_APPLY_PROGRAM", "RUNNING");
    assertTrue(dme.isTaskRunning(conn, "APPLY_TASK"));
    // While the task is RUNNING, its result is not listed.
    assertEquals(0, dme.getResultNames(conn, "APPLY", "MODEL1").length);

    job("APPLY_TASK", "SQL_APPLY_PROGRAM", "SUCCEEDED");
    assertFalse(dme.isTaskRunning(conn, "APPLY_TASK"));
    assertTrue(dme.isTaskSuccessful(conn, "APPLY_TASK"));
    // The result inserted as "scores" is returned as "SCORES".
    assertArrayEquals(new String[] { "SCORES" }, dme.getResultNames(conn, "APPLY", "model1"));
    assertEquals("APPLY_TASK", dme.getTaskNameForMiningObject(conn, "APPLY", "SCORES"));

    // The upper-case name removes the record that was inserted in lower case, so nothing is listed
    // afterwards.
    dme.deleteApplyRec(conn, "APPLY_TASK", "SCORES");
    assertEquals(0, dme.getResultNames(conn, "APPLY", "MODEL1").length);
  }

  @Test
  void transformationTablesGoWithTheirBuild() throws Exception {
    dme.insertBuildRec(conn, "BUILD_TASK", "model2", "ACT2");
    // Links transformation type XNORM to table DM4J$M1 for this build. getTransparencyTables
    // returns these links as a map keyed by type.
    dme.insertXformTableRec(conn, "BUILD_TASK", "MODEL2", "XNORM", "DM4J$M1");
    assertEquals("DM4J$M1", dme.getTransparencyTables(conn, "BUILD_TASK", "MODEL2").get("XNORM"));

    dme.deleteBuildRec(conn, "BUILD_TASK", "MODEL2");
    // Once the build record is deleted, the lookup gives null, not an empty map.
    assertNull(dme.getTransparencyTables(conn, "BUILD_TASK", "MODEL2"));
  }
}
