package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;

import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.FilterAttributesDialog;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dmt.dm4j.datasources.DMEMetadata;

/**
 * Base of the classification model tabs that show a table per target value (pair probabilities,
 * SVM coefficients): a target value chooser, the fetch size with Refresh, Filter and Export, and
 * the table. The filter conditions go to the table's load as a HashMap (the keys of
 * FilterAttributesDialog), together with the model's build transformation tables.
 */
abstract class TargetValueTablePanel extends GriddedPanel
{
  ClassificationModel m_model;
  JComboBox           m_targetComboBox = new JComboBox();
  NumberTextField     m_tfSize = new NumberTextField(new Integer(100), 5);
  HashMap             m_condition = new HashMap();
  /**
   * The transformation table entries ("MENU_DATA_XFORM_..." to the Hashtable of transparency
   * tables) that every load gets.
   */
  HashMap             m_xform = new HashMap();

  TargetValueTablePanel(LeafNodeData data, String sortBy) throws Exception
  {
    super();
    m_model = (ClassificationModel)data.getOdmObject();
    m_condition.put("COMMON_FETCH_SIZE", m_tfSize.getNumber());
    m_condition.put("COMMON_FILTER_SORT_VALUE", DM4JResourceUtilities.getUIString(sortBy));
    m_condition.put("COMMON_FILTER_SORT_ORDER",
                    DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC"));
    readTransformations();
  }

  /**
   * The table; built once by the subclass.
   */
  abstract Dm4jSpreadTable getTable();

  /**
   * Loads the table for the target value with the conditions.
   */
  abstract void loadTable(Object targetValue, HashMap condition) throws Exception;

  /**
   * Lays out the controls and loads the first target value.
   */
  void jbInit()
  {
    JLabel targetLabel = new JLabel(DM4JResourceUtilities.getUIString("CLASS_TARGET_CLASS"));
    targetLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_TARGET_CLASS"));
    targetLabel.setLabelFor(m_targetComboBox);
    Object[] targetValues = m_model.getTargetCategorySet().getValues();
    for (int i = 0; i < targetValues.length; i++)
      m_targetComboBox.addItem(targetValues[i]);
    m_targetComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        reload();
      }
    });
    addComponent(targetLabel, TOPLABELITEMINSETS, 0, 0);
    addComponent(m_targetComboBox, TOPVALUEITEMINSETS, 0, 1);

    JLabel sizeLabel = new JLabel(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHSIZE"));
    sizeLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_FETCHSIZE"));
    sizeLabel.setLabelFor(m_tfSize);
    m_tfSize.setSigned(false);
    JButton refresh = new JButton(DM4JResourceUtilities.getUIString("TBLVIEW_DATA_REFRESH"));
    refresh.setMnemonic(DM4JResourceUtilities.getUIMnemonic("TBLVIEW_DATA_REFRESH"));
    refresh.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_condition.put("COMMON_FETCH_SIZE", getFetchSize());
        reload();
      }
    });
    JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    sizePanel.add(sizeLabel);
    sizePanel.add(m_tfSize);
    sizePanel.add(refresh);

    JButton filter = new JButton(DM4JResourceUtilities.getUIString("COMMON_FILTER"));
    filter.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_FILTER"));
    filter.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        filter();
      }
    });
    JButton export = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
    export.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
    export.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          ExportDialog dialog = new ExportDialog(BrowserFrame.getMainFrame(),
                                                 DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
          if (!dialog.isCancelled())
            dialog.export(getTable());
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    });
    JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    optionsPanel.add(filter);
    optionsPanel.add(export);

    JPanel barPanel = new JPanel(new BorderLayout());
    barPanel.add(sizePanel, BorderLayout.WEST);
    barPanel.add(optionsPanel, BorderLayout.EAST);
    JPanel tablePanel = new JPanel(new BorderLayout());
    tablePanel.add(barPanel, BorderLayout.NORTH);
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(getTable());
    tablePanel.add(scrollPane, BorderLayout.CENTER);
    // Row 1 is left to a subclass's own options.
    addFilledComponent(tablePanel, MIDLABELITEMINSETS, 2, 0, 2, 2, GridBagConstraints.BOTH);
    new Dm4jSpreadTableExcelAdapter(getTable());
    reload();
  }

  /**
   * The fetch size typed, null when the field is empty (no limit).
   */
  Integer getFetchSize()
  {
    Number size = m_tfSize.getNumber();
    return (size == null) ? null : new Integer(size.intValue());
  }

  /**
   * Loads the table for the selected target value with the current conditions.
   */
  void reload()
  {
    Object target = m_targetComboBox.getSelectedItem();
    if (target == null)
      return;
    try
    {
      HashMap condition = new HashMap(m_condition);
      condition.putAll(m_xform);
      loadTable(target, condition);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Asks for new filter conditions and reloads with them.
   */
  void filter()
  {
    try
    {
      BrowserUtils.getBundleInstance();
      FilterAttributesDialog dialog = new FilterAttributesDialog(BrowserFrame.getMainFrame(), m_model,
        m_condition, DM4JResourceUtilities.getUIString("COMMON_FILTER_ATTRIBUTES_DIALOG"));
      if (dialog.isCancelled())
        return;
      m_condition = new HashMap();
      m_condition.put("COMMON_FILTER_ATTRIBUTES", dialog.getSelectedAttributes());
      m_condition.put("COMMON_FILTER_TOP", dialog.getTopValue());
      m_condition.put("COMMON_FILTER_BOTTOM", dialog.getBottomValue());
      m_condition.put("COMMON_FILTER_BY_ABSOULTE_VALUES", dialog.isFilterByAbsoluteValue());
      m_condition.put("COMMON_FETCH_SIZE", getFetchSize());
      m_condition.put("COMMON_FILTER_SORT_VALUE", dialog.getSortByValue());
      m_condition.put("COMMON_FILTER_SORT_ORDER", dialog.getSortOrderValue());
      reload();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Puts the model's binning and normalization tables (if its build recorded any) under the keys
   * the table models read.
   */
  void readTransformations() throws Exception
  {
    java.sql.Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Hashtable tables = DMEMetadata.getInstance().getTransparencyTables(conn, null, m_model.getName());
      if (tables != null && (tables.get("XBINC") != null || tables.get("XBINN") != null))
        m_xform.put("MENU_DATA_XFORM_BIN", tables);
      if (tables != null && tables.get("XNORM") != null)
        m_xform.put("MENU_DATA_XFORM_NORMALIZE", tables);
    }
    finally
    {
      conn.close();
    }
  }
}
