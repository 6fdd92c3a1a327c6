/*
 * Panel in a wizard dialog that picks one bin count for the rows selected in a SpreadTable, where
 * each row stands for a categorical attribute, and applies TopN binning to them. On construction
 * it reads the selected row ranges, derives a shared bin count from the data source model, and
 * shows it in the number field. Edits to that field are pushed into the settings state. When the
 * dialog fires "ok", the count is validated and every selected attribute is backed up. The user is
 * warned about attributes with too few distinct values, then attributes are marked and bounds
 * computed under a progress bar, with backups restored if that fails or is cancelled.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.collection.Range;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CategoricDiscretizeDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeTopNArray;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CategoricalDiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationDataUsageState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.odm.binning.BinningType;
import oracle.dmt.odm.binning.CategoricalBackupData;

public class TopNBinningSetiingsPanel extends GriddedPanel
{
  /**
   * Set by getGroupNumberOfBins when a selected attribute is unbinned or the bin counts differ;
   * nothing here resets it, so once true it makes processUserInput rebin.
   */
  private boolean m_binningRequired   = false;
  
  protected DM4JDialog                   m_parentDialog       = null;
  
  protected WizardState                  m_state              = null; 

  protected MultiLineLabel               mlblStepDescription  = new MultiLineLabel();
  
  // Options:
  protected JPanel                       pnlNumberOfBins      = new JPanel(new GridLayout(1, 2, 5, 0));
  
  protected JLabel                       lblNumberOfBins      = new JLabel();
  
  /**
   * Gets this panel so each number the field accepts is forwarded to updateNumberOfBins.
   */
  protected CustomNumberTextField        txtNumberOfBins      = new CustomNumberTextField(this);
                  
  protected SpreadTable                  m_spreadTable;
  
  /**
   * Row ranges of the table selection, each inclusive at both ends; rows are passed directly to
   * the model as attribute numbers. Stays null when there is no selection.
   */
  protected Range[]                      m_range               = null;
  
  protected CategoricDiscretizeDataSource  m_dataSourcemodel  = null;
  
  protected CategoricalDiscretizationSettingsState m_settingsState;
  
  /**
   * Maps the row number, as an Integer, to a CategoricalBackupData snapshot taken before
   * rebinning, so restoreAttrubuteValues can undo the changes.
   */
  protected Hashtable                    m_backupData         = new Hashtable();
  
  public TopNBinningSetiingsPanel(DM4JDialog parentDialog, WizardState state, SpreadTable st) throws Exception
  {
    try
    {
      m_parentDialog = parentDialog;
      m_state = state;
      m_spreadTable = st;
      // jbInit ends by calling loadState, so the dialog, state and table must be assigned before
      // it.
      jbInit();
    }
    catch(Exception e)
    {
      throw e;
    }
  }
  
  protected void jbInit() throws Exception
  {
    int gridY = 0;

    mlblStepDescription.setText(
      ResourceUtilities.getUILabel(
        "TOPN_BINNING_STRATEGY_DIALOG_DESCRIPTION"));
        
    mlblStepDescription.setTextWrapper( WordWrapper.getTextWrapper() );
    mlblStepDescription.setPreferredRows( 1 );
    mlblStepDescription.setMinimumRows( 1 );
    
    // The description takes grid row 0; the post-increment puts the bins panel on row 1.
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, gridY++, 0, 5, 1, 1);
    
    addFilledComponent(pnlNumberOfBins,  GriddedPanel.COL1_INDENTED1_LABEL, gridY, 0, 1, 1, 1);
    
    lblNumberOfBins.setText(
      ResourceUtilities.getUILabel(
        "BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY"));
        
    lblNumberOfBins.setDisplayedMnemonic(
        ResourceUtilities.getUIMnemonic(
          "BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY"));
           
    txtNumberOfBins.setColumns(10);
    txtNumberOfBins.setDataType(java.lang.Integer.TYPE);
    txtNumberOfBins.setSigned(false);
    lblNumberOfBins.setLabelFor(txtNumberOfBins);
    
    pnlNumberOfBins.add(lblNumberOfBins);
    pnlNumberOfBins.add(txtNumberOfBins);
    
    m_parentDialog.setInitialFocus(txtNumberOfBins);
    
    addOKHelpCancelListeners();  
    
    loadState();    
  }

  /**
   * Throws a plain Exception when there is no wizard state or no categoric model. Returns quietly
   * with m_range still null when there is no selection, leaving the field and settings unchanged.
   */
  protected void loadState() throws Exception 
  {
      if(m_state == null) throw new Exception();
      
      m_settingsState = (CategoricalDiscretizationSettingsState) m_state.getStep( StepType.SETTING_STEP_2);
      
      // The model comes from the data usage step, while the bin count lives in the second settings
      // step.
      m_dataSourcemodel = ((DiscretizationDataUsageState)m_state.getStep(StepType.DATA_USAGE_STEP)).getCategoricModel();
      
      if(m_dataSourcemodel == null) throw new Exception();
      
      /* get selected cells, and thus columns and rows */
      TwoDSelection  sel = m_spreadTable.getSelection(); 
      if(sel == null) return;
      
      /* get rows selection */
      OneDSelection rows = sel.getRowSelection(); /* get row */
      
      if(rows == null) return; /* cells not in selection */

      m_range = rows.getRanges();
      
      int numBins = getGroupNumberOfBins();
      
      // The shared count goes into both the settings state and the field; processUserInput later
      // compares it with the count the user settles on.
      m_settingsState.setCurrentNumberOfBins(numBins);
      
      txtNumberOfBins.setNumber(new Integer(numBins));      
  }
  
  /**
   * Returns the count that all selected attributes share, or DEFAULT_BIN_NUMBER when nothing is
   * selected, an attribute is unbinned, or two counts differ. Example: rows 3..5 binned with 8, 8,
   * 8 give 8; with 8, 8, 6 it stops at row 5, returns the default and sets m_binningRequired.
   */
  protected int getGroupNumberOfBins()
  {
      if(m_range == null || m_range.length == 0)  return CategoricDiscretizeDataSource.DEFAULT_BIN_NUMBER;
      
      Integer currentBins = null;
            
      for(int n = 0; n < m_range.length; n++)
      {
          int firstRow = m_range[n].getLowerLimit();
          int lastRow = m_range[n].getUpperLimit();
          
          for(int row = firstRow; row <= lastRow; row++)
          {
              /* not binned yet: fall back to the default number of bins */
              if(!m_dataSourcemodel.isAttributeBinned(row)) 
              {
                  m_binningRequired = true;
                  return CategoricDiscretizeDataSource.DEFAULT_BIN_NUMBER;
              }
              else
              {
                  Integer bins = m_dataSourcemodel.getNumberOfBins(row);
                  if(currentBins == null)
                  {
                      currentBins = bins;
                  }
                  else if(currentBins.compareTo(bins) != 0)
                  {
                      m_binningRequired = true;
                      return CategoricDiscretizeDataSource.DEFAULT_BIN_NUMBER;
                  }
              }
          }
      }
      
      return currentBins;
  }
  
  /**
   * True as soon as any selected row is unbinned or binned with another type; unlike
   * getGroupNumberOfBins it ignores bin counts. Expects m_range to be set.
   */
  protected boolean isBinningRequired()
  {
      for(int n = 0; n < m_range.length; n++)
      {
          int firstRow = m_range[n].getLowerLimit();
          int lastRow = m_range[n].getUpperLimit();
          
          for(int row = firstRow; row <= lastRow; row++)
          {
              /* not binned yet, or binned with another binning type */
              if(!m_dataSourcemodel.isAttributeBinned(row)) 
              {
                  return true;
              }
              else if(!isSameTypeBinning(row))
              {
                  return true;
              }
          }
      }
      return false;
  }
  
  
  /**
   * Only TopN binning counts as the same type for this panel.
   */
  protected boolean isSameTypeBinning(int attrNum)
  {
      return m_dataSourcemodel.isTopNBinning(attrNum);
  }
  
  protected void addOKHelpCancelListeners()
  {
    /* add actionListener for okButton */
    m_parentDialog.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_parentDialog_actionPerformed(e);
      }
    });
  }

  
  /**
   * Problems are added to messages rather than thrown; the ok handler treats a non-empty vector as
   * failure.
   */
  protected void validate(Vector messages) throws Exception
  {
      m_settingsState.validateBinNumberValue(messages);
  }
  
  /**
   * Only the "ok" command is handled. processUserInput runs only when validation added no
   * messages, and any exception is printed and shown in an error dialog.
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    
    if(command == "ok")
    {
      Vector messages = new Vector();
      try
      {
        // First validate all fields.
        validate(messages);    
        DialogUtilities.displayValidations(messages, (DM4JEvent) e,
            m_parentDialog);
            
        if(messages.isEmpty()) processUserInput();
      }
      catch(Exception exception)
      {
        System.out.println(exception.getMessage());
        JOptionPane.showMessageDialog(this,
            exception.toString(),
            ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"),
            JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  /**
   * Rebins every selected attribute with the count held in the settings state, unless all of them
   * are already TopN-binned with exactly that count.
   */
  protected void processUserInput()
  {
      int currNumBins = m_settingsState.getCurrentNumberOfBins();
      
      int groupNumberOffBins = getGroupNumberOfBins();
      
      // Example: all rows are TopN with 8 bins and the user keeps 8, so it returns. If the user
      // types 10, or any row was unbinned, it goes on to rebin.
      if(!m_binningRequired && !isBinningRequired())
      {
          /* every field already binned to this number of bins */
          if(groupNumberOffBins == currNumBins)
          {
              /* nothing to do */
              return;
          }
      } 
      
      // Backups from an earlier ok press are dropped, so only this selection can be restored.
      m_backupData.clear();
      
      /* back up every selected attribute and collect the attributes
       * having fewer distinct values than the number of bins
       */
      Hashtable errorValues = new Hashtable();
      
      Hashtable valuesToAttrNum = new Hashtable();
      
      for(int n = 0; n < m_range.length; n++)
      {
          int firstRow = m_range[n].getLowerLimit();
          int lastRow = m_range[n].getUpperLimit();
          
          for(int row = firstRow; row <= lastRow; row++)
          {
              CategoricalBackupData item = new CategoricalBackupData(m_dataSourcemodel, row);
              
              String attrName = m_dataSourcemodel.getAttributeName(row);
              
              // Keyed by attribute name, so if two rows share a name, the later row is the one
              // that gets marked.
              valuesToAttrNum.put(attrName, new Integer(row));
            
              Integer distValue = m_dataSourcemodel.getDistinctValue(row);
              
              // Example: with a count of 10, an attribute with 4 distinct values is listed here
              // and later gets min(10, 4) = 4 bins.
              if(distValue.intValue() < currNumBins)
              {
                  errorValues.put(attrName, distValue);
              }
             
              m_backupData.put(new Integer(row), item);
          }
      }
      
      
      /* found some columns that can not be binned as many values as 
       * the number of bins
       */
      if(!errorValues.isEmpty())
      {
          /* display a warning listing the affected attributes; those get
           * at most as many bins as they have distinct values
           */
          
          StringBuffer attributes = new StringBuffer();
          String message;
          
          // Fewer than 10 affected attributes are named in the warning; 10 or more get a generic
          // text.
          if(errorValues.size() < 10)
          {
              Enumeration enu = errorValues.keys();
              int len = 0;
              while(enu.hasMoreElements())
              {
                  String attrName = (String)enu.nextElement();
                  attributes.append("\"" + attrName + "\"");
                  len += attrName.length();
                  
                  if(enu.hasMoreElements())
                  {
                      attributes.append(",");
                      len++;
                  }
                  
                  // A line break is inserted once about 40 characters of names and commas have
                  // gathered; the quote marks are not counted in len.
                  if(len >= 40)
                  {
                      attributes.append("\n");
                      len = 0;
                  }
              }
              // The quoted, comma-separated list fills the single placeholder of the warning text.
              message =
                  MessageFormat.format(ResourceUtilities.getUILabel(
                    "TOPN_BINNING_STRATEGY_DIALOG_WARNING"),
                      new String[]{attributes.toString()});
          }
          else 
          {
              message = ResourceUtilities.getUILabel("TOPN_BINNING_STRATEGY_DIALOG_WARNING_MUTIPLE");
          }
          
          /* ask the user whether to continue */
          int retCode = JOptionPane.showOptionDialog(this,
              message,
              ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null, null, null);
            
          // Declining leaves the model untouched, because no attribute has been marked yet.
          if(retCode == JOptionPane.NO_OPTION || 
              retCode == JOptionPane.CLOSED_OPTION) // window closed
          {
              m_backupData.clear();
              return;
          }
      }
      
      Enumeration attributes = valuesToAttrNum.keys();
      
      while(attributes.hasMoreElements())
      {
          String attrName = (String)attributes.nextElement();
          
          Integer distinctValue = (Integer)errorValues.get(attrName);
          
          int bins = 0;
          
          if(distinctValue == null) bins = currNumBins;
          else bins = Math.min(currNumBins, distinctValue.intValue());
          
          Integer columnNumber = (Integer)valuesToAttrNum.get(attrName);
          
          // Each attribute is marked TopN with its count before the bounds are computed;
          // getTopNBounds restores the backups if that computation fails.
          m_dataSourcemodel.markAttributeBinned(
              columnNumber,
              BinningType.TOPN,
              bins
          );
          
          m_dataSourcemodel.setNumberOfBins(columnNumber.intValue(), bins);
      }
      
      getTopNBounds(valuesToAttrNum);
      
      // Runs after getTopNBounds whether the computation succeeded or not, since that method
      // catches its own exceptions.
      m_settingsState.invalidate();
      
  }
  
  protected void updateNumberOfBins(Number numBins)
  {
      m_settingsState.setCurrentNumberOfBins(numBins.intValue());
  }
  
  /**
   * @param attrNames : hash table that contains all attributes for selected
   * cells. mapping of attribute name to column number in the attribute array
   */
  protected void getTopNBounds(Hashtable attrNames)
  {
      try
      {
          // Computes TopN bounds for the given name-to-row map under a ProgressBar. A recorded
          // error, a user cancel, or a thrown exception restores every backed-up attribute, and a
          // thrown exception is also shown to the user.
          DiscretizeTopNArray obj = new DiscretizeTopNArray(
                                      m_dataSourcemodel,
                                      attrNames);
          ProgressBar bar = new ProgressBar(BrowserFrame.getMainFrame(),
                                ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"),
                                obj, true);
          // The bar is built with obj and obj is then given the bar, so they must be created in
          // this order.
          obj.setProgressBar(bar);
    
          bar.start(ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"),
                    ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_DESC"));
          // A failure inside the computation is read back from obj after start returns, not caught
          // here.
          if (obj.getException() != null) {
              restoreAttrubuteValues(attrNames);
          }
          else if (bar.hasUserCancelled()) {
              restoreAttrubuteValues(attrNames);
          }
      }
      catch(Exception e)
      {
          restoreAttrubuteValues(attrNames);
          JOptionPane.showMessageDialog(this,
              e.toString(),
              ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"),
              JOptionPane.ERROR_MESSAGE);
      }
  }
  
  /**
   * For each name, looks up its row and writes that row's snapshot from m_backupData back into the
   * model; names mapped to null are skipped. Expects a backup for every row, which
   * processUserInput ensures by filling both maps in the same loop.
   */
  protected void restoreAttrubuteValues(Hashtable attributes)
  {
      Enumeration attrs = attributes.keys();
      while(attrs.hasMoreElements())
      {
         String attrName = (String)attrs.nextElement();
         Integer attrNum = (Integer)attributes.get(attrName);
         if(attrNum == null) continue;
         
         CategoricalBackupData data = (CategoricalBackupData)m_backupData.get(attrNum);
         
         int column = attrNum.intValue();
         
         data.restoreBackupData(m_dataSourcemodel);
      }
  }
  
  /**
   * Number field that passes every value accepted by NumberTextField validation to the panel.
   */
  protected static class CustomNumberTextField extends NumberTextField
  {
    private final TopNBinningSetiingsPanel panel;

    CustomNumberTextField (TopNBinningSetiingsPanel panel)
    {
      this.panel = panel;
      setLocale(Locale.getDefault());
      
      addKeyListener(new KeyAdapter()
        {
          public void keyReleased(KeyEvent keyEvent)
          {
            super.keyReleased(keyEvent);
            // Delete and Backspace are validated again on key release, so the settings state
            // follows deletions too; an emptied field counts as 0.
            if (KeyEvent.VK_DELETE == keyEvent.getKeyCode() ||
                KeyEvent.VK_BACK_SPACE == keyEvent.getKeyCode())
            {
              String content = getText();
              int value = 0;
              if (content != null && 0 != content.length())
                value = Integer.parseInt(content);
              final Integer number = new Integer(value);
              validateNumber(number);
            }
          }
        });
    }

    protected boolean validateNumber(Number number)
    {
      boolean valid = super.validateNumber(number);
      // Only a non-null number that the base class accepts reaches updateNumberOfBins.
      if (valid && number != null)
      {
        this.panel.updateNumberOfBins(number);
      }

      return valid;
    }
  }
}
