/*
 * Builds a panel where the user picks supplemental attributes by ticking checkboxes in a grid
 * bound to the supplemental data source held in the ApplyStepOptions state. Construction lays out
 * a description label, the scrollable grid and two buttons, then loadState binds the grid models
 * and seeds each row's checkbox from the state's saved attribute IDs. The state, its data source
 * and the grid all share the same row data, so checkbox edits land directly in the data source.
 * processUserInput later copies the data source's attribute vector back into the state.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.Collator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

public class SupplementalAttributesPanel extends GriddedPanel
{
   /**
    * Live options object shared with the caller; the grid edits its supplemental data source
    * directly.
    */
   ApplyStepOptions m_state;
   DM4JDialog m_parentDialog;
   GridBagLayout gridBagLayout = new GridBagLayout();
   MultiLineLabel mlblStepDescription = new MultiLineLabel();
   JButton butInclude = new JButton();
   JButton butExclude = new JButton();
   JScrollPane paneSpread = new JScrollPane();
   ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);
   JLabel lblFiller = new JLabel();

   //Copy of the initial state
   ApplyStepOptions m_copyState = null;
   boolean m_disable = false;
   
   /**
    * One width per grid column, indices 0 through 16. The first three visible columns get 20, 60
    * and 20, and the hidden columns 3 to 16 get 0.
    */
   private int[] m_colWidths = {20, 60, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

   public SupplementalAttributesPanel(DM4JDialog parentDialog, ApplyStepOptions state, boolean disable) throws Exception
   {
      try
      {
         m_parentDialog = parentDialog;
         m_state = state;
         m_disable = disable;
         // The copy is taken before jbInit, so it holds the options as they were before loadState
         // or any user edit runs.
         m_copyState = new ApplyStepOptions(state); //copy the state
         jbInit();
      }
      catch(Exception e)
      {
         throw e;
      }
   }

   /**
    * The description goes in row 0 across four columns. The grid sits at rows 1 to 5 across
    * columns 0 to 2, and Include and Exclude sit in column 3 at rows 1 and 2.
    */
   private void jbInit() throws Exception
   {
      int row = 0;
      int col = 0;
      int colSpan = 4;
      int topSpace = 5;
      int leftSpace = 10;
      int botSpace = 0;
      int rightSpace = 10;
      int padX = 0;
      int padY = 0;
      int buttonDim = 24;
      int descPanelInsetTop = 10;
      int miscFixedGaps = 10;
      int maxCharsDesc = 60;
      int col0 = 0;

      //step description panel
      mlblStepDescription.setText(ResourceUtilities.getUILabel("APPLY_ID_STEP_DESCRIPTION"));
      mlblStepDescription.setPreferredRows(2);
      mlblStepDescription.setMinimumRows(2);
      mlblStepDescription.setPreferredColumns(maxCharsDesc);
      mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

      //add description panel to me
      this.add(mlblStepDescription,
            new GridBagConstraints(col0, row, colSpan, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(topSpace, leftSpace, botSpace + descPanelInsetTop, rightSpace),
                                   padX, padY));
      row++;

      //add spread grid to me
      col = 0;
      // Three columns leave column 3 free for the buttons beside the grid.
      colSpan = 3;
      int rowSpan = 5;
      paneSpread.getViewport().add(spreadTable, null);
      this.add(paneSpread, new GridBagConstraints(col, row, colSpan, rowSpan, 1.0, 1.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topSpace, leftSpace, botSpace, rightSpace),
                                                  padX, padY));

      //add include button to me
      col = 3;
      rowSpan = 1;
      butInclude.setText(ResourceUtilities.getUILabel("INCLUDE_BUTTON"));
      butInclude.setMnemonic(ResourceUtilities.getUIMnemonic("INCLUDE_BUTTON"));
      butInclude.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               butInclude_actionPerformed(e);
            }});
      // The left inset is miscFixedGaps - leftSpace = 10 - 10 = 0, so the button sits right
      // against the grid pane's own right inset.
      this.add(butInclude,
               new GridBagConstraints(col, row, 1, rowSpan, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topSpace,
                                      miscFixedGaps - leftSpace, botSpace, 0), padX, padY));
      row++;      //next row

      //add exclude button to me
      col = 3;
      butExclude.setText(ResourceUtilities.getUILabel("EXCLUDE_BUTTON"));
      butExclude.setMnemonic(ResourceUtilities.getUIMnemonic("EXCLUDE_BUTTON"));
      butExclude.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               butExclude_actionPerformed(e);
            }});
      this.add(butExclude,
               new GridBagConstraints(col, row, 1, rowSpan, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(topSpace,
                                      miscFixedGaps - leftSpace, botSpace, 0), padX, padY));

      //Set the buttons
      ResourceUtilities.setPreferredSize(new JButton[] {butInclude, butExclude}, 90, 25);

      // Runs last, after the scroll pane and table are in place, because setSpread binds models to
      // spreadTable and packs the parent dialog.
      loadState();
   }

   /**
    * Marks the dialog busy, shows an error if there is a row selection object with no ranges, and
    * otherwise clears the selection. Every return path clears the busy flag again.
    */
   protected void butExclude_actionPerformed(ActionEvent e)
   {
      m_parentDialog.setDialogBusy(true);

      //Clear the current row selection
      TwoDSelection selectionObj = null;
      selectionObj = spreadTable.getSelection();

      if (selectionObj == null)
      {
         m_parentDialog.setDialogBusy(false);
         return;
      }

      OneDSelection rowSelectionObj = selectionObj.getRowSelection();

      if (rowSelectionObj == null)
      {
         m_parentDialog.setDialogBusy(false);
         return;
      }
      else if (rowSelectionObj.getRanges() == null)
      {
         // A null range list means no rows are selected, so the user is told a selection is
         // required.
         DialogUtilities.createUIErrorDialog(m_parentDialog, "ATTRIBUTE_SELECTION_REQUIRED");
      }
      else
      {
         try
         {
            // A veto only leaves the selection as it was, so the exception is ignored.
            spreadTable.deselectAll();
         }
         catch(PropertyVetoException ex)
         {
            //Disregard
         }
      }

      m_parentDialog.setDialogBusy(false);
   }

   /**
    * Same flow as the Exclude handler: busy flag on, nothing done when there is no selection
    * object, an error dialog when no rows are selected, else deselect all, then busy flag off.
    */
   protected void butInclude_actionPerformed(ActionEvent e)
   {
      m_parentDialog.setDialogBusy(true);

      //Clear the current row selection
      TwoDSelection selectionObj = null;
      selectionObj = spreadTable.getSelection();

      if (selectionObj == null)
      {
         m_parentDialog.setDialogBusy(false);
         return;
      }

      OneDSelection rowSelectionObj = selectionObj.getRowSelection();

      if (rowSelectionObj == null)
      {
         m_parentDialog.setDialogBusy(false);
         return;
      }
      else if (rowSelectionObj.getRanges() == null)
      {
         DialogUtilities.createUIErrorDialog(m_parentDialog, "ATTRIBUTE_SELECTION_REQUIRED");
      }
      else
      {
         try
         {
            spreadTable.deselectAll();
         }
         catch(PropertyVetoException ex)
         {
            //Disregard
         }
      }

      m_parentDialog.setDialogBusy(false);
   }

   public void processUserInput()
   {
      // Whatever getAttributes(true, false) returns from the data source becomes the state's
      // current supplemental attributes. These are the IDs that setSupplementalAttrs later matches
      // against column 1.
      Vector checkedVect = m_state.getSupplementalDataSource().getAttributes(true, false);
      m_state.setCurSupplementalAttributes(checkedVect);
   }

   /**
    * Re-ticks the grid from the state's saved attribute list, so checkbox edits made since the
    * last processUserInput are discarded.
    */
   void butRestore_actionPerformed(ActionEvent e)
   {
      setSupplementalAttrs();
   }

   /**
    * Order matters: setSpread binds the grid to the data source before setSupplementalAttrs writes
    * checkbox values into column 0.
    */
   protected void loadState() throws Exception
   {
      setSpread();
      setSupplementalAttrs();
   }

   /**
    * The saved attribute vector must be non-null and hold Strings, because each element is cast
    * and compared. An empty vector leaves every row unchecked.
    */
   protected void setSupplementalAttrs()
   {
      LDSDataSource sds = m_state.getSupplementalDataSource();

      //Use the saved attributes to set the checkbox status on the spreadsheet
      Vector savedAllowedIDVect = m_state.getCurSupplementalAttributes();

      //for all rows in spread
      for (int r = 0; (r < sds.getRowCount()); r++)
      {
         //initialize column (set unchecked) to false
         sds.setData(0, r, new Boolean(false));

         //check if in selected rows vector
         for (int i = 0; i < savedAllowedIDVect.size(); i++)
         {
            // Column 1 holds the row's ID. For example, with saved IDs ["A","C"] and rows A, B, C,
            // column 0 becomes true, false, true. A duplicate ID only sets true twice.
            if (((String)savedAllowedIDVect.get(i)).equals(sds.getData(1, r)))
            {
               //auto-check
               sds.setData(0, r, new Boolean(true));
            }
         }
      }
   }

   //Set the current spread
   protected void setSpread() throws Exception
   {
      // The same data source supplies both the row data and, through getColumnDataSource, the
      // column model. Column 0 then gets a checkbox painter and a boolean input handler so its
      // Boolean values render and edit as ticks.
      spreadTable.setModels2(m_state.getSupplementalDataSource(), m_state.getSupplementalDataSource().getColumnDataSource(), null);
      spreadTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
      spreadTable.getGrid().setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());

      //hide all columns after the first three
      spreadTable.setColumnVisible(3, false);
      // Only columns 0 to 2 stay visible. This matches the zero widths that m_colWidths gives
      // columns 3 to 16.
      spreadTable.setColumnVisible(4, false);
      spreadTable.setColumnVisible(5, false);
      spreadTable.setColumnVisible(7, false);
      spreadTable.setColumnVisible(6, false);
      spreadTable.setColumnVisible(8, false);
      spreadTable.setColumnVisible(9, false);
      spreadTable.setColumnVisible(10, false);
      spreadTable.setColumnVisible(11, false);
      spreadTable.setColumnVisible(12, false);
      spreadTable.setColumnVisible(13, false);
      spreadTable.setColumnVisible(14, false);
      spreadTable.setColumnVisible(15, false);
      spreadTable.setColumnVisible(16, false);

      //turn off header selection and re-orderable headers
      Header columnHeader = spreadTable.getColumnHeader();
      // With the null header selection manager, header clicks select nothing. Fixed column order
      // keeps the hard-coded indices 0, 1 and 2 pointing at the checkbox, ID and third column.
      columnHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
      columnHeader.setCanMoveItems(false);

      //setup sorting
      LDSDataSource sds = m_state.getSupplementalDataSource();
      // Each sortable column compares its values as strings through a Collator for the default
      // locale, so ordering follows locale rules rather than raw character codes.
      sds.setColumnComparator(0, new StringComparator(Collator.getInstance()));
      sds.setColumnComparator(1, new StringComparator(Collator.getInstance()));
      sds.setColumnComparator(2, new StringComparator(Collator.getInstance()));

      GeneralGridSelectionManager manager = new GeneralGridSelectionManager(0, 2, 0);
      spreadTable.getGrid().setGridSelectionManager(manager);

      // The dialog is packed before the column widths are applied, so the widths are set after the
      // dialog's layout pass.
      m_parentDialog.pack();
      spreadTable.setColumnWidths(m_colWidths, true);
   }
}
