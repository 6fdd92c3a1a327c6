/*
 * Lets the user set how many equal-width bins to apply to the rows selected in a spread table,
 * either by typing a count or by taking one calculated for a single selected row. The constructor
 * builds the controls in jbInit, hooks the parent dialog's actions, then loadState reads the
 * settings and numeric data-source models from the wizard state and seeds the typed count with the
 * selection's current bin count. Each number the text fields accept is pushed into the settings
 * state. On OK the shown count is stored and validated, and processUserInput re-bins every
 * selected attribute. It backs each attribute up first, computes the bounds under a progress bar,
 * restores the backups on error or cancel, and resets and reports any attribute left without
 * bounds.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Cursor;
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

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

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
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeEqualWidthArray;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.odm.binning.BackupData;
import oracle.dmt.odm.binning.BinningType;

public class EqualBinningSettingsPanel
    extends GriddedPanel
{
  /**
   * Wizard state that loadState reads the settings step and the data usage step from; loadState
   * throws if it is null.
   */
  protected WizardState m_state = null;

  protected MultiLineLabel mlblStepDescription = new MultiLineLabel();

  // radio button for specify number of bins
  protected JPanel pnlNumberOfBins = new JPanel(new GridLayout(1, 2, 5, 0));
  protected JRadioButton radioNumberOfBins = new JRadioButton();
  protected JLabel lblNumberOfBins = new JLabel();
  protected CustomNumberTextField txtNumberOfBins =
      new CustomNumberTextField(this);

  // radio button for automatically calculate number of bins
  protected JPanel pnlAutoNumberOfBins =
      new JPanel(new GridLayout(1, 2, 5, 0));
  protected JRadioButton radioAutoNumberOfBins = new JRadioButton();
  protected CustomNumberTextField txtAutoNumberOfBins =
      new CustomNumberTextField(this);

  /**
   * Makes the typed-count and auto-count radio buttons mutually exclusive.
   */
  ButtonGroup groupBinning = new ButtonGroup();

  protected DM4JDialog m_parentDialog;
  protected SpreadTable m_spreadTable;
  /**
   * Row ranges selected in the table, captured once by loadState. getGroupNumberOfBins,
   * isBinningRequired and processUserInput all walk these ranges, and the last two expect them to
   * be non-null.
   */
  protected Range[] m_range = null;

  // reference to trnsform model
  protected DiscretizeDataSource m_dataSourcemodel = null;
  protected DiscretizationSettingsState m_settingsState;

  // backup of the attribute settings, keyed by attribute index
  protected Hashtable m_backupData = new Hashtable();

  /**
   * True while the auto option is chosen. It decides which text field is enabled and which field's
   * number the OK handler stores.
   */
  protected boolean m_bAutoCalculate = false;
  /**
   * Caches the calculated bin count so that choosing the auto option again does not repeat the
   * calculation.
   */
  protected Integer m_autobinNumber;
  /**
   * Lazily cached index of the single selected row, or -1 when the table reports no ranges.
   */
  protected Integer m_Selection;

  /**
   * Creates a new <code>EqualBinningSettingsPanel</code> instance
   *
   * @param parentDialog a <code>DM4JDialog</code> value
   * @param state a <code>WizardState</code> value
   * @param spreadTable a <code>SpreadTable</code> value
   * @exception Exception if an error occurs
   */
  public EqualBinningSettingsPanel(DM4JDialog parentDialog, WizardState state,
                                   SpreadTable spreadTable) throws Exception
  {
    super();

    try
    {
      m_parentDialog = parentDialog;
      m_state = state;
      m_spreadTable = spreadTable;
      jbInit();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Components are placed in order: description, typed-count panel, then auto-count panel. Focus
   * starts in the typed-count field.
   */
  protected void jbInit() throws Exception
  {
    int i = 0;

    mlblStepDescription.setText(ResourceUtilities.getUILabel(
        "EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION"));
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    mlblStepDescription.setPreferredRows(1);
    mlblStepDescription.setMinimumRows(1);
    addFilledComponent(mlblStepDescription, TOP_DESC, i++, 0, 5, 1, 1);

    // number of bins option
    addFilledComponent(pnlNumberOfBins, COL1_INDENTED1_LABEL, i++, 0, 1, 1, 1);
    radioNumberOfBins.setText(ResourceUtilities.getUILabel(
        "BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY"));

    txtNumberOfBins.setColumns(8);
    txtNumberOfBins.setDataType(int.class);
    txtNumberOfBins.setSigned(false);

    pnlNumberOfBins.add(radioNumberOfBins);
    pnlNumberOfBins.add(txtNumberOfBins);
    // add action listener
    radioNumberOfBins.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        optCalculate_actionPerformed(e);
      }
    });

    // auto calculate number of bins
    addFilledComponent(pnlAutoNumberOfBins,
                       COL1_INDENTED1_LABEL, i, 0, 1, 1,
                       1);
    radioAutoNumberOfBins.setText(ResourceUtilities.getUILabel(
        "BINNING_STRATEGY_NUMBER_OF_BINS_AUTO"));

    txtAutoNumberOfBins.setColumns(8);
    txtAutoNumberOfBins.setDataType(int.class);
    txtAutoNumberOfBins.setSigned(false);

    // add action listener
    radioAutoNumberOfBins.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        optAutoCalculate_actionPerformed(e);
      }
    });

    pnlAutoNumberOfBins.add(radioAutoNumberOfBins);
    pnlAutoNumberOfBins.add(txtAutoNumberOfBins);

    groupBinning.add(radioNumberOfBins);
    groupBinning.add(radioAutoNumberOfBins);

    m_parentDialog.setInitialFocus(txtNumberOfBins);
    addOKHelpCancelListeners();

    // Must run last, because it enables, selects and fills the widgets created above.
    loadState();
  }

  /**
   * Computed from the table selection on the first call and cached, so later calls ignore
   * selection changes. For example, ranges [{4,4}] give 4 and a null range array gives -1.
   */
  protected int getSingleRowSelection()
  {
    if (m_Selection == null)
    {
      int rowSelected = -1;
      TwoDSelection twodselection = m_spreadTable.getSelection();
      Range range[] = twodselection.getRowSelection().getRanges();

      if (null == range)
      {
        m_Selection = new Integer(rowSelected);
        return m_Selection.intValue();
      }

      // only one attribute is selected
      if (range.length == 1)
      {
        if (range[0].getLowerLimit() == range[0].getUpperLimit())
        {
          rowSelected = range[0].getLowerLimit();
          m_Selection = new Integer(rowSelected);
        }
      }
    }

    return m_Selection.intValue();
  }

  /**
   * On first use with a single selected row, asks the data source for a bin count for that row's
   * attribute and shows it in the auto field. Later uses only set the flag again. With no single
   * row the flag is left unchanged, and updateFields then enables the matching field.
   */
  private void optAutoCalculate_actionPerformed(ActionEvent e)
  {
    int rowSelected = -1;

    if (m_autobinNumber == null)
    {
      rowSelected = getSingleRowSelection();
      if (rowSelected != -1)
      {
        Cursor cursor = getCursor();
        try
        {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));

          int binnum = m_dataSourcemodel.calculateBinNumber(
              null, m_dataSourcemodel.getAttributeName(rowSelected));
          m_autobinNumber = new Integer(binnum);
          txtAutoNumberOfBins.setNumber(new Integer(binnum));
          m_bAutoCalculate = true;
        }
        finally
        {
          // Restored in finally so the wait cursor goes away even if calculateBinNumber throws.
          setCursor(cursor);
        }
      }
    }
    else
    {
      rowSelected = getSingleRowSelection();
      if (rowSelected != -1)
      {
        m_bAutoCalculate = true;
      }
    }

    updateFields();
  }

  private void optCalculate_actionPerformed(ActionEvent e)
  {
    m_bAutoCalculate = false;
    updateFields();
  }

  /**
   * Syncs both the radio selection and the field enabling to m_bAutoCalculate. It is used by
   * loadState, where no radio click has happened yet.
   */
  private void updateButtons()
  {
    radioAutoNumberOfBins.setSelected(m_bAutoCalculate);
    txtAutoNumberOfBins.setEnabled(m_bAutoCalculate);
    radioNumberOfBins.setSelected(!m_bAutoCalculate);
    txtNumberOfBins.setEnabled(!m_bAutoCalculate);
  }

  /**
   * Updates only the enabling, because when a radio is clicked the button group has already moved
   * the selection.
   */
  private void updateFields()
  {
    txtAutoNumberOfBins.setEnabled(m_bAutoCalculate);
    txtNumberOfBins.setEnabled(!m_bAutoCalculate);
  }

  /**
   * Throws a plain Exception when the state or the numeric model is missing. It returns early,
   * leaving the controls and count untouched, when the table has no selection.
   */
  protected void loadState() throws Exception
  {
    if (m_state == null)
    {
      throw new Exception();
    }

    // first get setting model
    m_settingsState =
        (DiscretizationSettingsState) m_state.getStep(StepType.SETTING_STEP_1);
    // then get data source model
    m_dataSourcemodel =
        ( (DiscretizationDataUsageState) m_state.getStep(
        StepType.DATA_USAGE_STEP)).
        getNumericModel();

    if (m_dataSourcemodel == null)
    {
      throw new Exception();
    }

    // init ranage
    TwoDSelection tSelection = m_spreadTable.getSelection();

    if (tSelection == null)
    {
      return;
    }

    OneDSelection oneDSelection = tSelection.getRowSelection();
    if (oneDSelection == null)
    {
      return;
    }

    m_range = oneDSelection.getRanges();

    // The auto option needs exactly one range covering one row. Rows 2 to 5 selected give the
    // range {2,5}, whose limits differ, so the auto option is disabled and typed mode is forced.
    if (m_range == null || m_range.length != 1 ||
        m_range[0].getLowerLimit() != m_range[0].getUpperLimit()) //selection did not meet the requirement
    {
      radioAutoNumberOfBins.setEnabled(false);
      txtAutoNumberOfBins.setEnabled(false);
      m_bAutoCalculate = false;
    }

    updateButtons();

    // The current group count becomes both the stored count and the field's starting value.
    // processUserInput later compares against it to detect a change.
    int nOldNumOfBins = getGroupNumberOfBins();

    m_settingsState.setCurrentNumberOfBins(nOldNumOfBins);
    txtNumberOfBins.setNumber(new Integer(nOldNumOfBins));
  }

  /**
   * This retrieves the current NumberOfBins settings of the selected attributes
   *
   * @return number of bins of the selected attributes.
   * Returns DiscretizeDataSource.DEFAULT_BIN_NUMBER if nothing is selected,
   * if any attribute is unbinned or if the attributes are binned with
   * different NumberOfBins values.
   */
  protected int getGroupNumberOfBins()
  {
    int nGroupNumOfBins = DiscretizeDataSource.DEFAULT_BIN_NUMBER;

    if (m_range == null || m_range.length == 0)
    {
      return nGroupNumOfBins;
    }

    // check for all attributes and their bin number
    Integer currentNumOfBins = null;

    for (int i = 0; i < m_range.length; i++)
    {
      int indexStart = m_range[i].getLowerLimit();
      int indexEnd = m_range[i].getUpperLimit();

      for (int index = indexStart; index <= indexEnd; index++)
      {
        // if attribute is unbinned
        if (!m_dataSourcemodel.isAttributeBinned(index))
        {
          return DiscretizeDataSource.DEFAULT_BIN_NUMBER;
        }

        // else get the current attribute binning strategy, if binned
        // get their bin number
        Integer nAttributeBinNumber = m_dataSourcemodel.getNumberOfBins(index);
        // The first binned attribute sets the reference count, and every later one must match it.
        // Rows 1 to 3 all binned with 10 give 10. If row 3 had 8, compareTo is non-zero and the
        // default is returned.
        if (currentNumOfBins == null)
        {
          currentNumOfBins = nAttributeBinNumber;
        }
        else if (0 != currentNumOfBins.compareTo(nAttributeBinNumber))
        {
          // bin numbers are different, hence return the default
          return DiscretizeDataSource.DEFAULT_BIN_NUMBER;
        }
      }
    }
    // Still null only if no index was visited, in which case the default stands.
    if (currentNumOfBins != null)
    {
      nGroupNumOfBins = currentNumOfBins.intValue();
    }

    return nGroupNumOfBins;
  }

  /**
   * Checks if binning is required
   *
   * @return boolean True if binning is required false if otherwise
   */
  protected boolean isBinningRequired()
  {
    // if attributes are unbinned  then binning is required
    // if attributes are binned using method different from equal
    // width then binning is required
    for (int i = 0; i < m_range.length; i++)
    {
      int indexStart = m_range[i].getLowerLimit();
      int indexEnd = m_range[i].getUpperLimit();

      for (int index = indexStart; index <= indexEnd; index++)
      {
        // if attribute is unbinned
        if (!m_dataSourcemodel.isAttributeBinned(index))
        {
          return true;
        }
        // An attribute that is already binned but not by equal width also needs re-binning.
        if (!isSameTypeBinning(index))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * The hook that defines which existing binning counts as the same strategy here, namely equal
   * width.
   */
  protected boolean isSameTypeBinning(int indexNumber)
  {
    return m_dataSourcemodel.isEqualWidthBinning(indexNumber);
  }

  /**
   * The listener receives every action the parent dialog fires; the handler picks out OK.
   */
  protected void addOKHelpCancelListeners()
  {
    m_parentDialog.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_parentDialog_actionPerformed(e);
      }
    });
  }

  /**
   * The settings state appends any problems with the stored bin count to the vector; an empty
   * vector means the count passed.
   */
  protected void validate(Vector validations)
      throws Exception
  {
    m_settingsState.validateBinNumberValue(validations);
  }

  /**
   * Handles the OK action of the parent dialog.
   *
   * @param e an <code>ActionEvent</code> value
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    // Only the OK command is handled; other commands, such as Cancel or Help, fall through with no
    // effect.
    if ("ok" == e.getActionCommand())
    {
      Vector validations = new Vector();

      try
      {
        // the count of the chosen option, the calculated one too
        Number shown = (m_bAutoCalculate ? txtAutoNumberOfBins : txtNumberOfBins).getNumber();
        // A null number, as from an empty field, leaves the stored count as the key listener last
        // set it.
        if (shown != null)
          updateNumberOfBins(shown);
        this.validate(validations);
        // Any messages are shown against the event. Attributes are only re-binned when the vector
        // stays empty.
        DialogUtilities.displayValidations(validations, (DM4JEvent) e,
                                           m_parentDialog);
        // All validations were successful
        if (validations.isEmpty())
        {
          processUserInput();
        }
      }
      catch (Exception exception)
      {
        // Any failure in storing, validating or re-binning is printed and shown in an error
        // dialog.
        System.out.println(exception.getMessage());
        JOptionPane.showMessageDialog(this, exception.toString(),
                                      ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Re-binning is skipped when every selected attribute is already equal-width binned and the
   * count is unchanged. For example, all rows at 10 bins with 10 requested returns at once, but
   * requesting 12 proceeds.
   */
  protected void processUserInput()
  {
    int nNewNumOfBins = m_settingsState.getCurrentNumberOfBins();
    int nOldNumOfBins = getGroupNumberOfBins();

    if (false == isBinningRequired() && nOldNumOfBins == nNewNumOfBins)
    {
      return;
    }

    m_backupData.clear();

    Vector vSelectedIndex = new Vector();
    Hashtable hSelectedAttName = new Hashtable();
    for (int i = 0; i < m_range.length; i++)
    {
      int indexStart = m_range[i].getLowerLimit();
      int indexEnd = m_range[i].getUpperLimit();

      for (int index = indexStart; index <= indexEnd; index++)
      {
        // The backup is taken before any setter runs, so a restore returns the attribute to its
        // prior settings.
        BackupData backupData = new BackupData(m_dataSourcemodel, index);
// set number of bins
        m_dataSourcemodel.setNumberOfBins(index, nNewNumOfBins);

// get attribute name for selected indexes
        hSelectedAttName.put(m_dataSourcemodel.getAttributeName(index),
                             new Integer(index));

// mark attribute as equalWidth binned
        m_dataSourcemodel.markAttributeBinned(index,
                                              BinningType.EQ_WIDTH,
                                              nNewNumOfBins);

// set tail percent to 0
        m_dataSourcemodel.setTailPercent(index, 0.0);
        m_backupData.put(new Integer(index), backupData);

        vSelectedIndex.add(new Integer(index));
      }
    }

    // Bounds are computed in one pass for all selected attributes, keyed by name to index.
    getEqualWidthBounds(hSelectedAttName, nNewNumOfBins);

    StringBuffer buf = new StringBuffer();
    int countZeroBin = 0;
    for (int i = 0; i < vSelectedIndex.size(); i++)
    {
      int index = ( (Integer) (vSelectedIndex.elementAt(i))).intValue();

      // Null bounds mean no bounds were produced for this attribute. It is reset to unbinned with
      // 0 bins and its name is added to the warning list.
      if (null == m_dataSourcemodel.getBinBounds(index))
      {
        countZeroBin++;

//set binning settings
        m_dataSourcemodel.setViewDefinition(index, null);
        m_dataSourcemodel.setBinTypeNONE(index);
        m_dataSourcemodel.setNumberOfBins(index, 0);
        m_dataSourcemodel.setBinBounds(index, null);

// no bin bounds were calculated, so binning failed
        buf.append(m_dataSourcemodel.getAttributeName(index));
        buf.append("\n");
      }
    }

    if (countZeroBin > 0)
    {
      String sMessage;

      // Up to five failed names are listed in the message; with six or more, a general message is
      // shown instead.
      if (countZeroBin <= 5)
      {
        sMessage =
            MessageFormat.format(ResourceUtilities.getUILabel(
            "EQW_BINNING_STRATEGY_DIALOG_WARNING_LIST"),
                                 new String[]
                                 {buf.toString()});
      }
      else
      {
        sMessage = ResourceUtilities.getUILabel(
            "EQW_BINNING_STRATEGY_DIALOG_WARNING_SOME")
                   ;
      }

      JOptionPane.showMessageDialog(null,
                                    sMessage,
                                    ResourceUtilities.getUILabel(
          "WARNING_DIALOG_TITLE"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    // Marks the settings state as changed once the attributes have been rewritten.
    m_settingsState.invalidate();
  }

  /**
   * Called by both text fields on each accepted number and by the OK handler, so the last call
   * sets the count.
   */
  protected void updateNumberOfBins(Number num)
  {
    m_settingsState.setCurrentNumberOfBins(num.intValue());
  }

// @param equalWidthMap key: attribute name in String, value: index number in Integer
  protected void getEqualWidthBounds(Hashtable equalWidthMap, int nNumOfBins)
  {
    // The equal-width calculation is driven by the progress bar for all attributes in the map. If
    // the calculation records an exception, or the user cancels, every mapped attribute is
    // reverted from its backup.
    try
    {
// calcualte bin boundaries for the selected attributes
      DiscretizeEqualWidthArray getBoundariesArray = null;
      getBoundariesArray =
          new DiscretizeEqualWidthArray(m_dataSourcemodel, equalWidthMap,
                                        nNumOfBins);
      ProgressBar PBar = new ProgressBar(BrowserFrame.getMainFrame(),
                                         ResourceUtilities.getUILabel(
          "BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"),
                                         getBoundariesArray, true);
      getBoundariesArray.setProgressBar(PBar);
      PBar.start(ResourceUtilities.getUILabel(
          "BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"),
                 ResourceUtilities.getUILabel(
          "BINNING_BOUNDARIES_CALCULATION_DIALOG_DESC"));

      if (getBoundariesArray.getException() != null)
      {
        restoreAttrubuteValues(equalWidthMap);
      }
      else if (PBar.hasUserCancelled())
      {
        restoreAttrubuteValues(equalWidthMap);
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Looks up each attribute's backup by the same Integer index that processUserInput used as the
   * key. Integer keys compare by value, so the lookup matches.
   */
  protected void restoreAttrubuteValues(Hashtable equalWidthMap)
  {
    for (Enumeration e = equalWidthMap.keys(); e.hasMoreElements(); )
    {
      String strAttributeName = (String) e.nextElement();
      Integer intAttributeIndex = (Integer) equalWidthMap.get(strAttributeName);
      if (intAttributeIndex == null)
      {
        continue;
      }

      BackupData backupData = (BackupData) m_backupData.get(intAttributeIndex);
      int rowNumber = intAttributeIndex.intValue();

      backupData.restoreBackupData(m_dataSourcemodel);
    }
  }

  /**
   * A number field bound to this panel, so that every number it accepts updates the panel's stored
   * bin count.
   */
  protected static class CustomNumberTextField
      extends NumberTextField
  {
    private final EqualBinningSettingsPanel panel;

    CustomNumberTextField(EqualBinningSettingsPanel panel)
    {
      super();
      this.panel = panel;
      setLocale(Locale.getDefault());
      // revalidate the number when text is deleted
      addKeyListener(new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          // Deleting or backspacing text is revalidated here, since edits may not be checked
          // otherwise. For example, deleting the 2 from "12" validates 1, and clearing the field
          // validates 0.
          super.keyReleased(e);
          // Text changed by the Delete and Backspace keys is revalidated here, and an empty
          // field counts as 0.
          if (KeyEvent.VK_DELETE == e.getKeyCode() || KeyEvent.VK_BACK_SPACE == e.getKeyCode())
          {
            String s = getText();
            int nNum = 0;
            if (s != null && 0 != s.length())
            {
              nNum = Integer.parseInt(s);
            }
            Integer n = new Integer(nNum);
            validateNumber(n);
          }
        }
      });
    }

    /**
     * Forwards the number to the panel only when the base check accepts it and it is non-null; the
     * base result is returned unchanged.
     */
    protected boolean validateNumber(Number number)
    {
      boolean ok = super.validateNumber(number);
      if (ok && number != null)
      {
        panel.updateNumberOfBins(number);
      }

      return ok;
    }
  }
}
