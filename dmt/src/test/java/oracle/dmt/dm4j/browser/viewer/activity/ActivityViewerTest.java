/*
 * Drives the activity viewer end to end through the main window. A one-time setup starts a test
 * database, creates the activity schema, opens the main window with a temporary home directory,
 * and stores two k-Means build activities, one for each test. Each test opens its activity by
 * selecting it in the navigator, finds step panels by the class of their step, and acts on them
 * through buttons found by their localized captions. Clicks that open a modal dialog go through
 * invokeLater so the test thread is not held while the dialog shows; other Swing calls use
 * invokeAndWait. Outcomes are polled with waitFor.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.press;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityFactory;
import oracle.dmt.dm4j.activity.ActivitySchema;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.HyperlinkButtonDataSource;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.task.ActiveActivitiesTable;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.browser.viewer.table.TableViewer;
import oracle.dmt.dm4j.wizard.dialogs.ValidationPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The activity viewer as the navigator opens it: its steps, Start, which runs them and shows how
 * each step went (job 53) and lists the run among the activity tasks (16), the output data of a
 * step opened from its link (57), the reset of a step (54), and the options
 * of a step (55): OK stores them with the activity, options that do not validate keep the dialog.
 */
class ActivityViewerTest
{
  /**
   * Static, so the one temporary directory serves the BeforeAll method and every test; the
   * database lives under db and the user home under home.
   */
  @TempDir
  static Path dir;
  /**
   * The main window, opened once; open() selects activities in its navigator and searches its
   * content pane for their viewers.
   */
  static BrowserFrame frame;
  /**
   * Read when the class loads, before openMainWindow is given the temporary home, so stop() can
   * put user.home back afterwards.
   */
  static String oldHome = System.getProperty("user.home");

  @BeforeAll
  static void start() throws Exception
  {
    // ActivitySchema.createSchema uses the connection that ViewerTestData.start opens, so the
    // database must be started first.
    ViewerTestData.start(dir.resolve("db").toFile(), "ACTVIEW");
    ActivitySchema.createSchema(ViewerTestData.conn);
    frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
    // Each test gets its own stored activity, so the run and reset in one test and the stored
    // options in the other never act on the same activity.
    newActivity("CUST_RUN");
    newActivity("CUST_OPT");
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
    System.setProperty("user.home", oldHome);
  }

  /** A k-Means build activity of CUSTOMERS, made and stored as the build activity wizard does. */
  private static void newActivity(String name) throws Exception
  {
    // The input description is built from DMUSER.CUSTOMERS as its only related table: a
    // two-dimensional source and transactional sources keyed by the case id column, then combined
    // into one input data structure.
    AbstractActivity activity = ActivityFactory.getInstance().createActivity(ActivityType.K_MEANS_CLUSTER);
    try (Connection conn = DM4JConnectionManager.getDbConnection())
    {
      Table caseTable = ActivityUtils.getTableDescriptor(conn, "DMUSER", "CUSTOMERS");
      Vector tables = new Vector();
      tables.add(caseTable);
      String caseId = ActivityUtils.getCaseIdName();
      Table twoD = ActivityUtils.create2dDataSource(conn, tables, caseId, caseTable, true);
      ArrayList txn = ActivityUtils.createTxnDataSources(conn, tables, caseId, caseTable, false);
      activity.setInputDataDescriptor(ActivityUtils.createComplexDataStructure(twoD, txn, caseId));
      activity.setTwodDataSource(twoD);
      // The case column is looked up by the case id name among the two-dimensional source's
      // columns.
      activity.setCaseColumn((Column) twoD.getColumns().get(caseId));
      activity.setCaseTable(caseTable);
      activity.setRelatedTables(tables);
    }
    activity.setName(name);
    activity.setComment("");
    activity.initDefaults();
    // store() runs last, after initDefaults, so the activity the tests restore already has its
    // default settings.
    activity.store();
  }

  /** Selects the activity in the navigator and waits for its viewer in the main window. */
  private static ActivityViewer open(String name) throws Exception
  {
    // The navigator is searched by the item type mapped from the activity type and by the activity
    // name, on the event thread. A viewer is accepted only when its accessible name ends with the
    // activity name, so a viewer still showing the other activity is not taken.
    String type = ActivityUtils.mapActivityTypeToItemType(ActivityType.K_MEANS_CLUSTER);
    SwingUtilities.invokeAndWait(() -> frame.findComponent(type, name, true, true));
    return waitFor(() -> {
      ActivityViewer v = find(frame.getContentPane(), ActivityViewer.class);
      return (v != null && v.getAccessibleContext().getAccessibleName().endsWith(name)) ? v : null;
    });
  }

  /**
   * Walks the step panels from index 0 and returns the first panel whose step is an instance of
   * stepClass. The loop relies on such a step being present.
   */
  private static ActivityStepPanel panelOf(ActivityViewer viewer, Class stepClass)
  {
    ActivityTable table = find(viewer, ActivityTable.class);
    for (int i = 0; ; i++)
      if (stepClass.isInstance(table.getStepPanelAt(i).getStep()))
        return table.getStepPanelAt(i);
  }

  @Test
  void startRunsTheStepsAndAStepsOutputDataOpensInATableViewer() throws Exception
  {
    // The stored activity is restored so its steps' titles can be compared, position by position,
    // with the step panels the viewer shows.
    AbstractActivity activity = AbstractActivity.restore("CUST_RUN");
    ActivityViewer viewer = open("CUST_RUN");
    ActivityTable table = find(viewer, ActivityTable.class);
    for (int i = 0; i < activity.getSteps().size(); i++)
      assertEquals(((oracle.dmt.dm4j.activity.steps.AbstractStep) activity.getSteps().get(i)).getTitle(),
                   table.getStepPanelAt(i).getStep().getTitle());

    SwingUtilities.invokeAndWait(button(viewer, DM4JResourceUtilities.getUIString("ACTIVITY_START"))::doClick);
    // The run shows up in the task manager under the activity name; waitFor polls until getTask
    // returns it.
    ActivityTask task = waitFor(() -> ActivityTaskManager.getInstance().getTask("CUST_RUN"));
    // Polls getHasRun every 100 ms for at most 1800 tries, about 180 seconds. The loop does not
    // fail on its own when time runs out; the step checks below do.
    for (int i = 0; i < 1800 && !task.getHasRun(); i++)
      Thread.sleep(100);
    // the step panels show how the run went: the sample step (small data) skipped, the transforms
    // complete
    String complete = DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_COMPLETE");
    // Each panel reports a step's state as a button captioned with the state text. The test waits
    // on each of the three transform panels in turn until its complete button appears.
    for (Class step : new Class[] { MissingValuesStep.class, OutlierTreatmentStep.class, NormalizeStep.class })
    {
      ActivityStepPanel panel = panelOf(viewer, step);
      waitFor(() -> button(panel, complete) != null);
    }
    String skipped = DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_SKIPPED");
    // Checked once, without a wait, because by this point all three transform panels have shown
    // their result.
    assertTrue(button(panelOf(viewer, SampleStep.class), skipped) != null);

    ActivityStepPanel normalize = panelOf(viewer, NormalizeStep.class);
    // The output button is found by the panel's own description of its output data rather than by
    // a fixed caption.
    AbstractButton output = button(normalize, normalize.getStepOutputDataDescription());
    SwingUtilities.invokeAndWait(output::doClick);
    // The output button opens a picker frame, and its data source link opens the data in an
    // OutputDataViewerFrame.
    Window picker = waitForWindow(w -> w instanceof OutputDataPickerFrame);
    HyperlinkButtonDataSource link = find(picker, HyperlinkButtonDataSource.class);
    SwingUtilities.invokeAndWait(link::doClick);
    OutputDataViewerFrame data = (OutputDataViewerFrame) waitForWindow(w -> w instanceof OutputDataViewerFrame);
    TableViewer tableViewer = data.getViewer();
    // The linked table name must equal the part of the frame title after the last dot; for
    // example, a title ending in "A.B" gives "B".
    assertEquals(link.getTableName(), data.getTitle().substring(data.getTitle().lastIndexOf('.') + 1));
    assertTrue(find(tableViewer, javax.swing.JTable.class).getRowCount() > 0, "the columns of the output");
    SwingUtilities.invokeAndWait(data::dispose);

    // the main window's activity tasks (job 16) list the run
    ActiveActivitiesTable tasks = find(frame.getContentPane(), ActiveActivitiesTable.class);
    // Column 0 of the activity task table holds ActivityTask objects. The wait ends as soon as one
    // of them belongs to CUST_RUN.
    waitFor(() -> {
      for (int row = 0; row < tasks.getRowCount(); row++)
        if (((ActivityTask) tasks.getValueAt(row, 0)).getActivity().getName().equals("CUST_RUN"))
          return true;
      return false;
    });

    // Reset of the normalize step (job 54) undoes it and keeps the steps before it
    SwingUtilities.invokeLater(button(normalize, DM4JResourceUtilities.getActivityUIString("ACTIVITY_RESET_BTN"))::doClick);
    Window question = waitForWindow(w -> w instanceof JDialog && find(w, JOptionPane.class) != null);
    SwingUtilities.invokeAndWait(() -> find(question, JOptionPane.class).setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
    // Reset has taken effect once the normalize panel loses its complete button. The outlier step
    // before it must still show complete.
    waitFor(() -> button(normalize, complete) == null);
    assertTrue(button(panelOf(viewer, OutlierTreatmentStep.class), complete) != null);
  }

  @Test
  void optionsOfAStepAreStoredOnOkAndKeptOpenWhileTheyDoNotValidate() throws Exception
  {
    ActivityViewer viewer = open("CUST_OPT");
    ActivityStepPanel normalize = panelOf(viewer, NormalizeStep.class);
    // The options caption comes from the general UI strings, while step states come from the
    // activity strings.
    AbstractButton options = button(normalize, DM4JResourceUtilities.getUIString("ACTIVITY_STEP_OPTIONS"));

    SwingUtilities.invokeLater(options::doClick);
    Window dialog = waitForWindow(w -> w instanceof NormalizeDialog);
    NormalizePanel panel = find(dialog, NormalizePanel.class);
    // Min 5 above max 1 is the invalid case. OK must raise a validation error in a second dialog
    // and leave the options dialog open.
    SwingUtilities.invokeAndWait(() -> {
      panel.txtMin.setText("5");
      panel.txtMax.setText("1");
    });
    SwingUtilities.invokeLater(button(dialog, DM4JResourceUtilities.getUIString("COMMON_OK"))::doClick);
    // The error is any other dialog that holds a ValidationPanel; w != dialog keeps the options
    // dialog itself out of the match.
    Window error = waitForWindow(w -> w instanceof JDialog && w != dialog && find(w, ValidationPanel.class) != null);
    press(error, DM4JResourceUtilities.getUIString("COMMON_OK"));
    // Waiting for the error to close first means isShowing checks the options dialog after the
    // error has been dismissed.
    waitFor(() -> !error.isShowing());
    assertTrue(dialog.isShowing(), "min above max keeps the dialog open");

    // A valid range of 0 to 1, plus the z-score choice, which moves the step off the min-max
    // scheme that the stored options are checked for below.
    SwingUtilities.invokeAndWait(() -> {
      panel.txtMin.setText("0");
      panel.txtMax.setText("1");
      panel.optZScore.doClick();
    });
    SwingUtilities.invokeLater(button(dialog, DM4JResourceUtilities.getUIString("COMMON_OK"))::doClick);
    waitFor(() -> !dialog.isShowing());
    // The activity is restored from storage, so this checks the stored options rather than the
    // viewer's copy. waitFor keeps polling while the restored options are still min-max, which
    // returns null.
    NormalizeStepOptions stored = waitFor(() -> {
      NormalizeStepOptions o = (NormalizeStepOptions) AbstractActivity.restore("CUST_OPT").findNormalizeStep().getStepOptions();
      return o.isMinMaxScheme() ? null : o;
    });
    assertFalse(stored.isMinMaxScheme());
  }
}
