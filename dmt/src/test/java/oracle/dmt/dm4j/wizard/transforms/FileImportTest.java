/*
 * Drives the delimited file import through its state and step objects, without showing its pages,
 * and checks the table that the loader fills; a second test checks the advanced settings dialog in
 * Swing. login starts a database and connects DMUSER. The import test writes a CSV file, sets the
 * working directory and the loader command in UserPreferences, and registers five steps on a
 * FileImportState. It then loads and validates the steps in order and calls finish. The dialog
 * test opens FileImportAdvanceDialog on another thread and works it through GuiTestSupport.
 */
package oracle.dmt.dm4j.wizard.transforms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.wizard.dialogs.SystemErrorPanel;
import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.state.transforms.FileImportState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportAdvanceState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportDestinationState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportTableSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FileImportAdvanceDialog;
import standin.db.DatabaseServer;

/**
 * The import of a delimited file (job 18) launched from the menu: the steps filled as the pages
 * fill them, the loader program of the preferences run on it; the new table's rows are checked.
 */
class FileImportTest
{
  @TempDir
  static Path dir;
  static DatabaseServer server;
  static Connection conn;

  @BeforeAll
  static void login() throws Exception
  {
    // The server keeps its files in the temporary directory; its reported port goes into the
    // connection info.
    server = DatabaseServer.start(0, "FIMP", dir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("FIMP");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
  }

  @AfterAll
  static void logout() throws Exception
  {
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  @Test
  void importLoadsTheDelimitedFileIntoANewTable() throws Exception
  {
    File file = dir.resolve("people.csv").toFile();
    // A header row and three data rows; "Bob, Jr" keeps its comma only inside the double quote
    // enclosure set below, and Bob's empty AGE field must load as NULL.
    Files.write(file.toPath(), Arrays.asList("NAME,ID,AGE", "\"Ann\",1,30", "\"Bob, Jr\",2,", "\"Cy\",3,41"));
    UserPreferences.getInstance().setWorkingDirectory(dir.toString());
    // The loader command is a java invocation on this test's class path, so finish runs a separate
    // Java program.
    UserPreferences.getInstance().setSqlLoaderExecutable("java -cp " + System.getProperty("java.class.path") +
                                                         " standin.loader.SqlLoader");
    FileImportState state = new FileImportState(new BrowserContext(null, LaunchPoint.MENU), conn);
    OpenFileState data = new OpenFileState(state, "D", StepType.DATA_STEP);
    FileImportSettingsState format = new FileImportSettingsState(state, "S", StepType.SETTING_STEP);
    FileImportTableSettingsState fields = new FileImportTableSettingsState(state, "T", StepType.SETTING_STEP_1);
    FileImportDestinationState destination = new FileImportDestinationState(state, "N", StepType.NAME_STEP);
    // Each step is registered under the same StepType it was constructed with.
    state.addStep(StepType.DATA_STEP, data);
    state.addStep(StepType.SETTING_STEP, format);
    state.addStep(StepType.SETTING_STEP_1, fields);
    state.addStep(StepType.NAME_STEP, destination);
    state.addStep(StepType.FINISH_STEP, new FinishState(state, "F", StepType.FINISH_STEP));
    // The file is set before format.load(), and header and enclosure are set before fields.load();
    // the test expects destination.load() to yield the table name PEOPLE for people.csv.
    data.setFile(file);
    format.load();
    format.setHasColumnHeader(true);
    format.setEnclosure("\"");
    fields.load();
    destination.load();
    assertEquals("PEOPLE", destination.getTableName());
    // All four steps validate into one Vector; any entry fails the test and is printed as its
    // message.
    Vector validations = new Vector();
    data.validate(validations);
    format.validate(validations);
    fields.validate(validations);
    destination.validate(validations);
    assertTrue(validations.isEmpty(), validations.toString());
    state.finish(new Vector());
    // Sorted by NAME, AGE comes back as Double, and Bob's empty field comes back as null.
    assertEquals(Arrays.asList(Arrays.asList("Ann", 30.0), Arrays.asList("Bob, Jr", null), Arrays.asList("Cy", 41.0)),
                 TransformWizardsTest.rows(conn, "SELECT NAME, AGE FROM PEOPLE ORDER BY NAME"));
    assertEquals("PEOPLE", state.getOutputDataDescriptor().getCaseTable());
  }

  /** OK of the advanced settings with a count that is not a number shows the error and stays open. */
  @Test
  void advancedSettingsRefuseACountThatIsNotANumber() throws Exception
  {
    FileImportAdvanceState settings = new FileImportAdvanceState();
    // Constructed through GuiTestSupport.async so the test thread can go on to wait for the
    // window.
    GuiTestSupport.async(() -> {
      try { new FileImportAdvanceDialog(null, settings); } catch (Exception e) { throw new RuntimeException(e); }
    });
    Window dialog = GuiTestSupport.waitForWindow(w -> w instanceof FileImportAdvanceDialog);
    // The first JTextField found in the dialog gets text that is not a number.
    SwingUtilities.invokeAndWait(() -> GuiTestSupport.find(dialog, JTextField.class).setText("abc"));
    // OK is pressed asynchronously as well, so the test thread can wait for the error window it
    // opens.
    GuiTestSupport.async(() -> {
      try { GuiTestSupport.press(dialog, "OK"); } catch (Exception e) { throw new RuntimeException(e); }
    });
    Window error = GuiTestSupport.waitForWindow(w -> GuiTestSupport.find(w, SystemErrorPanel.class) != null);
    // The settings dialog stays open behind the error.
    assertTrue(dialog.isShowing());
    // Both windows are disposed on the event thread once the checks are done.
    SwingUtilities.invokeAndWait(() -> { error.dispose(); dialog.dispose(); });
  }
}
