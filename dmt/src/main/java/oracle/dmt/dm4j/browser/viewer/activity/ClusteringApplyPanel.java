/*
 * Hosts the clustering apply options in a single tab inside a DM4JDialog and ties that panel to
 * the dialog's OK, Cancel and Restore actions. It keeps a copy of the state made at construction
 * and listens to the dialog. On OK it pushes the panel's input into the shared state and validates
 * it; on Cancel it puts the copy back. A Restore button, added only when not disabled, resets the
 * state to defaults and reloads the panel.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class ClusteringApplyPanel extends JTabbedPane
{
	private static int WIDTH=450, HEIGHT=400;
	
	int tInd = 5, lInd = 10, bInd = 0, rInd = 10;
	int wPad = 0, hPad = 0;
	int l2Ind = 24;
	int bInstInd = 10;
	int tGroupInd = 10;
	int rowLength = 60;

	ApplyStepOptions m_state;
	DM4JDialog m_parentDialog;
	JButton butRestore = new JButton();
       
	ApplyStepOptions m_copyState = null;
	boolean m_disable = false;

	ClusteringApplyOptionsPanel m_applyOptionsPanel = null;

	public ClusteringApplyPanel(DM4JDialog m_parentDiag, ApplyStepOptions state, boolean disable) throws Exception 
	{
		super();
		try
		{
			m_parentDialog = m_parentDiag;
			m_state = state;
			m_disable = disable;
			// Copy made before the options panel can change m_state, so Cancel can bring back the
			// settings as they were passed in.
			m_copyState = new ApplyStepOptions(m_state);
			jbInit();
		} catch (Exception e) {
			throw e;
		}
	}

	private void jbInit() throws Exception 
	{
		DM4JListResourceBundle activityResource = BrowserUtils.getActivityBundleInstance();
		// The panel gets this same m_state object, so its edits are visible here and values reset
		// or restored here are visible to it.
		m_applyOptionsPanel = new ClusteringApplyOptionsPanel(m_parentDialog, m_state, m_disable);

		this.addTab(
			activityResource.getStringNoMnemonic(
			  "OPTION_APPLY_OPTIONS_TAB_TITLE"),   null,  
			m_applyOptionsPanel, 
			activityResource.getStringNoMnemonic(
			  "OPTION_APPLY_OPTIONS_TAB_TITLE"));   
		this.setSelectedIndex(0);

		if(!m_disable)
		{
			butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
			butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
			butRestore.addActionListener(new ActionListener() 
										 {
										 public void actionPerformed(ActionEvent ASyncEvent)
										 {
										   butRestore_actionPerformed(ASyncEvent);
										 }
										 });
			// The button goes into the dialog's own button area, not into this tabbed pane.
			m_parentDialog.addCustomButton(butRestore);
		}
		addOKHelpCancelListeners();
	}

	protected void addOKHelpCancelListeners()
	{
		
		// One listener receives every dialog action; m_parentDialog_actionPerformed acts only on
		// the "ok" and "cancel" commands.
		m_parentDialog.addActionListener(new ActionListener() 
										 {
										 public void actionPerformed(ActionEvent ASyncEvent)
										 {
												 m_parentDialog_actionPerformed(ASyncEvent);
										 }
										 });
	}

	protected void m_parentDialog_actionPerformed(ActionEvent ASyncEvent) 
	{
		String sActionCommand = ASyncEvent.getActionCommand();
		if ("ok" == sActionCommand)
		{
			Vector vMessages = new Vector();
			// Any exception from reading input, validating or displaying is shown and OK does not
			// proceed.
			try 
			{
				m_applyOptionsPanel.processUserInput();
				m_state.validate(vMessages);
				// The event is cast to DM4JEvent, so the dialog must deliver events of that type
				// for OK.
				DialogUtilities.displayValidations(vMessages, (DM4JEvent)ASyncEvent, m_parentDialog);
			} catch (Exception e) {
				DialogUtilities.createSystemErrorDialog(m_parentDialog, e);
				((DM4JEvent)ASyncEvent).cancel();
			}
		}
		else if ("cancel" == sActionCommand)
		{
		   	//original settings are returned
			m_state.restoreSettings(m_copyState);
		}
	}

	/**
	 * Order matters: the state is reset to defaults first and the panel then reads it again; in
	 * the other order the controls would still show the old values.
	 */
	protected void butRestore_actionPerformed(ActionEvent ASyncEvent)
	{
		m_state.restoreToDefaultSettings();	
		m_applyOptionsPanel.butRestore_actionPerformed(ASyncEvent);
	}	
}
