/*
 * Shows two exclusive radio buttons for the discretizing preference, preselects the one matching
 * the stored boolean, and on applySettings writes back whether the strings button is selected.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;

/**
 * The Discretizing tab: whether bin definitions are written as integers or as strings (the
 * DISCRETIZATION_STRING preference the discretizing data sources read).
 */
public class DiscretizingPanel extends GriddedPanel implements PreferencePanel
{
  /**
   * Key shared by the constructor's read and applySettings' write, so the stored choice comes back
   * the next time the tab opens.
   */
  static final String DISCRETIZATION_STRING = "DISCRETIZATION_STRING";

  private UserPreferences m_preferences = null;
  private JRadioButton m_integers = new JRadioButton();
  private JRadioButton m_strings = new JRadioButton();

  public DiscretizingPanel( UserPreferences preferences )
  {
    m_preferences = preferences;
    DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();

    m_integers.setText( bundle.getStringNoMnemonic( "PREF_DISCRETIZE_INTS" ) );
    m_integers.setMnemonic( bundle.getMnemonic( "PREF_DISCRETIZE_INTS" ) );
    m_strings.setText( bundle.getStringNoMnemonic( "PREF_DISCRETIZE_STRINGS" ) );
    m_strings.setMnemonic( bundle.getMnemonic( "PREF_DISCRETIZE_STRINGS" ) );
    // The group makes the buttons exclusive, and the next lines select exactly one of them: a
    // stored true selects strings and false selects integers.
    ButtonGroup group = new ButtonGroup();
    group.add( m_integers );
    group.add( m_strings );
    boolean strings = m_preferences.getBooleanValue( DISCRETIZATION_STRING );
    m_strings.setSelected( strings );
    m_integers.setSelected( !strings );

    // The description is on row 0 and the buttons on rows 1 and 2; the blank label at row 3,
    // filled BOTH, takes the spare area below them.
    int row = 0;
    addComponent( new JLabel( DM4JResourceUtilities.getUIString( "PREF_DISCRETIZE_DESCRIPTION" ) ),
                  TOPLABELITEMINSETS, row++, 0 );
    addComponent( m_integers, MIDINDENTEDLABELITEMINSETS, row++, 0 );
    addComponent( m_strings, MIDINDENTEDLABELITEMINSETS, row++, 0 );
    addFilledComponent( new JLabel(), TOPLABELITEMINSETS, row, 0, 2, 2, GridBagConstraints.BOTH );
  }

  public void applySettings() throws Exception
  {
    // Integers is the other button of the group, so whether strings is selected records the whole
    // choice; this tab has no value to check.
    m_preferences.setBooleanValue( DISCRETIZATION_STRING, m_strings.isSelected() );
  }
}
