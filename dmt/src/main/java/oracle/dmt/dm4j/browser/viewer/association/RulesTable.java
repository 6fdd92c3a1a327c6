package oracle.dmt.dm4j.browser.viewer.association;

import java.util.EventObject;

import javax.datamining.association.AssociationModel;
import javax.datamining.association.AssociationRule;
import javax.datamining.association.RuleProperty;

import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.LoadAssocRulesWorker;
import oracle.dmt.dm4j.browser.worker.SortAssocRulesWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.browser.worker.listener.AssocRulesLoadedListener;

/**
 * The rules grid of the association rules viewer. It starts with the first rules of the model;
 * sortRules reloads it with the user's selection and sort criteria.
 */
public final class RulesTable extends Dm4jSpreadTable implements AssocRulesLoadedListener
{
  static final int FIRST_RULES = 100;

  private RulesTableModel m_tableModel;
  private RuleProperty[]  m_sortCriteria = null;
  private String[]        m_columnNames = {
    DM4JResourceUtilities.getUIString("ASSOC_RULE_RULE_ID"),
    DM4JResourceUtilities.getUIString("ASSOC_RULE_IF_STMT"),
    DM4JResourceUtilities.getUIString("ASSOC_RULE_THEN_STMT"),
    DM4JResourceUtilities.getUIString("COMMON_RULES_CONFIDENCE"),
    DM4JResourceUtilities.getUIString("COMMON_RULES_SUPPORT")
  };
  private int[]           m_colWidths = { 10, 35, 25, 15, 15 };

  public RulesTable(AssociationModel model)
  {
    super(model);
    setColumnNames(m_columnNames);
    try
    {
      displayLoadingStatus();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    LoadAssocRulesWorker worker = (LoadAssocRulesWorker)WorkerThreadManager.getInstance()
      .getLoadAssocRulesWorker(model, FIRST_RULES, null, null, 0, false);
    worker.addAssocRulesLoadedListener(this);
    worker.start();
  }

  /**
   * Shows "Loading..." until the next rules arrive.
   */
  public void displayLoadingStatus() throws Exception
  {
    super.displayLoadingStatus();
  }

  public void setColumnWidths()
  {
    try
    {
      setColumnWidths(m_colWidths, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The sort criteria of the rules shown, null before the first sort.
   */
  public RuleProperty[] getSortCriteria()
  {
    return m_sortCriteria;
  }

  public AssociationRule getMiningRule(int row)
  {
    return (m_tableModel != null) ? m_tableModel.getMiningRule(row) : null;
  }

  /**
   * Reloads the grid with at most numberOfRules rules whose antecedent holds one of the between
   * attributes and whose consequent one of the and attributes (null: any), sorted.
   */
  public void sortRules(Integer numberOfRules, String[] betweenAttrs, String[] andAttrs,
                        RuleProperty[] criteria, Boolean[] ascending)
  {
    m_sortCriteria = criteria;
    SortAssocRulesWorker worker = (SortAssocRulesWorker)WorkerThreadManager.getInstance()
      .getSortAssocRulesWorker((AssociationModel)getDataItem(), numberOfRules.intValue(),
                               betweenAttrs, andAttrs, criteria, ascending);
    worker.addAssocRulesLoadedListener(this);
    worker.start();
  }

  public void rulesLoaded(EventObject event)
  {
    setVerticalSeparatorsVisible(true);
    m_tableModel = (RulesTableModel)event.getSource();
    setModels(m_tableModel, getColModel(), null);
    Header header = getColumnHeader();
    header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    header.setCanMoveItems(false);
    setColumnWidths();
    getGrid().setColumnPainter(3, new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 4)));
    getGrid().setColumnPainter(4, new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 4)));
  }
}
