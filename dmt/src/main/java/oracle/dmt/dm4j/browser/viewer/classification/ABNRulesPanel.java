/*
 * Shows a classification model's rules in a table with an export button, and below it an IF/THEN
 * text of whichever single rule is selected. The constructor runs jbInit to build the layout and
 * create the rules table, then runTimePanelLoad, which needs that table, to load it and set up its
 * grid. The grid's selection manager reports each selection change to vetoableChange.
 * vetoableChange calls setDetailText, which renders the rule's predicates through
 * getSimplePredicateString.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Rule;
import javax.datamining.rule.SimplePredicate;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;

/**
 * Registers itself on the grid's selection manager only to learn of row changes; it never throws a
 * veto.
 */
public class ABNRulesPanel extends GriddedPanel implements VetoableChangeListener {
  ClassificationModel    m_model       = null;
  RulesTable             m_rulesTable  =null;
  JTextArea              m_ruleDetail = null;
  JScrollPane            m_rulesScrollPane= new JScrollPane();
  /**
   * Any exception from layout or loading is printed and swallowed, so the panel can appear with an
   * empty or partly built table.
   */
  public ABNRulesPanel(LeafNodeData leafNodeData) {
    // Assigned before jbInit because jbInit passes m_model to the RulesTable it creates.
    m_model = (ClassificationModel)leafNodeData.getOdmObject();
    try {
      jbInit();
      runTimePanelLoad(leafNodeData);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public String getHelpId() {
    return "ABN_MODEL";
  }
  
  private void jbInit() throws Exception {

      BrowserUtils.getBundleInstance();
      int row = 0;
      JLabel    lbl = new JLabel();       
      lbl.setText(DM4JResourceUtilities.getUIString("CLASS_RULES_RULES"));
      addAnchoredComponent(lbl,TOPLABELITEMINSETS,row,0,1,1,GridBagConstraints.NORTHWEST);
      m_rulesTable = new RulesTable(m_model);
      JButton btnExp = new JButton(IconManager.createIcon(
          "oracle/dmt/dm4j/browser/resource/images/save.gif"));
      btnExp.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
      // row++ yields 0, so the export button shares row 0 with the label in the right column, and
      // row becomes 1.
      addAnchoredComponent(btnExp,MIDLABELITEMINSETS,row++,1,1,1,GridBagConstraints.SOUTHEAST);
      btnExp.addActionListener(new java.awt.event.ActionListener() {    
          public void actionPerformed(ActionEvent e) {
            try{
              BrowserUtils.getBundleInstance();
              ExportDialog dlg = new ExportDialog (BrowserFrame.getMainFrame(),
                                                DM4JResourceUtilities.getUIString("EXPORT_TITLE" ) );
              // The export runs only when the dialog reports it was not cancelled.
              if( ! dlg.isCancelled() )
              {
                dlg.export (m_rulesTable);
              }
            }
            catch(Exception ex)
            {
              ex.printStackTrace();
            }
          }
       } ); 
         m_rulesScrollPane.getViewport().add(m_rulesTable);
         m_rulesScrollPane.setPreferredSize(null);
         // The table sits at row 1 spanning two columns and two rows, so it covers rows 1 and 2;
         // row becomes 2.
         addFilledComponent(m_rulesScrollPane,MIDLABELITEMINSETS,row++,0, 2,2,GridBagConstraints.BOTH);
         // curRow is 3, placing the detail label just below the table's two-row span.
         int    curRow = row + 1;
         lbl = new JLabel();       
         lbl.setText(DM4JResourceUtilities.getUIString("COMMON_RULE_DETAIL"));
         addFilledComponent(lbl,TOPLABELITEMINSETS,curRow++,0,1,1,GridBagConstraints.HORIZONTAL);
         m_ruleDetail = new JTextArea();
         m_ruleDetail.setEditable(false);
         m_ruleDetail.setLineWrap(true);
         m_ruleDetail.setWrapStyleWord(true);
         JScrollPane scroll = new JScrollPane();
         scroll.getViewport().add(m_ruleDetail); 
        addFilledComponent(scroll,MIDLABELITEMINSETS,curRow++,0, 2,2,GridBagConstraints.BOTH);
  }

  private void runTimePanelLoad (LeafNodeData nodeData) throws Exception{
    ClassificationModel    model = (ClassificationModel) nodeData.getOdmObject();
    m_rulesTable.load();
    Grid    grid = m_rulesTable.getGrid();
    GeneralGridSelectionManager   mgr = new GeneralGridSelectionManager(0, 1, 0);
    DM4JTruncatingNumberFormatPainter nfPainter = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat .getInstance(false,10,4));
    DM4JTruncatingNumberFormatPainter nfPainter2 = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat .getInstance(false,10,4));
    // Columns 3 and 4 get their own painter instances built with the same numeric format.
    grid.setColumnPainter(3, nfPainter);
    grid.setColumnPainter(4, nfPainter2);
    grid.setGridSelectionManager(mgr );
    // From here on, selection changes in the grid reach vetoableChange.
    mgr.addVetoableChangeListener(this);
    Dm4jSpreadTableExcelAdapter adapter = new Dm4jSpreadTableExcelAdapter(m_rulesTable);
  }
  
  /**
   * Builds "IF", the antecedent, a blank line, "THEN", then the consequent. Antecedent predicates
   * are grouped by attribute name: for A op 1, B op x, A op 5, group A becomes "A op 1 AND A op 5"
   * and group B "B op x". The groups are then joined with " AND " in the Hashtable's key order,
   * which is not predicate order.
   */
  private void setDetailText( int rowIndex)
  {
      Rule   ruleDetail =m_rulesTable.getMiningRule(rowIndex);
      // With no rule at that row, the previous detail text stays in place.
      if( null == ruleDetail)
          return;
      String ifCap = DM4JResourceUtilities.getUIString("COMMON_RULES_IF");
      String thenCap = DM4JResourceUtilities.getUIString("COMMON_RULES_THEN");
      String  antecendentStr = ifCap + "\n"; 
      StringBuffer buf = null;
      try{
          // These casts expect a compound antecedent of simple predicates; any exception here is
          // swallowed, leaving only the IF caption for the antecedent.
          CompoundPredicate            cp = (CompoundPredicate)ruleDetail.getAntecedent();
          SimplePredicate []      predicates = (SimplePredicate[])cp.getPredicates();
            // A null predicate array returns before setText, so the old text remains.
            if( null == predicates)
                return;
          Hashtable      conjuncts = new Hashtable();
          for( int i = 0;i < predicates.length;i++)
          {
            buf = getSimplePredicateString(predicates[i]);
            String      nm = predicates[i].getAttributeName();
            StringBuffer    str = (StringBuffer)conjuncts.get(nm);
            if( null == str)
            {
              conjuncts.put(nm,buf);
            }
            else
            {
              // append changes the buffer already stored in the table, so no second put is needed.
              buf = str.append(" AND "+buf);
            }
          }
          
          Enumeration     keyEnum = conjuncts.keys();
          boolean     first = true;
          while( keyEnum.hasMoreElements())
          {
          String      nm = (String)keyEnum.nextElement();
          StringBuffer    dnf = (StringBuffer)conjuncts.get(nm);
          if( !first)
            antecendentStr += " AND ";
          antecendentStr += dnf.toString();
          first = false;
          }              
         }
      catch(Exception ex)
      {
      }
      // Runs even when the antecedent step failed, so the THEN part is still shown.
      antecendentStr +="\n\n";
      antecendentStr += thenCap + "\n";
      String  consequentStr = "";
      try{
       CompoundPredicate                  cp = (CompoundPredicate)ruleDetail.getConsequent();
       SimplePredicate []      predicates = (SimplePredicate[])cp.getPredicates();
       if( null == predicates)
         return;  
       for( int i = 0;i < predicates.length;i++)
        {
          buf = getSimplePredicateString(predicates[i]);
          // " AND " goes only between consequent predicates, never after the last one.
          if( i < predicates.length - 1)
          {
            buf.append(" AND ");
          }
          consequentStr += buf.toString();
        }
      }
      catch(Exception ex)
      {
        // Whatever consequent text was built before the failure is still shown.
        System.out.println("Error printing Consequent");
      }
   String    finalStr = antecendentStr + consequentStr;
   m_ruleDetail.setText(finalStr);
  }
  
  /**
   * Gives "name OPERATOR value" for a numeric predicate and "name OPERATOR v1,v2,..." for a
   * categorical one. For values {a, b, c} the list part is "a,b,c". With null category values the
   * result ends in the operator and a trailing space.
   */
  public static StringBuffer getSimplePredicateString(SimplePredicate simplePredicate)
  {
   StringBuffer retVal= new StringBuffer();
    if( simplePredicate.isNumericalValue())
    { 
      retVal.append(simplePredicate.getAttributeName() + " " + 
                               simplePredicate.getComparisonOperator().name() + " " + 
                               simplePredicate.getNumericalValue());
    }
    else
    {
      retVal = new StringBuffer(simplePredicate.getAttributeName() + " " + 
                               simplePredicate.getComparisonOperator().name() + " ");
      Object [] values = simplePredicate.getCategoryValues();
      if((null != values))
      {
        for( int i = 0 ;i < values.length;i++)
        {
          retVal.append(values[i]);
          if( i != values.length - 1)
          {
            retVal.append(",");
          }
        }
      }
    }
    return retVal;
  }
  
  /**
   * Reads the single selected row from the old and new selections, which must both be
   * TwoDSelection. It refreshes the detail text only when that row differs.
   */
  public void vetoableChange(PropertyChangeEvent e) {
    TwoDSelection   sel = (TwoDSelection)e.getOldValue();
    int     oldSingleIndex = sel.getSingleRow();
    sel = (TwoDSelection)e.getNewValue();
    int     newSingleIndex = sel.getSingleRow();
    if( newSingleIndex != oldSingleIndex)
      setDetailText(newSingleIndex);
  }
}
