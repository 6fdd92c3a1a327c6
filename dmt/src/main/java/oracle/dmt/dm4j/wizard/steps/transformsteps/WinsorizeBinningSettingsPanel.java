package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeWinsorizeArray;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.odm.binning.BackupData;
import oracle.dmt.odm.binning.BinningType;

/**
 * The panel allowing to choose winsorize binning strategy
 * parameters - number of bins and tail percent
 */
public class WinsorizeBinningSettingsPanel extends EqualBinningSettingsPanel {
  
  protected JPanel             pnlTailPercent;
  protected JLabel             lblTailPercent;
  protected TailPercentTextField     txtTailPercent;
  
  public WinsorizeBinningSettingsPanel(
    DM4JDialog dlgParent, 
    WizardState wsState,
    SpreadTable mstTable) throws Exception {
    super(dlgParent, wsState, mstTable);
  }

  /**
   * Builds the rows top to bottom: description, bin count, then tail percent. loadState runs last
   * because it writes into txtTailPercent.
   */
  protected void jbInit() throws Exception{
    int nRow = 0;
    
    // construct UI 
    pnlTailPercent = new JPanel(new GridLayout(1, 2, 5, 0));
    lblTailPercent = new JLabel();
    txtTailPercent = new TailPercentTextField(this);
    
    // assemble panel  
    mlblStepDescription.setText(
      ResourceUtilities.getUILabel(
        "WINSORIZE_BINNING_STRATEGY_DIALOG_DESCRIPTION"));
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    mlblStepDescription.setPreferredRows(1);
    mlblStepDescription.setMinimumRows(1);
    // The description spans five grid columns across the top row.
    addFilledComponent(
      mlblStepDescription, 
      GriddedPanel.TOP_DESC, nRow++, 0, 5, 1, 1);
      
    addFilledComponent(
      pnlNumberOfBins, 
      GriddedPanel.COL1_INDENTED1_LABEL, nRow++, 0, 1, 1, 1);
    lblNumberOfBins.setText(
      ResourceUtilities.getUILabel(
        "BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY"));
    lblNumberOfBins.setDisplayedMnemonic(
      ResourceUtilities.getUIMnemonic(
        "BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY"));
    txtNumberOfBins.setDecimal(true);
    txtNumberOfBins.setColumns(10);
    lblNumberOfBins.setLabelFor(txtNumberOfBins);
    pnlNumberOfBins.add(lblNumberOfBins);
    pnlNumberOfBins.add(txtNumberOfBins);
  
    addFilledComponent(
      pnlTailPercent, 
      GriddedPanel.COL1_INDENTED1_LABEL, nRow, 0, 1, 1, 1);
    lblTailPercent.setText(
      ResourceUtilities.getUILabel(
        "BINNING_STRATEGY_TAIL_PERCENT"));
    txtTailPercent.setDecimal(true);
    txtTailPercent.setColumns(10);
    lblTailPercent.setLabelFor(txtTailPercent);
    pnlTailPercent.add(lblTailPercent);
    pnlTailPercent.add(txtTailPercent);
    
    addOKHelpCancelListeners();
    
    // Must follow field construction, since loadState fills txtTailPercent and the inherited
    // fields.
    loadState(); 
  }
  
  /**
   * Initialize panel UI and populate with state information
   */
  protected void loadState() throws Exception {
    super.loadState();    
    
    double dTailPercentage = getGroupTailPercentage();
    // The state is seeded too, so validation sees the shown value even if the user never edits the
    // field.
    m_settingsState.setCurrentTailPercent(dTailPercentage);
    txtTailPercent.setText(String.valueOf(dTailPercentage));
  }
  
  /**
   * Get tail percent value common to the selected attributes
   * @return common tail percent value, or the default tail percent if attributes
   * have different tail percents or are not binned yet
   */
  protected double getGroupTailPercentage() {
    // With no selected ranges there is nothing to compare, so the default tail percent applies.
    if(m_range == null || m_range.length == 0){
      return DiscretizeDataSource.DEFAULT_TAIL_PERCENT;
    }

    Double dTailPercent = null;
    for(int iIt = 0; iIt < m_range.length; iIt++){
      int j0 = m_range[iIt].getLowerLimit();
      int j1 = m_range[iIt].getUpperLimit();

      // Bounds are inclusive; one unbinned attribute means there is no common value.
      for(int iIt2 = j0; iIt2 <= j1; iIt2++){
        if(!m_dataSourcemodel.isAttributeBinned(iIt2)){
          return DiscretizeDataSource.DEFAULT_TAIL_PERCENT;
        }
        
        Double dtmpTailPercent = m_dataSourcemodel.getTailPercent(iIt2);

        if(dTailPercent == null){
          dTailPercent = dtmpTailPercent;
        } else if(0 != dTailPercent.compareTo(dtmpTailPercent)){
          return DiscretizeDataSource.DEFAULT_TAIL_PERCENT;
        }
      }
    }

    // Only reached with 0.0 when every range is empty (lower limit above upper), not the default.
    return (dTailPercent != null) ? dTailPercent.doubleValue() : 0.0d;
  }
  
  /**
   * Validate bin number value and tail percent value  
   * @param invlaidComponents - set of label of invalid components to be populated
   */
  protected void validate(Vector invlaidComponents) throws Exception {
    m_settingsState.validateBinNumberValue(invlaidComponents);
    m_settingsState.validateTailPercentValue(invlaidComponents);
  }
  
  /**
   * Checks if binning attribute binning should be performed in the same 
   * way, than current used defined by the user binning.
   * @param i attribute index to be checked 
   * @return true if attribute uses winsorize binning
   */
  protected boolean isSameTypeBinning(int i){
    return m_dataSourcemodel.isWinsorizeBinning(i);
  }

  /**
   * Process specified by the user new number of bins and tail percent.
   */
  protected void processUserInput(){
    int iNewBinNumber = m_settingsState.getCurrentNumberOfBins();
    int iOldBinNumber = getGroupNumberOfBins();
    double dNewTailPercentage = m_settingsState.getCurrentTailPercent();
    double dOldTailPercentage = getGroupTailPercentage();

    // Skip only when nothing forces rebinning and both values match exactly; any change rebins the
    // whole selection.
    if(!isBinningRequired() && 
      (iOldBinNumber == iNewBinNumber) &&
      (dNewTailPercentage == dOldTailPercentage)) {
      // no changes in binning strategy
      return;
    }
    // The backup holds just this run's attributes, so a later restore cannot touch earlier ones.
    m_backupData.clear();
    
    // store attribute state to a backup object 
    Hashtable group = new Hashtable(); 
 
    for(int iIt = 0; iIt < m_range.length; iIt++){
      int j0 = m_range[iIt].getLowerLimit();
      int j1 = m_range[iIt].getUpperLimit();
      
      for(int iIt2 = j0; iIt2 <= j1; iIt2++){ 
        // The snapshot is taken before the attribute is changed, so it holds the old bins and tail
        // percent.
        BackupData backupData = new BackupData(m_dataSourcemodel, iIt2);
        m_dataSourcemodel.setNumberOfBins(iIt2, iNewBinNumber);
        // Keyed by attribute name; the map is what getWinsorizeBounds works on.
        group.put(m_dataSourcemodel.getAttributeName(iIt2), new Integer(iIt2));
        m_dataSourcemodel.markAttributeBinned(
          iIt2, 
          BinningType.WINSORIZE,          
          iNewBinNumber);
        m_dataSourcemodel.setTailPercent(iIt2, dNewTailPercentage);
        m_backupData.put(new Integer(iIt2), backupData);
      }      
    }
    // Attributes are already marked winsorized here; only those returned as failed are rolled back
    // below.
    Hashtable failed = getWinsorizeBounds(group, iNewBinNumber, dNewTailPercentage);
    
    if(!failed.isEmpty()){
      Object msgText = null;
      // Two or more failures get one generic message; a single failure is reported with its
      // attribute name.
      if(failed.size() > 1){
        msgText = ResourceUtilities.getUILabel(
                    "WINSORIZE_ERROR_DESCRIPTION_MANY");
      }else{
        Enumeration enu = failed.keys();
        String attributeName = (String)enu.nextElement();
        // show a message that this particular attribute has failed
        msgText = new StringBuffer().append(attributeName)
                    .append(ResourceUtilities.getUILabel(
                              "WINSORIZE_ERROR_DESCRIPTION_SINGLE"))
                  .toString();
      }
      JOptionPane.showMessageDialog(
        BrowserFrame.getMainFrame(), 
        msgText, 
        ResourceUtilities.getUILabel(
          "BINNING_STRATEGY_WINSORIZE_OPTION"), 
        JOptionPane.ERROR_MESSAGE);
      // Successful attributes keep the new settings.
      restoreAttrubuteValues(failed);
    }
    
    // Runs on success and failure alike.
    m_settingsState.invalidate();
  }
  
  /**
   * Called on new tail percent value
   */
  protected void updateTailPercent(Number nNewTailPercentVal){
    // A null value is stored as a tail percent of 0.0.
    m_settingsState.setCurrentTailPercent(
      (nNewTailPercentVal != null) ? nNewTailPercentVal.doubleValue() : 0.0d);
  }
  
  /**
   * Analyze winsorize bounds for every passed attribute and check if it
   * failes.
   * @param bounds Hashtable(attName, index) - attribute name and attribute index
   * @param numOfBins number of bins to be used on binning.
   * @param tailPercent tail percent to be used on binning.
   * @return Hashtable of failed attributes. Successfully processed by the winsorize algorithm attributes are skipped.
   */
  protected Hashtable getWinsorizeBounds(Hashtable bounds, int numOfBins, double tailPercent) {
	DiscretizeWinsorizeArray dwa = null;
    try {
      dwa = new DiscretizeWinsorizeArray(m_dataSourcemodel, bounds, numOfBins, tailPercent);
      ProgressBar s = new ProgressBar(BrowserFrame.getMainFrame(), ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"), dwa, true);
      // The progress bar is attached before start, so the calculation can report to it.
      dwa.setProgressBar(s);
      s.start(ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"),
              ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_DESC"));
      
      // An exception or a cancel restores every attribute in the group, not just failed ones.
      if(dwa.getException() != null) {
        // in case os exception we should not change old bins state
        restoreAttrubuteValues(bounds);
      } else
      if(s.hasUserCancelled()) {
        // In case of user cancelation (in progress bar) 
        // restore old bins value.
        // It could be a "cancel" button pressed or a progress bar "X" halted.
        restoreAttrubuteValues(bounds);
      }
      
    } catch (Exception e) {
      // keep the old bins state and report the error
      restoreAttrubuteValues(bounds);
      JOptionPane.showMessageDialog(
        BrowserFrame.getMainFrame(), 
        e.toString(), 
        ResourceUtilities.getUILabel(
          "BINNING_STRATEGY_WINSORIZE_OPTION"), 
        JOptionPane.ERROR_MESSAGE);
      return new Hashtable();
    }
    return dwa.getFailed();
  }
  
  /**
   * Number text field, to update state on tail percent
   * value changes.
   */
  static class TailPercentTextField extends NumberTextField {
    private final WinsorizeBinningSettingsPanel owner;

    TailPercentTextField(WinsorizeBinningSettingsPanel refOwner) {
      owner = refOwner;
      // Number parsing and display follow the default locale.
      this.setLocale(Locale.getDefault());
    }
  
    protected boolean validateNumber(Number nNewVal){
      boolean res = super.validateNumber(nNewVal);
      
      // Only values that pass validation reach the state; invalid input leaves the previous tail
      // percent.
      if(res && (nNewVal != null)) {
        owner.updateTailPercent(nNewVal);
      }
      return res;
    }
  }
}
