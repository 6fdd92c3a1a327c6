/*
 * Checks the association rules panel against a model built once with minimum support 0.05 and
 * minimum confidence 0.3. The panel loads its rules table in the background. rules() polls until
 * the grid holds a RulesTableModel other than a given earlier one, so the same helper serves the
 * first load and the reload after a sort. Finally, a model loaded directly from the same node is
 * compared in size with the first load.
 */
package oracle.dmt.dm4j.browser.viewer.association;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.datamining.association.RuleProperty;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.association.OraAssociationSettings;
import oracle.dmt.jdm.association.OraAssociationSettingsFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The association rules viewer (job 69): the first rules of the model, then the rules the sort
 * dialog asks for.
 */
class AssociationRulesPanelTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void buildModel() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "ASSOC");
    OraAssociationSettings settings = ((OraAssociationSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.association.AssociationSettings")).create();
    settings.setMinSupport(0.05);
    settings.setMinConfidence(0.3);
    ViewerTestData.build("AR1", settings);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  /**
   * With before set to null, the first RulesTableModel is accepted. With the earlier model passed
   * in, only a different instance ends the wait, so the check cannot pass on the rows shown before
   * the sort.
   */
  static TwoDModel rules(final AssociationRulesPanel panel, final TwoDModel before) throws Exception
  {
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        TwoDModel model = panel.m_rulesTable.getGrid().getModel();
        return Boolean.valueOf(model instanceof RulesTableModel && model != before);
      }
    });
    return panel.m_rulesTable.getGrid().getModel();
  }

  @Test
  void panelShowsTheFirstRulesAndTheSelectionOfTheSortDialog() throws Exception
  {
    final AssociationRulesPanel panel = new AssociationRulesPanel(ViewerTestData.node("AR1", "ASSOCIATION_RULES_MODEL"));
    TwoDModel first = rules(panel, null);
    // The first load shows between one and RulesTable.FIRST_RULES rows, while the total label
    // reports a positive count.
    assertTrue(first.getRowCount() > 0 && first.getRowCount() <= RulesTable.FIRST_RULES);
    assertTrue(Integer.parseInt(panel.m_totalRule.getText()) > 0);
    // the server's order: most confident first
    for (int row = 1; row < first.getRowCount(); row++)
      assertTrue(((Double)first.getData(3, row - 1)).doubleValue() >= ((Double)first.getData(3, row)).doubleValue());

    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Asks for at most 3 rules involving BUYER, sorted by support with FALSE as the order
        // flag. The checks below expect column 2 to start with BUYER and column 4 never to rise
        // from one row to the next, so FALSE means largest support first.
        panel.m_rulesTable.sortRules(new Integer(3), null, new String[] { "BUYER" },
                                     new RuleProperty[] { RuleProperty.support }, new Boolean[] { Boolean.FALSE });
      }
    });
    TwoDModel sorted = rules(panel, first);
    assertTrue(sorted.getRowCount() > 0 && sorted.getRowCount() <= 3);
    for (int row = 0; row < sorted.getRowCount(); row++)
    {
      assertTrue(((String)sorted.getData(2, row)).startsWith("BUYER"), (String)sorted.getData(2, row));
      if (row > 0)
        assertTrue(((Double)sorted.getData(4, row - 1)).doubleValue() >= ((Double)sorted.getData(4, row)).doubleValue());
    }
    // The table keeps the sort property it was given as its first criterion.
    assertEquals(RuleProperty.support, panel.m_rulesTable.getSortCriteria()[0]);

    // nothing chosen: all the rules
    RulesTableModel all = new RulesTableModel();
    // Loaded outside the panel from the same model object, this model may hold more rows than the
    // first load, but never fewer.
    all.load(ViewerTestData.node("AR1", "ASSOCIATION_RULES_MODEL").getOdmObject());
    assertTrue(all.getRowCount() >= first.getRowCount());
  }
}
