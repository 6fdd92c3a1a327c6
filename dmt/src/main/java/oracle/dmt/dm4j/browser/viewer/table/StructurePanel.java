/*
 * Panel showing a database table's comment above a grid that describes each of its columns. The
 * constructor builds components in preInit, lays them out and loads data in jbInit through open,
 * then attaches listeners in postInit. This order matters because jbInit adds the scroll pane and
 * open uses the model, both created in preInit. open asks createInfoPanel for one row per column,
 * read over the connection through JdbcDatabase, and hands the rows to the table model.
 */
package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.table.db.Column;
import oracle.dmt.dm4j.browser.viewer.table.db.Constraint;
import oracle.dmt.dm4j.browser.viewer.table.db.JdbcDatabase;
import oracle.dmt.dm4j.browser.viewer.table.db.Table;
import oracle.dmt.dm4j.browser.viewer.table.db.UniqueConstraint;

public class StructurePanel extends JPanel {
  private BorderLayout m_borderLayout1 = new BorderLayout();
  private JLabel m_lblComment = new JLabel();
  private JTextArea m_taComment = new JTextArea(2, 1);
  private JScrollPane m_spCommentsPane = new JScrollPane();
  private JTable m_tblStructure = null;
  private LeafNodeData m_nodeData = null;
  protected TableColumnTableModel m_model = null;
  private GriddedPanel m_pnlComments = new GriddedPanel();
  private JScrollPane m_scrollPane = null;
   private Connection m_conn = null;
  
  /**
   * Localized yes and no text, used as the accessible name of icon-only labels.
   */
  private static String _yes = DM4JResourceUtilities.getUIString("COMMON_YES");
  private static String _no = DM4JResourceUtilities.getUIString("COMMON_NO");

  private static final Icon YES_ICON = IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/yes.gif");
  private static final Icon NO_ICON = IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/no.gif");  
  
  /** Creates a new instance of StructurePanel */
  public StructurePanel(LeafNodeData node, Connection conn) {
    m_conn = conn;
    m_nodeData = node;
        // Any failure while building is printed, which can leave the panel only partly built.
        try {
      preInit();
      jbInit();
      postInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Cached JLabel class, looked up on first use and used as the key for the label renderer.
   */
  static Class jLabelClass;
  private void preInit() {
    DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();
    m_taComment.setEditable(false);
    m_taComment.setLineWrap(true);
    m_taComment.setWrapStyleWord(true);
    // Matching the panel background makes the read-only comment look like text rather than an
    // input field.
    m_taComment.setBackground(this.getBackground());
        
    m_lblComment.setText(DM4JResourceUtilities.getUIString("TVIEW_COMMENT"));
    m_lblComment.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(bundle, "TVIEW_COMMENT"));
    m_lblComment.setLabelFor(m_taComment);
    
    m_pnlComments.addFilledComponent(m_lblComment, GriddedPanel.TOPLABELITEMINSETS, 0, 0, 1, 1, GridBagConstraints.NONE);
    m_spCommentsPane.getViewport().add(m_taComment);
    m_pnlComments.addFilledComponent(m_spCommentsPane, GriddedPanel.MIDLABELITEMINSETS, 1, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    
    JLabel lblStructure = new JLabel();
    lblStructure.setText(DM4JResourceUtilities.getUIString("COMMON_ATTRIBUTES"));
    lblStructure.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(bundle, "COMMON_ATTRIBUTES"));
    m_pnlComments.addFilledComponent(lblStructure, GriddedPanel.TOPLABELITEMINSETS, 2, 0, 3, 1, GridBagConstraints.HORIZONTAL);
    
    m_model = new TableColumnTableModel();
    m_tblStructure = new JTable(m_model);
    // Cells whose column class is JLabel are drawn by LabelTableCellRenderer, which shows the
    // icons made by getLabel.
    m_tblStructure.setDefaultRenderer((jLabelClass == null) ? jLabelClass = classForName("javax.swing.JLabel") : jLabelClass, new LabelTableCellRenderer());
    m_tblStructure.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    m_tblStructure.getTableHeader().resizeAndRepaint();
    m_tblStructure.setBackground(SystemColor.control);
    m_tblStructure.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    
    m_scrollPane = new JScrollPane(m_tblStructure);
    lblStructure.setLabelFor(m_tblStructure);
    
  }
  
  private void postInit() {
    m_tblStructure.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
      } 
    });
  }
  
  private void jbInit() throws Exception {
    this.setLayout(m_borderLayout1);
    this.add(m_pnlComments, BorderLayout.NORTH);
    this.add(m_scrollPane, BorderLayout.CENTER);

    open();
  }
  
  /**
   * Builds six values per table column: a key-flag icon, the name, the type string, the precision
   * ("0" when missing), the scale (empty when missing) and a nullable icon. Column names from the
   * selected constraints are collected first without duplicates, so a column listed by two such
   * constraints appears once. On any exception the trace is printed and the rows built so far are
   * returned.
   */
  protected List createInfoPanel() {
    List data = new ArrayList();

    try {
      JdbcDatabase db = new JdbcDatabase(m_conn);
      Table table = db.getTable(m_nodeData.getSchemaName(), m_nodeData.getName());
      m_taComment.setText(table.getComment());
      List pkCols = new ArrayList();
      List constraints = table.getConstraints();
      Iterator iter = constraints.iterator();
      while (iter.hasNext()) {
        Constraint constraint = (Constraint) iter.next();
        int type = constraint.getConstraintType();
        // only these constraint types are unique constraints with a column list
        if ((type == 0) || (type == 2)) {
          List ukCols = ((UniqueConstraint) constraint).getColumns();
          Iterator iter2 = ukCols.iterator();
          while (iter2.hasNext()) {
            String colName = (String) iter2.next();
            if (!pkCols.contains(colName)) {
              pkCols.add(colName);
            }
          }
        }
      }
 
      iter = table.getColumns().iterator();

      while (iter.hasNext()) {
        List row = new ArrayList();
        Column col = (Column) iter.next();
        String colName = col.getName();
        
        // The first cell is yes when the column belongs to any collected constraint.
        row.add(getLabel(pkCols.contains(colName)));
        row.add(colName);
        
        row.add(col.getDataTypeString());
        Long precision = col.getPrecision();
        row.add((precision != null) ? precision.toString() : "0");
        
        Long scale = col.getScale();
        row.add((scale != null) ? scale.toString() : "");
        
        
        // The nullable flag is the inverse of isNotNull.
        row.add(getLabel(!col.isNotNull()));
        
        data.add(row);
      }
      return data;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return data;
  }
  
  
  /**
   * Replaces the model's rows with freshly read data; each call also adds another mouse listener
   * to the table.
   */
  public void open() {
    m_model.setData(createInfoPanel());
    m_tblStructure.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent me) {

      }
      
      public void mouseReleased(MouseEvent me) {
      }
    });
  }
  
  public void close() {
  }
  
  /**
   * Tab metadata: the localized structure label, no icon, the label reused as the description, and
   * this panel as the component.
   */
  public String getTabLabel() {
    return DM4JResourceUtilities.getUIString("TBLVIEW_STRUCTURE");
  }
  
  public Icon getTabIcon() {
    return null;
  }
  
  public String getTabDescription() {
    return getTabLabel();
  }
  
  public Component getGUI() {
    return this;
  }
  
  /**
   * Returns a label showing only an icon. Because it has no text, its accessible name and
   * description carry the localized yes or no for screen readers.
   */
  private static JLabel getLabel(boolean isOK) {
    JLabel res = new JLabel(isOK ? YES_ICON : NO_ICON);
    // Add accessibility info
    AccessibleContext accessContext = res.getAccessibleContext();
    if (accessContext != null) {
      accessContext.setAccessibleName(isOK ? _yes : _no);
      accessContext.setAccessibleDescription(isOK ? _yes : _no);
    }
    return res;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
   * block.
   */
  static Class classForName(String arg1) {
    try {
      return Class.forName(arg1);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
