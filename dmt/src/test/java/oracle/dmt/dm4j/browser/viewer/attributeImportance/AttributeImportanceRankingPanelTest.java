/*
 * Builds an attribute importance model for the BUYER target and waits until the ranking panel's
 * background load puts a RankTableModel in its grid. It then checks that column 0 lists AGE,
 * INCOME and REGION and no other attribute.
 */
package oracle.dmt.dm4j.browser.viewer.attributeImportance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.concurrent.Callable;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettings;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettingsFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The attribute importance viewer (job 70): the attributes ranked by their importance for the
 * target.
 */
class AttributeImportanceRankingPanelTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void buildModel() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "AI");
    OraAttributeImportanceSettings settings = ((OraAttributeImportanceSettingsFactory)ViewerTestData.jdm
      .getFactory("javax.datamining.attributeimportance.AttributeImportanceSettings")).create();
    settings.setTargetAttributeName("BUYER");
    ViewerTestData.build("AI1", settings);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  @Test
  void panelRanksTheAttributesOtherThanTheTarget() throws Exception
  {
    final AttributeImportanceRankingPanel panel =
      new AttributeImportanceRankingPanel(ViewerTestData.node("AI1", "ATTRIBUTE_IMPORTANCE_MODEL"));
    // until polls the callable. The grid's model becomes a RankTableModel once the ranking has
    // loaded, which marks the rows as ready.
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(panel.m_rankTable.getGrid().getModel() instanceof RankTableModel);
      }
    });
    TwoDModel ranks = panel.m_rankTable.getGrid().getModel();
    // The names are compared as a set, so the check does not depend on the rank order, and the
    // target BUYER must not appear.
    HashSet names = new HashSet();
    for (int row = 0; row < ranks.getRowCount(); row++)
      names.add(ranks.getData(0, row));
    assertEquals(new HashSet(java.util.Arrays.asList("AGE", "INCOME", "REGION")), names);
  }
}
