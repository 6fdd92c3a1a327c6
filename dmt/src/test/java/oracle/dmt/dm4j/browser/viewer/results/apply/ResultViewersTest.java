/*
 * Creates every result the viewers read once per class in a temporary directory: a naive Bayes
 * apply, an SVM regression apply used as a residual plot, a k-means apply, a decision tree apply
 * with per-target node ids, and an explain and a predict over CUSTOMERS. Each result is recorded
 * in DMEMetadata under the kind of result the tests later name. The tests open each viewer on the
 * node with that output name and check its rows, headers, sort order or ranks. For the apply
 * viewers, showRuleOfFirstRow selects a row and fires the rule action on the Swing event thread,
 * then polls until the dialog helper finds a showing RuleDisplayDialog among all open windows.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.clustering.ClusteringApplyContent;
import javax.datamining.supervised.classification.ClassificationApplyContent;
import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.swing.SwingUtilities;
import javax.datamining.supervised.regression.RegressionApplyContent;
import javax.datamining.task.apply.DataSetApplyTaskFactory;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringApplySettings;
import oracle.dmt.jdm.clustering.OraClusteringSettings;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.worker.LoadObjectDetailWorker;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelApplyBuilder;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettingsFactory;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettings;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationApplySettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;
import oracle.dmt.jdm.supervised.regression.OraRegressionApplySettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettingsFactory;
import oracle.dmt.jdm.task.OraExplainTaskFactory;
import oracle.dmt.jdm.task.OraPredictTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewers of apply (job 75), residual plot (80), explain (81) and predict (82) results, each
 * recorded as the program's builders record them.
 */
class ResultViewersTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void makeResults() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "RESULTS");
    ViewerTestData.buildNaiveBayes("NB1");
    // One apply task factory serves all four apply runs; each create call takes the input table,
    // the model, the name of the saved apply settings and the output table.
    DataSetApplyTaskFactory apply = (DataSetApplyTaskFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.task.apply.DataSetApplyTask");
    // The apply settings are saved under the name that apply.create receives, so they must be
    // saved before the task that refers to them runs.
    ViewerTestData.jdm.saveObject("NB1_AS", new OraClassificationApplySettings(), true);
    ViewerTestData.run("NB1_AJ", apply.create("CUSTOMERS_D", "NB1", "NB1_AS", "NB1_APPLY"));
    DMEMetadata.getInstance().insertApplyRec(ViewerTestData.conn, "NB1_APPLY", "NB1_AJ", "NB1", DMEMetadata.UNKNOWN_VALUE);

    OraRegressionSettings regression = ((OraRegressionSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.regression.RegressionSettings")).create();
    regression.setTargetAttributeName("INCOME");
    OraSVMRegressionSettings svm = ((OraSVMRegressionSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.svm.regression.SVMRegressionSettings")).create();
    svm.setKernelFunction(KernelFunction.kLinear);
    regression.setAlgorithmSettings(svm);
    ViewerTestData.build("SVMR1", regression);
    // The plot apply writes only the predicted value, into PREDICTION, and carries INCOME through
    // by the source-destination map, so each output row holds both the actual target and the
    // prediction that a residual plot compares.
    OraRegressionApplySettings plot = new OraRegressionApplySettings();
    plot.map(RegressionApplyContent.predictedValue, "PREDICTION");
    HashMap target = new HashMap();
    target.put("INCOME", "INCOME");
    plot.setSourceDestinationMap(target);
    ViewerTestData.jdm.saveObject("SVMR1_PS", plot, true);
    ViewerTestData.run("SVMR1_PJ", apply.create("CUSTOMERS_D", "SVMR1", "SVMR1_PS", "SVMR1_PLOT"));
    // Recorded with insertPlotsRec rather than insertApplyRec, which is how this output is opened
    // below as a RESIDUAL_PLOT_RESULT rather than as an apply result.
    DMEMetadata.getInstance().insertPlotsRec(ViewerTestData.conn, "SVMR1_PLOT", "SVMR1_PJ", "SVMR1", DMEMetadata.UNKNOWN_VALUE);

    OraClusteringSettings km = (OraClusteringSettings)((ClusteringSettingsFactory)ViewerTestData.jdm
      .getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    km.setAlgorithmSettings(((OraKMeansSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    ViewerTestData.build("KM1", km);
    OraClusteringApplySettings clusters = new OraClusteringApplySettings();
    // Maps the top-ranked cluster identifier into CLUSTER_ID; the cluster test reads column 1 of
    // the first row as a Number and expects it in the rule dialog's title.
    clusters.mapByRank(ClusteringApplyContent.clusterIdentifier, new String[] { "CLUSTER_ID" }, true);
    ViewerTestData.jdm.saveObject("KM1_AS", clusters, true);
    ViewerTestData.run("KM1_AJ", apply.create("CUSTOMERS_D", "KM1", "KM1_AS", "KM1_APPLY"));
    DMEMetadata.getInstance().insertApplyRec(ViewerTestData.conn, "KM1_APPLY", "KM1_AJ", "KM1", DMEMetadata.UNKNOWN_VALUE);

    // node ids mapped per target value, as the apply wizard maps them for specific target values
    OraClassificationSettings tree = ((OraClassificationSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    tree.setTargetAttributeName("BUYER");
    tree.setAlgorithmSettings(((OraTreeSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.tree.TreeSettings")).create());
    ViewerTestData.build("DT1", tree);
    OraClassificationApplySettings nodes = new OraClassificationApplySettings();
    // The node id is mapped for the target value YES only, into NODEID_COLUMN_NAME plus "_YES";
    // the tree test expects the header NODE_YES, so that expectation depends on this constant.
    nodes.mapByCategory(ClassificationApplyContent.nodeId, "YES",
                        ClassificationModelApplyBuilder.NODEID_COLUMN_NAME + "_YES");
    ViewerTestData.jdm.saveObject("DT1_AS", nodes, true);
    ViewerTestData.run("DT1_AJ", apply.create("CUSTOMERS_D", "DT1", "DT1_AS", "DT1_APPLY"));
    DMEMetadata.getInstance().insertApplyRec(ViewerTestData.conn, "DT1_APPLY", "DT1_AJ", "DT1", DMEMetadata.UNKNOWN_VALUE);

    // The explain and predict runs use no model: explain ranks the columns of CUSTOMERS against
    // BUYER, and predict uses ID as the case id and BUYER as the target.
    ViewerTestData.run("CUST_EJ", ((OraExplainTaskFactory)ViewerTestData.jdm.getFactory(
      "oracle.dmt.jdm.task.OraExplainTask")).create("CUSTOMERS", "BUYER", "CUST_EXPLAIN"));
    DMEMetadata.getInstance().insertExplainRec(ViewerTestData.conn, "CUST_EXPLAIN", "CUST_EJ", "CUSTOMERS");
    ViewerTestData.run("CUST_PJ", ((OraPredictTaskFactory)ViewerTestData.jdm.getFactory(
      "oracle.dmt.jdm.task.OraPredictTask")).create("CUSTOMERS", "ID", "BUYER", "CUST_PREDICT"));
    DMEMetadata.getInstance().insertPredictRec(ViewerTestData.conn, "CUST_PREDICT", "CUST_PJ", "CUSTOMERS");
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  /**
   * Reads the column headers in model order and casts each one to String, so a header of any other
   * type throws a ClassCastException.
   */
  static String[] header(oracle.dmt.dm4j.browser.table.Dm4jSpreadTable table)
  {
    String[] names = new String[table.getColModel().getItemCount()];
    for (int i = 0; i < names.length; i++)
      names[i] = (String)table.getColModel().getData(i);
    return names;
  }

  @Test
  void applyViewerShowsTheFirstHundredRowsOfTheOutput() throws Exception
  {
    ApplyResultViewer viewer = new ApplyResultViewer(ViewerTestData.node("NB1_APPLY", "APPLY_RESULT"));
    TwoDModel rows = viewer.m_aoTable.getGrid().getModel();
    // The viewer shows exactly 100 rows, so the test passes only if the apply output has at least
    // 100 rows.
    assertEquals(100, rows.getRowCount());
    assertEquals(java.util.Arrays.asList("ID", "PREDICTION", "PROBABILITY"), java.util.Arrays.asList(header(viewer.m_aoTable)));
    // Column 1 is PREDICTION, as the header check above confirms; every shown prediction must be
    // one of the two BUYER classes.
    for (int row = 0; row < rows.getRowCount(); row++)
      assertTrue("YES".equals(rows.getData(1, row)) || "NO".equals(rows.getData(1, row)));
  }

  /** A result that cannot be read, here over a closed connection, is an error, not an empty result. */
  @Test
  void resultThatCannotBeReadIsAnError() throws Exception
  {
    // A fresh connection is taken from the manager and closed, so each retrieve below runs over a
    // closed connection and must throw rather than return an empty or null result.
    final javax.datamining.resource.Connection closed = DM4JConnectionManager.getConnection();
    closed.close();
    assertThrows(Exception.class, () -> LoadObjectDetailWorker.retrieveObject(closed, "APPLY_RESULT", "NB1_APPLY"));
    assertThrows(Exception.class, () -> LoadObjectDetailWorker.retrieveObject(closed, "EXPLAIN_RESULT", "CUST_EXPLAIN"));
    assertThrows(Exception.class, () -> LoadObjectDetailWorker.retrieveObject(closed, "PREDICT_RESULT", "NB1_PREDICT"));
  }

  @Test
  void ruleOfAnApplyRowIsTheRuleOfItsCluster() throws Exception
  {
    ApplyResultViewer viewer = new ApplyResultViewer(ViewerTestData.node("KM1_APPLY", "APPLY_RESULT"));
    // The cluster id of the first row is read before the row is selected, so the dialog title can
    // be checked against it.
    int cluster = ((Number)viewer.m_aoTable.getGrid().getModel().getData(1, 0)).intValue();
    RuleDisplayDialog dialog = showRuleOfFirstRow(viewer);
    ClusteringRuleDisplayPanel panel = (ClusteringRuleDisplayPanel)dialog.m_panel;
    // The title must end with a space and the id, so cluster 3 needs a title ending in " 3"; the
    // rule text must begin with IF.
    assertTrue(panel.m_title.getText().endsWith(" " + cluster), panel.m_title.getText());
    assertTrue(panel.m_text.getText().startsWith("IF"), panel.m_text.getText());
    // Disposing the dialog hides it, so a later search by the dialog helper cannot return this
    // one, which would still be showing otherwise.
    dialog.dispose();
  }

  /** The node column of a decision tree apply is found under its per-target name. */
  @Test
  void ruleOfADecisionTreeApplyRowIsTheRuleOfItsNode() throws Exception
  {
    ApplyResultViewer viewer = new ApplyResultViewer(ViewerTestData.node("DT1_APPLY", "APPLY_RESULT"));
    // Column 1 must carry the per-target name set up in makeResults, which is what lets the viewer
    // find the node column.
    assertEquals("NODE_YES", header(viewer.m_aoTable)[1]);
    int node = ((Number)viewer.m_aoTable.getGrid().getModel().getData(1, 0)).intValue();
    RuleDisplayDialog dialog = showRuleOfFirstRow(viewer);
    NodeDisplayPanel panel = (NodeDisplayPanel)dialog.m_panel;
    // Unlike the cluster check, this one requires no leading space, so node 12 passes with any
    // title that ends in "12".
    assertTrue(panel.m_title.getText().endsWith(String.valueOf(node)), panel.m_title.getText());
    assertTrue(panel.m_text.getText().startsWith("IF"), panel.m_text.getText());
    dialog.dispose();
  }

  /** Selects the first row and presses Rule..., as the user does; returns the rule dialog. */
  static RuleDisplayDialog showRuleOfFirstRow(final ApplyResultViewer viewer) throws Exception
  {
    // invokeAndWait puts the selection in place before the rule action is queued; the checked
    // exception from setSelection is wrapped in a RuntimeException, which invokeAndWait reports to
    // the caller as an InvocationTargetException.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          viewer.m_aoTable.setSelection(new TwoDSelection(0, true));
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    // later: a rule column not found opens the (modal) column picker instead
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // The button handler is called directly with a null event, and it runs on the event
        // thread, while this test thread goes on to poll.
        viewer.btnShowRule_actionPerformed(null);
      }
    });
    // Polls with ViewerTestData.until off the event thread until a RuleDisplayDialog is showing.
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(dialog() != null);
      }
    });
    // The dialog is looked up again rather than the polled value reused, so this returns null if
    // the dialog closed in the meantime.
    return dialog();
  }

  /**
   * Scans every window of the JVM and returns the first RuleDisplayDialog that is showing, or null
   * if there is none; a dialog left open by an earlier test would be returned too.
   */
  static RuleDisplayDialog dialog()
  {
    java.awt.Window[] windows = java.awt.Window.getWindows();
    for (int i = 0; i < windows.length; i++)
      if (windows[i] instanceof RuleDisplayDialog && windows[i].isShowing())
        return (RuleDisplayDialog)windows[i];
    return null;
  }

  @Test
  void residualPlotViewerShowsTargetAndPrediction() throws Exception
  {
    final ResidualPlotResultViewer viewer = new ResidualPlotResultViewer(
      ViewerTestData.node("SVMR1_PLOT", "RESIDUAL_PLOT_RESULT"));
    // The target column must be INCOME, the column that makeResults carried through the plot
    // apply.
    assertEquals("INCOME", viewer.m_targetColumn);
    // The viewer's table model is replaced by a ResidualPlotTableModel only after the viewer is
    // built, so the test polls for that model class before counting rows.
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(viewer.m_aoTable.getGrid().getModel() instanceof ResidualPlotTableModel);
      }
    });
    assertTrue(viewer.m_aoTable.getGrid().getModel().getRowCount() > 0);
  }

  /** A header click asks for the rows by that column, descending the first time. */
  @Test
  void residualPlotRowsComeInTheSortOrderAskedFor() throws Exception
  {
    ResidualPlotResultViewer viewer = new ResidualPlotResultViewer(
      ViewerTestData.node("SVMR1_PLOT", "RESIDUAL_PLOT_RESULT"));
    // A fresh model is loaded directly with PREDICTION as the sort column, so the viewer's own
    // model and table are not changed by this check.
    ResidualPlotTableModel rows = new ResidualPlotTableModel();
    rows.load(viewer.m_apply, 1000, viewer.m_aoTable.m_columnNames, "PREDICTION", false,
              viewer.m_residualPlotChart, null, viewer.m_targetColumn);
    // The column index comes from the same m_columnNames array that was passed to load, so it
    // matches the loaded row layout.
    int column = java.util.Arrays.asList(viewer.m_aoTable.m_columnNames).indexOf("PREDICTION");
    assertNotNull(rows.getData(column, 1));
    // Each pair of neighbouring rows must not increase: predictions 52.1, 48.0, 48.0 pass, while
    // 48.0 followed by 52.1 fails. The loop stops at the first null, and the assertion that row 1
    // is non-null makes sure at least one pair is compared.
    for (int row = 1; row < rows.getRowCount() && rows.getData(column, row) != null; row++)
      assertTrue(((Number)rows.getData(column, row - 1)).doubleValue()
                 >= ((Number)rows.getData(column, row)).doubleValue(), "row " + row);
  }

  @Test
  void explainViewerRanksTheAttributesByTheirExplanatoryValue() throws Exception
  {
    ExplainResultViewer viewer = new ExplainResultViewer(ViewerTestData.node("CUST_EXPLAIN", "EXPLAIN_RESULT"));
    // The ranking panel may sit anywhere inside the viewer's component tree, so it is searched for
    // by class rather than by tab.
    ExplainRankingPanel ranking = (ExplainRankingPanel)ViewerTestData.find(viewer, ExplainRankingPanel.class);
    assertNotNull(ranking);
    TwoDModel rows = ranking.m_table.getGrid().getModel();
    // ID, AGE, INCOME and REGION, by rank
    assertEquals(4, rows.getRowCount());
    // The RANK column is located by its header name, and its values must run 1, 2, 3, 4 in row
    // order.
    int rank = java.util.Arrays.asList(header(ranking.m_table)).indexOf("RANK");
    for (int row = 0; row < rows.getRowCount(); row++)
      assertEquals(row + 1, ((Number)rows.getData(rank, row)).intValue());
  }

  @Test
  void predictViewerShowsThePredictionOfEachCase() throws Exception
  {
    PredictResultViewer viewer = new PredictResultViewer(ViewerTestData.node("CUST_PREDICT", "PREDICT_RESULT"));
    TwoDModel rows = viewer.m_table.getGrid().getModel();
    // The predict viewer also shows exactly 100 rows; ID must be the first column, while
    // PREDICTION may be at any position.
    assertEquals(100, rows.getRowCount());
    assertEquals("ID", header(viewer.m_table)[0]);
    assertTrue(java.util.Arrays.asList(header(viewer.m_table)).contains("PREDICTION"));
  }
}
