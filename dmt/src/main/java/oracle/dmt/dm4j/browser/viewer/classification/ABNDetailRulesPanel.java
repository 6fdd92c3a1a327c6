/*
 * Shows the top ABN rules of a classification model in a three-column grid under a label. The
 * constructor lays out an empty table and starts a worker for the rules. When the worker reports
 * through rulesLoaded, its DetailRulesTableModel becomes the table's model and column 0 gets a
 * tree cell, so each rule expands to its conditions.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.GridBagConstraints;
import java.util.EventObject;

import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.FormatPainter;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * The most confident rules of an ABN model as a tree (rule, then its conditions).
 */
public class ABNDetailRulesPanel extends GriddedPanel implements ABNRulesLoadedListener
{
  /**
   * The number of rules asked of the worker.
   */
  static final int TOP_RULES = 100;

  DefaultDm4jSpreadTable m_table;

  public ABNDetailRulesPanel(LeafNodeData leafNodeData)
  {
    super();
    ClassificationModel model = (ClassificationModel)leafNodeData.getOdmObject();
    m_table = new DefaultDm4jSpreadTable(model);
    m_table.setColumnNames(new String[] {
        DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_THEN_STMT"),
        DM4JResourceUtilities.getUIString("COMMON_RULES_CONFIDENCE"),
        DM4JResourceUtilities.getUIString("COMMON_RULES_SUPPORT") });
    addComponent(new JLabel(DM4JResourceUtilities.getUIString("CLASS_RULES_RULES")),
                 TOPLABELITEMINSETS, 0, 0);
    addFilledComponent(new JScrollPane(m_table), MIDLABELITEMINSETS, 1, 0, 1, 1,
                       GridBagConstraints.BOTH);
    LoadABNDetailRulesWorker worker = (LoadABNDetailRulesWorker)WorkerThreadManager.getInstance()
      .getLoadABNDetailRulesWorker(model, TOP_RULES);
    // The listener is registered before start so that a fast load cannot report before this panel
    // is listening.
    worker.addABNRulesLoadedListener(this);
    worker.start();
  }

  public String getHelpId()
  {
    return "ABN_MODEL";
  }

  public void rulesLoaded(EventObject event)
  {
    m_table.setModels((DetailRulesTableModel)event.getSource(), m_table.getColModel(), null);
    // One handler both paints column 0 and takes its input, so the expand controls it draws
    // respond to clicks.
    HCellHandler treeCell = new HCellHandler(new FormatPainter(null));
    m_table.getGrid().setColumnPainter(0, treeCell);
    m_table.getGrid().setColumnCellInputHandler(0, treeCell);
  }
}
