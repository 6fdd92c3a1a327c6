/*
 * Builds the Data preferences tab: a titled group of numeric fields for profiling thresholds and
 * bin-count warning limits, filled from a shared UserPreferences object and written back on
 * request. The constructor stores the preferences before jbInit runs, because jbInit reads every
 * initial field value from them. applySettings checks all seven fields it reads in a fixed order
 * and writes only after every check passes, so a rejected value leaves the preferences unchanged.
 * On failure it shows the error, moves focus to the bad field and rethrows so the calling dialog
 * can react.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JAccessibilityUtils;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;

/**
 * The main panel used in the Data Tab
 */
public class DataPanel extends GriddedPanel implements PreferencePanel
{
  /**
   * Shared preferences object, read when jbInit fills the fields and written by applySettings.
   */
  private UserPreferences m_preferences = null;
  /**
   * Fraction of unique values, entered as a float; applySettings accepts it only from 0 to 1
   * inclusive.
   */
  private NumberTextField m_editPercentUnique = new NumberTextField();
  private NumberTextField m_editPercentUniqueCategorical = new NumberTextField();
  /**
   * Integer cutoff; applySettings rejects negative or empty input but accepts zero.
   */
  private NumberTextField m_editCatCutoff = new NumberTextField();
  private NumberTextField m_numericCutoff = new NumberTextField();
  /**
   * This and the next three fields form an indented group under one warning heading; each must
   * hold a non-negative integer.
   */
  private NumberTextField m_maxCatBins = new NumberTextField();
  private NumberTextField m_maxNumBins = new NumberTextField();
  private NumberTextField m_maxABNCatBins = new NumberTextField();
  private NumberTextField m_maxABNNumBins = new NumberTextField();
  private JLabel m_filler = new JLabel();

  public DataPanel( UserPreferences preferences )
  {
    super();
    try
    {
      // Assigned before jbInit because jbInit reads every initial field value from it.
      m_preferences = preferences;
      jbInit();
    }
    catch( Exception e )
    {
      // A failure during layout is only printed, so the panel can be shown partly built.
      e.printStackTrace();
    }
  }

  /**
   * Sets validation on each field, then adds rows to profilingPanel from top to bottom, with row
   * holding the next free grid row; the finished group goes into row 0 of this panel.
   */
  private void jbInit() throws Exception
  {
    final DM4JListResourceBundle m_bundle = BrowserUtils.getBundleInstance();

    int topRowIndex = 0;
    GriddedPanel profilingPanel = new GriddedPanel();
    
    profilingPanel.setBorder( BorderFactory.createTitledBorder( DM4JResourceUtilities.getUIString( "PREF_DATA_PROFILING_GROUP" ) ) );

    // Each label and field pair passes row for the label and row++ for the field, so both share
    // one row and the counter then moves on: the first pair sits in row 0 and the next starts at
    // row 1.
    int row = 0;

    // 
    // Set validation
    // constraints on the number fields
    // 
    m_editPercentUnique.setDataType( Float.TYPE );
    m_editPercentUnique.setSigned( false );
    m_editPercentUnique.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_PERCENT_FLOAT" ) );
    m_editPercentUnique.setDecimal( true, 2 );

    m_editPercentUniqueCategorical.setDataType( Float.TYPE );
    m_editPercentUniqueCategorical.setSigned( false );
    m_editPercentUniqueCategorical.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_PERCENT_FLOAT" ) );
    m_editPercentUniqueCategorical.setDecimal( true, 2 );

    m_editCatCutoff.setDataType( Integer.TYPE );
    m_editCatCutoff.setSigned( false );
    m_editCatCutoff.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

    m_numericCutoff.setDataType( Integer.TYPE );
    m_numericCutoff.setSigned( false );
    m_numericCutoff.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

    m_maxCatBins.setDataType( Integer.TYPE );
    m_maxCatBins.setSigned( false );
    m_maxCatBins.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

    m_maxNumBins.setDataType( Integer.TYPE );
    m_maxNumBins.setSigned( false );
    m_maxNumBins.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

    m_maxABNCatBins.setDataType( Integer.TYPE );
    m_maxABNCatBins.setSigned( false );
    m_maxABNCatBins.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

    m_maxABNNumBins.setDataType( Integer.TYPE );
    m_maxABNNumBins.setSigned( false );
    m_maxABNNumBins.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

    //
    // Unique column percentage
    //
    JLabel label = new JLabel();
    DM4JResourceUtilities.configureUILabel( label, "PREF_DATA_PERCENT_UNIQUE", m_editPercentUnique, m_bundle );
    // Float.valueOf boxes the stored value to match the Float data type set above; applySettings
    // later casts getNumber back to Float.
    m_editPercentUnique.setNumber( Float.valueOf( m_preferences.getUniquePercentage() ) );
    m_editPercentUnique.setColumns( 10 );
    
    profilingPanel.addFilledComponent( label, MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_editPercentUnique, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    //
    // Unique column percentage for Categorical
    //
    label = new JLabel();
    DM4JResourceUtilities.configureUILabel( label, "PREF_DATA_PERCENT_UNIQUE_CATEGORICAL", m_editPercentUniqueCategorical, m_bundle );
    m_editPercentUniqueCategorical.setNumber( Float.valueOf( m_preferences.getPercentUniqueThresholdCategorical() ) );
    m_editPercentUniqueCategorical.setColumns( 10 );
    
    profilingPanel.addFilledComponent( label, MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_editPercentUniqueCategorical, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    // Cat/Num Cutoff value for profiling
    label = new JLabel();
    DM4JResourceUtilities.configureUILabel( label, "PREF_DATA_MAX_UNIQUE_CAT", m_editCatCutoff, m_bundle );
    m_editCatCutoff.setNumber( Integer.valueOf( m_preferences.getCutoffForNumberForCategorical() ) );
    m_editCatCutoff.setColumns( 10 );
    
    profilingPanel.addFilledComponent( label, MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_editCatCutoff, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    // A blank label placed as a spacer row between the threshold fields and the bin group.
    label = new JLabel( " " );
    profilingPanel.addFilledComponent( label, MIDLABELITEMINSETS, row++, 2, 3, 1, GridBagConstraints.HORIZONTAL );
    
    profilingPanel.addFilledComponent( m_filler, MIDLABELITEMINSETS, row++, 0, 2, 2, GridBagConstraints.BOTH );

    // The bin labels are configured first so their text exists when the accessible names below are
    // built from it.
    JLabel catBinsLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel( catBinsLabel, "PREF_DATA_CAT_BINS", m_maxCatBins, m_bundle );

    JLabel numBinsLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel( numBinsLabel, "PREF_DATA_NUM_BINS", m_maxNumBins, m_bundle );

    JLabel abnCatBinsLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel( abnCatBinsLabel, "PREF_DATA_ABN_CAT_BINS", m_maxABNCatBins, m_bundle );

    JLabel abnNumBinsLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel( abnNumBinsLabel, "PREF_DATA_ABN_NUM_BINS", m_maxABNNumBins, m_bundle );

    m_maxCatBins.setNumber( Integer.valueOf( m_preferences.getMaxCategoricalBin() ) );
    m_maxCatBins.setColumns( 10 );

    m_maxNumBins.setNumber( Integer.valueOf( m_preferences.getMaxNumericalBin() ) );
    m_maxNumBins.setColumns( 10 );

    m_maxABNCatBins.setNumber( Integer.valueOf( m_preferences.getMaxABNCategoricalBin() ) );
    m_maxABNCatBins.setColumns( 10 );

    m_maxABNNumBins.setNumber( Integer.valueOf( m_preferences.getMaxABNNumericalBin() ) );
    m_maxABNNumBins.setColumns( 10 );

    // The heading is a separate label, so each bin label's accessible name repeats it as heading
    // text, a space, then the label text, letting a screen reader announce the full condition on
    // each field.
    String warnMsg = DM4JResourceUtilities.getUIString( "PREF_DATA_WARN_WHEN" );
    DM4JAccessibilityUtils.setAccessibleName( catBinsLabel, warnMsg + " " + catBinsLabel.getText() );
    DM4JAccessibilityUtils.setAccessibleName( numBinsLabel, warnMsg + " " + numBinsLabel.getText() );
    DM4JAccessibilityUtils.setAccessibleName( abnCatBinsLabel, warnMsg + " " + abnCatBinsLabel.getText() );
    DM4JAccessibilityUtils.setAccessibleName( abnNumBinsLabel, warnMsg + " " + abnNumBinsLabel.getText() );
    
    label = new JLabel( warnMsg );
    // The heading row uses its own insets with no top margin and puts no field in column 1.
    profilingPanel.addFilledComponent( label, new Insets( 0, 5, 5, 5 ), row++, 0, 1, 1, GridBagConstraints.NONE );

    // The indented label insets set these four rows off under the heading.
    profilingPanel.addFilledComponent( catBinsLabel, MIDINDENTEDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_maxCatBins, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    profilingPanel.addFilledComponent( numBinsLabel, MIDINDENTEDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_maxNumBins, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    profilingPanel.addFilledComponent( abnCatBinsLabel, MIDINDENTEDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_maxABNCatBins, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    profilingPanel.addFilledComponent( abnNumBinsLabel, MIDINDENTEDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE );
    profilingPanel.addFilledComponent( m_maxABNNumBins, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.NONE );

    label = new JLabel( " " );    
    profilingPanel.addFilledComponent( label, MIDINDENTEDEDITLABELITEMINSETS, row++, 2, 3, 1, GridBagConstraints.HORIZONTAL );

    // 	 add the label pairs panel
    this.addFilledComponent( profilingPanel, TOPLABELITEMINSETS, topRowIndex++, 0, 2, 1, GridBagConstraints.BOTH );    

    // the glue
    this.addFilledComponent( m_filler, TOPLABELITEMINSETS, topRowIndex++, 0, 2, 2, GridBagConstraints.BOTH );
  }
  
  /**
   * Validates, then stores. Each check turns an empty field into -1 so it fails the range test;
   * the first failure records its field in source and throws the localized message. For example,
   * 0.35 in the first field passes, while 1.5 or a blank fails with the decimal-value message.
   */
  public void applySettings() throws Exception
  {
    BrowserUtils.getBundleInstance();

    
    float p_unique = 0f;;
    Float p_uniqueNum = null;

    float p_uniqueCat = 0f;;
    Float p_uniqueCatNum = null;
    
    int i_val = 0;
    Integer i_valNum = null;
    
    JComponent source = null;

    // The integer fields share one message and the two fraction fields share the other.
    String intValReq = DM4JResourceUtilities.getUIString( "PREF_ERROR_NUM_VAL_REQ" );
    String decValReq = DM4JResourceUtilities.getUIString( "PREF_ERROR_DEC_VAL_REQ" );
    try
    {
      // Sentinel: if the field is empty, -1 remains and the range check below rejects it.
      p_unique = -1;
      // The cast relies on the Float data type set for this field in jbInit.
      p_uniqueNum = ( Float )m_editPercentUnique.getNumber();
      
      if( p_uniqueNum != null )
        p_unique = p_uniqueNum.floatValue();
      
      // A fraction rather than a percent: 50 percent must be entered as 0.5, and 50 is rejected.
      if( p_unique < 0 || p_unique > 1 )
      {
        source = m_editPercentUnique;
        throw new Exception( decValReq );
      }

      p_uniqueCat = -1;
      p_uniqueCatNum = ( Float )m_editPercentUniqueCategorical.getNumber();
      
      if( p_uniqueCatNum != null )
        p_uniqueCat = p_uniqueCatNum.floatValue();
      
      if( p_uniqueCat < 0 || p_uniqueCat > 1 )
      {
        source = m_editPercentUniqueCategorical;
        throw new Exception( decValReq );
      }
      
      i_val = -1;
      i_valNum = ( Integer )m_editCatCutoff.getNumber();
      
      if( i_valNum != null )
        i_val = i_valNum.intValue();
      
      // Zero passes; only negative or empty input fails.
      if( i_val < 0 )
      {
        source = m_editCatCutoff;
        throw new Exception( intValReq );
      }

      i_val = -1;
      i_valNum = ( Integer )m_maxCatBins.getNumber();
      
      if( i_valNum != null )
        i_val = i_valNum.intValue();
      
      // The null test repeats what the -1 sentinel already ensures; either way an empty field
      // fails.
      if( i_valNum == null || i_val < 0 )
      {
        source = m_maxCatBins;
        throw new Exception( intValReq );
      }

      i_val = -1;
      i_valNum = ( Integer )m_maxNumBins.getNumber();
      
      if( i_valNum != null )
        i_val = i_valNum.intValue();
      
      if( i_valNum == null || i_val < 0 )
      {
        source = m_maxNumBins;
        throw new Exception( intValReq );
      }

      i_val = -1;
      i_valNum = ( Integer )m_maxABNCatBins.getNumber();
      
      if( i_valNum != null )
        i_val = i_valNum.intValue();
      
      if( i_valNum == null || i_val < 0 )
      {
        source = m_maxABNCatBins;
        throw new Exception( intValReq );
      }

      i_val = -1;
      i_valNum = ( Integer )m_maxABNNumBins.getNumber();
      
      if( i_valNum != null )
        i_val = i_valNum.intValue();
      
      if( i_valNum == null || i_val < 0 )
      {
        source = m_maxABNNumBins;
        throw new Exception( intValReq );
      }
      
    }
    catch( Exception e )
    {
      // The error is shown here, so callers only need to catch the rethrown exception.
      JOptionPane.showMessageDialog( this, 
          e.getLocalizedMessage(), DM4JVersion.getFullBrowserName(), 
          // Show the following as an error message
          JOptionPane.ERROR_MESSAGE ); 
      
      // Return to the tab where the invalid
      // value is found and put the cursor on 
      // it so unvalid value can be changed
      source.requestFocus();
      // Rethrown so PreferencesDialog keeps this tab selected, or stays open when OK was pressed.
      throw e;
    }

    // Reached only when every field passed. Values are reparsed from the field text and written in
    // the same order they were checked.
    m_preferences.setUniquePercentage( Float.parseFloat( m_editPercentUnique.getText() ) );
    m_preferences.setPercentUniqueThresholdCategorical( Float.parseFloat( m_editPercentUniqueCategorical.getText() ) );
    m_preferences.setCutoffForNumberForCategorical( Integer.parseInt( m_editCatCutoff.getText() ) );
    m_preferences.setMaxCategoricalBin( Integer.parseInt( m_maxCatBins.getText() ) );
    m_preferences.setMaxNumericalBin( Integer.parseInt( m_maxNumBins.getText() ) );
    m_preferences.setMaxABNCategoricalBin( Integer.parseInt( m_maxABNCatBins.getText() ) );
    m_preferences.setMaxABNNumericalBin( Integer.parseInt( m_maxABNNumBins.getText() ) );

  }
}
