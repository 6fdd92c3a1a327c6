/*
 * Builds a two-feature NMF model through ViewerTestData and checks the viewer's features tab: the
 * feature combo box lists both features, and choosing the second swaps in a new coefficients model
 * with as many rows as the first. The coefficients helper polls until the grid holds an
 * NMFFeaturesTableModel other than the one passed in, so it waits for a reload instead of
 * returning the old model.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettingsFactory;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettingsFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The feature extraction model viewer (job 71): the coefficients of each NMF feature.
 */
class FeatureExtractionModelViewerTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void buildModel() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "NMF");
    OraFeatureExtractionSettings settings = ((OraFeatureExtractionSettingsFactory)ViewerTestData.jdm
      .getFactory("oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings")).create();
    // Two features give the combo box its two items.
    settings.setNumberOfFeatures(new Integer(2));
    settings.setAlgorithmSettings(((OraNMFAlgorithmSettingsFactory)ViewerTestData.jdm.getFactory(
      "oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettings")).create());
    ViewerTestData.build("NMF1", settings);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  /**
   * With before set to null, any NMF features model counts as loaded.
   */
  static TwoDModel coefficients(final NMFFeaturesPanel panel, final TwoDModel before) throws Exception
  {
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        TwoDModel model = panel.m_featuresTable.getGrid().getModel();
        return Boolean.valueOf(model instanceof NMFFeaturesTableModel && model != before);
      }
    });
    return panel.m_featuresTable.getGrid().getModel();
  }

  @Test
  void featuresTabShowsTheCoefficientsOfTheChosenFeature() throws Exception
  {
    FeatureExtractionModelViewer viewer = new FeatureExtractionModelViewer(
      ViewerTestData.node("NMF1", "NMF_MODEL"), ViewerTestData.jdm, 0);
    assertEquals(4, viewer.getTabCount());
    final NMFFeaturesPanel panel = (NMFFeaturesPanel)ViewerTestData.tab(viewer, 0);
    assertEquals(2, panel.featureComboBox.getItemCount());
    TwoDModel first = coefficients(panel, null);
    assertTrue(first.getRowCount() > 0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Selecting runs on the event thread and starts the reload that coefficients(panel, first)
        // waits for.
        panel.featureComboBox.setSelectedIndex(1);
      }
    });
    TwoDModel second = coefficients(panel, first);
    // Both features are expected to list the same number of coefficient rows.
    assertEquals(first.getRowCount(), second.getRowCount());
    // Tab 2 holds the model's settings.
    assertTrue(ViewerTestData.tab(viewer, 2) instanceof FeatureExtractionSettingsPanel);
  }
}
