/*
 * Builds two SVM regression models on INCOME under a JUnit temporary directory, one with a linear
 * kernel and one with a Gaussian kernel, and then opens the regression model viewer on each. The
 * settings helper wraps an SVM algorithm setting of the chosen kernel into a regression setting.
 * The BeforeAll step builds both models before either test looks them up by name, and AfterAll
 * stops the shared test data. The linear test checks the tab count, the coefficient rows and the
 * bias; the Gaussian test checks that there is one tab fewer and that the first tab is the results
 * tab.
 */
package oracle.dmt.dm4j.browser.viewer.regression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;

import javax.datamining.algorithm.svm.KernelFunction;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettings;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettingsFactory;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettingsFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SVM regression model viewer (job 72): coefficients for a linear kernel only.
 */
class RegressionModelViewerTest
{
  /**
   * Static, so JUnit creates the directory once for the whole class, matching the static BeforeAll
   * step that hands it to ViewerTestData.start.
   */
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void buildModels() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "REGR");
    // The names SVMR1 and SVMR2 are the ones the tests pass to ViewerTestData.node, so renaming a
    // model here means renaming it there too.
    ViewerTestData.build("SVMR1", settings(KernelFunction.kLinear));
    ViewerTestData.build("SVMR2", settings(KernelFunction.kGaussian));
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  /**
   * Both factories are looked up by interface name on the shared ViewerTestData.jdm, so this
   * helper works only after start has run.
   */
  static OraRegressionSettings settings(KernelFunction kernel) throws Exception
  {
    OraRegressionSettings settings = ((OraRegressionSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.regression.RegressionSettings")).create();
    settings.setTargetAttributeName("INCOME");
    OraSVMRegressionSettings svm = ((OraSVMRegressionSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.svm.regression.SVMRegressionSettings")).create();
    svm.setKernelFunction(kernel);
    settings.setAlgorithmSettings(svm);
    return settings;
  }

  @Test
  void linearModelShowsTheBiasAndTheCoefficientOfEachAttributeValue() throws Exception
  {
    RegressionModelViewer viewer = new RegressionModelViewer(
      ViewerTestData.node("SVMR1", "SVM_REGRESSION_MODEL"), ViewerTestData.jdm, 0);
    // The linear model has three tabs and the Gaussian model two; the extra tab is the
    // coefficients panel, read here at index 0.
    assertEquals(3, viewer.getTabCount());
    RegressionModelViewer.CoefficientsPanel panel = (RegressionModelViewer.CoefficientsPanel)ViewerTestData.tab(viewer, 0);
    TwoDModel rows = panel.m_table.getGrid().getModel();
    HashSet names = new HashSet();
    // Each row becomes its attribute name, followed by "=value" when column 1 is non-null:
    // ("REGION", "NORTH") gives "REGION=NORTH" and ("AGE", null) gives "AGE". Because the rows are
    // compared as a set, their order does not matter and duplicate rows collapse into one.
    for (int row = 0; row < rows.getRowCount(); row++)
      names.add(rows.getData(0, row) + (rows.getData(1, row) == null ? "" : "=" + rows.getData(1, row)));
    assertEquals(new HashSet(java.util.Arrays.asList("AGE", "REGION=NORTH", "REGION=SOUTH", "BUYER=NO", "BUYER=YES")), names);
    // The cast requires the grid model to be an SVMRegCoefficientTableModel; any other model class
    // fails the test with a ClassCastException.
    assertTrue(((SVMRegCoefficientTableModel)rows).getBias() != null);
  }

  @Test
  void gaussianModelHasNoCoefficientsTab() throws Exception
  {
    RegressionModelViewer viewer = new RegressionModelViewer(
      ViewerTestData.node("SVMR2", "SVM_REGRESSION_MODEL"), ViewerTestData.jdm, 0);
    assertEquals(2, viewer.getTabCount());
    assertEquals(DM4JResourceUtilities.getUIString("COMMON_RESULTS"), viewer.getTitleAt(0));
  }
}
