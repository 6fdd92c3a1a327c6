/*
 * Builds five classification models in one setup and checks, for each, which tabs its viewer opens
 * and what the first tab loads. The models are naive Bayes, a linear SVM, a one-class SVM with no
 * target, a decision tree and a single-feature ABN model; all except the one-class use the BUYER
 * target. Tables fill in the background, so loaded() polls until the grid's model is of the
 * expected class before any rows are read. The tree test selects a row on the event thread and
 * then reads the rule text of that node.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.datamining.algorithm.svm.KernelFunction;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;
import oracle.dmt.jdm.algorithm.abn.OraABNSettings;
import oracle.dmt.jdm.algorithm.abn.OraABNSettingsFactory;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettingsFactory;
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
    ViewerTestData.buildNaiveBayes("NB1");
    // settings() is reused for each model. A null target together with an outlier rate gives the
    // model this test opens as SVM_ONE_CLASS_MODEL.
    OraClassificationSettings svm = settings("BUYER");
    OraSVMClassificationSettings linear = ((OraSVMClassificationSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.svm.classification.SVMClassificationSettings")).create();
    // A linear kernel, for which the viewer's first tab shows coefficients.
    linear.setKernelFunction(KernelFunction.kLinear);
    svm.setAlgorithmSettings(linear);
    ViewerTestData.build("SVMC1", svm);
    OraClassificationSettings oneClass = settings(null);
    OraSVMClassificationSettings outliers = ((OraSVMClassificationSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.svm.classification.SVMClassificationSettings")).create();
    outliers.setKernelFunction(KernelFunction.kGaussian);
    outliers.setOutlierRate(0.1);
    oneClass.setAlgorithmSettings(outliers);
    ViewerTestData.build("OC1", oneClass);
    OraClassificationSettings tree = settings("BUYER");
    tree.setAlgorithmSettings(((OraTreeSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.tree.TreeSettings")).create());
    ViewerTestData.build("DT1", tree);
    OraClassificationSettings abn = settings("BUYER");
    OraABNSettings singleFeature = ((OraABNSettingsFactory)ViewerTestData.jdm.getFactory(
      "oracle.dmt.jdm.algorithm.abn.OraABNSettings")).create();
    singleFeature.setModelType(OraABNModelType.singleFeature);
    abn.setAlgorithmSettings(singleFeature);
    ViewerTestData.build("ABN1", abn);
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
    // The grid starts with a different model. When it becomes an instance of modelClass, the
    // worker has delivered its rows.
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
    // The naive Bayes viewer has four tabs, with pair probabilities first.
    assertEquals(4, viewer.getTabCount());
    assertEquals(DM4JResourceUtilities.getUIString("CLASS_PAIR_PROBABILITIES_TAB"), viewer.getTitleAt(0));
    NBPairProbabilitiesPanel panel = (NBPairProbabilitiesPanel)ViewerTestData.tab(viewer, 0);
    // The target combo starts on NO, and the rows shown are for that value.
    assertEquals("NO", panel.m_targetComboBox.getSelectedItem());
    TwoDModel rows = loaded(panel.m_table, NBPairProbabilitiesTableModel.class);
    assertTrue(rows.getRowCount() > 2);
    for (int row = 0; row < rows.getRowCount(); row++)
    {
      // Column 2 holds a probability, which must lie above 0 and at most 1.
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

  @Test
  void oneClassModelShowsItsResultsSettingsAndBuildTask() throws Exception
  {
    ClassificationModelViewer viewer = new ClassificationModelViewer(
      ViewerTestData.node("OC1", "SVM_ONE_CLASS_MODEL"), ViewerTestData.jdm, 0);
    // Without a target, the viewer shows three tabs: results to browse, the settings, and a tab
    // containing the build task detail.
    assertEquals(3, viewer.getTabCount());
    assertTrue(ViewerTestData.tab(viewer, 0) instanceof oracle.dmt.dm4j.browser.viewer.BrowseResultsListPanel);
    assertTrue(ViewerTestData.tab(viewer, 1) instanceof ClassificationSettingsPanel);
    java.awt.Component task = ViewerTestData.tab(viewer, 2);
    assertTrue(ViewerTestData.find((java.awt.Container)task, oracle.dmt.dm4j.browser.viewer.task.BuildTaskDetailPanel.class) != null);
  }

  @Test
  void decisionTreeModelShowsItsNodesAndTheRuleOfTheSelectedOne() throws Exception
  {
    DecisionTreeModelViewer viewer = new DecisionTreeModelViewer(ViewerTestData.node("DT1", "DT_MODEL"),
                                                                 ViewerTestData.jdm, 0);
    final DecisionTreeModelViewer.TreePanel tree = (DecisionTreeModelViewer.TreePanel)ViewerTestData.tab(viewer, 0);
    TreeNodesTableModel nodes = tree.m_tableModel;
    // Row 0 is the root at level 0, and column 2 holds its case count of 120.
    assertEquals(0, nodes.getNode(0).getLevel());
    assertEquals(new Long(120), ((HDataObject)nodes.getData(2, 0)).getData());
    assertTrue(nodes.getRowCount() > 1, "a tree that splits");
    // the children of the root share its cases
    long cases = 0;
    // Only level-1 rows count as the root's direct children; their case counts must add up to the
    // root's 120.
    for (int row = 1; row < nodes.getRowCount(); row++)
      if (nodes.getNode(row).getLevel() == 1)
        cases += nodes.getNode(row).getCaseCount();
    assertEquals(120, cases);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          // Selecting row 1, the first row after the root, fills m_detail with that node's rule.
          tree.m_table.setSelection(new TwoDSelection(1, true));
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    String rule = ((JTextArea)ViewerTestData.find(tree.m_detail, JTextArea.class)).getText();
    // The rule text begins with IF and names the target BUYER.
    assertTrue(rule.startsWith("IF") && rule.contains("BUYER"), rule);
  }

  @Test
  void singleFeatureAbnModelShowsItsRules() throws Exception
  {
    ClassificationModelViewer viewer = new ClassificationModelViewer(
      ViewerTestData.node("ABN1", "ABN_MODEL"), ViewerTestData.jdm, 0);
    assertEquals(DM4JResourceUtilities.getUIString("COMMON_RULES"), viewer.getTitleAt(0));
    ABNRulesPanel panel = (ABNRulesPanel)ViewerTestData.tab(viewer, 0);
    // The rules of the single-feature model; column 2 of each row must start with BUYER.
    TwoDModel rules = loaded(panel.m_rulesTable, RulesTableModel.class);
    assertTrue(rules.getRowCount() > 0);
    for (int row = 0; row < rules.getRowCount(); row++)
      assertTrue(((String)rules.getData(2, row)).startsWith("BUYER"), (String)rules.getData(2, row));
  }
}
