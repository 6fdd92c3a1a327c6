/*
 * Lets the user view and change the sample size held in a UserPreferences object. The constructor
 * builds the form and fills the field from getSampleSize. applySettings validates the entry; only
 * a valid value is written back with setSampleSize, and otherwise it shows an error dialog and
 * throws.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;

public class SamplingPanel extends GriddedPanel implements PreferencePanel
{
	/**
	 * Read once when the form is built and written only by applySettings after both checks pass.
	 */
	private UserPreferences m_preferences = null;

	private NumberTextField m_sampleSize = new NumberTextField();
	private JLabel m_filler = new JLabel();

	public SamplingPanel( UserPreferences preferences )
	{
		try
		{
			m_preferences = preferences;
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		DM4JListResourceBundle lrb = BrowserUtils.getBundleInstance();

		m_sampleSize.setDataType( int.class );
		m_sampleSize.setSigned( false );
		m_sampleSize.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_TIP_POSITIVE_INTEGER" ) );

		JLabel m_sampleSizeLabel = new JLabel();
		DM4JResourceUtilities.configureUILabel( m_sampleSizeLabel, "PREF_SAMPLING_SIZE", m_sampleSize, lrb );

		// Grid row counter: blank spacer on row 0, label and field share row 1, filler on row 2,
		// because each y++ is applied after its row is used.
		int y = 0;

		addFilledComponent( new JLabel( " " ), MIDEDITLABELITEMINSETS, y++, 0, 1, 1, GridBagConstraints.BOTH );

		addFilledComponent( m_sampleSizeLabel, MIDEDITLABELITEMINSETS, y, 0, 1, 1, GridBagConstraints.BOTH );
		addFilledComponent( m_sampleSize, MIDEDITVALUEITEMINSETS, y++, 1, 1, 1, GridBagConstraints.HORIZONTAL );

		addFilledComponent( m_filler, TOPLABELITEMINSETS, y++, 0, 3, 2, GridBagConstraints.BOTH );

		m_sampleSize.setText( new StringBuffer().append( "" ).append( m_preferences.getSampleSize() ).toString());
		m_sampleSize.setColumns( 7 );

	}

	public void applySettings() throws Exception
	{
		BrowserUtils.getBundleInstance();
		int sampleSize = -1;

		try
		
		{
			// A blank field gives null, which leaves sampleSize at -1 so the negative check
			// rejects it. Any exception in this block, including a failed cast, reaches the catch
			// below and shows the same message.
			Integer rawValue = ( Integer ) m_sampleSize.getNumber();
			if ( rawValue != null )
				sampleSize = rawValue.intValue();

			if ( sampleSize < 0 )
				throw new Exception( "Negative, or blank values not allowed" );

		}
		catch( Exception e )
		{
			String msg = DM4JResourceUtilities.getUIString( "PREF_ERROR_NUM_VAL_REQ" );
			JOptionPane.showMessageDialog( this, msg, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
			throw new Exception( msg );
		}

		// The test is strictly less-than, so a value equal to the minimum is accepted. The message
		// adds the minimum after a space.
		if ( sampleSize < UserPreferences.getMinimumSampleSize() )
		{
			String msg = DM4JResourceUtilities.getUIString( "PREF_ERROR_SAMPLE_TOOSMALL" ) 
				+ " " +  UserPreferences.getMinimumSampleSize();

			JOptionPane.showMessageDialog( this, msg, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );

			throw new Exception( msg );
		}

		// Reached only after both checks pass, so the preferences never receive a rejected value.
		m_preferences.setSampleSize( sampleSize );
	}

}
