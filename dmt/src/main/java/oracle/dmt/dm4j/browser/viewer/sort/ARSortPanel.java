/*
 * Builds the options panel for an association-rule view: two attribute lists that filter rules (a
 * "between" list and an "and" list), a fetch-size field, and two sort levels, each a measure combo
 * paired with an ascending/descending combo. The constructor stores the caller's earlier choices,
 * and jbInit lays out the widgets, fills the combos from those choices and hooks the parent
 * dialog's buttons. Edit buttons run AttributeSelectionDialog to move attributes between a working
 * selected array and an unselected pool. processUserInput copies widget state into the committed
 * fields read by the public getters; it runs after each edit and after a valid OK.
 */
package oracle.dmt.dm4j.browser.viewer.sort;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.association.AssociationModel;
import javax.datamining.association.AssociationSettings;
import javax.datamining.association.RuleProperty;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;

public class ARSortPanel extends GriddedPanel {

  /**
   * Shown as the choice meaning no further sort level; it has no entry in m_htRuleNames, so
   * processUserInput drops it.
   */
  private static final String NONE = "none";

  /**
   * Parallel arrays of length two, one slot per sort level; index 0 is the primary sort and index
   * 1 the secondary, matching m_labels.
   */
  protected JLabel[] m_lblRules = new JLabel[2];

  /**
   * The fetch-size field read by validateFetchSize and processUserInput.
   */
  JTextField m_ruleFetchSize = new JTextField();

  protected JComboBox[] m_comboRules = new JComboBox[2];

  protected DefaultComboBoxModel[] m_sortRules = new DefaultComboBoxModel[2];

  /**
   * One listener per measure combo, kept so reloadNextCombo can mute it while it repopulates that
   * combo.
   */
  protected ComboActionListener[] m_actionListeners = new ComboActionListener[2];

  protected JComboBox[] m_comboOrder = new JComboBox[2];

  protected DefaultComboBoxModel[] m_sortOder = new DefaultComboBoxModel[2];

  /**
   * Indexes of the primary and secondary sort level in the arrays above; COMBO2 is also the last
   * level comboRule_actionPerformed reloads.
   */
  private int COMBO1 = 0;

  private int COMBO2 = 1;

  private String[] m_attrList = null;

  AssociationModel m_model = null;

  private Vector m_antecedentItems = null;

  private Vector m_consequentItems = null;

  private static String[] m_labels;

  private static int[] m_labelsMnemonics;

  /**
   * Maps each localized measure name shown in the combos to its RuleProperty; filled once in the
   * static block and read both ways, with getRuleNameByValue doing the reverse lookup. Combo item
   * order follows the Hashtable's enumeration order.
   */
  private static Hashtable m_htRuleNames = new Hashtable();

  /**
   * Committed sort measures and their orders (true = ascending), built at matching positions by
   * processUserInput; null until it first runs.
   */
  private Vector m_selectedRules = null;

  private Vector m_SelectedRulesSortOrder = null;

  /**
   * Previous sort measures and orders passed in, indexed like the combos, used only to preselect
   * items when the combos are filled.
   */
  private RuleProperty[] m_oldSortSriteria = null;

  private Boolean[] m_oldSortOrder = null;

  protected DM4JDialog m_parentDialog;

  private static String ASCENDING;

  private static String DESCENDING;

  public static String ALLRULES;

  private static DM4JListResourceBundle res = BrowserUtils.getBundleInstance();

  /**
   * Fetch size used when none was passed in or the field is empty.
   */
  final static int MAXNUMRULE = 100;

  /**
   * Committed fetch size; null means MAXNUMRULE.
   */
  private Integer m_fetchSize;

  /**
   * Committed attribute selections returned by getAttributeBetween and getAttributeAnd and checked
   * by validateSelectedAttributes; they are replaced from the working if/then arrays only in
   * processUserInput.
   */
  private Object[] m_selectedAttributeBetween;
  
  private Object[] m_selectedAttributeAnd;

  private GriddedPanel m_selectionCriteriaPanel = new GriddedPanel();

  private GriddedPanel m_sortCriteriaPanel = new GriddedPanel();

  private GriddedPanel[] m_itemsPanel = new GriddedPanel[2];

  private javax.swing.JLabel[] m_itemsListHeader = new javax.swing.JLabel[2];

  private javax.swing.JList[] m_itemsList = new javax.swing.JList[2];

  private javax.swing.JButton[] m_itemsListEditButton = new javax.swing.JButton[2];

  private javax.swing.JLabel m_maxFetchSizeLabel = new javax.swing.JLabel();

  private oracle.dmt.dm4j.DM4JNumberTextField m_maxFetchSizeValue = new oracle.dmt.dm4j.DM4JNumberTextField();

  /**
   * Working pools for the "between" list: attributes still available and attributes chosen,
   * swapped in by the edit dialog. The then-arrays below play the same role for the "and" list.
   */
  private Object[] m_ifUnSelectedAttributes = null;

  private Object[] m_ifSelectedAttributes = null;

  private DefaultListModel ifAttributesModel = new DefaultListModel();

  private JList ifList = new JList();

  private JScrollPane ifScrollPane = new JScrollPane(ifList);

  private JButton btnIfEdit = new JButton();

  private Object[] m_thenUnSelectedAttributes = null;

  private Object[] m_thenSelectedAttributes = null;

  private DefaultListModel thenAttributesModel = new DefaultListModel();

  private JList thenList = new JList();

  private JScrollPane thenScrollPane = new JScrollPane(thenList);

  private JButton btnThenEdit = new JButton();

  static {

    // Captions and mnemonics for the two sort levels; their length sets how many levels jbInit
    // builds.
    m_labels = new String[] { DM4JResourceUtilities.getUIString("SORT_RULES_SORT_BY"),
        DM4JResourceUtilities.getUIString("SORT_RULES_THEN_BY1") };

    m_labelsMnemonics = new int[] { DM4JResourceUtilities.getUIMnemonic("SORT_RULES_SORT_BY"),
        DM4JResourceUtilities.getUIMnemonic("SORT_RULES_THEN_BY1") };

    // Only these two measures are offered, so each measure combo holds at most two names plus
    // NONE.
    m_htRuleNames.put(DM4JResourceUtilities.getUIString("SORT_DIALOG_RULE_SUPPORT"),
        RuleProperty.support);
    m_htRuleNames.put(DM4JResourceUtilities.getUIString("SORT_DIALOG_RULE_CONFIDENCE"),
        RuleProperty.confidence);

    ASCENDING = DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_ASC");
    DESCENDING = DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC");

    ALLRULES = BrowserUtils.getBundleInstance().getString("ASSOC_RULE_ALL_RULES");
  }

  /**
   * Takes the earlier committed state so the panel reopens with it: the selected attribute arrays
   * become the working selections, and the item vectors become the unselected pools, still holding
   * the selected entries until loadRulesCriteria removes them. Null vectors leave the pools null.
   * jbInit registers a listener on dlog, so dlog must be non-null.
   */
  public ARSortPanel(DM4JDialog dlog, AssociationModel model, Integer newSize,
      Object[] selectedAttributeBetween, Object[] selectedAttributeAnd, int ruleChoice, RuleProperty[] oldSortSriteria,
      Boolean[] oldSortOrder, Vector antecedentItems, Vector consequentItems) throws Exception {
    m_parentDialog = dlog;
    m_oldSortSriteria = oldSortSriteria;
    m_oldSortOrder = oldSortOrder;
    m_model = model;
    m_fetchSize = newSize;
    m_selectedAttributeBetween = selectedAttributeBetween;
    m_selectedAttributeAnd = selectedAttributeAnd;
    m_antecedentItems = antecedentItems;
    m_consequentItems = consequentItems;
    m_ifSelectedAttributes = m_selectedAttributeBetween; 
    m_thenSelectedAttributes = m_selectedAttributeAnd;
    if (m_antecedentItems != null) {
      m_ifUnSelectedAttributes = m_antecedentItems.toArray();
    }
    if (m_consequentItems != null) {
      m_thenUnSelectedAttributes = m_consequentItems.toArray();
    }
    jbInit();
  }
  
  /**
   * Opens the attribute chooser on the current "between" pools. On OK the returned pools replace
   * the working ones and the list is rebuilt from the selection in order. processUserInput runs
   * whether or not OK was pressed, so the committed arrays and sort choices reflect the widgets
   * after every edit; exceptions are printed and swallowed.
   */
  private void btnIfEdit_actionPerformed(ActionEvent e) {
    try {
      oracle.dmt.dm4j.browser.viewer.sort.AttributeSelectionDialog selDlg = new oracle.dmt.dm4j.browser.viewer.sort.AttributeSelectionDialog(
          m_parentDialog, m_ifUnSelectedAttributes, m_ifSelectedAttributes);
      if (selDlg.isOk()) {
        m_ifUnSelectedAttributes = selDlg.getUnSelectedAttributeList();
        m_ifSelectedAttributes = selDlg.getSelectedAttributeList();
        if (m_ifSelectedAttributes != null && m_ifSelectedAttributes.length >= 0) {
          ifAttributesModel.removeAllElements();
          for (int i = 0; i < m_ifSelectedAttributes.length; i++) {
            ifAttributesModel.addElement(m_ifSelectedAttributes[i].toString());
          }
        }
        ifList.setModel(ifAttributesModel);
      }
      processUserInput();
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }
  
  /**
   * Same flow as the "between" edit handler, applied to the "and" list and its pools.
   */
  private void btnThenEdit_actionPerformed(ActionEvent e) {
    try {
      oracle.dmt.dm4j.browser.viewer.sort.AttributeSelectionDialog selDlg = new oracle.dmt.dm4j.browser.viewer.sort.AttributeSelectionDialog(
          m_parentDialog, m_thenUnSelectedAttributes, m_thenSelectedAttributes);
      if (selDlg.isOk()) {
        m_thenUnSelectedAttributes = selDlg.getUnSelectedAttributeList();
        m_thenSelectedAttributes = selDlg.getSelectedAttributeList();
        if (m_thenSelectedAttributes != null && m_thenSelectedAttributes.length >= 0) {
          thenAttributesModel.removeAllElements();
          for (int i = 0; i < m_thenSelectedAttributes.length; i++) {
            thenAttributesModel.addElement(m_thenSelectedAttributes[i].toString());
          }
        }
        thenList.setModel(thenAttributesModel);
      }
      processUserInput();
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Builds both bordered sections inside a BorderLayout panel, then fills the sort combos,
   * restores saved values and attaches the dialog listener. The shared row counter advances with
   * row++ on the second component of each pair, so both columns of a pair share a row: captions
   * take row 0, lists row 1, edit buttons row 2 and the fetch-size field row 3.
   */
  protected void jbInit() throws Exception {
    int row;
    row = 0;
    int span;

    GriddedPanel selPanel = new GriddedPanel();
    GriddedPanel sortPanel = new GriddedPanel();
    JPanel mainPanel = new JPanel(new BorderLayout());
    selPanel.setBorder(new TitledBorder(DM4JResourceUtilities.getUIString("ASSOC_RULE_CRITERIA")));
    sortPanel.setBorder(new TitledBorder(DM4JResourceUtilities.getUIString("ASSOC_RULE_SORT_CRITERIA")));
    
    mainPanel.add(selPanel, BorderLayout.NORTH);
    mainPanel.add(sortPanel, BorderLayout.CENTER);
    

    // ----------------------------------------------------- selection criteria
    // panel

    add(mainPanel);

    // selection criteria - if

    selPanel
    .addAnchoredComponent(new javax.swing.JLabel(DM4JResourceUtilities.getUIString("ASSOC_RULE_BETWEEN")), GriddedPanel.COL1_LABEL, row, 0, 1, 1,
        GridBagConstraints.NORTHWEST);
    // selection criteria - then
    selPanel
        .addAnchoredComponent(new javax.swing.JLabel(DM4JResourceUtilities.getUIString("ASSOC_RULE_AND")), GriddedPanel.COL1_LABEL, row++, 1, 1, 1,
            GridBagConstraints.NORTHWEST);

    // Minimum, preferred and maximum sizes are all 150 by 200, so each list pane is laid out at
    // that one size whatever it holds.
    ifList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ifScrollPane.setMinimumSize(new Dimension(150, 200));
    ifScrollPane.setPreferredSize(new Dimension(150, 200));
    ifScrollPane.setMaximumSize(new Dimension(150, 200));
   
    selPanel.addAnchoredComponent(ifScrollPane, GriddedPanel.COL1_LABEL, row, 0, 1, 1,
        GridBagConstraints.NORTHWEST);

    thenList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    thenScrollPane.setMinimumSize(new Dimension(150, 200));
    thenScrollPane.setPreferredSize(new Dimension(150, 200));
    thenScrollPane.setMaximumSize(new Dimension(150, 200));    
    
    selPanel.addAnchoredComponent(thenScrollPane, GriddedPanel.COL1_LABEL, row++, 1, 1, 1,
        GridBagConstraints.NORTHWEST);
    
    btnIfEdit.setText(DM4JResourceUtilities.getUIString("COMMON_EDIT"));
    btnIfEdit.setMnemonic(DM4JResourceUtilities.getUIMnemonic(res, "COMMON_EDIT"));
    btnIfEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnIfEdit_actionPerformed(e);
      }
    });
    selPanel.addAnchoredComponent(btnIfEdit, GriddedPanel.COL1_LABEL, row, 0, 1, 1,
        GridBagConstraints.NORTHEAST);

    btnThenEdit.setText(DM4JResourceUtilities.getUIString("COMMON_EDIT"));
    btnThenEdit.setMnemonic(DM4JResourceUtilities.getUIMnemonic(res, "COMMON_EDIT"));
    btnThenEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnThenEdit_actionPerformed(e);
      }
    });
    selPanel.addAnchoredComponent(btnThenEdit, GriddedPanel.COL1_LABEL, row++, 1, 1, 1,
        GridBagConstraints.NORTHEAST);

    // max fetch size
    JPanel flowPanel = new JPanel(new FlowLayout());
    javax.swing.JLabel lblFetchSize = new javax.swing.JLabel(DM4JResourceUtilities
        .getUIString("ASSOC_RULE_FETCH_SIZE"));
    lblFetchSize.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(res,
        "ASSOC_RULE_FETCH_SIZE"));
    flowPanel.add(lblFetchSize);
    // A minimum size plus five columns keeps the fetch-size field narrow.
    Dimension fxSize = new Dimension(50, 20);
    m_ruleFetchSize.setMinimumSize(fxSize);
    m_ruleFetchSize.setColumns(5);
    lblFetchSize.setLabelFor(m_ruleFetchSize);
    flowPanel.add(m_ruleFetchSize);
    selPanel.addAnchoredComponent(flowPanel, GriddedPanel.COL1_LABEL, row, 0, 1, 1,
        GridBagConstraints.NORTHWEST);

    // ~ ---------------------------------------- sorting criteria panel
    span = 2;

    // Empty filler at the head of the sort section; row then skips span (2), so starting from row
    // 3 the first sort level lands on row 5 and the second on row 6.
    sortPanel.addFilledComponent(new JLabel(), GriddedPanel.COL1_INDENTED1_LABEL, row, 0, 4, span,
        GridBagConstraints.BOTH);
    row += span;

    // One pass per sort level. The combo listener is added only after the combo is filled, so
    // restoring saved choices in fillSortByCombo does not fire comboRule_actionPerformed and reset
    // the next level to NONE.
    for (int i = 0; i < m_labels.length; i++) {
      // sorting criteria - various combos
      m_lblRules[i] = new JLabel();
      m_comboRules[i] = new JComboBox();
      m_sortRules[i] = new DefaultComboBoxModel();
      m_comboRules[i].setModel(m_sortRules[i]);
      fillSortByCombo(i);
      
      // sorting order comboboxes
      m_comboOrder[i] = new JComboBox();
      m_sortOder[i] = new DefaultComboBoxModel();
      m_comboOrder[i].setModel(m_sortOder[i]);
      fillSortOrderCombo(i);

      m_lblRules[i].setText(m_labels[i]);
      m_lblRules[i].setDisplayedMnemonic(m_labelsMnemonics[i]);
      m_lblRules[i].setLabelFor(m_comboRules[i]);
      m_actionListeners[i] = new ComboActionListener(i);
      m_comboRules[i].addActionListener(m_actionListeners[i]);

      // Caption at column 0, measure combo at columns 1 and 2 (width 2), order combo at column 3;
      // row advances after the order combo.
      int col = 0;
      sortPanel
          .addFilledComponent(m_lblRules[i], GriddedPanel.COL1_LABEL, row,
              col++, 1, 1, GridBagConstraints.HORIZONTAL);
      sortPanel
          .addFilledComponent(m_comboRules[i], GriddedPanel.COL1_CONTROL, row,
              col, 2, 1, GridBagConstraints.HORIZONTAL);
      col += 2;
      sortPanel
          .addFilledComponent(m_comboOrder[i], GriddedPanel.COL1_CONTROL, row++,
              col, 1, 1, GridBagConstraints.HORIZONTAL);
    }
    
    // Fills the fetch-size text and both attribute lists from the stored values, then enables the
    // second sort level.
    loadRulesCriteria();
    enableOtherCombos();
    // ---------------------------------------- OK, Help, Cancel
    addOKHelpCancelListeners();
  }

  /**
   * Re-enables the secondary measure and order combos; called at build time and after every change
   * of a measure combo.
   */
  private void enableOtherCombos() {
    String ruleName = (String) m_comboRules[COMBO1].getSelectedItem();
    RuleProperty ruleproperty = (RuleProperty) m_htRuleNames.get(ruleName);
    m_comboRules[COMBO2].setEnabled(true);
    m_comboOrder[COMBO2].setEnabled(true);
  }

  /**
   * Reverse lookup in m_htRuleNames by comparing values; returns the first matching name, or null
   * when the property is not one of the offered measures.
   */
  private String getRuleNameByValue(RuleProperty ruleProperty) {
    for (Enumeration e = m_htRuleNames.keys(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      if (ruleProperty.equals(m_htRuleNames.get(name)))
        return name;
    }
    return null;
  }

  /**
   * Adds the two order captions and selects the saved order for this level (true means ascending),
   * or descending when no saved order reaches this index. For example, saved orders {false} select
   * descending at level 0, and with no entry at index 1 level 1 also gets descending.
   */
  protected void fillSortOrderCombo(int index) {
    m_sortOder[index].addElement(ASCENDING);
    m_sortOder[index].addElement(DESCENDING);
    if (m_oldSortOrder != null && index < m_oldSortOrder.length) {
      String sortOrder = m_oldSortOrder[index].booleanValue() ? ASCENDING : DESCENDING;
      m_sortOder[index].setSelectedItem(sortOrder);
    } else {
      // default -> descending
      m_sortOder[index].setSelectedItem(DESCENDING);
    }
  }

  /**
   * Fills a measure combo with every name in m_htRuleNames. If a saved measure exists for this
   * level its name is selected; setSelectedItem runs on each iteration, so the last call wins and
   * it is always the saved one. Otherwise level 0 defaults to confidence and level 1 to support.
   * This initial fill adds no NONE item; NONE appears only after reloadNextCombo.
   */
  protected void fillSortByCombo(int index) {
    for (Enumeration e = m_htRuleNames.keys(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      RuleProperty ruleProperty = (RuleProperty) m_htRuleNames.get(name);
      if (index == 0) {
        m_sortRules[index].addElement(name);
        if (m_oldSortSriteria != null && m_oldSortSriteria.length > index
            && m_oldSortSriteria[index] != null) {
          String oldRule = getRuleNameByValue(m_oldSortSriteria[index]);
          m_sortRules[index].setSelectedItem(oldRule);
        } else {
          if (ruleProperty.equals(RuleProperty.confidence))
            m_sortRules[index].setSelectedItem(name);
        }
      } else if (index == 1) {
        m_sortRules[index].addElement(name);
        if (m_oldSortSriteria != null && m_oldSortSriteria.length > index
            && m_oldSortSriteria[index] != null) {
          String oldRule = getRuleNameByValue(m_oldSortSriteria[index]);
          m_sortRules[index].setSelectedItem(oldRule);
        } else {
          if (ruleProperty.equals(RuleProperty.support))
            m_sortRules[index].setSelectedItem(name);
        }
      } else {
        if (0 == name.compareTo((String) (m_sortRules[COMBO1].getSelectedItem())))
          m_sortRules[index].addElement(NONE);
        else
          m_sortRules[index].addElement(name);
        if (m_oldSortSriteria != null && m_oldSortSriteria.length > index
            && m_oldSortSriteria[index] != null) {
          String oldRule = getRuleNameByValue(m_oldSortSriteria[index]);
          m_sortRules[index].setSelectedItem(oldRule);
        } else
          m_sortRules[index].setSelectedItem(NONE);

      }
    }
  }
  
  /**
   * Returns the elements of source not equal to any element of remove, in source order, or null
   * when either array is null. Example: source [A, B, C] and remove [B, D] give [A, C]. Source
   * elements must be non-null because equals is called on each.
   */
  private Object[] removeArray(Object[] source, Object[] remove){
    Object[] arr0 = null;
    if (source != null && remove != null){
      Vector newArray0 = new Vector();
      for (int i = 0 ; i < source.length; i++){
        boolean isFound = false;
        for (int j = 0; j < remove.length; j++){
          if (source[i].equals(remove[j])){
            isFound = true;
            break;     
          }
        }
        if (!isFound){
          newArray0.add(source[i]); 
        }
      }
      arr0 = newArray0.toArray();
    }
    return arr0;
  }

  /**
   * Puts the committed fetch size (or 100) in the text field and shows each selected list. For
   * each side with a selection, the selected attributes are removed from its unselected pool so
   * the edit dialog does not offer them twice. A null selection leaves the list empty and the pool
   * as passed; any exception is swallowed.
   */
  private void loadRulesCriteria() {
    AssociationSettings als = (AssociationSettings) m_model.getBuildSettings();

    try {
      m_ruleFetchSize.setText(m_fetchSize != null ? String.valueOf(m_fetchSize.intValue()) : String
          .valueOf(MAXNUMRULE));
      if (m_ifSelectedAttributes!= null) {
        ifAttributesModel.removeAllElements();
        for (int i = 0; i < m_ifSelectedAttributes.length; i++) {
          ifAttributesModel.addElement(m_ifSelectedAttributes[i].toString());
        }
        m_ifUnSelectedAttributes = removeArray(m_ifUnSelectedAttributes,
            m_ifSelectedAttributes);        
        ifList.setModel(ifAttributesModel);
      }
      if (m_thenSelectedAttributes!= null) {
          thenAttributesModel.removeAllElements();
          for (int i = 0; i < m_thenSelectedAttributes.length; i++) {
             thenAttributesModel.addElement(m_thenSelectedAttributes[i].toString());
          }
          m_thenUnSelectedAttributes = removeArray(m_thenUnSelectedAttributes,
              m_thenSelectedAttributes);                 
          thenList.setModel(thenAttributesModel);
        }
    } catch (Exception e) {
    }
  }

  /**
   * Repopulates the combo at idx with the measures not already chosen at earlier levels, then
   * NONE, and selects NONE. Its listener is muted during the rebuild so the removal and additions
   * trigger no further reloads. Example: with confidence chosen at level 0, level 1 becomes
   * [support, none] with none selected.
   */
  protected void reloadNextCombo(int idx) {
    m_actionListeners[idx].enable(false);
    m_comboRules[idx].removeAllItems();
    String[] selectedRules = new String[idx];
    for (int i = 0; i < idx; i++)
      selectedRules[i] = (String) m_sortRules[i].getSelectedItem();
    for (Enumeration e = m_htRuleNames.keys(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      boolean skip = false;
      for (int i = 0; i < idx; i++)
        if (0 == name.compareTo(selectedRules[i])) {
          skip = true;
          break;
        }
      if (!skip)
        m_sortRules[idx].addElement(name);
    }

    m_sortRules[idx].addElement(NONE);
    m_comboRules[idx].setSelectedItem(NONE);
    m_actionListeners[idx].enable(true);
  }

  /**
   * @param idx
   *          indicates which combo box is clicked so that the next one is reloaded
   */
  protected void comboRule_actionPerformed(int idx) {
    try {
      // Rebuilds each level after the one that changed; a change at COMBO2 rebuilds nothing,
      // because the loop starts past it.
      for (int i = idx + 1; i <= COMBO2; i++) {
        reloadNextCombo(i);
      }
      enableOtherCombos();
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Returns the committed measures in level order; processUserInput must have run first, otherwise
   * m_selectedRules is null.
   */
  public RuleProperty[] getSortCriteria() {
    return (RuleProperty[]) m_selectedRules.toArray(new RuleProperty[m_selectedRules.size()]);
  }

  /**
   * Parallel to getSortCriteria: true at position i means the measure at i sorts ascending.
   */
  public Boolean[] getSortCriteriaOrder() {
    return (Boolean[]) m_SelectedRulesSortOrder.toArray(new Boolean[m_SelectedRulesSortOrder
        .size()]);
  }

  /**
   * Routes the parent dialog's button events to m_parentDialog_actionPerformed, where only the
   * "ok" command is handled.
   */
  protected void addOKHelpCancelListeners() {
    m_parentDialog.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_parentDialog_actionPerformed(e);
      }
    });
  }

  /**
   * On OK the fetch size is checked first, and the attribute lists only if it passes, so at most
   * one message is shown. A valid state is committed with processUserInput. Otherwise the message
   * appears in an error box over the main browser frame, and cancel is called on the DM4JEvent
   * before returning.
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e) {
    if ("ok" == e.getActionCommand()) {
      try {
        String status  = validateFetchSize();
        if (status == null){
          status = validateSelectedAttributes();
        }
        DM4JEvent evt = (DM4JEvent) e;
        if (status == null) { // no error found
          processUserInput();
        } else {
          String msgType = DM4JResourceUtilities.getUIString("ERROR_TITLE");
          JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(), status, msgType,
              JOptionPane.ERROR_MESSAGE);
          evt.cancel();
          return;
        }
      } catch (Exception exp) {

        System.out.println(exp.getMessage());
      }
    }
  }

  /**
   * The committed fetch size, or 100 when none has been set.
   */
  public int getNumberofRules() {
    return m_fetchSize != null ? m_fetchSize.intValue() : MAXNUMRULE;
  }
  
  public Object[] getAttributeBetween(){
    return m_selectedAttributeBetween;
  }
  
  public Object[] getAttributeAnd(){
    return m_selectedAttributeAnd;
  }

  /**
   * Both sides need at least one attribute. This checks the committed arrays, which the edit
   * handlers update through processUserInput. Returns a localized message, or null when valid.
   */
  private String validateSelectedAttributes() {
    String error = null;    
    // both attribute selections are required
    if (m_selectedAttributeBetween == null || m_selectedAttributeBetween.length == 0 ||
        m_selectedAttributeAnd == null || m_selectedAttributeAnd.length == 0 ) {
      error = DM4JResourceUtilities.getUIString("ERROR_COMMON_EMPTY_SELECTION_CRITERIA");
    }
    return error;
  }

  /**
   * Returns null for a whole number of at least 1. Otherwise it returns a localized message filled
   * with the field name and the range 1 to Integer.MAX_VALUE. "abc" fails parsing, "0" and "-5"
   * fail the positive check, and "50" passes.
   */
  private String validateFetchSize() {
    int value = 0;
    boolean success = true;
    try {
      value = Integer.parseInt(m_ruleFetchSize.getText());
    } catch (NumberFormatException nfe) {
      success = false;
    }

    boolean isPositive = true;
    if (success) {
      if (value <= 0 || value > Integer.MAX_VALUE)
        isPositive = false;
    }

    if (!success || !isPositive) {
      String fieldName = DM4JResourceUtilities.getUIString("ASSOC_RULE_FETCH_SIZE");
      return MessageFormat.format(DM4JResourceUtilities.getUIString("ERROR_VALUE_INTEGER_ONLY"),
          new String[] { fieldName, String.valueOf(1), String.valueOf(Integer.MAX_VALUE) });
    } else
      return null; // Valid

  }

  /**
   * Each level whose measure name maps to a RuleProperty is added with a flag that is true for
   * ascending; NONE maps to nothing and is skipped. Example: level 0 confidence/ascending and
   * level 1 none give measures [confidence] and orders [true]. An empty fetch field commits 100,
   * any other text is parsed, and the working attribute arrays become the committed ones.
   */
  protected void processUserInput() {
    m_selectedRules = new Vector();
    m_SelectedRulesSortOrder = new Vector();
    for (int i = 0; i < m_comboRules.length; i++) {
      String ruleName = (String) m_comboRules[i].getSelectedItem();
      String orderName = (String) m_comboOrder[i].getSelectedItem();
      RuleProperty ruleProperty = (RuleProperty) m_htRuleNames.get(ruleName);
      if (ruleProperty != null) {
        m_selectedRules.add(i, ruleProperty);
        m_SelectedRulesSortOrder.add(i, new Boolean(0 == orderName.compareTo(ASCENDING)));
      }
    }
    String ruleFetchSize = m_ruleFetchSize.getText();
    m_fetchSize = new Integer(ruleFetchSize == null || ruleFetchSize.length() == 0 ? MAXNUMRULE
        : Integer.parseInt(ruleFetchSize));
    m_selectedAttributeBetween = m_ifSelectedAttributes;
    m_selectedAttributeAnd = m_thenSelectedAttributes;
  }

  /**
   * Per-combo listener that forwards to comboRule_actionPerformed with its level index, unless
   * enable(false) has muted it.
   */
  private class ComboActionListener implements ActionListener {
    int m_comboNumber = 0;

    boolean m_enable = true;

    ComboActionListener(int Number) {
      m_comboNumber = Number;
    }

    public void actionPerformed(ActionEvent e) {
      if (m_enable)
        comboRule_actionPerformed(m_comboNumber);
    }

    public void enable(boolean bool) {
      m_enable = bool;
    }
  }

}
