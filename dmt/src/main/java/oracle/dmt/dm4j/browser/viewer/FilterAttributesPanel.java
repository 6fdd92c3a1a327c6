/*
 * Lets the user choose which model attributes a filter includes, plus the coefficient bounds and
 * the sort settings. The constructor stores the dialog, model and condition, then calls jbInit to
 * lay out the widgets and runTimePanelLoad to fill the table and restore an earlier condition. The
 * parent dialog's "ok" action then runs processUserInput, which copies the widget state into the
 * m_ fields that the getters return. Before OK, the getters return the restored or initial values.
 */
package oracle.dmt.dm4j.browser.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.datamining.MiningAlgorithm;
import javax.datamining.base.Model;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;

/**
 * A panel for choosing the attributes to filter and the filter and sort settings. <p>
 */
public class FilterAttributesPanel extends GriddedPanel {

  // ************************************************************************
  // ***  Data members  *****************************************************
  // ************************************************************************

  JCheckBox m_attributesTableCheckBox = new JCheckBox();
  /**
   * Created in jbInit from m_model, so it is null until then. Every attribute-selection call goes
   * through it.
   */
  FilterAttributesTable m_attributesTable = null;
  JScrollPane m_attributesScrollPane = new JScrollPane();
  JButton m_exportButton = new JButton();

  JLabel lblBottom = new JLabel();
  NumberTextField txtBottomValue = new NumberTextField();
  JLabel lblTop = new JLabel();
  NumberTextField txtTopValue = new NumberTextField();

  JCheckBox filterByAbsoluteValue = new JCheckBox();

  JComboBox m_sortByComboBox = new JComboBox();
  JComboBox m_sortOrderComboBox = new JComboBox();

  /**
   * Condition map from an earlier run, read only in runTimePanelLoad. It may be null, and then the
   * widgets keep their defaults.
   */
  HashMap m_condition = null;
  /**
   * Result fields. They are filled from the condition or by processUserInput. They stay null, or
   * FALSE for the absolute flag, when neither supplies a value.
   */
  Vector m_selectedAttributes = null;
  Double m_topValue = null;
  Double m_bottomValue = null;
  Boolean m_isFilterByAbsoluteValue = Boolean.FALSE;
  String m_sortBy = null;
  String m_sortOrder = null;
  Model m_model;
  DM4JDialog m_parentDialog;

  // ************************************************************************
  // ***  Constructor and initialization  ***********************************
  // ************************************************************************


  /**
   * Creates <code>FilterAttributesPanel</code>.
   */
  public FilterAttributesPanel(DM4JDialog parentDialog, Model model, HashMap condition)  throws Exception
  {
    // Assigned before jbInit because jbInit reads m_model (the table and the algorithm check) and
    // runTimePanelLoad reads m_condition. Setting them later would give a NullPointerException.
    m_parentDialog = parentDialog;
    m_model = model;
    m_condition = condition;
    jbInit();
    // Must follow jbInit: it uses the table created there and selects items in the combo boxes
    // that jbInit fills.
    runTimePanelLoad();
  } // end of the constructor


  protected void jbInit() throws Exception
  {
    DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();
    // The single row counter is shared by topPanel, coefficientPanel and this panel. Trace: the
    // label is at row 0, the check box at 1, the scroll pane at 2 (no increment), the coefficient
    // label at 2, bottom at 3, top at 4, the absolute box at 5, sort at 6, couplePanels at 7 and
    // the separator at 8.
    int row = 0;

    GriddedPanel topPanel = new GriddedPanel();
    m_attributesTable = new FilterAttributesTable(m_model);

    // 0, 0: "Filter attributes:" label
    // 1,0: Check All checkbox
    // 2, 0: attributes scroll pane
    JLabel lblAttributes = new JLabel();
    lblAttributes.setText( DM4JResourceUtilities.getUIString( "COMMON_FILTER_ATTRIBUTES" ) );
    lblAttributes.setDisplayedMnemonic(
      DM4JResourceUtilities.getUIMnemonic( "COMMON_FILTER_ATTRIBUTES" ));
    topPanel.addAnchoredComponent(lblAttributes, MIDLABELITEMINSETS, row++, 0, 1, 1,
                                  GridBagConstraints.SOUTHWEST);

    m_attributesTableCheckBox.setText( DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_CHECK_ALL" ) );
    m_attributesTableCheckBox.setMnemonic(
      DM4JResourceUtilities.getUIMnemonic( "COMMON_FILTER_CHECK_ALL" ));
    // Starts checked. runTimePanelLoad clears it when a restored selection does not cover every
    // row.
    m_attributesTableCheckBox.setSelected(true);
    m_attributesTableCheckBox.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e)
        {
          m_attributesTableCheckBox_actionPerformed(e);
        }
    });
    topPanel.addAnchoredComponent(m_attributesTableCheckBox, MIDLABELITEMINSETS, row++,
                                  0, 1, 1, GridBagConstraints.SOUTHWEST);

    // attributes scroll pane
    m_attributesTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
    m_attributesTable.getGrid().setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());
    m_attributesScrollPane.getViewport().add(m_attributesTable);
    // Clears any fixed preferred size, so the scroll pane's size is computed from its contents.
    m_attributesScrollPane.setPreferredSize(null);
    topPanel.addFilledComponent(m_attributesScrollPane, MIDLABELITEMINSETS, row, 0, 4, 4, GridBagConstraints.BOTH);


    // Add "Filter by coefficient" components.
    // 2,4: Filter by coefficient label
    // 3,4: bottom value (float) text field
    // 4,4: top value (float) text field
    GriddedPanel coefficientPanel = new GriddedPanel();

    JLabel lblCoefficient = new JLabel();
    lblCoefficient.setText( DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_BY_COEFFICIENT" ) );
    lblCoefficient.setDisplayedMnemonic(
      DM4JResourceUtilities.getUIMnemonic( "COMMON_FILTER_BY_COEFFICIENT" ));
    coefficientPanel.addComponent(lblCoefficient, TOPLABELITEMINSETS, row++, 4, 1, 1,
                                  GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL);

    JPanel bottomPanel = new JPanel();
    lblBottom.setText(DM4JResourceUtilities.getUIString("COMMON_FILTER_BOTTOM"));
    lblBottom.setDisplayedMnemonic(
      DM4JResourceUtilities.getUIMnemonic("COMMON_FILTER_BOTTOM"));
    lblBottom.setLabelFor(txtBottomValue);
    // Entry is limited to float values. processUserInput later parses the text as a Double.
    txtBottomValue.setDataType(float.class);
    txtBottomValue.setColumns(5);
    txtBottomValue.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_TIP_FLOAT"));
    bottomPanel.add(lblBottom);
    bottomPanel.add(txtBottomValue);
    coefficientPanel.addComponent(bottomPanel, TOPLABELITEMINSETS, row++, 4);

    JPanel topPanel2 = new JPanel();
    lblTop.setText(DM4JResourceUtilities.getUIString("COMMON_FILTER_TOP"));
    lblTop.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_FILTER_TOP"));
    lblTop.setLabelFor(txtTopValue);
    topPanel2.add(lblTop);
    topPanel2.add(txtTopValue);
    txtTopValue.setDataType(float.class);
    txtTopValue.setColumns(5);
    txtTopValue.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_TIP_FLOAT"));
    coefficientPanel.addComponent(topPanel2, TOPLABELITEMINSETS, row++, 4);

    // 5,4: filter by absolute values
    filterByAbsoluteValue.setText(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_BY_ABSOULTE_VALUES"));
    filterByAbsoluteValue.setMnemonic(DM4JResourceUtilities.getUIMnemonic(
      "COMMON_FILTER_BY_ABSOULTE_VALUES"));
    filterByAbsoluteValue.setSelected(false);
    coefficientPanel.addComponent(filterByAbsoluteValue, TOPLABELITEMINSETS, row++, 4);

    // Add "Sort by:" components.
    JPanel sortPanel = new JPanel(new FlowLayout());
    JLabel lblSort = new JLabel(DM4JResourceUtilities.getUIString("SORT_RULES_SORT_BY"));

    lblSort.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(bundle,
      "SORT_RULES_SORT_BY"));
    lblSort.setLabelFor(m_sortByComboBox);

    sortPanel.add(lblSort);

    // The sort-by strings are localized display text. getSortByValue returns the same strings, so
    // a stored condition must hold exactly one of them to be reselected.
    m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_ANY_ATTRIBUTE"));
    m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_ATTRIBUTE"));
    m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_VALUE"));
    m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_COEFFICIENT"));

    sortPanel.add(m_sortByComboBox);

    // With no condition, the first item (ascending) stays selected. When a condition exists,
    // runTimePanelLoad defaults to descending.
    m_sortOrderComboBox.addItem(DM4JResourceUtilities.getUIString( "SORT_DIALOG_SORT_RULES_ASC" ));
    m_sortOrderComboBox.addItem(DM4JResourceUtilities.getUIString( "SORT_DIALOG_SORT_RULES_DESC" ));

    sortPanel.add(m_sortOrderComboBox);

    coefficientPanel.addComponent(sortPanel, TOPLABELITEMINSETS, row++, 4);

    // Input is captured only through this listener, which means only when the dialog reports OK.
    addOKHelpCancelListeners();

    // The table fills the center. The coefficient and sort controls sit at the east side, pinned
    // to its top by BorderLayout.NORTH.
    JPanel couplePanels = new JPanel(new BorderLayout());
    JPanel rightPanel = new JPanel(new BorderLayout());

    rightPanel.add(coefficientPanel, BorderLayout.NORTH);

    couplePanels.add(topPanel, BorderLayout.CENTER);
    couplePanels.add(rightPanel, BorderLayout.EAST);

    addFilledComponent(couplePanels, MIDLABELITEMINSETS, row++, 0, 2, 2, GridBagConstraints.BOTH);

    Component separator = new JLabel(" ");
    addFilledComponent(separator, TOPLABELITEMINSETS, row, 1, 4, 2, GridBagConstraints.BOTH);


    // This requires the model to carry build and algorithm settings, because the call chain has no
    // null checks. Names are compared ignoring case. For naive Bayes the coefficient controls
    // become probability controls.
    if(m_model.getBuildSettings().getAlgorithmSettings().getMiningAlgorithm().name().equalsIgnoreCase(MiningAlgorithm.naiveBayes.name()))
    {
      lblCoefficient.setText( DM4JResourceUtilities.getUIString(
        "COMMON_FILTER_BY_PROBABILITY" ) );
      lblCoefficient.setDisplayedMnemonic(
        DM4JResourceUtilities.getUIMnemonic( "COMMON_FILTER_BY_PROBABILITY" ));
      // The box is hidden, but processUserInput still reads it. A TRUE restored from the condition
      // therefore still comes back as TRUE.
      filterByAbsoluteValue.setVisible(false);

      // The list is rebuilt, so the last choice reads probability instead of coefficient, and the
      // selection returns to the first item.
      m_sortByComboBox.removeAllItems();
      m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_ANY_ATTRIBUTE"));
      m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_ATTRIBUTE"));
      m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_VALUE"));
      m_sortByComboBox.addItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_PROBABILITY"));
    }
  } // end of jbInit


  private void runTimePanelLoad() throws Exception
  {
    // load takes the model from the table's constructor data item, which is the same m_model.
    m_attributesTable.load(m_model);
    // This is the selection after loading. It is kept when there is no condition or the condition
    // holds no attribute list.
    m_selectedAttributes = m_attributesTable.getSelectedAttributes();

    // Replaces the selection manager that the table's constructor installed.
    m_attributesTable.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 2, 0));
    m_attributesTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
    m_attributesTable.getGrid().setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());

    new Dm4jSpreadTableExcelAdapter(m_attributesTable);

    // With no condition, the defaults stay: check-all on, empty bounds, absolute off, and the
    // first item in each combo box.
    if(m_condition != null)
    {
      // A missing key gives null and is handled field by field. A value of the wrong type throws
      // ClassCastException out of the constructor.
      m_selectedAttributes = (Vector)m_condition.get("COMMON_FILTER_ATTRIBUTES");
      m_topValue = (Double)m_condition.get("COMMON_FILTER_TOP");
      m_bottomValue = (Double)m_condition.get("COMMON_FILTER_BOTTOM");
      m_isFilterByAbsoluteValue = (Boolean)m_condition.get("COMMON_FILTER_BY_ABSOULTE_VALUES");
      m_sortBy = (String)m_condition.get("COMMON_FILTER_SORT_VALUE");
      m_sortOrder = (String)m_condition.get("COMMON_FILTER_SORT_ORDER");

      if(m_selectedAttributes != null)
      {
        // The check-all box mirrors whether the restored selection covers every row.
        m_attributesTable.setSelectedAttributes(m_selectedAttributes);
        if(m_attributesTable.isSelectedAll())
          m_attributesTableCheckBox.setSelected(true);
        else
          m_attributesTableCheckBox.setSelected(false);
      }

      if(m_topValue != null)
        txtTopValue.setText(m_topValue.toString());

      if(m_bottomValue != null)
        txtBottomValue.setText(m_bottomValue.toString());

      // Cleared first, so only a stored TRUE checks it.
      filterByAbsoluteValue.setSelected(false);
      if(m_isFilterByAbsoluteValue != null & m_isFilterByAbsoluteValue == Boolean.TRUE)
        filterByAbsoluteValue.setSelected(true);

      // Defaults applied before the stored strings. A stored string that matches no item leaves
      // these defaults, because setSelectedItem on a non-editable JComboBox ignores values not in
      // its list.
      m_sortByComboBox.setSelectedItem(DM4JResourceUtilities.getUIString(
      "COMMON_FILTER_SORT_ANY_ATTRIBUTE"));
      m_sortOrderComboBox.setSelectedItem(DM4JResourceUtilities.getUIString( "SORT_DIALOG_SORT_RULES_DESC" ));
      if(m_sortBy != null)
        m_sortByComboBox.setSelectedItem(m_sortBy);
      if(m_sortOrder != null)
        m_sortOrderComboBox.setSelectedItem(m_sortOrder);
    }
  }


  /**
   * Registers a listener on the parent dialog's OK-Help-Cancel buttons.
   */
  protected void addOKHelpCancelListeners()
  {
    // Every action the parent dialog reports reaches m_parentDialog_actionPerformed, which filters
    // for "ok".
    m_parentDialog.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e)
        {
          m_parentDialog_actionPerformed(e);
        }
    });
  }

  private void m_attributesTableCheckBox_actionPerformed(ActionEvent e)
  {
    // Checking selects every row and unchecking clears every row. Individual row checks do not
    // update this box.
    if(m_attributesTableCheckBox != null)
    {
      if(m_attributesTableCheckBox.isSelected())
      {
        m_attributesTable.selectAll(true);
      }
      else
        m_attributesTable.selectAll(false);
    }
  }

  private void m_parentDialog_actionPerformed(ActionEvent e)
  {
    // Only the "ok" command captures input, so other actions leave the previous values. An
    // exception is printed and swallowed, so the dialog still proceeds.
    if("ok" == e.getActionCommand())
    {
      try{
        processUserInput();
      }
      catch(Exception ex)
      {
        System.out.println(ex.getMessage());
      }
    }
  }

  protected void processUserInput()
  {
    // Re-read from the table so that row checks made since loading are included.
    m_selectedAttributes = m_attributesTable.getSelectedAttributes();

    if(txtTopValue.getText() != null)
    {
      try
      {
      // Example: "0.5" gives 0.5. Empty text or "abc" makes new Double throw
      // NumberFormatException, so the value becomes null and the field is cleared.
      m_topValue = new Double(txtTopValue.getText());
      }
      catch(Exception e)
      {
        m_topValue = null;
        txtTopValue.setText(null);
      }
    }
    if(txtBottomValue.getText() != null)
    {
      try
      {
      m_bottomValue = new Double(txtBottomValue.getText());
      }
      catch(Exception e)
      {
        m_bottomValue = null;
        txtBottomValue.setText(null);
      }
    }
    // Stored as the Boolean constants, matching the form read back from a condition.
    if(filterByAbsoluteValue.isSelected())
      m_isFilterByAbsoluteValue = Boolean.TRUE;
    else
      m_isFilterByAbsoluteValue = Boolean.FALSE;

    // The localized display strings are stored, not indexes.
    m_sortBy = (String)m_sortByComboBox.getSelectedItem();
    m_sortOrder = (String)m_sortOrderComboBox.getSelectedItem();
  }

  /**
   * These return the last captured values and do not read the widgets.
   */
  public Vector getSelectedAttributes() { return m_selectedAttributes; }
  public Double getTopValue() { return m_topValue;}
  public Double getBottomValue(){return m_bottomValue;}
  public Boolean isFilterByAbsoluteValue(){return m_isFilterByAbsoluteValue;}
  public String getSortByValue(){return m_sortBy;}
  public String getSortOrderValue(){return m_sortOrder;}
} // end of class FilterAttributesPanel
