/*
 * Builds a tested naive Bayes classifier and a tested linear SVM regression model once, registers
 * each test result in the metadata, and opens the matching metrics viewer on the result's node.
 * The classification test checks the viewer's five tabs in order: confusion matrix, lift, ROC,
 * settings and task. On the ROC tab it checks that the lowest-cost point is selected and that the
 * point's matrix is fully visible at the main window's size. Two tests build ROCData and
 * ROCResultTable directly to check cost, accuracy and the mapping between sorted and original
 * rows. The regression test reads the error fields of the details tab.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.supervised.regression.RegressionTestTaskFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettings;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettingsFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The test metrics viewers: classification (confusion matrix, lift and ROC, jobs 76-78) and
 * regression (79).
 */
class TestMetricsViewersTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void testModels() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "METRICS");
    ViewerTestData.buildNaiveBayes("NB1");
    OraClassificationTestTask test = ((OraClassificationTestTaskFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationTestTask")).create("CUSTOMERS_D", "NB1", "NB1_TEST");
    test.computeMetric(ClassificationTestMetricOption.confusionMatrix, true);
    test.computeMetric(ClassificationTestMetricOption.lift, true);
    test.computeMetric(ClassificationTestMetricOption.receiverOperatingCharacteristics, true);
    // Five lift quantiles give the five lift rows the test expects, and YES is the positive value
    // the viewer reports.
    test.setNumberOfLiftQuantiles(5);
    test.setPositiveTargetValue("YES");
    ViewerTestData.run("NB1_TJ", test);
    DMEMetadata.getInstance().insertTestRec(ViewerTestData.conn, "NB1_TEST", "NB1_TJ", "NB1", DMEMetadata.UNKNOWN_VALUE);

    OraRegressionSettings regression = ((OraRegressionSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.regression.RegressionSettings")).create();
    // The regression model predicts INCOME with a linear-kernel SVM.
    regression.setTargetAttributeName("INCOME");
    OraSVMRegressionSettings svm = ((OraSVMRegressionSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.svm.regression.SVMRegressionSettings")).create();
    svm.setKernelFunction(KernelFunction.kLinear);
    regression.setAlgorithmSettings(svm);
    ViewerTestData.build("SVMR1", regression);
    ViewerTestData.run("SVMR1_TJ", ((RegressionTestTaskFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.regression.RegressionTestTask")).create("CUSTOMERS_D", "SVMR1", "SVMR1_TEST"));
    DMEMetadata.getInstance().insertTestRec(ViewerTestData.conn, "SVMR1_TEST", "SVMR1_TJ", "SVMR1", DMEMetadata.UNKNOWN_VALUE);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  @Test
  void classificationMetricsShowConfusionMatrixLiftAndRoc() throws Exception
  {
    ClassificationTestMetricsViewer viewer = new ClassificationTestMetricsViewer(
      ViewerTestData.node("NB1_TEST", "TEST_METRIC_RESULT"));
    assertEquals(5, viewer.getTabCount());
    assertEquals("YES", viewer.getTargetValue());
    assertEquals("NB1_TJ", viewer.getTaskName());

    ClassificationTestMetricsViewer.MetricsPanel metrics =
      (ClassificationTestMetricsViewer.MetricsPanel)ViewerTestData.tab(viewer, 0);
    TwoDModel matrix = metrics.m_table.getGrid().getModel();
    int cases = 0;
    // Cells are strings read with getData(column, row); the four of them must add up to 120 cases.
    for (int row = 0; row < 2; row++)
      for (int column = 0; column < 2; column++)
        cases += Integer.parseInt((String)matrix.getData(column, row));
    assertEquals(120, cases);

    LiftPanel lift = (LiftPanel)ViewerTestData.tab(viewer, 1);
    assertEquals(5, lift.m_liftTable.getGrid().getModel().getRowCount());

    ROCPanel roc = (ROCPanel)ViewerTestData.tab(viewer, 2);
    ROCResultTable points = (ROCResultTable)ViewerTestData.find(roc, ROCResultTable.class);
    assertTrue(points.getGrid().getModel().getRowCount() > 1);
    // the lowest-cost point is selected first
    int selected = points.getSelection().getSingleRow();
    double cost = ((Number)points.getGrid().getModel().getData(ROCResultTable.COST_COLUMN, selected)).doubleValue();
    for (int row = 0; row < points.getGrid().getModel().getRowCount(); row++)
      assertTrue(cost <= ((Number)points.getGrid().getModel().getData(ROCResultTable.COST_COLUMN, row)).doubleValue());
    // the confusion matrix of the point shows its rows in a viewer of the main window's size
    final Dm4jSpreadTable pointMatrix = (Dm4jSpreadTable)ViewerTestData.find(roc,
      Class.forName(ROCPanel.class.getName() + "$ConfusionMatrixTable"));
    // The point's matrix is filled later, so the test waits for its two rows first.
    ViewerTestData.until(() -> pointMatrix.getGrid().getRowCount() == 2);
    // Size and layout are set on the event thread; the viewport must then be at least as tall as
    // the grid's preferred height, so both rows show without scrolling.
    SwingUtilities.invokeAndWait(() -> { viewer.setSize(680, 600); layOut(viewer); });
    assertTrue(pointMatrix.getViewport().getHeight() >= pointMatrix.getGrid().getPreferredSize().height);

    assertTrue(ViewerTestData.tab(viewer, 3) instanceof SettingsPanel);
    assertTrue(ViewerTestData.tab(viewer, 4) instanceof TaskPanel);
  }

  /**
   * Lays out the component and everything in it, as a shown window would.
   */
  static void layOut(Component component)
  {
    // Each container is laid out before its children, depth first, so children already have their
    // sizes when their own contents are laid out; components that are not containers need nothing.
    if (component instanceof Container)
    {
      ((Container)component).doLayout();
      for (Component child : ((Container)component).getComponents())
        layOut(child);
    }
  }

  @Test
  void rocPointsKeepTheirIndexWhenTheTableIsSorted() throws Exception
  {
    ArrayList points = new ArrayList();
    // threshold, TP, FN, FP, TN, TP rate, FP rate
    points.add(new ROCData(0.9, 10, 30, 0, 80, 0.25, 0));
    points.add(new ROCData(0.5, 30, 10, 10, 70, 0.75, 0.125));
    points.add(new ROCData(0.1, 40, 0, 60, 20, 1, 0.75));
    for (int i = 0; i < points.size(); i++)
      ((ROCData)points.get(i)).computeCost(1, 2);
    ROCResultTable table = new ROCResultTable();
    table.init(points);
    // costs: 60, 30, 60; by cost ascending the second point comes first
    ((SortableTwoDModel)table.getGrid().getModel()).sort(ROCResultTable.COST_COLUMN, true);
    // getSortIndex maps an original index to its sorted row and getOrgIndex maps back: point 1
    // sits in row 0, and row 0 holds point 1.
    assertEquals(0, table.getSortIndex(1));
    assertEquals(1, table.getOrgIndex(0));
    ((ROCData)points.get(1)).computeCost(10, 10);
    // Point 1's cost becomes 10×10 + 10×10 = 200; refreshCost updates it without re-sorting, so
    // row 0 still shows it instead of moving it to the end.
    table.refreshCost(points);
    assertEquals(200.0, ((Number)table.getGrid().getModel().getData(ROCResultTable.COST_COLUMN, 0)).doubleValue());
  }

  @Test
  void rocPointRatesComeFromItsCounts()
  {
    ROCData point = new ROCData(0.5, 30, 10, 10, 70, 0.75, 0.125);
    // Accuracy is (TP + TN) over all cases: (30 + 70) / 120.
    assertEquals(100.0 / 120, point.getAccuracy(), 1e-9);
    // Average accuracy is the mean of the TP rate 0.75 and the TN rate 70 / 80 = 0.875, which
    // equals 1 minus the FP rate.
    assertEquals((0.75 + 0.875) / 2, point.getAvgAccuracy(), 1e-9);
    point.computeCost(2, 3);
    // 10 false positives at 2 plus 10 false negatives at 3 make 50.
    assertEquals(10 * 2 + 10 * 3, point.getCost(), 1e-9);
  }

  @Test
  void regressionMetricsShowTheErrorsOfThePredictions() throws Exception
  {
    RegressionTestMetricsViewer viewer = new RegressionTestMetricsViewer(
      ViewerTestData.node("SVMR1_TEST", "TEST_METRIC_RESULT"));
    RegressionTestMetricsViewer.RegressionTestDetailsPanel details =
      (RegressionTestMetricsViewer.RegressionTestDetailsPanel)ViewerTestData.tab(viewer, 0);
    assertTrue(details.m_meanActualValue.getText().length() > 0);
    // The RMS error text may carry grouping commas, which are removed before parsing; the error
    // must not be negative.
    assertTrue(Double.parseDouble(details.m_RMSError.getText().replace(",", "")) >= 0);
  }
}
