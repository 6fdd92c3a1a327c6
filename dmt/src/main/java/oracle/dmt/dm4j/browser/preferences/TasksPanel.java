/*
 * Edits the finished-tasks age through an unsigned integer field filled from UserPreferences.
 * applySettings rejects a missing or negative number with an error dialog and a thrown exception,
 * and otherwise stores it.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;

/**
 * The Tasks tab: how long finished tasks stay listed.
 */
public class TasksPanel extends GriddedPanel implements PreferencePanel
{
  private UserPreferences m_preferences = null;
  private NumberTextField m_maxAge = new NumberTextField();

  public TasksPanel( UserPreferences preferences )
  {
    m_preferences = preferences;

    // The field takes only unsigned int input and starts out holding the stored age.
    m_maxAge.setDataType( Integer.TYPE );
    m_maxAge.setSigned( false );
    m_maxAge.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );
    m_maxAge.setNumber( Integer.valueOf( m_preferences.getFinishedTasksAge() ) );
    m_maxAge.setColumns( 7 );

    // The label and field sit side by side in a titled inner panel that spans two columns at row
    // 0; the blank label filled BOTH at row 1 takes the spare space below.
    GriddedPanel group = new GriddedPanel();
    group.setBorder( BorderFactory.createTitledBorder( DM4JResourceUtilities.getUIString( "PREF_TASKS_GROUP_TITLE" ) ) );
    JLabel label = new JLabel();
    DM4JResourceUtilities.configureUILabel( label, "PREF_TASKS_MAX_AGE", m_maxAge, BrowserUtils.getBundleInstance() );
    group.addComponent( label, MIDEDITLABELITEMINSETS, 0, 0 );
    group.addComponent( m_maxAge, MIDEDITVALUEITEMINSETS, 0, 1 );

    addFilledComponent( group, TOPLABELITEMINSETS, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL );
    addFilledComponent( new JLabel(), TOPLABELITEMINSETS, 1, 0, 2, 2, GridBagConstraints.BOTH );
  }

  public void applySettings() throws Exception
  {
    Number age = m_maxAge.getNumber();
    // A null number or one below zero is refused before anything is stored; zero is accepted.
    if ( age == null || age.intValue() < 0 )
    {
      String msg = DM4JResourceUtilities.getUIString( "PREF_ERROR_NUM_VAL_REQ" );
      JOptionPane.showMessageDialog( this, msg, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
      m_maxAge.requestFocus();
      throw new Exception( msg );
    }
    // intValue matches the Integer data type set on the field in the constructor.
    m_preferences.setFinishedTasksAge( age.intValue() );
  }
}
