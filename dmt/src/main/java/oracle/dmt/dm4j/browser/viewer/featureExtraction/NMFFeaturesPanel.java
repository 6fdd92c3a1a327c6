/*
 * Shows the features of a feature-extraction model in a Swing panel: a combo box of feature ids
 * read from the database, and a table of the selected feature's rows loaded through
 * NMFFeaturesTable. The constructor builds the layout in jbInit, which also queries the feature
 * ids, and then runTimePanelLoad loads the first feature with the default fetch size and sort
 * settings and wires up the grid selection. The shared m_condition map carries fetch size, filter
 * and sort options into every load call. The filter dialog replaces that map, while the refresh
 * button and feature changes reuse it. Row selection changes come back through vetoableChange,
 * which enables or disables the sort, export and filter controls based on a cell of the selected
 * row.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.FilterAttributesDialog;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionAlgorithmSettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

public class NMFFeaturesPanel extends GriddedPanel implements VetoableChangeListener
{
  /**
   * Set in the constructor and set again from the same node data in runTimePanelLoad; its name is
   * substituted into the feature-id query, and it is passed to the table and the filter dialog.
   */
  OraFeatureExtractionModel m_model = null;

  // GUI variables
  JLabel        lblFeature = new JLabel();
  JComboBox     featureComboBox = new JComboBox();
  HashMap       m_featureMap = new HashMap();    //This variable is not used

  JButton       m_filter = new JButton();
  JButton       m_exportButton = new JButton();
  JCheckBox     m_sortAbsoluteCoefficientValue = new JCheckBox();

  NumberTextField m_tfSize = new NumberTextField();
  JLabel        m_lblSize = new JLabel();
  JButton       m_btnRefresh = new JButton();
  /**
   * Seeds the fetch-size text field and the initial load, and is the fallback when the field text
   * cannot be parsed.
   */
  Integer       m_defaultFectchSize = new Integer(100);

  /**
   * Both are filled from resource strings in jbInit and used only to seed m_condition for the
   * first load.
   */
  String        m_defaultSortBy = null;
  String        m_defaultSortOrder = null;

  NMFFeaturesTable m_featuresTable = null;

  JScrollPane m_featuresScrollPane = new JScrollPane();

  /**
   * Load options keyed by resource-style strings. The refresh button overwrites only the
   * fetch-size entry, so filter settings survive a refresh; the filter dialog swaps in a whole new
   * map.
   */
  HashMap m_condition = new HashMap();

  /**
   * jbInit must run before runTimePanelLoad, because the load reads the combo selection and the
   * table that jbInit creates. Any exception is only printed, so the panel may be left partly
   * built.
   */
  public NMFFeaturesPanel(LeafNodeData data)
  {
    super();
    m_model = (OraFeatureExtractionModel)data.getOdmObject();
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
    return "NMF_FEATURE_EXTRACTION_MODEL";
  }

  /**
   * Parses the text field: "250" gives 250, empty text gives null, which is stored as-is in the
   * condition map, and unparseable text such as "abc" falls back to the default of 100 through the
   * swallowed exception.
   */
  private Integer getFetchSize()
  {
    Integer result = m_defaultFectchSize;
    try
    {
      String temptValue = m_tfSize.getText();
      if (temptValue != null)
      {
        if (! temptValue.equalsIgnoreCase(""))
        {
          result = new Integer(temptValue); 
        }
        else
        {
          result = null; 
        }
      }
    }
    catch (Exception ex)
    {
      // do nothing,return default value
    }
    return result;
  }

  /**
   * Reloads the selected feature after updating only the fetch size in m_condition. Nothing loads
   * when the combo is empty. The cursor is reset after the catch, so an Exception during the load
   * still restores it.
   */
  private void m_btnRefresh_actionPerformed(ActionEvent e)
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try
    {
      Integer featureValue
        = (Integer) featureComboBox.getSelectedItem();
      if (featureValue != null)
      {
        m_condition.put("COMMON_FETCH_SIZE", getFetchSize()); 
        m_featuresTable.load(featureValue, m_condition);
        m_featuresTable.repaint();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Fills the combo with the distinct feature ids of the model, in ascending order, each parsed to
   * an Integer. Any exception, including a non-numeric id, silently stops the fill and keeps the
   * ids already added; the finally block closes the statement, result set and connection in every
   * case.
   */
  private void getFeatures()
  {
    Connection conn = null;
    Statement pstmt = null;
    ResultSet rset = null;

    int fetchSize = 1000; //fetch size is not user settable

    try
    {
      conn = DM4JConnectionManager.getDbConnection();
      pstmt = conn.createStatement();
      pstmt.setFetchSize(fetchSize);

      // The table name is a quoted identifier, so the model name replacing the placeholder keeps
      // its exact case. With no model, the placeholder text stays in the SQL.
      String oraCluSQL = "select distinct feature_id from \"DM$PZ<model_name>\" order by feature_id";
      if (m_model != null)
      {
        oraCluSQL = BrowserUtils.getReplacedString(oraCluSQL,
                                                         "<model_name>"
                                                         , m_model.getName());
      }
      rset = pstmt.executeQuery(oraCluSQL);

      while (rset.next())
      {
        String m = rset.getString("feature_id");
        if (m != null)
           featureComboBox.addItem(new Integer(m));
      }

      if (pstmt != null) pstmt.close();
      if (rset != null) rset.close();
    }
    catch (Exception ee)
    {
    }
    finally
    {
      try
      {
        if (pstmt != null) pstmt.close();
        if (rset != null) rset.close();
        if (conn != null) conn.close();
      }
      catch (Exception dbe) { }
    }
  }

  /**
   * Lays out four grid rows: the feature label and combo in row 0, a caption in row 1, a panel
   * with the toolbar and the scrolled table in row 2, and a blank filler in row 3. getFeatures
   * runs before the combo's action listener is attached, so the first addItem, which selects that
   * item and fires an action event, does not trigger a load.
   */
  private void jbInit() throws Exception
  {
    int row = 0;

    lblFeature.setText(DM4JResourceUtilities.getUIString("COMMON_FEATURES"));
    lblFeature.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_FEATURES"));
    lblFeature.setLabelFor(featureComboBox);
    getFeatures();
    featureComboBox.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        featureComboBox_actionPerformed(ae);
      }
    });

    addComponent(lblFeature, TOPLABELITEMINSETS, row, 0);
    // Post-increment places the combo in row 0 and moves on to row 1.
    addComponent(featureComboBox, TOPLABELITEMINSETS, row++, 1);

    // Created after the combo is filled and before the export listener is added, because the
    // export handler and the scroll pane both use this table.
    m_featuresTable = new NMFFeaturesTable(m_model);

    JLabel lblCoe = new JLabel();
    lblCoe.setText(DM4JResourceUtilities.getUIString("COMMON_FEATURES"));
    addAnchoredComponent(lblCoe, MIDLABELITEMINSETS, row++, 0, 1, 1,
                         GridBagConstraints.SOUTHWEST);

    m_sortAbsoluteCoefficientValue.setText(DM4JResourceUtilities.getUIString("CLASS_SVM_SORT_ABSOLUTE_COEFFICIENT"));
    m_sortAbsoluteCoefficientValue.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_SVM_SORT_ABSOLUTE_COEFFICIENT"));
    m_sortAbsoluteCoefficientValue.setSelected(false);

    // Replaces the button created at field initialisation; the listener is attached to this new
    // instance.
    m_exportButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
    m_exportButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
    m_exportButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        try
        {
          BrowserUtils.getBundleInstance();
          ExportDialog dialog = new ExportDialog(BrowserFrame.getMainFrame(), DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
          // The whole table component is exported, and only when the dialog was not cancelled.
          if (false == dialog.isCancelled())
          {
            dialog.export(m_featuresTable);
          }
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    });

    m_filter.setText(DM4JResourceUtilities.getUIString("COMMON_FILTER"));
    m_filter.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_FILTER"));

    m_featuresScrollPane.getViewport().add(m_featuresTable);
    // A null preferred size lets the scroll pane compute its size from the table again.
    m_featuresScrollPane.setPreferredSize(null);
    
    m_defaultSortBy = DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_COEFFICIENT");
    m_defaultSortOrder = DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC");
    
    JPanel fetchSizePanel = new JPanel();
    // Restricts input to unsigned integers, shows five columns and starts at 100.
    m_tfSize.setDataType(int.class);
    m_tfSize.setNumber(m_defaultFectchSize);
    m_tfSize.setSigned(false);
    m_tfSize.setColumns(5);
    m_tfSize.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_TIP_POSITIVE_INTEGER"));

    m_lblSize.setText(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHSIZE"));
    m_lblSize.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_FETCHSIZE"));
    m_lblSize.setLabelFor(m_tfSize);

    m_btnRefresh.setText(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_REFRESH"));
    m_btnRefresh.setMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_REFRESH"));
    m_btnRefresh.setEnabled(true);
    m_btnRefresh.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_btnRefresh_actionPerformed(e);
      }
    });
    
    // Places the label, field and button left to right in row 0; the final empty label with
    // weightx 1 and horizontal fill absorbs extra width, so the controls stay packed to the left.
    fetchSizePanel.setLayout(new GridBagLayout());
    GridBagConstraints con = new GridBagConstraints();
    con.anchor = GridBagConstraints.WEST;
    con.gridx = GridBagConstraints.RELATIVE;
    con.gridy = 0;
    fetchSizePanel.add(m_lblSize, con);
    fetchSizePanel.add(m_tfSize, con);
    fetchSizePanel.add(m_btnRefresh, con);
    con.weightx = 1.0;
    con.fill = con.HORIZONTAL;
    fetchSizePanel.add(new JLabel(), con);

    // The toolbar puts the fetch-size controls on the west and the sort check box, filter and
    // export buttons on the east, above the table.
    JPanel msPanel = new JPanel(new BorderLayout());
    JPanel multiSelectRadioPanel = new JPanel(new FlowLayout());
    msPanel.add(fetchSizePanel,BorderLayout.WEST);
    multiSelectRadioPanel.add(m_sortAbsoluteCoefficientValue);
    multiSelectRadioPanel.add(m_filter);
    multiSelectRadioPanel.add(m_exportButton);
    msPanel.add(multiSelectRadioPanel, BorderLayout.EAST);

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(msPanel, BorderLayout.NORTH);
    panel.add(m_featuresScrollPane, BorderLayout.CENTER);
    addFilledComponent(panel, MIDLABELITEMINSETS, row++, 0, 2, 2, GridBagConstraints.BOTH);

    // Add a blank label filling the rest of the horizontal space
    // and the remaining vertical space
    addFilledComponent(new JLabel(" "), TOPLABELITEMINSETS, row, 1, 4, 2, GridBagConstraints.BOTH);
  }

  /**
   * Builds a fresh condition map from the dialog's choices, reading the fetch size from the text
   * field at that moment, and reloads the selected feature with it. The previous map is handed to
   * the dialog first, presumably so it can show current settings.
   */
  protected void m_filter_actionPerformed(ActionEvent ae)
  {
    try
    {
      FilterAttributesDialog dialog = new FilterAttributesDialog(BrowserFrame.getMainFrame(), m_model, m_condition
                                                         , DM4JResourceUtilities.getUIString("COMMON_FILTER_ATTRIBUTES_DIALOG"));
      if (!dialog.isCancelled())
      {
        Vector selectedAts = dialog.getSelectedAttributes();
        Double top = dialog.getTopValue();
        Double bottom = dialog.getBottomValue();
        Boolean isAbsoluteValue = dialog.isFilterByAbsoluteValue();
        String filterBysort = dialog.getSortByValue();
        String filterSortOrder = dialog.getSortOrderValue();
        // A new map rather than clearing the old one, so the object given to the dialog is left
        // unchanged; keys not set below, such as earlier defaults, are dropped.
        m_condition = new HashMap();
        m_condition.put("COMMON_FILTER_ATTRIBUTES", selectedAts); 
        m_condition.put("COMMON_FILTER_TOP"
                            , top); 
        m_condition.put("COMMON_FILTER_BOTTOM"
                            , bottom); 
        m_condition.put("COMMON_FILTER_BY_ABSOULTE_VALUES"
                            , isAbsoluteValue); 
        m_condition.put("COMMON_FETCH_SIZE"
                            , getFetchSize());
        m_condition.put("COMMON_FILTER_SORT_VALUE"
                            , filterBysort); 
        m_condition.put("COMMON_FILTER_SORT_ORDER"
                            , filterSortOrder); 
        Integer featureValue = (Integer)featureComboBox.getSelectedItem();
        if (featureValue != null)
        {
          m_featuresTable.load(featureValue, m_condition);
          m_featuresTable.repaint();
        }
        m_featuresTable.repaint();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Only sets the table's absolute-coefficient sort flag; no reload is issued here.
   */
  protected void m_sortAbsoluteCoefficientValue_actionPerformed(ActionEvent ae)
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
    try
    {
      boolean isSelected = m_sortAbsoluteCoefficientValue.isSelected();
      if (isSelected)
      {
        m_featuresTable.setSortAbsoluteCoefficient(true);
      }
      else
      {
        m_featuresTable.setSortAbsoluteCoefficient(false);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
  }

  /**
   * Reloads the table for the newly selected id with the current m_condition, so any filter and
   * fetch size in effect carry over to each feature.
   */
  protected void featureComboBox_actionPerformed(ActionEvent ae)
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
    try
    {
      Integer featureValue = (Integer)featureComboBox.getSelectedItem();
      if (featureValue != null)
      {
        m_featuresTable.load(featureValue, m_condition);
        m_featuresTable.repaint();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
  }

  /**
   * Defaults are put into m_condition only when a feature is selected; with an empty combo the map
   * stays empty and no load happens. Grid selection and the adapter are set up after the initial
   * load and are skipped if anything before them throws.
   */
  private void runTimePanelLoad(LeafNodeData data) throws Exception
  {
    m_model = (OraFeatureExtractionModel)data.getOdmObject();

    try
    {
    OraFeatureExtractionAlgorithmSettings  nmfFilterAlgorithmSettings = (OraFeatureExtractionAlgorithmSettings) m_model.getBuildSettings().getAlgorithmSettings();

    Integer featureValue = (Integer)featureComboBox.getSelectedItem();
    if (featureValue != null)
    {
      m_condition.put("COMMON_FETCH_SIZE", m_defaultFectchSize); 
      m_condition.put("COMMON_FILTER_SORT_VALUE"
                          , m_defaultSortBy); 
      m_condition.put("COMMON_FILTER_SORT_ORDER"
                          , m_defaultSortOrder);
      m_featuresTable.load(featureValue, m_condition);
    }

    // Setup grid selection
    Grid theGrid = m_featuresTable.getGrid();
    GeneralGridSelectionManager gsm =
      new GeneralGridSelectionManager(0, 2, 0);
    // Registering this panel on the selection manager routes every selection change through
    // vetoableChange.
    theGrid.setGridSelectionManager(gsm);
    gsm.addVetoableChangeListener(this);
    
    //Add Excel adapter for table
    Dm4jSpreadTableExcelAdapter excelTableAdapter = new Dm4jSpreadTableExcelAdapter(m_featuresTable);
   
    }
    finally
    {
    // The filter and sort listeners are attached after the initial load, even when it fails.
    m_filter.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_filter_actionPerformed(e);
      }
    });
    
    m_sortAbsoluteCoefficientValue.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_sortAbsoluteCoefficientValue_actionPerformed(e);
      }
    });
    }
  }

  /**
   * Never vetoes; it only updates control state when the single selected row differs from the old
   * one. If the cell read at (0, row) equals either the no-coefficient or the coefficient-failed
   * message, sort and export are disabled and filter is left as it was. Any other value, or null,
   * enables all three. A negative row skips the cell read.
   */
  public void vetoableChange(PropertyChangeEvent event)
  {
      TwoDSelection oldSelection = (TwoDSelection)event.getOldValue();

      TwoDSelection selection = (TwoDSelection)event.getNewValue();
      int row = selection.getSingleRow();
      // Only react when the selected row changes
      if  (row != oldSelection.getSingleRow())
      {
        BrowserUtils.getBundleInstance();
        String noCoeString = DM4JResourceUtilities.getUIString("CLASS_SVM_NO_COEFFICIENT");
        String coeString = DM4JResourceUtilities.getUIString("COMMON_GET_COEFFICIENT_FAILED");
        String value = "";
        if (row >= 0)
        {
          value = (String)(m_featuresTable.getGrid().getModel().getData(0, row));
        }
        if (value != null)
        {
          if (value.equals(noCoeString) || value.equals(coeString))
          { 
            m_sortAbsoluteCoefficientValue.setEnabled(false);
            m_exportButton.setEnabled(false);
          }
          else
          {
            m_sortAbsoluteCoefficientValue.setEnabled(true);
            m_exportButton.setEnabled(true);
            m_filter.setEnabled(true);
          }
        }
        else
        {
          m_sortAbsoluteCoefficientValue.setEnabled(true);
          m_exportButton.setEnabled(true);
          m_filter.setEnabled(true);
        }
      } 
  }
}
