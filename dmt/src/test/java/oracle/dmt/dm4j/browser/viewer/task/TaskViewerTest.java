/*
 * Builds a repository of mining tasks once, then checks the server tasks viewer and the links in
 * its task detail panels. The setup does three things: it runs a clustering build (KM1), a naive
 * Bayes build (CHURN_M), an apply job and a test job directly; it registers their results in the
 * metadata; and it drives the build, apply and lift wizards on the CUSTOMERS table to add three
 * more tasks. The names of those three tasks are kept in static fields for the input-link test. A
 * build record pointing at a task that was never run is added last, so the viewer's row count also
 * proves such records are left out. Each link test opens its own main window and uses click, which
 * presses a link on the event thread and waits until the navigator selects the expected node.
 */
package oracle.dmt.dm4j.browser.viewer.task;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.wizard.minings.MiningWizardsTest.enter;
import static oracle.dmt.dm4j.wizard.minings.MiningWizardsTest.enterData;
import static oracle.dmt.dm4j.wizard.minings.MiningWizardsTest.finish;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.datamining.NamedObject;
import javax.datamining.base.Task;
import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.task.apply.DataSetApplyTaskFactory;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.tree.NavigatorTree;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ClassificationTestMetricsViewer;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelLiftState;
import oracle.dmt.dm4j.wizard.state.minings.MiningTaskState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyCostMatrixState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationTestMetricsOptionsState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelLiftNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TestTargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationApplySettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The server tasks viewer (job 15) that the TASKS node shows: the tasks of the repository whose
 * job the scheduler knows, and the details of the task chosen in the list.
 */
class TaskViewerTest
{
  /**
   * JUnit creates this directory before start runs; it holds the repository data and, under home,
   * each main window's home folder.
   */
  @TempDir
  static Path dir;
  /**
   * Names returned by finish for the three wizard runs; only start sets them, and
   * inputLinksSelectTheDataOfTheWizardsTasks reads them.
   */
  static String buildTask;
  static String applyTask;
  static String testTask;

  @BeforeAll
  static void start() throws Exception
  {
    ViewerTestData.start(dir.toFile(), "TASKS");
    // A k-means clustering settings object, made through the JDM factories and cast to the Oracle
    // types, gives model KM1, whose build task the tests find as KM1_B.
    OraClusteringSettings km = (OraClusteringSettings) ((ClusteringSettingsFactory) ViewerTestData.jdm
      .getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    km.setAlgorithmSettings(((OraKMeansSettingsFactory) ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    ViewerTestData.build("KM1", km);
    ViewerTestData.buildNaiveBayes("CHURN_M");
    // The apply job needs saved apply settings, so default classification apply settings are saved
    // as CHURN_AS before it runs.
    ViewerTestData.jdm.saveObject("CHURN_AS", new OraClassificationApplySettings(), true);
    // Applies CHURN_M to CUSTOMERS_D with those settings and writes the output table CHURN_APPLY.
    ViewerTestData.run("CHURN_AJ", ((DataSetApplyTaskFactory) ViewerTestData.jdm.getFactory(
      "javax.datamining.task.apply.DataSetApplyTask")).create("CUSTOMERS_D", "CHURN_M", "CHURN_AS", "CHURN_APPLY"));
    // This record ties table CHURN_APPLY to job CHURN_AJ and model CHURN_M; the apply panel's
    // table link in taskLinksSelectTheirModelAndResultsInANewSession depends on it.
    DMEMetadata.getInstance().insertApplyRec(ViewerTestData.conn, "CHURN_APPLY", "CHURN_AJ", "CHURN_M", DMEMetadata.UNKNOWN_VALUE);
    OraClassificationTestTask test = ((OraClassificationTestTaskFactory) ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationTestTask")).create("CUSTOMERS_D", "CHURN_M", "CHURN_TEST");
    // Only the confusion matrix is requested for this test job.
    test.computeMetric(ClassificationTestMetricOption.confusionMatrix, true);
    ViewerTestData.run("CHURN_TJ", test);
    // The result is registered with its name in double quotes, while the task itself names it
    // CHURN_TEST without them.
    DMEMetadata.getInstance().insertTestRec(ViewerTestData.conn, "\"CHURN_TEST\"", "CHURN_TJ", "CHURN_M", DMEMetadata.UNKNOWN_VALUE);
    // the build, apply and test wizards on CUSTOMERS, through to their tasks
    ClassificationModelBuildState build = new ClassificationModelBuildState(onCustomers(), ViewerTestData.jdm, false);
    // Each wizard step is created against its wizard state and entered in wizard order; here the
    // target is BUYER and the model is named CHURN_W.
    enterData(build, new ModelDataState(build, "DATA_STEP_NAME", StepType.DATA_STEP));
    enter(build, new ClassificationAlgorithmState(build, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP));
    TargetState target = new TargetState(build, "TARGET_STEP_NAME", StepType.TARGET_STEP);
    target.setTargetAttribute("BUYER");
    enter(build, target);
    enter(build, new DataUsageState(build, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP));
    enter(build, new ModelTargetValueState(build, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP));
    ModelNameState name = new ModelNameState(build, "NAME_STEP_NAME", StepType.NAME_STEP);
    name.setModelName("CHURN_W");
    enter(build, name);
    enter(build, new FinishState(build, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    // finish gets the task type and the result name as registered and returns the task's name,
    // which task() later loads.
    buildTask = finish(build, DMEMetadata.BUILD_TYPE, "CHURN_W");
    ClassificationModelApplyState apply = new ClassificationModelApplyState(onCustomers(), ViewerTestData.jdm, false);
    // The apply and lift wizards both start from the CHURN_M model step that model builds.
    enter(apply, model(apply));
    enterData(apply, new ModelTestDataState(apply, "DATA_STEP_NAME", StepType.DATA_STEP));
    enter(apply, new ClassificationApplyOutputOptionState(apply, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP));
    enter(apply, new ApplyCostMatrixState(apply, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP));
    AppliedOutputTableState output = new AppliedOutputTableState(apply, "APPLIED_OUTPUT_STEP_NAME", StepType.OUTPUT_DATA_STEP);
    // The apply output goes to table CHURN_WA, which is passed to finish in quotes.
    output.setSelectedTableName("CHURN_WA");
    enter(apply, output);
    enter(apply, new FinishState(apply, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    applyTask = finish(apply, DMEMetadata.APPLY_TYPE, "\"CHURN_WA\"");
    ClassificationModelLiftState lift = new ClassificationModelLiftState(onCustomers(), ViewerTestData.jdm, false);
    enter(lift, model(lift));
    enterData(lift, new ModelTestDataState(lift, "DATA_STEP_NAME", StepType.DATA_STEP));
    // Unlike the other steps, the target value step is added to the lift state and loaded before
    // YES is chosen, and only then entered.
    TestTargetValueState targetValue = new TestTargetValueState(lift, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP);
    lift.addStep(StepType.TARGET_VALUE_STEP, targetValue);
    targetValue.load();
    targetValue.setSelectedTargetValue("YES");
    enter(lift, targetValue);
    // The metrics options step is registered under the APPLY_OPTION_STEP type.
    enter(lift, new ClassificationTestMetricsOptionsState(lift, "TEST_STEP_NAME", StepType.APPLY_OPTION_STEP));
    ModelLiftNameState result = new ModelLiftNameState(lift, "NAME_STEP_NAME", StepType.NAME_STEP);
    enter(lift, result);
    enter(lift, new FinishState(lift, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    // The result name is the one the name step holds once entered, wrapped in quotes like the
    // other test results.
    testTask = finish(lift, DMEMetadata.TEST_TYPE, "\"" + result.getTestMetricName() + "\"");
    // a result whose task the scheduler no longer knows is not listed
    DMEMetadata.getInstance().insertBuildRec(ViewerTestData.conn, "GONE_B", "GONE", DMEMetadata.UNKNOWN_VALUE);
  }

  /**
   * Each wizard gets a new context on the DMUSER.CUSTOMERS table node, launched as from the menu.
   */
  static BrowserContext onCustomers() throws Exception
  {
    return new BrowserContext(new LeafNodeData("CUSTOMERS", "TABLE", "DMUSER"), LaunchPoint.MENU);
  }

  /**
   * A model step fixed to the classification model CHURN_M, shared by the apply and lift wizards.
   */
  static ClassificationModelState model(MiningTaskState state)
  {
    ClassificationModelState model = new ClassificationModelState(state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.CLASSIFICATION);
    model.setSelectedModelName("CHURN_M");
    return model;
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  @Test
  void listsTheScheduledTasksAndShowsTheChosenTasksDetails() throws Exception
  {
    // TaskViewer is a Swing component, so it is built on the event thread; the reference carries
    // it out of the lambda.
    AtomicReference<TaskViewer> viewer = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> viewer.set(new TaskViewer()));
    JTable tasks = viewer.get().getTable();
    // the build, apply and test tasks of KM1, CHURN_M and the wizards, not GONE_B
    waitFor(() -> tasks.getRowCount() == 7);
    // Row order is not fixed, so the row of KM1_B is searched for; column 0 holds the task name,
    // column 1 its type and column 2 its state.
    int row = 0;
    while (!"KM1_B".equals(tasks.getValueAt(row, 0)))
      row++;
    assertEquals(List.of(DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE"), "SUCCEEDED"),
                 List.of(tasks.getValueAt(row, 1), tasks.getValueAt(row, 2)));

    // The lambda needs an effectively final copy of row, which the loop above changed.
    int selected = row;
    SwingUtilities.invokeAndWait(() -> tasks.setRowSelectionInterval(selected, selected));
    // Selecting the row fills the viewer's bottom component; waitFor returns the
    // BuildTaskDetailPanel once find locates it there.
    BuildTaskDetailPanel detail = waitFor(() -> find(viewer.get().getBottomComponent(), BuildTaskDetailPanel.class));
    boolean named = false;
    // Only the panel's direct children are checked for a label whose text is the task name.
    for (java.awt.Component c : detail.getComponents())
      named |= c instanceof JLabel && "KM1_B".equals(((JLabel) c).getText());
    assertTrue(named, "the detail panel names the task");
  }

  @Test
  void taskLinksSelectTheirModelAndResultsInANewSession() throws Exception
  {
    // Each link test opens its own main window, with a home folder under the temporary directory.
    BrowserFrame frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
    NavigatorTree tree = (NavigatorTree) ViewerTestData.find(frame.getContentPane(), NavigatorTree.class);
    // Link texts are a resource label, a space, then the object's name; table links also put the
    // DMUSER schema before the name.
    String model = DM4JResourceUtilities.getUIString("COMMON_MODEL_NAME") + " ";
    String result = DM4JResourceUtilities.getUIString("COMMON_TABLE_RESULT_NAME") + " ";
    // the model folders are not loaded yet when a link asks by function (CLASSIFICATION) or for
    // the build result (KM1, a clustering model)
    click(tree, new BuildTaskDetailPanel(task("CHURN_M_B")), model + "CHURN_M", "CHURN_M");
    click(tree, new BuildTaskDetailPanel(task("KM1_B")), result + "KM1", "KM1");
    // The same apply panel serves both its model link and its output table link.
    JPanel apply = new ApplyTaskDetailPanel(task("CHURN_AJ"));
    click(tree, apply, model + "CHURN_M", "CHURN_M");
    click(tree, apply, DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME") + " DMUSER.CHURN_APPLY", "CHURN_APPLY");
    JPanel test = new TestTaskDetailPanel(task("CHURN_TJ"));
    click(tree, test, model + "CHURN_M", "CHURN_M");
  }

  @Test
  void testTaskResultLinkOpensTheResultListedInQuotes() throws Exception
  {
    // the test builders register the result quoted, the task names it unquoted
    BrowserFrame frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
    NavigatorTree tree = (NavigatorTree) ViewerTestData.find(frame.getContentPane(), NavigatorTree.class);
    click(tree, new TestTaskDetailPanel(task("CHURN_TJ")),
          DM4JResourceUtilities.getUIString("COMMON_TABLE_RESULT_NAME") + " CHURN_TEST", "\"CHURN_TEST\"");
    // Selecting the quoted result node must also open the classification test metrics viewer in
    // the window.
    waitFor(() -> find(frame.getContentPane(), ClassificationTestMetricsViewer.class));
  }

  /** The input link of each task selects its data: the build's data usage view, the table. */
  @Test
  void inputLinksSelectTheDataOfTheWizardsTasks() throws Exception
  {
    BrowserFrame frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
    NavigatorTree tree = (NavigatorTree) ViewerTestData.find(frame.getContentPane(), NavigatorTree.class);
    String table = DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME") + " DMUSER.";
    // The apply and test tasks read the CUSTOMERS table, while the build task's input is
    // CHURN_W_V, a view named after the model CHURN_W.
    click(tree, new ApplyTaskDetailPanel(task(applyTask)), table + "CUSTOMERS", "CUSTOMERS");
    click(tree, new BuildTaskDetailPanel(task(buildTask)), table + "CHURN_W_V", "CHURN_W_V");
    click(tree, new TestTaskDetailPanel(task(testTask)), table + "CUSTOMERS", "CUSTOMERS");
  }

  /**
   * Loads a saved task by name through the JDM connection; the name must be one a job was saved
   * under.
   */
  static Task task(String name) throws Exception
  {
    return (Task) ViewerTestData.jdm.retrieveObject(name, NamedObject.task);
  }

  /** Clicks the panel's link and waits until the navigator selects the object of that name. */
  static void click(NavigatorTree tree, JPanel panel, String link, String name) throws Exception
  {
    // The link button is found in the panel by its text; a missing link fails with that text in
    // the message.
    AbstractButton button = GuiTestSupport.button(panel, link);
    assertNotNull(button, "no link " + link);
    // The click runs on the event thread; the selection is then polled, because the navigator may
    // first have to load the folder that holds the object.
    SwingUtilities.invokeAndWait(button::doClick);
    waitFor(() -> {
      // The path is null until something is selected; after that, the last node's NodeData name
      // must match exactly, quotes included.
      TreePath path = tree.getSelectionPath();
      return path != null &&
        name.equals(((NodeData) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).getName());
    });
  }
}
