/*
 * Builds the Swing panel in which a user composes a SQL expression over one table's columns. It
 * has an attributes tree filled from database metadata, a functions tree grouped by category, an
 * editable expression area, a row of operator buttons and a read-only validation area.
 * Double-clicks or Enter on a tree leaf insert a quoted column name or a function template at the
 * caret, or over the current selection. Any edit marks the expression dirty, and a successful
 * validation through the parent dialog clears that flag. A ComputeFieldContext adds a column-name
 * field and shows analytical functions in place of aggregate ones.
 */
package oracle.dmt.dm4j.expressionbuilder;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * This class implements the main panel of the expression builder dialog, where
 * functions can be selected.
 */
public class ExpressionBuilderMainPanel extends GriddedPanel {
  /**
   * Context supplying the schema, the table, the starting expression and, for compute fields, the
   * attribute name; its concrete type decides which controls and function groups are built.
   */
  AbstractExpressionBuilderContext m_ebc = null;
  private ExpressionBuilderDialog m_parent = null;
  /**
   * Set by every insert, remove or attribute change on the editor's document, and cleared only
   * after validation succeeds.
   */
  private boolean m_expressionDirty = false;
  private JTabbedPane m_tpExprAssist = new JTabbedPane();
  JTree m_treeAttributeList = new JTree();
  JTree m_treeFunctionList = new JTree();
  private JTextField m_txtAttributeName = null;

  JTextArea m_taExpressionEditor = null;
  private JTextArea m_taValidationResults = new JTextArea();
  private JButton m_btnValidate = new JButton();
  /**
   * Sixteen operator buttons laid out in a 2 by 8 grid; each button's label is the exact text it
   * inserts, padded with spaces.
   */
  private final JButton[] btnFunctions =
    new JButton[] {
      new JButton("<"), new JButton(">"), new JButton("<="),
      new JButton(">="), new JButton("!="), new JButton("="),
      new JButton("Or"), new JButton("And"), new JButton("("),
      new JButton(")"), new JButton("||"), new JButton("+"),
      new JButton("-"), new JButton("*"), new JButton("/"),
      new JButton("%")
    };

  public ExpressionBuilderMainPanel(AbstractExpressionBuilderContext ebc,
                                    ExpressionBuilderDialog parent) {
    // Any exception while building is only printed, so a panel whose build failed can still be
    // shown in a partly built state.
    try {
      m_ebc = ebc;
      m_parent = parent;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    int row = 0;
    // Both trees are filled before layout so the scroll panes below wrap trees that already have
    // their models.
    loadAttributeList();
    loadFunctionList();
    JScrollPane scpLeft = new JScrollPane();
    JScrollPane scpRight = new JScrollPane();
    scpLeft.getViewport().add(m_treeAttributeList);
    scpRight.getViewport().add(m_treeFunctionList);
    scpLeft.setMinimumSize(new Dimension(250, 50));
    m_tpExprAssist.add(
      DM4JResourceUtilities.getUIString("EXPBLDR_TAB_ATTRIBUTES"), scpLeft);
    m_tpExprAssist.add(
      DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS"), scpRight);

    this.addFilledComponent(m_tpExprAssist, TOPLABELITEMINSETS, row, 0, 1, 8,
                            1);

    JLabel lblExpression =
      new JLabel(DM4JResourceUtilities.getUIString("EXPBLDR_EXPRESSION"));

    // Only a compute-field context gets the column-name label and text field, which take the first
    // row and push the expression label down one row.
    if (m_ebc instanceof ComputeFieldContext) {
      String attributeName = ((ComputeFieldContext)m_ebc).getAttributeName();
      m_txtAttributeName = new JTextField(attributeName);
      JLabel lblColName =
        new JLabel(DM4JResourceUtilities.getUIString("EXPBLDR_COLUMN_NAME"));
      lblColName.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("EXPBLDR_COLUMN_NAME"));
      lblColName.setLabelFor(m_txtAttributeName);
      this.addFilledComponent(lblColName, TOPLABELITEMINSETS, row, 1, 1, 1, 2);
      this.addFilledComponent(m_txtAttributeName, TOPLABELITEMINSETS, row++, 2,
                              2, 1, 2);
      this.addFilledComponent(lblExpression, TOPLABELITEMINSETS, row++, 1, 3, 1,
                              2);
    }
    else {
      this.addFilledComponent(lblExpression, TOPLABELITEMINSETS, row++, 1, 3, 1,
                              2);
    }

    // The document listener is attached after the initial text is set, so the expression loaded
    // from the context does not start out dirty.
    m_taExpressionEditor = new JTextArea(m_ebc.getExpression());
    m_taExpressionEditor.setEditable(true);
    m_taExpressionEditor.setLineWrap(true);
    m_taExpressionEditor.setWrapStyleWord(true);

    m_taExpressionEditor.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        setExpressionDirty(true);
      }

      public void insertUpdate(DocumentEvent e) {
        setExpressionDirty(true);
      }

      public void removeUpdate(DocumentEvent e) {
        setExpressionDirty(true);
      }
    });
    JScrollPane scp = new JScrollPane();
    scp.getViewport().add(m_taExpressionEditor);
    this.addFilledComponent(scp, MIDLABELITEMINSETS, row++, 1, 4, 2, 1);
    row++;

    JPanel pnlFns = new JPanel();
    // Two rows of eight cells match the sixteen entries of btnFunctions exactly.
    GridLayout gl = new GridLayout(2, 8);
    gl.setHgap(2);
    gl.setVgap(2);
    pnlFns.setLayout(gl);
    // Fixed minimum, preferred and maximum sizes keep the button strip at 500 by 50 regardless of
    // the surrounding layout.
    pnlFns.setMinimumSize(new Dimension(500, 50));
    pnlFns.setPreferredSize(new Dimension(500, 50));
    pnlFns.setMaximumSize(new Dimension(500, 50));

    for (int i = 0; i < btnFunctions.length; i++) {
      btnFunctions[i].setMinimumSize(new Dimension(50, 30));
      pnlFns.add(btnFunctions[i]);
      // A final copy of the loop index is needed so the listener can find its own button later.
      final int index = i;
      btnFunctions[i].addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          // Unlike insertText, operator buttons insert at the caret and leave any selected text in
          // place; with the caret at 5, pressing "=" inserts " = " and moves the caret to 8.
          int pos = m_taExpressionEditor.getCaretPosition();

          String text =
            " " + btnFunctions[index].getText() + " ";
          m_taExpressionEditor.insert(text, pos);
          m_taExpressionEditor.setCaretPosition(pos + text.length());
          m_taExpressionEditor.requestFocus();
        }

      });
    }

    this.addFilledComponent(pnlFns, TOPLABELITEMINSETS, row++, 1, 4, 1, 0);
    this.addFilledComponent(new JLabel(DM4JResourceUtilities.getUIString("EXPBLDR_PANEL_VALIDATION_RESULTS")),
                            TOPLABELITEMINSETS, row++, 1, 3, 1, 2);

    m_taValidationResults.setEditable(false);
    m_taValidationResults.setLineWrap(true);
    m_taValidationResults.setWrapStyleWord(true);

    JScrollPane scp2 = new JScrollPane();
    scp2.getViewport().add(m_taValidationResults);

    this.addFilledComponent(scp2, MIDLABELITEMINSETS, row, 1, 3, 2, 1);

    this.addFilledComponent(m_btnValidate, MIDLABELITEMINSETS, row, 4, 2);
    m_btnValidate.setText(DM4JResourceUtilities.getUIString("EXPBLDR_PANEL_VALIDATE"));
    int i = DM4JResourceUtilities.getUIMnemonic("EXPBLDR_PANEL_VALIDATE");
    m_btnValidate.setMnemonic(i);
    m_btnValidate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The wait cursor is shown while the parent dialog validates, and it is reset whether
        // validation returns or throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean success = false;
        try {
          // An exception leaves success false and shows the exception's message, so the dirty flag
          // stays set after a failed validation.
          success = m_parent.validateExpression();
        } catch (Exception ex) {
          setValidationAreaText(ex.getLocalizedMessage());
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if(success){
          setValidationAreaText(DM4JResourceUtilities.getUIString("EXPBLDR_PANEL_VALIDATE_SUCCESS"));
          setExpressionDirty(false);
        }
      }
    });
  }


  /**
   * Returns the user objects of the root's direct children, which are the column names in the
   * order the metadata call returned them; deeper nodes are not visited.
   */
  public Vector getSourceAttributeNames() {
    Vector attributeNames = new Vector();
    DefaultMutableTreeNode rootNode =
      (DefaultMutableTreeNode)((DefaultTreeModel)m_treeAttributeList.getModel()).getRoot();
    int count = rootNode.getChildCount();
    DefaultMutableTreeNode node;
    for (int i = 0; i < count; i++) {
      node = (DefaultMutableTreeNode)rootNode.getChildAt(i);
      attributeNames.add((String)node.getUserObject());
    }

    return attributeNames;
  }

  /**
   * Builds a root labelled schema.table with one leaf per column, then installs key and mouse
   * listeners that insert a column reference into the editor.
   */
  private void loadAttributeList () {
    DefaultMutableTreeNode rootNode =
      new DefaultMutableTreeNode(new String(m_ebc.getSchemaName() + "." +
                                            m_ebc.getTableName()));
    Connection tc = null;
    try {
      // The connection is used only for the metadata lookup and is closed in the finally block
      // whether or not loading succeeds.
      tc = DM4JConnectionManager.getDbConnection();

      Vector columnNames = DatabaseMetadata.getColumnNames(tc, m_ebc.getSchemaName(),
                                            m_ebc.getTableName());

      DefaultMutableTreeNode node;
      String s;
      for (Enumeration e = columnNames.elements(); e.hasMoreElements(); ) {
        s = (String)e.nextElement();
        node = new DefaultMutableTreeNode(s);
        rootNode.add(node);
      }
      DefaultTreeModel model = new DefaultTreeModel(rootNode);
      m_treeAttributeList.setModel(model);
      // Listeners are added only when loading succeeds, because a failure jumps straight to the
      // catch block.
      m_treeAttributeList.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          // Enter on a selected leaf inserts the column; Enter on the root only consumes the
          // event, and other keys go to the adapter.
          if(e.getKeyCode() == KeyEvent.VK_ENTER){
            TreePath selPath = m_treeAttributeList.getSelectionPath();
            if (selPath != null) {
                DefaultMutableTreeNode o = (DefaultMutableTreeNode)selPath.getLastPathComponent();
                if (((DefaultTreeModel)m_treeAttributeList.getModel()).isLeaf(o)){
                    Object obj = o.getUserObject();
                    // For table EMP and column SAL this builds "EMP"."SAL" with a trailing space,
                    // so the table qualifies the column and both names are quoted.
                    String colName = "\""+m_ebc.getTableName()+"\".\""+obj.toString()+"\" ";
                    insertText(m_taExpressionEditor, colName);
                }
                e.consume();
            }
          } else{
            super.keyPressed(e);
          }
        }
      });

      m_treeAttributeList.addMouseListener(new java.awt.event.MouseAdapter() {

        /*
         * Inserts the double-clicked column, qualified by the table name,
         * into the expression.
         */
        public void mousePressed(MouseEvent e) {
          int selRow = m_treeAttributeList.getRowForLocation(e.getX(), e.getY());
          TreePath selPath =
            m_treeAttributeList.getPathForLocation(e.getX(), e.getY());
          // A row of -1 means the press was not over any row, and then the path from
          // getPathForLocation would be null, so this check guards the cast below.
          if ( (selRow != -1) == true) {
            if ( (e.getClickCount() == 2) == true) {
              String colName =
                (
                ( (DefaultMutableTreeNode)selPath.getLastPathComponent()).
                getUserObject()).toString();
              colName =
                "\""+m_ebc.getTableName()+ "\".\"" + colName+"\" ";
              insertText(m_taExpressionEditor, colName);
            }
          }
        }

      });
    }
    catch (Exception e) {
      // Any failure, including one from the metadata lookup, shows the same connection error in a
      // modal dialog, and the tree keeps the model it had.
      String ermsg = DM4JResourceUtilities.getUIString("DMS_CONNECTION_NOCREATE");
      String t =  DM4JResourceUtilities.getUIString("APPLICATION_TITLE");
      JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
                                    ermsg, t,
                                    JOptionPane.ERROR_MESSAGE);
    } finally {
      try {
        tc.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds a hidden root with category children, fills each category from SQLExpressionItemData,
   * and installs listeners that insert the chosen function's template.
   */
  private void loadFunctionList(){
    // Hiding the root makes the categories look like top-level entries.
    m_treeFunctionList.setRootVisible(false);
    DefaultMutableTreeNode tnRoot = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS"));
    DefaultMutableTreeNode tnCharacter = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_CHARACTER"));
    DefaultMutableTreeNode tnConversion = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_CONVERSION"));
    DefaultMutableTreeNode tnDate = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_DATE"));
    DefaultMutableTreeNode tnNumeric = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_NUMERIC"));
    DefaultMutableTreeNode tnAnalytical = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_ANALYTICAL"));
    DefaultMutableTreeNode tnAggregate = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_AGGREGATE"));
    DefaultMutableTreeNode tnNVS = new DefaultMutableTreeNode(
            DM4JResourceUtilities.getUIString("EXPBLDR_TAB_FUNCTIONS_NVS"));
    tnRoot.add(tnCharacter);
    tnRoot.add(tnConversion);
    tnRoot.add(tnDate);
    tnRoot.add(tnNumeric);
    // Compute fields get the analytical category and all other contexts get the aggregate
    // category, but that category is filled only for an AggregateContext, so any other context
    // sees it empty.
    if(m_ebc instanceof ComputeFieldContext){
      tnRoot.add(tnAnalytical);
    }else{
      tnRoot.add(tnAggregate);
    }

    tnRoot.add(tnNVS);
    DefaultTreeModel model = new DefaultTreeModel(tnRoot);

    Vector list;

    // load character functions
    list=SQLExpressionItemData.getCharacterFunctions();
    loadFunctionTreeNode(tnCharacter, list);
    // load conversion functions
    list=SQLExpressionItemData.getConversionFunctions();
    loadFunctionTreeNode(tnConversion, list);
    // load date functions
    list=SQLExpressionItemData.getDateFunctions();
    loadFunctionTreeNode(tnDate, list);
    // load numeric functions
    list=SQLExpressionItemData.getNumericFunctions();
    loadFunctionTreeNode(tnNumeric, list);
    // load analytical or aggregate functions
    if(m_ebc instanceof ComputeFieldContext){
      list=SQLExpressionItemData.getAnalyticalFunctions();
      loadFunctionTreeNode(tnAnalytical, list);
    }else if (m_ebc instanceof AggregateContext){
      list=SQLExpressionItemData.getAggregateFunctions();
      loadFunctionTreeNode(tnAggregate, list);
    }
    // load null value substitution functions
    list=SQLExpressionItemData.getNullValueSubstitutionFunctions();
    loadFunctionTreeNode(tnNVS, list);


    m_treeFunctionList.setModel(model);
    m_treeFunctionList.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // On Enter, a childless node inserts its template if it holds item data, while a category
        // node toggles between expanded and collapsed.
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
          TreePath selPath = m_treeFunctionList.getSelectionPath();
          if (selPath != null) {
            DefaultMutableTreeNode o = (DefaultMutableTreeNode)selPath.getLastPathComponent();
            // DefaultTreeModel.isLeaf, without asks-allows-children, only checks whether the given
            // node has children, so this tests the selected function node itself.
            if (((DefaultTreeModel)m_treeAttributeList.getModel()).isLeaf(o)){
              Object obj = o.getUserObject();
              if (obj instanceof SQLExpressionItemData) {
                SQLExpressionItemData itemData = (SQLExpressionItemData)obj;
                String sqlTemplate = getSqlTemplate(itemData);
                insertText(m_taExpressionEditor, sqlTemplate);
              }
            }else{
              if(m_treeFunctionList.isExpanded(selPath)){
                m_treeFunctionList.collapsePath(selPath);
              }else{
                m_treeFunctionList.expandPath(selPath);
              }
            }
            // Consuming Enter keeps the tree from also running its default Enter handling.
            e.consume();
          }
        } else{
          super.keyPressed(e);
        }
      }
    });

    m_treeFunctionList.addMouseListener(new java.awt.event.MouseAdapter() {

      /*
       * Inserts the template of the double-clicked function into the
       * expression.
       */
      public void mousePressed(MouseEvent e) {
        int selRow =
          m_treeFunctionList.getRowForLocation(e.getX(), e.getY());
        TreePath selPath =
          m_treeFunctionList.getPathForLocation(e.getX(), e.getY());
        if (selRow != -1) {
          if (e.getClickCount() == 2) {
            Object nodeInfo =
              ( (DefaultMutableTreeNode)selPath.getLastPathComponent()).
              getUserObject();
            // Category nodes hold plain strings, so only leaves built from SQLExpressionItemData
            // insert a template when double-clicked.
            if (nodeInfo instanceof SQLExpressionItemData) {
              SQLExpressionItemData itemData = (SQLExpressionItemData)nodeInfo;
              String sqlTemplate = getSqlTemplate(itemData);
              insertText(m_taExpressionEditor, sqlTemplate);
            }
          }
        }
      }

    });
  }

  /**
   * Single place where a function entry becomes the text inserted into the editor; both the key
   * and mouse handlers go through it.
   */
  final String getSqlTemplate(SQLExpressionItemData itemData) {
      return itemData.getTemplate();
  }

  /**
   * Replaces a non-empty selection or inserts at the caret, then puts the caret just after the new
   * text; replacing selection 2 to 5 with "X" leaves the caret at 3, while inserting "X" at caret
   * 7 leaves it at 8.
   */
  final void insertText(JTextArea ta, String text){
      int pos = ta.getCaretPosition();
      int selStart = ta.getSelectionStart();
      int selEnd = ta.getSelectionEnd();
      // The selection start equals its end when nothing is selected, so only a real selection is
      // replaced.
      if (selStart < selEnd) {
          ta.replaceRange(text, selStart, selEnd);
          pos = selStart + text.length();
          ta.setCaretPosition(pos);
      } else {
          ta.insert(text, pos);
          pos = pos + text.length();
          ta.setCaretPosition(pos);
      }
      // Focus goes back to the editor so typing can continue after a click in a tree.
      ta.requestFocus();
  }


  /**
   * Each item becomes a leaf whose user object is the SQLExpressionItemData itself; the tree shows
   * it by its toString, and the listeners later recover it to get the template.
   */
  private void loadFunctionTreeNode(DefaultMutableTreeNode node, Vector data){
    DefaultMutableTreeNode childNode;
    SQLExpressionItemData itemData;
    for (Enumeration e=data.elements(); e.hasMoreElements();){
      itemData = (SQLExpressionItemData)e.nextElement();
      childNode = new DefaultMutableTreeNode(itemData);
      node.add(childNode);
    }
  }

  /**
   * The text field exists only for a ComputeFieldContext, so this is meaningful only in that case.
   */
  public String getAttributeName() {
    return m_txtAttributeName.getText();
  }

  /**
   * Returns the live editor text, which may differ from the last validated expression;
   * isExpressionDirty tells whether it has changed since then.
   */
  public String getExpression() {
    return m_taExpressionEditor.getText();
  }

  /**
   * Replaces the whole validation area rather than appending to it.
   */
  public void setValidationAreaText(String msg) {
    m_taValidationResults.setText(msg);
  }

  private void setExpressionDirty(boolean b) {
    m_expressionDirty = b;
  }

  public boolean isExpressionDirty() {
    return m_expressionDirty;
  }
}
