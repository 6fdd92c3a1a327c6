/*
 * Shows strings from a OneDModel in a one-column, sortable, read-only table and remembers the row
 * chosen when the parent dialog fires "ok". The constructor stores the dialog and the model, then
 * jbInit adds the description, wraps the table model in a TableSorter, registers the dialog
 * listener and fills the rows. getSelected returns the recorded value, which stays null until an
 * "ok" action succeeds.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.steps.commonsteps.TableSorter;

public class MiningApplyOutputPanel
     extends GriddedPanel
  {
   private MultiLineLabel mlblStepDescription = new MultiLineLabel();
   private JScrollPane scrTablePane  = new JScrollPane();
   private DM4JDialog m_parentDialog;
   private JTable m_attributes = null;
   private TableSorter m_sorter = null;
   private OneDModel m_cols;
   /**
    * Created when the field is initialised, so the model exists before jbInit wraps it in the
    * sorter.
    */
   private MiningApplyOutputTableModel m_tableModel = new MiningApplyOutputTableModel(this);
   private String m_selection;
   /**
    * The single header name is static and is read by the nested model, so getColumnCount always
    * returns 1.
    */
   private static String[] columnNames = 
      { 
       DM4JResourceUtilities.getUIString("MINING_APPLY_OUTPUT_COLUMN_NAME")
      };
     



    public MiningApplyOutputPanel(DM4JDialog parentDialog, OneDModel cols)
            throws Exception
       {
        super();
        try
           {
            m_parentDialog = parentDialog;
            m_cols = cols;
            jbInit();
           }
        catch (Exception e)
           {
            // Rethrown unchanged, so the dialog constructor receives the original exception.
            throw e;
           }  // try


       }
       
       
   private void jbInit()
    throws Exception
      {
      
        int row = 0;
        mlblStepDescription.setText(DM4JResourceUtilities.getUIString("MINING_APPLY_OUTPUT_DIALOG_DESCRIPTION"));
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
        mlblStepDescription.setPreferredRows(1);
        mlblStepDescription.setMinimumRows(1);
        addFilledComponent(mlblStepDescription, TOP_DESC, row++, 0, 5, 1, GridBagConstraints.BOTH);

        // The table's model is the sorter, not m_tableModel directly; attaching the header lets
        // header clicks reach the sorter.
        m_sorter = new TableSorter(m_tableModel);
        m_attributes = new JTable(m_sorter);        
        m_attributes.setAutoCreateColumnsFromModel(false);
        m_sorter.setTableHeader(m_attributes.getTableHeader());
        m_attributes.setRowSelectionAllowed(true);
        scrTablePane.getViewport().add(m_attributes);
        addFilledComponent(scrTablePane, COL_VALUE, row, 0, 5, 3, GridBagConstraints.BOTH);
        addOKHelpCancelListeners();
        // Rows are added last, after the table exists; each addEntry fires a full data-changed
        // event.
        fillTable();
      }  // private void jbInit()
      
      
    private void fillTable()
       {
        for (int i = 0; i < m_cols.getItemCount(); i++)
           {
            // Each item is cast to String, so a model holding other types throws here and the
            // exception passes out of jbInit.
            String info = (String)m_cols.getData(i);
            m_tableModel.addEntry(info);
           }
       }
       
       
   protected void addOKHelpCancelListeners()
      {
       m_parentDialog.addActionListener(new ActionListener()
         {
          public void actionPerformed(ActionEvent e)
             {
              m_parentDialog_actionPerformed(e);
             }   // public void actionPerformed(ActionEvent e)
         }   // m_parentDialog.addActionListener(new ActionListener()
         );   // m_parentDialog.addActionListener(new ActionListener()
      }   // protected void addOKHelpCancelListeners()
    

    
   protected void m_parentDialog_actionPerformed(ActionEvent e)
       {
        // Only the "ok" command records a selection; any other command leaves m_selection as it
        // was.
        if ("ok" == e.getActionCommand())
           {
            try
               {
                // A failure while reading the selection is swallowed, so m_selection keeps its
                // earlier value, which is null if none was ever recorded.
                processUserInput();
               }   // try
            catch (Exception ex)
               {
                 // errors are ignored
               }   // catch (Exception ex)
           }   // if ("ok" == e.getActionCommand())
       }   // protected void m_parentDialog_actionPerformed(ActionEvent e)
          
          
     protected void processUserInput()
        {     
         // getSelectedRow is a view index, and JTable.getValueAt passes it to the sorter that
         // serves as the table's model.
         int selectedIndex = m_attributes.getSelectedRow();
         m_selection = (String)m_attributes.getValueAt(selectedIndex, 0);        
         
        }   // protected void processUserInput()
         
     public String getSelected()
        {
         return m_selection;
        }
        
     static class MiningApplyOutputTableModel
              extends AbstractTableModel
        {

         private List m_fieldEntries;

         MiningApplyOutputTableModel(MiningApplyOutputPanel p)
            {
             owner = p;
             // The list starts empty and gets one element per addEntry; it is wrapped so that each
             // list operation is synchronized.
             this.m_fieldEntries = Collections.synchronizedList((List) (new ArrayList(0)));
            }


         public void addEntry(String entry)
            {
             m_fieldEntries.add(entry);
             this.fireTableDataChanged();
            }

         public int getColumnCount()
            {
             return columnNames.length;
            }

         public int getRowCount()
            {
             return m_fieldEntries.size();
            }

         public String getColumnName(int column)
            {
             return columnNames[column];
            }

         public Object getValueAt(int row, int col)
            {
             // The column argument is ignored because the model has exactly one column; the row
             // indexes the list directly.
             return (String)this.m_fieldEntries.get(row);
            }

         public boolean isCellEditable(int row, int col)
            {
             return false;
            }

         private final MiningApplyOutputPanel owner;
        }
  }  // public class MiningApplyOutputPanel extends GriddedPanel
