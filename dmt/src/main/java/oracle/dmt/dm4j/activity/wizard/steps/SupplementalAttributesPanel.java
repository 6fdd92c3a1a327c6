/*
 * Builds a wizard step that lists the supplemental data source's attributes in a spread table,
 * with Include and Exclude buttons beside it. The constructor lays out the components once. The
 * table is created with no models, and init and reinit bind it to the data source from the shared
 * SupplementalAttributesState and configure its columns. The buttons only check for a row
 * selection and then clear it. processUserInput reads the attribute list back from the data source
 * into the state, so the step's result comes from the data source rather than from the table
 * selection.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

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
import oracle.dmt.dm4j.activity.wizard.state.SupplementalAttributesState;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

public class SupplementalAttributesPanel
  extends DM4JStep
{
  /**
   * Shared step state: it supplies the data source for the table and the parent wizard dialog, and
   * it receives the attributes gathered in processUserInput.
   */
  SupplementalAttributesState m_state;
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JButton butInclude = new JButton();
  JButton butExclude = new JButton();
  JScrollPane paneSpread = new JScrollPane();
  ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);
  JLabel lblFiller = new JLabel();
  ApplyStepOptions m_copyState = null;
  boolean m_disable = false;
  /**
   * One width per table column, 17 in all for columns 0 through 16; only columns 0 to 2 stay
   * visible, and their widths add up to 100, while hidden columns 3 to 16 get 0.
   */
  private int[] m_colWidths = {20, 60, 20, 0, 0,0, 0,0,0,0,0,0,0,0,0,0,0};
  
  public SupplementalAttributesPanel(SupplementalAttributesState state, String label) throws Exception {
    super(state);
    try {
      m_state = state;
      jbInit();
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * The description spans ix (4) columns in row 0. The spread pane takes the first three columns
   * from row 1 over five rows and is the only component with vertical weight, so it absorbs extra
   * space. The two buttons stack in column 3: Include in row 1, Exclude in row 2.
   */
  private void jbInit() throws Exception
  {
    int col = 0;
    int row = 0;
    int ix = 4;
    int iy = 1;
    int topSpace = 5;
    int leftSpace = 10;
    int bottomSpace = 0;
    int rightSpace = 10;
    int padding = 0; 
    int buttons_Size = 24;
    int desc_Bottom = 10;
    int spread_Bottom = 10;
    int desc_Columns = 60;
    int desc_Left = 0;
    
    

    mlblStepDescription.setText(
      ResourceUtilities.getUILabel("APPLY_ID_STEP_DESCRIPTION"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setPreferredColumns(desc_Columns);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    add(mlblStepDescription,
        new GridBagConstraints(desc_Left,
                               row++,
                               ix,
                               1,
                               1.0,
                               0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.BOTH,
                               new Insets(topSpace, leftSpace,
                                          bottomSpace + desc_Bottom, rightSpace),
                               padding,
                               padding));
    // Captured without advancing row, so the pane starts in row 1 and the Include button below
    // also lands in row 1.
    int x1 = col;
    int y1 = row;
    (paneSpread.getViewport()).add(spreadTable, null);
    add(paneSpread,
        new GridBagConstraints(x1,
                               y1,
                               ix - 1,
                               5,
                               1.0,
                               1.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.BOTH,
                               new Insets(topSpace, leftSpace, bottomSpace, rightSpace),
                               padding,
                               padding));
    // col becomes 3 (ix - 1), the first column to the right of the pane, where both buttons go.
    col += ix - 1;
    butInclude.setText(ResourceUtilities.getUILabel("INCLUDE_BUTTON"));
    butInclude.setMnemonic(ResourceUtilities.getUIMnemonic("INCLUDE_BUTTON"));
    butInclude.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            butInclude_actionPerformed(e);
          }
        });

        add(butInclude,
        new GridBagConstraints(col,
                               row ++,
                               1,
                               iy,
                               0.0,
                               0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(topSpace, 0, bottomSpace, 0),
                               padding,
                               padding));

    col += 0;
    butExclude.setText(ResourceUtilities.getUILabel("EXCLUDE_BUTTON"));
    butExclude.setMnemonic(ResourceUtilities.getUIMnemonic("EXCLUDE_BUTTON"));
    butExclude.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            butExclude_actionPerformed(e);
          }
        });

    add(butExclude,
        new GridBagConstraints(col,
                               row++,
                               1,
                               iy,
                               0.0,
                               0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(topSpace, 0, bottomSpace, 0),
                               padding,
                               padding));

        // Both buttons get the same 90 by 25 preferred size after their labels and mnemonics are
        // set.
        ResourceUtilities.setPreferredSize(new JButton[] {butInclude, butExclude}, 90, 25);
      
  }

  /**
   * Busy is switched on first, and each exit path shown switches it off again. With no selection
   * or no row selection it just returns. With a row selection that has no ranges it shows the
   * attribute-selection-required error. Otherwise it clears the table selection.
   */
  protected void butExclude_actionPerformed(ActionEvent e)
  {
    this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    TwoDSelection selection = spreadTable.getSelection();
    if(selection == null) {
      this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
      return;
    }
    OneDSelection attrSel = selection.getRowSelection();
    if(attrSel == null) {
      this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
      return;
    }

   if (attrSel.getRanges() == null) {
     DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(), 
                                "ATTRIBUTE_SELECTION_REQUIRED");
            
   } else {
     try {
       // A vetoed deselection is swallowed, and the busy flag is still cleared below.
       spreadTable.deselectAll();
     } catch (PropertyVetoException ex) {
     }
   }
   this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);

  }

  /**
   * Same steps as butExclude_actionPerformed: the same null checks, the same error dialog, and
   * clearing the selection when rows are chosen.
   */
  protected void butInclude_actionPerformed(ActionEvent e)
  {
    this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    TwoDSelection selection = spreadTable.getSelection();
    if(selection == null) {
      this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
      return;
    }
    OneDSelection attrSel = selection.getRowSelection();
    if(attrSel == null) {
      this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
      return;
    }
   if (attrSel.getRanges() == null) {
     DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(), 
                                "ATTRIBUTE_SELECTION_REQUIRED");
            
   } else {
     try {
       spreadTable.deselectAll();
     } catch (PropertyVetoException ex) {
     }
   }
   this.m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
  }
  

  /**
   * The list comes straight from the supplemental data source, not from the table selection, and
   * replaces whatever the state held.
   */
  public void processUserInput()
  {
    Vector attrsVector = this.m_state.getSupplementalDataSource().getAttributes(true, false);
    this.m_state.setSupplementalAttributes(attrsVector);
  }

  public void init() throws Exception
  {
    setSpread();
  }

  /**
   * Re-entering the step rebinds and reconfigures the table from scratch through init.
   */
  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Runs on each init: binds the data source and its column data source as the table models, then
   * adjusts painters, visibility, header, sorting and selection, and sizes the columns last.
   */
  protected void setSpread() throws Exception
  {
    spreadTable.setModels2(m_state.getSupplementalDataSource(),
                          this.m_state.getSupplementalDataSource().getColumnDataSource(),
                                  null);
    // Column 0 is drawn as a check box and toggled through a boolean input handler.
    spreadTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
    spreadTable.getGrid().setColumnCellInputHandler(0,
                            BooleanInputHandler.getCellInputHandler());
    
    // Hides columns 3 to 16, leaving 0 to 2 visible; m_colWidths gives the hidden ones width 0 to
    // match.
    spreadTable.setColumnVisible(3, false);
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
    

    Header header = spreadTable.getColumnHeader();
    // The null header selection manager turns off selecting columns from the header.
    header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
        //this ensures that the users can't move columns arround
    header.setCanMoveItems(false);

    LDSDataSource ds = m_state.getSupplementalDataSource();
    // The three visible columns compare by the default locale's Collator, so sorting follows
    // locale rules rather than raw character codes.
    ds.setColumnComparator(0, new StringComparator(Collator.getInstance()));
    ds.setColumnComparator(1, new StringComparator(Collator.getInstance()));
    ds.setColumnComparator(2, new StringComparator(Collator.getInstance()));

    GeneralGridSelectionManager gridSelectionManager =
                   new GeneralGridSelectionManager(0, 2, 0);  
    spreadTable.getGrid().setGridSelectionManager(gridSelectionManager);
    // The dialog is packed before the column widths are applied below.
    m_state.getparentWizardState().getDialog().pack();

    spreadTable.setColumnWidths(m_colWidths, true);

  }
}
