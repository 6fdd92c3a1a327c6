/*
 * Panel where the user picks either a build activity or a standalone model as the source. Two
 * radio buttons toggle which of two trees, placed in the same grid cell, is visible. Tree
 * selections and radio switches both end in updateSelectionState, which stores the chosen name in
 * the shared ChooseBuildActivityState with a flag that is true for an activity and false for a
 * model, or clears it.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.wizard.state.ChooseBuildActivityState;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class ChooseBuildActivityPanel extends DM4JStep implements TreeSelectionListener	{
	
	private ChooseBuildActivityState m_state;
	private String m_panelDescriptionResourceKey;
	private MultiLineLabel mlblStepDescription = new MultiLineLabel();
	private ChooseBuildActivityTree _buildActivitySelectionTree;
	private ChooseModelTree _modelSelectionTree;

	private JRadioButton _btnSourceActivity;
	private JRadioButton _btnSourceModel;
	private JLabel _lblFiller;

	public ChooseBuildActivityPanel(ChooseBuildActivityState oPageState, String panelDescriptionResourceKey) throws Exception {
		super(oPageState);
		this.m_state = oPageState;
		m_panelDescriptionResourceKey = panelDescriptionResourceKey;
		_btnSourceActivity = new JRadioButton();
		_btnSourceModel = new JRadioButton();
		_lblFiller = new JLabel();
		try {
			jbInit();
		} catch (Exception ex) {
			throw ex;
		}
		
	}

	private void jbInit() throws Exception {
		int nRow = 0;
		mlblStepDescription.setText(DM4JResourceUtilities.getActivityUIString(this.m_panelDescriptionResourceKey));
		mlblStepDescription.setPreferredRows(2);
		mlblStepDescription.setMinimumRows(2);
		mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
		// Rows are counted up with nRow: description 0, activity button 1, model button 2, filler
		// 3, and both trees 4.
		addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, nRow++, 0, 2, 1, 1);
			_btnSourceActivity.setText("Build Activity");
			_btnSourceModel.setText("Standalone Mining Model");
			ButtonGroup group = new ButtonGroup();
			group.add(_btnSourceActivity);
			group.add(_btnSourceModel);
			// Activity is the default source, matching the activity tree shown and the model tree
			// hidden below.
			_btnSourceActivity.setSelected(true);
			
			addFilledComponent(this._btnSourceActivity, GriddedPanel.MIDEDITLABELITEMINSETS, nRow++, 0, 3, 1, 2);
			addFilledComponent(this._btnSourceModel, GriddedPanel.MIDEDITLABELITEMINSETS, nRow++, 0, 3, 1, 2);

			addFilledComponent(this._lblFiller, GriddedPanel.MIDEDITLABELITEMINSETS, nRow++, 0, 3, 1, 2);
		
		// The flag tells each tree whether the parent is a test wizard; the activity tree then
		// shows only the classification and regression folders.
		this._buildActivitySelectionTree = new ChooseBuildActivityTree((this.getparentWizardState() instanceof TestActivityWizardState));
		this._modelSelectionTree = new ChooseModelTree((this.getparentWizardState() instanceof TestActivityWizardState));

		this._modelSelectionTree.setVisible(false);
		
		// Both trees share the same grid cell; only one is visible at a time
		addFilledComponent(this._buildActivitySelectionTree, GriddedPanel.MIDEDITLABELITEMINSETS, nRow, 0, 3, 5, 1);
		
		addFilledComponent(this._modelSelectionTree, GriddedPanel.MIDEDITLABELITEMINSETS, nRow, 0, 3, 5, 1);
		// Kept so the anonymous listeners can re-lay out this panel after swapping tree
		// visibility.
		final ChooseBuildActivityPanel thisPanel = this;

		this._btnSourceActivity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChooseBuildActivityPanel.this._modelSelectionTree.setVisible(false);
				ChooseBuildActivityPanel.this._buildActivitySelectionTree.setVisible(true);
				((Component) thisPanel).doLayout();
				// The newly shown tree's own current selection is re-applied, so the state never
				// keeps a name picked in the tree that is now hidden; with no selection the name
				// is cleared.
				TreePath treePath = ChooseBuildActivityPanel.this._buildActivitySelectionTree.getTreeComponent().getSelectionPath();
				updateSelectionState(treePath);
			}
		});
		this._btnSourceModel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChooseBuildActivityPanel.this._modelSelectionTree.setVisible(true);
				ChooseBuildActivityPanel.this._buildActivitySelectionTree.setVisible(false);
				((Component) thisPanel).doLayout();
				TreePath treePath = ChooseBuildActivityPanel.this._modelSelectionTree.getTreeComponent().getSelectionPath();
				updateSelectionState(treePath);
			}
		});
		this._buildActivitySelectionTree.getTreeComponent().addTreeSelectionListener(this);
		this._modelSelectionTree.getTreeComponent().addTreeSelectionListener(this);
	}

	public void valueChanged(TreeSelectionEvent e) {
		// The new lead path is null when the selection is cleared, which clears the source name.
		updateSelectionState(e.getNewLeadSelectionPath());
	}

	/**
	 * Decided by the selected node's user object: an ActivityNode stores its name with true, a
	 * ModelNode with false, and anything else, such as a function folder or the loading
	 * placeholder, clears the name. For example, selecting the classification folder itself leaves
	 * no source chosen.
	 */
	private void updateSelectionState(TreePath selectionPath) {
		if (selectionPath == null) {
			this.m_state.clearSourceName();
			return;
		} 
		DefaultMutableTreeNode mNode = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
		Object oData = mNode.getUserObject();
		if ((oData instanceof ChooseBuildActivityTree.ActivityNode)) {
			ChooseBuildActivityTree.ActivityNode oDataNode = (ChooseBuildActivityTree.ActivityNode)oData;
			this.m_state.setSourceName(oDataNode.getName(), true);
		} else if ((oData instanceof ChooseModelTree.ModelNode)) {
			ChooseModelTree.ModelNode oDataNode = (ChooseModelTree.ModelNode)oData;
				this.m_state.setSourceName(oDataNode.getName(), false);
		} else
			this.m_state.clearSourceName();
	}

	public void init()
			throws Exception {
		this.loadDefaultValues();
	}

	public void reinit()
			throws Exception {
		init();
	}

	/**
	 * Calls init on the activity tree, which builds a new model, so loaded activities and
	 * expansions are dropped; the model tree is not touched, and a failure is only printed.
	 */
	private void loadDefaultValues() {

		try {
			this._buildActivitySelectionTree.init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
