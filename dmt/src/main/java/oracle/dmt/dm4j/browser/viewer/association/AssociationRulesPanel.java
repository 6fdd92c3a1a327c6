/*
 * Swing panel that shows an association model's rules: it lays out its widgets, reads the rule
 * count and the distinct consequent and antecedent attribute names from the model's DM$P tables
 * over one database connection, then lets a sort dialog drive rule retrieval into the rules table.
 * Grid selection changes reach the panel through vetoableChange, which fills the rule detail text
 * and turns the export button on or off. The constructor must run jbInit before runTimePanelLoad,
 * because loading sizes columns and installs the selection manager on the table that jbInit
 * creates.
 */
package oracle.dmt.dm4j.browser.viewer.association;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.datamining.association.AssociationModel;
import javax.datamining.association.AssociationRule;
import javax.datamining.association.AssociationSettings;
import javax.datamining.association.RuleProperty;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JAccessibilityUtils;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.dm4j.browser.viewer.sort.SortDialog;

/**
 * Registered as a vetoable listener on the rules grid's selection manager, so every selection
 * change passes through vetoableChange; the panel never vetoes a change.
 */
public class AssociationRulesPanel extends GriddedPanel
              implements VetoableChangeListener
{
  /**
   * Taken from the tree node data; its uppercased name is appended to DM$P0, DM$P2 and DM$P4 to
   * form the table names in every query.
   */
  AssociationModel  m_model = null;
  /**
   * Shows the row count of DM$P0<model name>, set once at load time.
   */
  JLabel            m_totalRule      = new JLabel();
  JButton           m_sortButton     = new JButton();
  JButton           m_exportButton;
  RulesTable        m_rulesTable     = null;
  JTextArea         m_ruleDetail     = new JTextArea();
  JScrollPane       m_rulesScrollPane = new JScrollPane();
  /**
   * Filled in runTimePanelLoad in query result order and handed to SortDialog as the consequent
   * attribute choices.
   */
  Vector            m_consequentItems;
  /**
   * Filled from the antecedent query the same way and passed to SortDialog alongside the
   * consequent list.
   */
  Vector            m_antecedentItems;
  String[]          m_attrList = null;


  static final String ALLRULES = DM4JResourceUtilities.getUIString("ASSOC_RULE_ALL_RULES");
  static final int MAXNUMRULE = 100;

  /**
   * The attribute selections from the last accepted sort dialog are kept so the next dialog opens
   * with them; both stay null until the first accepted dialog.
   */
  private Object[] m_selectedAttributeBetween;
  private Object[] m_selectedAttributeAnd;

  /**
   * Null until a sort dialog is accepted, and passed to the dialog unchanged before that.
   */
  private Integer    m_numberOfRules;
  /**
   * Kept from the last accepted dialog and passed both back to the dialog and to sortRules.
   */
  private Boolean[] m_sortOrder;

  /**
   * Exceptions from layout or loading are printed and not rethrown. After a database failure the
   * total label and attribute lists stay empty, and the selection manager is never installed,
   * because that step follows the try block in runTimePanelLoad.
   */
  public AssociationRulesPanel(LeafNodeData data)
  {
    m_model = (AssociationModel) data.getOdmObject();
    try
    {
      jbInit();
      runTimePanelLoad(data);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getHelpId()
  {
    return "ASSOCIATION_RULES_MODEL";
  }

  /**
   * Grid rows run as follows: 1 holds the statistics label and the Get Rules button; 2 the total
   * count; 3 the rules label and export button; 4–5 the rules table; 6 the detail label; 7–8 the
   * detail area. The layout spans seven columns, with both buttons in column 6.
   */
  private void jbInit() throws Exception
  {
    int row = 1;

    addAnchoredComponent( new JLabel( DM4JResourceUtilities.getUIString("ASSOC_RULE_STATISTICS") ),
        GriddedPanel.TOPLABELITEMINSETS, row, 0, 2, 1, GridBagConstraints.NORTHWEST);

    m_sortButton.setText(DM4JResourceUtilities.getUIString("ASSOC_RULE_GET_RULES"));
    m_sortButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic("ASSOC_RULE_GET_RULES"));

    addAnchoredComponent( m_sortButton,
        GriddedPanel.TOPLABELITEMINSETS, row++, 6, 1, 1, GridBagConstraints.NORTHEAST);
    m_sortButton.addActionListener(new java.awt.event.ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            btnSort_actionPerformed(e);
        }
    });

    addAnchoredComponent( new JLabel( DM4JResourceUtilities.getUIString("ASSOC_RULE_TOTAL_RULES") ),
        GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NORTHWEST);
    addAnchoredComponent( m_totalRule,
        GriddedPanel.MIDVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NORTHWEST);

    JLabel ruleLabel = new JLabel( DM4JResourceUtilities.getUIString("ASSOC_RULE_RULES") );
    ruleLabel.setDisplayedMnemonic(
      DM4JResourceUtilities.getUIMnemonic("ASSOC_RULE_RULES") );
    addAnchoredComponent( ruleLabel, GriddedPanel.TOPLABELITEMINSETS,
    		row, 0, 1, 1, GridBagConstraints.SOUTHWEST);
    m_rulesTable = new RulesTable(m_model);

    m_exportButton = new JButton(
      IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
    m_exportButton.setToolTipText( DM4JResourceUtilities.getUIString("COMMON_EXPORT") );

    // Stays disabled until vetoableChange sees at least one selected row.
    m_exportButton.setEnabled( false );
    addAnchoredComponent( m_exportButton,
        GriddedPanel.MIDLABELITEMINSETS, row++, 6, 1, 1, GridBagConstraints.NORTHEAST);
    m_exportButton.addActionListener( new java.awt.event.ActionListener()
    {
        public void actionPerformed( ActionEvent e )
        {
            try
            {
                BrowserUtils.getBundleInstance();

                ExportDialog ecd = new ExportDialog(
                    BrowserFrame.getMainFrame(),
                    DM4JResourceUtilities.getUIString( "EXPORT_TITLE" ) );
                // Exporting runs only when the dialog reports it was not cancelled, and it always
                // writes the whole rules table.
                if( !ecd.isCancelled() )
                {
                    ecd.export( m_rulesTable );
                }
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
        }
    });


    m_rulesScrollPane.getViewport().add(m_rulesTable);
    ruleLabel.setLabelFor(m_rulesTable);
    // A null preferred size makes the scroll pane compute its size again, so the filled grid cell
    // decides the table area.
    m_rulesScrollPane.setPreferredSize(null);
    addFilledComponent( m_rulesScrollPane, GriddedPanel.MIDLABELITEMINSETS, row, 0, 7, 2, GridBagConstraints.BOTH );
    row += 2;

    JLabel detailLabel = new JLabel( DM4JResourceUtilities.getUIString("ASSOC_RULE_RULE_DETAIL") );
    detailLabel.setDisplayedMnemonic( DM4JResourceUtilities.getUIMnemonic( "ASSOC_RULE_RULE_DETAIL" ) );
    addFilledComponent( detailLabel, GriddedPanel.TOPLABELITEMINSETS, row++, 0, 1, 1, GridBagConstraints.HORIZONTAL );
    m_ruleDetail.setEditable(false);
    m_ruleDetail.setLineWrap(true);
    m_ruleDetail.setWrapStyleWord(true);
    DM4JAccessibilityUtils.setAccessibleName(m_ruleDetail, DM4JResourceUtilities.getUIString("ASSOC_RULE_RULE_DETAIL"));

    JScrollPane detailScroller = new JScrollPane();
    detailScroller.getViewport().add(m_ruleDetail);
    detailLabel.setLabelFor(detailScroller);

    addFilledComponent( detailScroller, GriddedPanel.MIDLABELITEMINSETS, row, 0, 7, 2, GridBagConstraints.BOTH );

    DM4JResourceUtilities.setPreferredSize( new JButton[]{m_sortButton} );
  }

    /**
     * Seeds the SortDialog with the table's current sort criteria and every remembered selection.
     * Only an accepted dialog changes any state: its results are stored, the old detail text is
     * cleared, and sortRules fetches the new rule set. Any exception is printed.
     */
    private void btnSort_actionPerformed(ActionEvent e)
    {
        try
        {
            BrowserUtils.getBundleInstance();

             RuleProperty[] sortCriteria = m_rulesTable.getSortCriteria();

             SortDialog sortDialog = new SortDialog( BrowserFrame.getMainFrame(),
                                                    m_model, m_numberOfRules,
                                                    m_selectedAttributeBetween, m_selectedAttributeAnd,
                                                    SortDialog.AR,DM4JResourceUtilities.getUIString("SORT_GET_RULES_DIALOG_TITLE"),
                                                    sortCriteria, m_sortOrder,
                                                    m_antecedentItems,
                                                    m_consequentItems);

             if( !sortDialog.isCancelled() )
             {
                 RuleProperty[] sortCriteriaIn = sortDialog.getSortCriteria();
                 m_numberOfRules = new Integer(sortDialog.getNumberofRules());
                 m_sortOrder = sortDialog.getSortCriteriaOrder();
                 m_ruleDetail.setText(null);
                 m_selectedAttributeBetween = sortDialog.getAttributeBetween();
                 String[] attributeBetween = null;
                 if (m_selectedAttributeBetween != null) {
                     attributeBetween = new String[m_selectedAttributeBetween.length];
                     // The selections arrive as Object[] and sortRules takes String[]; arraycopy
                     // throws ArrayStoreException if any element is not a String, which the catch
                     // below prints.
                     System.arraycopy( m_selectedAttributeBetween, 0, attributeBetween, 0,
                                       m_selectedAttributeBetween.length );
                 }
                 m_selectedAttributeAnd = sortDialog.getAttributeAnd();

                 String[] attributeAnd = null;
                 if (m_selectedAttributeAnd != null) {
                     attributeAnd = new String[m_selectedAttributeAnd.length];
                     System.arraycopy( m_selectedAttributeAnd, 0, attributeAnd, 0,
                                       m_selectedAttributeAnd.length );
                 }
                 // The loading status is shown before sortRules, so the table signals progress
                 // while rules are fetched.
                 m_rulesTable.displayLoadingStatus();
                 // adding a CTRL-C + CTRL-V to ruleTable
                 Dm4jSpreadTableExcelAdapter adapter = new Dm4jSpreadTableExcelAdapter(m_rulesTable);

                 m_rulesTable.sortRules(m_numberOfRules, attributeBetween, attributeAnd,
                                            sortCriteriaIn, m_sortOrder);
             }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }


  /**
   * Runs three queries on one connection: the rule count, the consequent attribute names and the
   * antecedent attribute names. The connection is closed in the finally block, and the column
   * sizing and selection wiring after it run only when every query succeeded.
   */
  private void runTimePanelLoad(LeafNodeData data) throws Exception
  {
    String itemCntSql, consSql;
    Statement st = null;
    ResultSet rs = null;

    m_consequentItems = new Vector(1000, 1000);
    m_antecedentItems = new Vector(1000, 1000);

    int itemCnt = 0;
    Connection conn = null;
    try
    {

      // For example, a model named "assoc1" gives "SELECT count(*) total_count FROM DM$P0ASSOC1".
      itemCntSql = (new StringBuffer())
        .append("SELECT count(*) total_count FROM DM$P0")
        .append( m_model.getName().toUpperCase() ).toString();

      conn = DM4JConnectionManager.getDbConnection();
      st = conn.createStatement();
      rs = st.executeQuery( itemCntSql );

      // count(*) always returns exactly one row, so the result of next() needs no check.
      rs.next();
      itemCnt = rs.getInt("total_count");
      String items = String.valueOf( itemCnt );

      m_totalRule.setText(items);

      AssociationSettings settings = (AssociationSettings)m_model.getBuildSettings();
      itemCnt = 0;

      String lookupTable = null;
      // A lookup table is only possible for an ODMrOraAssociationModel; every other model falls to
      // the plain query.
      if (m_model instanceof ODMrOraAssociationModel)
      {
        lookupTable = ((ODMrOraAssociationModel)m_model).getLookupTable();
      }
      if (lookupTable == null)
      {
        // Joins each rule's consequent itemset in P0 to its items in P4, then to P2 for each
        // item's attribute name, returning each name once in ascending order.
        consSql = new StringBuffer()
          .append("SELECT distinct attribute_name from DM$P0")
          .append( m_model.getName().toUpperCase() ).append(" P0, ")
          .append("DM$P2")
          .append( m_model.getName().toUpperCase() ).append(" P2, ")
          .append("DM$P4")
          .append( m_model.getName().toUpperCase() ).append("  P4 ")
          .append("where P0.consequent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id ")
          .append("ORDER BY attribute_name ASC").toString();
      }
      else
      {
          // The outer join (+) keeps names that have no lookup row, and NVL swaps in the lookup
          // VALUE where KEY matches. For example, "A1" with a lookup row whose VALUE is "Age"
          // yields "Age", while "B2" with no row yields "B2".
          consSql = new StringBuffer()
            .append("select \n")
            .append("NVL(cons_lookup.VALUE, ids.attribute_name) attribute_name \n")
            .append("from \n")
            .append("(SELECT distinct attribute_name \n")
            .append("from DM$P0")
            .append( m_model.getName().toUpperCase() ).append(" P0, ")
            .append("\nDM$P2")
            .append( m_model.getName().toUpperCase() ).append(" P2, ")
            .append("\nDM$P4")
            .append( m_model.getName().toUpperCase() ).append("  P4 ")
            .append("\nwhere P0.consequent_itemset_id = P4.itemset_id ")
            .append("and P4.item_id = P2.item_id  ")
            .append("\nORDER BY attribute_name ASC) ids, \n")
            .append( lookupTable ).append( " cons_lookup" )
            .append("\nwhere ids.attribute_name = cons_lookup.KEY(+)").toString();
      }

      st = conn.createStatement();
      rs = st.executeQuery(consSql);

      while (rs.next())
      {
        itemCnt++;
        m_consequentItems.add( rs.getString("attribute_name") );
      }

      String anteSql;
      if (lookupTable == null)
      {
        // Same join as the consequent query, but it starts from antecedent_itemset_id.
        anteSql = new StringBuffer()
          .append("SELECT distinct attribute_name from DM$P0")
          .append( m_model.getName().toUpperCase() ).append(" P0, ")
          .append("DM$P2")
          .append( m_model.getName().toUpperCase() ).append(" P2, ")
          .append("DM$P4")
          .append( m_model.getName().toUpperCase() ).append("  P4 ")
          .append("where P0.antecedent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id ")
          .append("ORDER BY attribute_name ASC").toString();
      }
      else
      {
        anteSql = new StringBuffer()
          .append("select \n")
          .append("NVL(ante_lookup.VALUE, ids.attribute_name) attribute_name \n")
          .append("from \n")
          .append("(SELECT distinct attribute_name \n")
          .append("from DM$P0")
          .append( m_model.getName().toUpperCase() ).append(" P0, ")
          .append("\nDM$P2")
          .append( m_model.getName().toUpperCase() ).append(" P2, ")
          .append("\nDM$P4")
          .append( m_model.getName().toUpperCase() ).append("  P4 ")
          .append("\nwhere P0.antecedent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id  ")
          .append("\nORDER BY attribute_name ASC) ids, \n")
          .append( lookupTable ).append(" ante_lookup")
          .append("\nwhere ids.attribute_name = ante_lookup.KEY(+)").toString();
      }
      // Reuses the statement that ran the consequent query; the new query replaces its earlier
      // result set.
      rs = st.executeQuery(anteSql);
      itemCnt = 0;

      while (rs.next())
      {
          itemCnt++;
          m_antecedentItems.add( rs.getString("attribute_name") );
      }
      if (st != null) st.close();
      if (rs != null ) rs.close();
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
        // Close failures are swallowed, so an exception rethrown from the catch block is not
        // replaced by one thrown here.
        try
        {
          if (st != null) st.close();
          if (rs != null ) rs.close();
          if (conn != null) conn.close();
        }
        catch (Exception e)
        {}
    }


    m_rulesTable.setColumnWidths();
    Grid grid = m_rulesTable.getGrid();
    // The panel listens on the new manager, so each later grid selection change reaches
    // vetoableChange.
    GeneralGridSelectionManager sm = new GeneralGridSelectionManager( 0, 2, 0 );

    grid.setGridSelectionManager(sm);
    sm.addVetoableChangeListener(this);
  }

  /**
   * Builds text of the form "IF\nx AND y\n\nTHEN\nz\n\n<confidence label>=<confidence>\n<support
   * label>=<support>" for the rule at rowIndex. A negative index clears the area. A null rule, or
   * a null antecedent or consequent item array, returns early and leaves the previous text
   * showing.
   */
  private void setDetailText(int rowIndex)
  {
      if(rowIndex < 0) {
         m_ruleDetail.setText(null);
          return;
      }

    AssociationRule miningRule = m_rulesTable.getMiningRule(rowIndex);

    BrowserUtils.getBundleInstance();
    if (miningRule != null)
    {
      String text = new String("IF\n");

      String antecedentText = "";
      Object[] items = miningRule.getAntecedent().getItems();
      if(items == null) return;
      for(int i=0;i<items.length;i++) {
          // The first item is found by reference identity with the "" literal. After one pass the
          // variable holds a newly built String, so every later item is prefixed with " AND ". For
          // items [x, y] this gives "x AND y".
          if (antecedentText == "")
              antecedentText = new StringBuffer()
                  .append(antecedentText)
                  .append(items[i].toString()).toString();
          else {
              antecedentText = new StringBuffer()
                  .append(antecedentText)
                  .append(" AND ")
                  .append(items[i].toString()).toString();
          }
      }
      antecedentText = new StringBuffer().append(text).append(antecedentText).toString();
      antecedentText = new StringBuffer().append(antecedentText).append("\n\n").toString();
      antecedentText = new StringBuffer().append(antecedentText).append("THEN\n").toString();
      String consequentText = "";
      items = miningRule.getConsequent().getItems();
      if(items == null) return;

      for (int i = 0; i < items.length; i++) {
          if (consequentText == "")
              consequentText = new StringBuffer()
                  .append(consequentText)
                  .append(items[i].toString()).toString();
          else {
              consequentText = new StringBuffer()
                  .append(consequentText)
                  .append(" AND ")
                  .append(items[i].toString()).toString();
          }
      }
      // The consequent list is appended to the text built so far, which already ends in "THEN\n".
      consequentText = new StringBuffer().append(antecedentText).append(consequentText).toString();
      consequentText = new StringBuffer().append(consequentText).append("\n\n").toString();
      consequentText = new StringBuffer().append(consequentText).append(DM4JResourceUtilities.getUIString("COMMON_RULES_CONFIDENCE")).append("=").
          append(miningRule.getConfidence()).toString();

      consequentText = new StringBuffer().append(consequentText).append("\n").toString();
      consequentText = new StringBuffer().append(consequentText).append(DM4JResourceUtilities.getUIString("COMMON_RULES_SUPPORT")).append("=").
          append(miningRule.getSupport()).toString();

    m_ruleDetail.setText(consequentText);
    }
  }

  /**
   * Export is switched off first, then switched back on for any non-empty selection. Selecting
   * several rows clears the detail, since it describes only one rule. A single row refreshes the
   * detail only when it differs from the previous row. A negative row index means no row is
   * selected, so the detail is cleared and export stays disabled.
   */
  public void vetoableChange(PropertyChangeEvent pce)
  {
    TwoDSelection oldSel = (TwoDSelection)pce.getOldValue();
    TwoDSelection newSel = (TwoDSelection)pce.getNewValue();

    m_exportButton.setEnabled( false );
    if( newSel.getRowSelection().getSelectedItemCount() > 1 )
    {
        m_ruleDetail.setText( null );
        m_exportButton.setEnabled( true );
        return;
    }

    int rowIndex = newSel.getSingleRow();
    int oldRowIndex = oldSel.getSingleRow();

    if (rowIndex >= 0)
    {
        if( rowIndex != oldRowIndex )
        {
            setDetailText(rowIndex);
        }
        m_exportButton.setEnabled( true );
    }
    else
    {
        setDetailText(rowIndex);
    }
  }
}
