package oracle.dmt.dm4j.browser.viewer.classification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.datamining.algorithm.svm.KernelFunction;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettings;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The classification model viewer (jobs 64, 67, 73): its tabs by algorithm and what they load.
 */
class ClassificationModelViewersTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void buildModels() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "CLASS");
    OraClassificationSettings nb = settings("BUYER");
    nb.setAlgorithmSettings(((OraNaiveBayesSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.naivebayes.NaiveBayesSettings")).create());
    ViewerTestData.build("NB1", nb);
    OraClassificationSettings svm = settings("BUYER");
    OraSVMClassificationSettings linear = ((OraSVMClassificationSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.svm.classification.SVMClassificationSettings")).create();
    linear.setKernelFunction(KernelFunction.kLinear);
    svm.setAlgorithmSettings(linear);
    ViewerTestData.build("SVMC1", svm);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  static OraClassificationSettings settings(String target) throws Exception
  {
    OraClassificationSettings settings = ((OraClassificationSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    settings.setTargetAttributeName(target);
    return settings;
  }

  /** The rows the table shows once its worker has delivered them. */
  static TwoDModel loaded(final oracle.dmt.dm4j.browser.table.Dm4jSpreadTable table, final Class modelClass)
    throws Exception
  {
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(modelClass.isInstance(table.getGrid().getModel()));
      }
    });
    return table.getGrid().getModel();
  }

  @Test
  void naiveBayesModelShowsThePairProbabilitiesOfTheFirstTargetValue() throws Exception
  {
    ClassificationModelViewer viewer = new ClassificationModelViewer(
      ViewerTestData.node("NB1", "NB_MODEL"), ViewerTestData.jdm, 0);
    assertEquals(4, viewer.getTabCount());
    assertEquals(DM4JResourceUtilities.getUIString("CLASS_PAIR_PROBABILITIES_TAB"), viewer.getTitleAt(0));
    NBPairProbabilitiesPanel panel = (NBPairProbabilitiesPanel)ViewerTestData.tab(viewer, 0);
    assertEquals("NO", panel.m_targetComboBox.getSelectedItem());
    TwoDModel rows = loaded(panel.m_table, NBPairProbabilitiesTableModel.class);
    assertTrue(rows.getRowCount() > 2);
    for (int row = 0; row < rows.getRowCount(); row++)
    {
      double p = ((Number)rows.getData(2, row)).doubleValue();
      assertTrue(p > 0 && p <= 1, "probability " + p);
    }
    // largest first, the default order
    assertTrue(((Number)rows.getData(2, 0)).doubleValue() >= ((Number)rows.getData(2, 1)).doubleValue());
  }

  @Test
  void linearSvmModelShowsTheCoefficientsOfTheChosenTargetValue() throws Exception
  {
    ClassificationModelViewer viewer = new ClassificationModelViewer(
      ViewerTestData.node("SVMC1", "SVM_CLASSIFICATION_MODEL"), ViewerTestData.jdm, 0);
    assertEquals(DM4JResourceUtilities.getUIString("COMMON_COEFFICIENTS"), viewer.getTitleAt(0));
    SVMClassificationModelContentPanel panel = (SVMClassificationModelContentPanel)ViewerTestData.tab(viewer, 0);
    TwoDModel rows = loaded(panel.m_table, SVMCoefficientTableModel.class);
    // AGE, INCOME and the two values of REGION
    assertEquals(4, rows.getRowCount());
  }
}
