package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;

/**
 * The most confident rules of an ABN model as a tree: each rule row shows its THEN condition,
 * confidence and support; its child rows show the IF conditions one by one.
 */
public class DetailRulesTableModel extends HArrayTwoDModel
{
  public DetailRulesTableModel()
  {
    super(3, 0);
  }

  /**
   * Loads the topN rules of highest confidence (all when topN is 0 or less).
   */
  public void load(Collection rules, int topN)
  {
    Rule[] sorted = (Rule[])rules.toArray(new Rule[0]);
    Arrays.sort(sorted, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return Double.compare(((Rule)b).getConfidence(), ((Rule)a).getConfidence());
      }
    });
    int count = (topN > 0) ? Math.min(topN, sorted.length) : sorted.length;
    int row = 0;
    for (int i = 0; i < count; i++)
    {
      if (i == 0)
        addRootRows(0, 1);
      else
        row = addSiblingRows(row, 1);
      setExpandedData(0, row, RulesTableModel.getPredicateText(sorted[i].getConsequent()));
      setExpandedData(1, row, new Double(sorted[i].getConfidence()));
      setExpandedData(2, row, new Double(sorted[i].getSupport()));
      Predicate antecedent = sorted[i].getAntecedent();
      Predicate[] conditions = (antecedent instanceof CompoundPredicate)
        ? ((CompoundPredicate)antecedent).getPredicates() : new Predicate[] { antecedent };
      addChildrenRows(row, conditions.length);
      for (int c = 0; c < conditions.length; c++)
        setExpandedData(0, row + 1 + c, RulesTableModel.getPredicateText(conditions[c]));
    }
  }
}
