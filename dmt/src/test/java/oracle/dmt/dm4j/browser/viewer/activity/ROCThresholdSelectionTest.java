/*
 * Checks the ROC threshold dialog against a real test result. Setup builds a naive Bayes model,
 * runs a classification test job with the ROC metric and YES as the positive value, and records
 * the result in the metadata under the quoted name a test metric step uses. The test opens the
 * dialog on options naming that result, selects the last ROC row and presses OK. It then asks the
 * dialog for the chosen threshold and for a cost matrix built from it.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.press;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.datamining.NamedObject;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.supervised.classification.CostMatrix;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.steps.ROCThresholdSelectionStepOptions;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ROCResultTable;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ROC threshold of a test metric step (job 56): the point chosen on the ROC result of the
 * step's test metrics is the threshold, and its cost matrix is saved for the step.
 */
class ROCThresholdSelectionTest
{
  @TempDir
  static Path dir;

  @BeforeAll
  static void testMetrics() throws Exception
  {
    ViewerTestData.start(dir.toFile(), "ROC");
    ViewerTestData.buildNaiveBayes("NB1");
    OraClassificationTestTask test = ((OraClassificationTestTaskFactory) ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationTestTask")).create("CUSTOMERS_D", "NB1", "NB1_TEST");
    // The ROC metric is requested so the result has points for the dialog to list. YES is the
    // positive value that the cost matrix entries are read against.
    test.computeMetric(ClassificationTestMetricOption.receiverOperatingCharacteristics, true);
    test.setPositiveTargetValue("YES");
    ViewerTestData.run("NB1_TJ", test);
    // A test metric step names its result in quotes.
    DMEMetadata.getInstance().insertTestRec(ViewerTestData.conn, "\"NB1_TEST\"", "NB1_TJ", "NB1", DMEMetadata.UNKNOWN_VALUE);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  @Test
  void chosenRocPointIsTheThresholdAndGivesTheCostMatrix() throws Exception
  {
    ROCThresholdSelectionStepOptions options = new ROCThresholdSelectionStepOptions();
    options.setTestMetricsName("\"NB1_TEST\"");
    // The reference is set only when the constructor returns, and the test waits for that after
    // pressing OK. Until then, the window is reached through waitForWindow. Checked exceptions are
    // wrapped because a Runnable cannot throw them.
    AtomicReference<ROCThresholdSelectionDialog> dialog = new AtomicReference<>();
    SwingUtilities.invokeLater(() -> {
      try
      {
        dialog.set(new ROCThresholdSelectionDialog(new DM4JDialog((Frame) null), options, false));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    // A dialog without its ROCResultTable is not accepted yet, so rows are read only after the ROC
    // result is in place.
    Window w = waitForWindow(x -> x instanceof ROCThresholdSelectionDialog && find(x, ROCResultTable.class) != null);
    ROCResultTable points = find(w, ROCResultTable.class);
    // The last row is chosen. Column 0 of the grid model holds each row's threshold, which is read
    // before the selection so it can be compared after OK.
    int row = points.getGrid().getModel().getRowCount() - 1;
    Double threshold = (Double) points.getGrid().getModel().getData(0, row);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        points.setSelection(new TwoDSelection(row, true));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    press(w, DM4JResourceUtilities.getUIString("COMMON_OK"));
    ROCThresholdSelectionDialog done = waitFor(dialog::get);
    // The selected threshold must equal the one read from the chosen row, within 1e-9.
    assertEquals(threshold, done.getSelectedThresholdValue(), 1e-9);

    // Given null, the matrix is named after the test result, with _TCM added inside the quotes:
    // "NB1_TEST" becomes "NB1_TEST_TCM".
    String name = done.createThresholdCostMatrix(null);
    assertEquals("\"NB1_TEST_TCM\"", name);
    // Reading the matrix back by that name proves it was saved, not only built.
    CostMatrix costs = (CostMatrix) ViewerTestData.jdm.retrieveObject(name, NamedObject.costMatrix);
    assertEquals(0.0, costs.getValue("YES", "YES"));
    assertEquals(0.0, costs.getValue("NO", "NO"));
    // Correct predictions cost 0. Of the two mistakes, one costs 1.0 and the other takes a
    // different value, so the set must hold exactly two values, one of them 1.0.
    Set<Double> mistakes = new HashSet<>();
    mistakes.add(costs.getValue("YES", "NO"));
    mistakes.add(costs.getValue("NO", "YES"));
    assertTrue(mistakes.contains(1.0) && mistakes.size() == 2, "one mistake costs 1, the other as the threshold gives " + mistakes);
  }
}
